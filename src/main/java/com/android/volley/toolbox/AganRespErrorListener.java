/*
 * Builds one Volley error listener per holder, lazily, and returns it on every call. The listener
 * only writes a debug log line under TAG_REQUEST, with a prefix chosen by the subclass of
 * VolleyError it receives.
 */
package com.android.volley.toolbox;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * @Description  返回一个错误监听
 */
public class AganRespErrorListener {
    /**
     * Stays null until the first getInstance call; after that the same listener object is returned
     * each time.
     */
    private Response.ErrorListener aganRespErrorListener = null;
    private final  String TAG_REQUEST = "AganResponError";
    public  Response.ErrorListener getInstance(){

        if (aganRespErrorListener == null) {
            aganRespErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // The checks run top to bottom and the first matching instanceof wins; an
                    // error of any unlisted type produces no log line.
                    if ( error instanceof NetworkError){
                            // String.valueOf turns a null message into the text "null" instead of
                            // throwing.
                            Log.d(TAG_REQUEST,String.valueOf(error.getMessage()));
                    }
                    else if (error instanceof ServerError){
                        Log.d(TAG_REQUEST,"server:"+error.getMessage());

                    } else if(error instanceof AuthFailureError){
                        Log.d(TAG_REQUEST,"AuthFilure"+error.getMessage());

                    } else if (error instanceof ParseError){
                        Log.d(TAG_REQUEST,"parse"+error.getMessage());

                    } else if (error instanceof NoConnectionError){
                        Log.d(TAG_REQUEST,"NoConnection"+error.getMessage());

                    } else if(error instanceof TimeoutError){
                        Log.d(TAG_REQUEST,"TimeOut"+error.getMessage());

                    }
                }
            };
        }

        return  aganRespErrorListener;
    }
}
