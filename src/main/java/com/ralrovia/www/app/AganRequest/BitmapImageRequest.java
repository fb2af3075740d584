/*
 * Downloads images with Volley ImageRequest into ImageViews through a lazily created static queue.
 * When asked, it also stores each bitmap in app-private storage as a serialized PNG byte array,
 * which isFileExist and the static getBitmap find through the same file-name rule. The single
 * instance from getInstance keeps the last bitmap, context and view in fields that every caller
 * shares. In request, the loaded bitmap is shown by the response listener, because the check right
 * after queuing runs before the network reply arrives.
 */
package com.ralrovia.www.app.AganRequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ralrovia.www.app.AganConfig;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

public class BitmapImageRequest {

    private Context mActivity;
    private Bitmap mBitmap;
    private static BitmapImageRequest bitmapImageRequest;
    private static RequestQueue sVolleyQueue;

    private ImageView imageView;

    /**
     * Lazily creates one shared instance, so mBitmap and imageView are overwritten by each caller
     * in turn.
     */
    public static BitmapImageRequest getInstance() {
        if (bitmapImageRequest == null) {
            bitmapImageRequest = new BitmapImageRequest();
        }
        return bitmapImageRequest;
    }
    /**
     * Returns mBitmap as it is at the moment of the call, that is, whatever an earlier completed
     * load or error left behind, not the image for imgUrl.
     */
    public Bitmap getBitmapImage(final String imgUrl,ImageView.ScaleType scaleType,Bitmap.Config config, final boolean is_cache) {
        scaleType = scaleType == null ? ImageView.ScaleType.FIT_CENTER : scaleType;
        config = config == null ? Bitmap.Config.ARGB_8888 : config;
        if (imgUrl != null) {
            new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    mBitmap = bitmap;
                    if (is_cache) {
                        saveBitmap(mBitmap,imgUrl,mActivity);
                    }
                }
            },0,0, scaleType, config,new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mBitmap = null;
                }
            });
        }
        return mBitmap;
    }

    public void request(String imgUrl,ImageView imageView) {
        request(imgUrl, imageView, null, null, false);
    }
    public void request(String imgUrl,ImageView imageView,boolean is_cache) {
        request(imgUrl, imageView, null, null, is_cache);
    }

    public void request(final String imgUrl,final ImageView imageView,ImageView.ScaleType scaleType,Bitmap.Config config,final boolean is_cache) {

        this.imageView = imageView;
        // imageView is dereferenced here, so a null view throws before the null check on the next
        // line.
        mActivity = imageView.getContext().getApplicationContext();
        // The view's own scale type overrides the argument; the argument is used only when the
        // view returns null.
        scaleType = this.imageView != null ? this.imageView.getScaleType() : scaleType;
        scaleType = scaleType == null ? ImageView.ScaleType.FIT_CENTER : scaleType;
        config = config == null ? Bitmap.Config.ARGB_8888 : config;
        if (imgUrl != null) {
            if (sVolleyQueue == null) {
                sVolleyQueue = Volley.newRequestQueue(mActivity);
            }
            sVolleyQueue.add(new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    mBitmap = bitmap;
                    imageView.setImageBitmap(bitmap);
                    if (is_cache) {
                        saveBitmap(mBitmap,imgUrl,mActivity);
                    }
                }
            },0,0, scaleType, config,new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mBitmap = null;
                }
            }));
        }
        // The new request has not completed yet, so this shows the bitmap from an earlier load, if
        // any. The listener then replaces it with the new one.
        if (mBitmap != null) {
            imageView.setImageBitmap(mBitmap);
        } else {
            AganConfig.logDebug("imgage be not found:"+imgUrl);
        }
    }
    public Bitmap getBitmap(String imgUrl) {
        return   getBitmapImage(imgUrl, null, null, false);
    }
    public Bitmap getBitmap(String imgUrl,boolean is_cache) {
        return getBitmapImage(imgUrl, null, null, is_cache);
    }
    /**
     * 保留商品图片(采用上下文,以及对象流的形式)
     * */

    public void saveBitmap(Bitmap mBitmap, String imageURL, Context cxt) {
        // The file name is "ralrovia_" plus the text after the last slash, so ".../img/a.png"
        // becomes "ralrovia_a.png". Two urls that end the same share one file.
        String bitmapName = "ralrovia_"+imageURL.substring(imageURL.lastIndexOf("/") + 1);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byte_arr = baos.toByteArray();
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = cxt.openFileOutput(bitmapName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            // The bytes are stored as a serialized byte[] object rather than a raw PNG file, so
            // readers must use ObjectInputStream.readObject, as the static getBitmap does.
            oos.writeObject(byte_arr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false for a null or empty name without touching storage. Otherwise it applies the
     * same "ralrovia_" plus last-path-segment rule as saveBitmap and checks the app's file list.
     */
    public static boolean isFileExist(String fileName, Context cxt) {
        boolean isFileExisit = false;
        if (fileName != null && !"".equals(fileName)) {
            String bitmapName = "ralrovia_"+fileName.substring(fileName.lastIndexOf("/") + 1);
            List<String> nameLst = Arrays.asList(cxt.fileList());
            isFileExisit = nameLst.contains(bitmapName);
        }
        return isFileExisit;
    }

    public static Bitmap getBitmap(String fileName,Context cxt) {
        // fileName is not null-checked, and this runs outside the try, so a null name throws
        // instead of returning null.
        fileName = "ralrovia_"+fileName.substring(fileName.lastIndexOf("/") + 1);
        Bitmap bitmap = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = cxt.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            byte[] byte_arr = (byte[]) ois.readObject();
            bitmap = BitmapFactory.decodeByteArray(byte_arr, 0, byte_arr.length);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
