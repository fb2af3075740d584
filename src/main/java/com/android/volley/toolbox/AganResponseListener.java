/*
 * Wraps a lazily built Volley string listener. On each response it shows a progress dialog on the
 * given Context and checks that the body parses as a JSON object. It then either stores the raw
 * string for getResponseData or shows a long toast, and it cancels the dialog before the callback
 * returns.
 */
package com.android.volley.toolbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description  单例获取相应监听
 *
 */

public class AganResponseListener {
    /**
     * Built on the first getInstance call and reused, so every request registered with it writes
     * into the same responseData.
     */
    private Response.Listener<String> listener =  null;
    private ProgressDialog mProgress;
    private Context mActivity;
    public String responseData;


    public AganResponseListener(Context context){
            mActivity = context;
    }

    public  Response.Listener<String> getInstance(){
        if (listener ==  null){
            listener  = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONObject responseJson = null;

                    // Each response opens a new dialog and overwrites mProgress, so stopProgress
                    // cancels only the most recent one.
                    showProgress();
                    try {
                        /**
                         * 校验是不是Json字符串
                         */
                        responseJson = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("AganResponse", "返回数据格式错误,请联系客服400-0000-000");
                    }


                    // Null here means the JSONObject constructor threw; responseData then keeps
                    // its earlier value.
                    if ( responseJson== null ){
                        Toast.makeText(mActivity,"请致电客服400-0000-000反馈问题，万分感谢",Toast.LENGTH_LONG).show();

                    }else{
                        setResponseData(response);
                    }
                    stopProgress();

                }
            };
        }
        return listener;
    }


    private void showProgress(){
        mProgress = ProgressDialog.show(mActivity, "", "稍等片刻，正在疯狂获取数据...");
    }



    private void stopProgress() {
        if (mProgress != null) {
            mProgress.cancel();
        }
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

}
