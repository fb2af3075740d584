/*
 * Sends a POST request through Volley using the parameter map built by BaseRequestImpl, then hands
 * the raw response text to the subclass's onRequestSuccess. All instances share one static
 * RequestQueue, created from the application context on first use. The success listener reads the
 * JSON "header" into error_code, errorMsg and dataJson before calling onRequestSuccess, so
 * checkStatus, getErrorMsg and getDataJson reflect that response only from inside or after that
 * callback. Failures go to onRequestError, which shows a toast chosen by the Volley error type.
 * onRequest and onRequestOver bracket each call with elapsed-time logs measured from start.
 */
package com.ralrovia.www.app.AganRequest;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.activity.HomePageActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Subclasses supply onRequestSuccess; one instance tracks one request at a time, because its
 * status fields and queue tag are per instance.
 */
public abstract class AganRequest {

    private Activity mActivity;
    /**
     * Built once in init only while null, so a listener assigned before httpRequest replaces the
     * default JSON-header handling.
     */
    public Response.Listener mListener;

    private final String TAG_REQUEST = "AganRequest";
    public ImageLoader mImageLoader;

    private HashMap<String,String> reqInfo;

    /**
     * Shared by every instance; mVolleyQueue only caches a reference to it.
     */
    private static RequestQueue sVolleyQueue;
    private RequestQueue mVolleyQueue;
    private Response.ErrorListener mErrorListener;

    /**
     * Set by onRequest; every elapsed-time log subtracts it from the current time.
     */
    private long start;

    /**
     * "1000" means no status has been parsed yet, and checkStatus reports that as a network
     * problem rather than a server code.
     */
    private String error_code = "1000";
    private String errorMsg = "";

    private Hashtable socketFactoryMap;

    private String dataJson = "";

    public String getDataJson() {
        return dataJson;
    }

    private void init() {
        // The outer check uses the instance field and the inner one the static field, so the lock
        // only guards creating the shared queue once.
        if (mVolleyQueue == null) {
            synchronized (AganRequest.class) {
                if (sVolleyQueue == null) {
                    sVolleyQueue = Volley.newRequestQueue(mActivity.getApplicationContext());
                }
                mVolleyQueue = sVolleyQueue;
            }
        }

        // Any request still queued by this object is cancelled before the new one is added, so
        // only the latest call on this object delivers a result.
        mVolleyQueue.cancelAll(this);

        if (mListener == null) {
            mListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    AganConfig.logInfo("AganResponse:",response);
                    AganConfig.logError(TAG_REQUEST,"response end:"+(System.currentTimeMillis() - start) + "ms");

                    JSONObject responseJson = null;
                    try {
                        // If parsing throws, responseJson stays null and the null branch below
                        // runs.
                        responseJson = JSON.parseObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("AganResponse", "返回数据格式错误,请联系客服400-0000-000");
                    }

                    if (responseJson == null) {
                        Toast.makeText(mActivity, "请致电客服400-0000-000反馈问题，万分感谢", Toast.LENGTH_LONG).show();
                        // On the home page the list's refresh is ended, so it does not wait after
                        // a bad response.
                        if (mActivity instanceof HomePageActivity) {
                            ((HomePageActivity) mActivity).listView.onRefreshComplete();
                        }
                    } else {
                        String status = null;
                        try {
                            // The three fields change only when both "header" and "header.status"
                            // exist; otherwise they keep the values from this instance's previous
                            // response.
                            if (responseJson.containsKey("header")) {
                                JSONObject header = responseJson.getJSONObject("header");
                                if (header.containsKey("status")) {
                                    status = header.getString("status");
                                    errorMsg = header.getString("msg");
                                    error_code = status;
                                    dataJson = responseJson.getString("data");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs whatever the status code is, so the subclass must call checkStatus
                        // to tell success from a server-side error.
                        onRequestSuccess(response);
                    }
                    // Reached after both the null-JSON path and the success path, so the timing
                    // log always closes a response.
                    onRequestOver();
                }
            };
        }
        mErrorListener = initErrorListener();
    }
    /**
     * Order matters: onRequest sets start, getReqInfo builds the map, and init cancels this
     * object's earlier request before the new one is queued.
     */
    public void httpRequest(final Activity mActivity,BaseRequestImpl request) {
        this.mActivity = mActivity;
        onRequest();
        reqInfo = request.getReqInfo();
        init();
        // The URL is read here, before getParams runs and removes it from the map.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,reqInfo.get("url"),
                mListener,mErrorListener
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Removing "url" leaves only the other entries, such as "json", as form
                // parameters. Because reqInfo is mutated, a second call to getParams sends the
                // same remaining map.
                reqInfo.remove("url");
                return reqInfo;
            }
        };

        stringRequest.setShouldCache(false);

        // Tagging with this instance lets the cancelAll(this) call in the next init match this
        // request.
        stringRequest.setTag(this);

        mVolleyQueue.add(stringRequest);
    }


    public void onRequest() {
        start = System.currentTimeMillis();
        AganConfig.logError(TAG_REQUEST,"begin:"+(System.currentTimeMillis() - start) + "ms");

    }

    public void onRequestOver() {
        AganConfig.logError(TAG_REQUEST,"handler end::"+(System.currentTimeMillis() - start) + "ms");
    }

    public void onRequestError(VolleyError error) {
        // In Volley, NoConnectionError extends NetworkError, so no-connection failures take this
        // first branch. Any other error type shows no toast but still reaches onRequestOver.
        if (error instanceof NetworkError) {
            Toast.makeText(mActivity, "网络信号不好，请检查您的网络", Toast.LENGTH_SHORT).show();
            Log.d("AganResponError", String.valueOf(error.getMessage()));
        } else if (error instanceof ServerError) {
            Toast.makeText(mActivity, "请求失败了,请联系我们客服", Toast.LENGTH_SHORT).show();
            Log.d("AganResponError", "server:" + error.getMessage());
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(mActivity, "请求授权失败", Toast.LENGTH_SHORT).show();
            Log.d("AganResponError", "AuthFilure" + error.getMessage());
        } else if (error instanceof ParseError) {
            Toast.makeText(mActivity, "请求解析失败", Toast.LENGTH_SHORT).show();
            Log.d("AganResponError", "parse" + error.getMessage());
        } else if (error instanceof NoConnectionError) {
            Toast.makeText(mActivity, "请求连接失败", Toast.LENGTH_SHORT).show();
            Log.d("AganResponError", "NoConnection" + error.getMessage());
        } else if (error instanceof TimeoutError) {
            Toast.makeText(mActivity, "请求超时", Toast.LENGTH_SHORT).show();
            Log.d("AganResponError", "TimeOut" + error.getMessage());
        }
        onRequestOver();
    }

    public Response.ErrorListener initErrorListener() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                onRequestError(error);
            }
        };
    }

    /**
     * 检查请求数据的状态-check status of request data;
     * */
    public boolean checkStatus(String input_code) {
        // Example: checkStatus(null) compares against "10000". A parsed status "10000" returns
        // true, while "20001" shows errorMsg and returns false. If nothing has been parsed, the
        // code is still "1000", so it only logs and returns false.
        boolean status = false;
        input_code = input_code == null ? "10000" : input_code;
        if (error_code == null || error_code.equals("1000")) {
            AganConfig.logDebug(TAG_REQUEST,"request error, response,please check the network");
        } else if (input_code.equals(error_code)) {
            status = true;
        } else {
            Toast.makeText(mActivity,errorMsg,Toast.LENGTH_LONG).show();
        }
        return status;
    }

    public boolean checkStatus(String input_code,boolean alert_error) {
        boolean status = false;
        input_code = input_code == null ? "10000" : input_code;
        if (error_code == null || error_code.equals("1000")) {
            AganConfig.logDebug(TAG_REQUEST,"request error, response,please check the network");
        } else if (input_code.equals(error_code)) {
            status = true;
        } else if (alert_error){
            Toast.makeText(mActivity,errorMsg,Toast.LENGTH_LONG).show();
        }
        return status;
    }
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 检查请求数据的状态-check status of request data;
     *  @param respoonseJson
     * @Deprecated
     * */
    @Deprecated
    public boolean checkStatus(JSONObject respoonseJson) {
        // Reads the given object directly and leaves error_code, errorMsg and dataJson untouched.
        // It returns true only when header.status exists and equals "10000".
        boolean status = true;
        if (respoonseJson.containsKey("header")) {
            JSONObject header = respoonseJson.getJSONObject("header");
            if (header.containsKey("status")) {
                if (!header.getString("status").equals("10000")) {
                    Toast.makeText(mActivity,header.getString("msg"),Toast.LENGTH_LONG).show();
                    status = false;
                }
            } else {
                status = false;
            }
        } else {
            status = false;
        }
        return status;
    }

    public abstract void onRequestSuccess(String response);

    /**
     * Loads a BKS keystore from a raw resource and uses it only as the trust store. The null key
     * managers mean TLS sessions from this factory present no client certificate.
     */
    private SSLSocketFactory createSSLSocketFactory(Context cxt,int resId,String password)
            throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException,
            KeyManagementException {
        InputStream in = cxt.getResources().openRawResource(resId);
        KeyStore keyStore  =  KeyStore.getInstance("BKS");
        keyStore.load(in,password.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null,tmf.getTrustManagers(),new SecureRandom());
        return sslContext.getSocketFactory();
    }
    /**
     * Any parse exception shows a toast and returns null, so callers must handle a null result. T
     * is an unchecked cast of what fastjson returns for the given Type.
     */
    public <T> T convertObject(String jsonStr,Type clazz) {
        T t = null;
        try{
            t = JSON.parseObject(jsonStr,clazz);
        } catch (Exception e) {
            Toast.makeText(mActivity,"数据错误",Toast.LENGTH_LONG).show();
        }

        return t;
    }
}
