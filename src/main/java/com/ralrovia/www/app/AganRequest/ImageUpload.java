/*
 * Uploads one file or a list of files to a URL through a Volley request queue that every instance
 * shares, and reports the outcome through three abstract hooks that a subclass supplies. Each
 * request call runs onRequest and then queues a MultiImageRequest. A reply goes to
 * onRequestSuccess and then onRequestOver. A Volley error goes to onRequestError, which shows a
 * toast for known error types and then also calls onRequestOver, so the end hook runs on either
 * outcome.
 */
package com.ralrovia.www.app.AganRequest;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public abstract class ImageUpload {

    private int MAX_SIZE = 512;//图片最大尺寸
    private static ImageUpload mInstance;
    private Context mActivity;//请求的context
    private static RequestQueue sVolleyQueue;
    private final RequestQueue mVolleyQueue; //请求队列
    private Response.ErrorListener mErrorListener;// 请求失败回调
    private Response.Listener<String> mListener;// 加载成功回调
    private int count;

    /**
     * All instances share one Volley request queue, built on first use from the application
     * context. A null stack lets Volley choose its default HTTP stack.
     */
    public ImageUpload(Context context) {
        mActivity = context;
        synchronized (ImageUpload.class) {
            if (sVolleyQueue == null) {
                // The application context keeps the long-lived shared queue from holding on to
                // whichever activity created the first instance.
                sVolleyQueue = Volley.newRequestQueue(mActivity.getApplicationContext(),null);
            }
            mVolleyQueue = sVolleyQueue;
        }
    }

    /**
     * 上传单个文件
     * @param url            请求url
     * @param lable          文件的表单字段名
     * @param filePath       要上传的文件
     * @param param          其它请求参数
     */
    public void request(String url, String lable, File filePath,HashMap<String,String> param) {

        // Runs before the request is queued, so the subclass's start hook always comes before any
        // success or error callback for this upload.
        onRequest();

        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onRequestError(volleyError);
            }
        };
        mListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                onRequestSuccess(s);
                onRequestOver();
            }
        };

        MultiImageRequest multiImageRequest=new MultiImageRequest(url, mErrorListener,
                mListener,lable,filePath,param);
        // The response is neither stored in nor served from Volley's cache, so a repeated upload
        // goes out to the server.
        multiImageRequest.setShouldCache(false);
        // Sets a 10000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a slow or failed
        // upload is reported once instead of being sent again.
        multiImageRequest.setRetryPolicy(new DefaultRetryPolicy( 10000,0, 1.0f));
        // The tag is "uploadImage" followed by count, and passing the same string to the queue's
        // cancelAll drops uploads queued under it.
        multiImageRequest.setTag("uploadImage"+count);
        mVolleyQueue.add(multiImageRequest);
    }

    /**
     * Follows the same flow as the single-file overload, but passes the whole list with the form
     * field name to MultiImageRequest.
     */
    public void request(String url, String lable, List<File> filePath_list,HashMap<String,String> param) {

        onRequest();

        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onRequestError(volleyError);
            }
        };
        mListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                onRequestSuccess(s);
                onRequestOver();
            }
        };

        MultiImageRequest multiImageRequest=new MultiImageRequest(url, mErrorListener,
                mListener,lable,filePath_list,param);

        multiImageRequest.setRetryPolicy(new DefaultRetryPolicy( 10000,0, 1.0f));
        multiImageRequest.setShouldCache(false);
        multiImageRequest.setTag("uploadImage"+count);
        mVolleyQueue.add(multiImageRequest);
    }

    /**
     * Checks the error types in the order written and shows the message of the first match; an
     * error matching none shows no toast but still reaches onRequestOver below.
     */
    public void onRequestError(VolleyError error){
        if (error instanceof NetworkError) {
            Toast.makeText(mActivity,"网络信号不好，请检查您的网络",Toast.LENGTH_SHORT).show();
            Log.d("AganResponError",String.valueOf(error.getMessage()));
        } else if (error instanceof ServerError) {
            Toast.makeText(mActivity,"请求失败了,请联系我们客服",Toast.LENGTH_SHORT).show();
            Log.d("AganResponError","server:"+error.getMessage());
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(mActivity,"请求授权失败",Toast.LENGTH_SHORT).show();
            Log.d("AganResponError","AuthFilure"+error.getMessage());
        } else if (error instanceof ParseError) {
            Toast.makeText(mActivity,"请求解析失败",Toast.LENGTH_SHORT).show();
            Log.d("AganResponError","parse"+error.getMessage());
        } else if (error instanceof NoConnectionError) {
            Toast.makeText(mActivity,"请求连接失败",Toast.LENGTH_SHORT).show();
            Log.d("AganResponError","NoConnection"+error.getMessage());
        } else if (error instanceof TimeoutError) {
            Toast.makeText(mActivity,"请求超时",Toast.LENGTH_SHORT).show();
            Log.d("AganResponError","TimeOut"+error.getMessage());
        }

        onRequestOver();

    }

    /**
     * Receives the raw response body as a string, and onRequestOver is called as soon as it
     * returns.
     */
    public abstract void onRequestSuccess(String s);
    public abstract void onRequest();
    public abstract void onRequestOver();

}
