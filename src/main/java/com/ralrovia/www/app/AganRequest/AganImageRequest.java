/*
 * Keeps one process-wide Volley queue and ImageLoader, rebuilt only when a caller passes a
 * different application context. Every request overload funnels into load. load fills the view
 * from the memory cache, with the default resource, or with the downloaded bitmap. When the latest
 * getInstance call asked for it, fresh downloads are also handed to BitmapImageRequest to be
 * written to file. The static isFileExist and getBitmap read those files directly and never touch
 * the queue.
 */
package com.ralrovia.www.app.AganRequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.ralrovia.www.app.R;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Loads server images into views through one Volley ImageLoader with an in-memory LRU cache.
 * getInstance(ctx, true) also stores each downloaded bitmap as a file (BitmapImageRequest's
 * "ralrovia_" naming), so isFileExist and getBitmap can show it later without the network.
 */
public class AganImageRequest {

    /**
     * The shared loader. It is created and replaced only inside the synchronized getInstance.
     */
    private static AganImageRequest sInstance;

    private final Context mAppContext;
    private final RequestQueue mQueue;
    private final ImageLoader mImageLoader;
    /**
     * Set on every getInstance call, not only at creation, so the flag from the latest caller
     * applies to all loads started afterwards on the shared instance.
     */
    private boolean mSaveFile;

    private AganImageRequest(Context appContext) {
        mAppContext = appContext;
        mQueue = Volley.newRequestQueue(appContext);
        mImageLoader = new ImageLoader(mQueue, new BitmapCache());
    }

    public static AganImageRequest getInstance(Context ctx) {
        return getInstance(ctx, false);
    }

    public static synchronized AganImageRequest getInstance(Context ctx, boolean saveFile) {
        // Keeping the application context rather than an Activity stops the long-lived singleton
        // from holding a screen. The fallback to ctx covers a context whose getApplicationContext
        // returns null.
        Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (sInstance == null || sInstance.mAppContext != appContext) {
            if (sInstance != null) {
                // The old queue is stopped before it is dropped, so its worker threads do not keep
                // running beside the new one.
                sInstance.mQueue.stop();
            }
            sInstance = new AganImageRequest(appContext);
        }
        sInstance.mSaveFile = saveFile;
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void request(String url, ImageView imageView) {
        request(url, imageView, R.drawable.default_backgroup);
    }

    /**
     * defaultImage is shown while loading and when the image cannot be had.
     */
    public void request(String url, ImageView imageView, int defaultImage) {
        // Passing 0 for both sizes makes Volley's ImageLoader decode the image at full size.
        load(url, imageView, defaultImage, 0, 0);
    }

    public void request(String url, ImageView imageView, int maxWidth, int maxHeight) {
        load(url, imageView, R.drawable.default_backgroup, maxWidth, maxHeight);
    }

    /**
     * Leaves the view as it is until the image arrives.
     */
    public void requestNoDefault(String url, ImageView imageView) {
        load(url, imageView, 0, 0, 0);
    }

    public static boolean isFileExist(String url, Context ctx) {
        return BitmapImageRequest.isFileExist(url, ctx);
    }

    public static Bitmap getBitmap(String url, Context ctx) {
        return BitmapImageRequest.getBitmap(url, ctx);
    }

    private void load(final String url, final ImageView imageView, final int defaultImage,
                      int maxWidth, int maxHeight) {
        // a screen may ask before it has the view (MyActivity's avatar before its header is drawn)
        if (imageView == null) {
            return;
        }
        // An empty or null url never reaches Volley. The view only gets the default resource, and
        // only when one was given.
        if (url == null || url.length() == 0) {
            if (defaultImage != 0) {
                imageView.setImageResource(defaultImage);
            }
            return;
        }
        // Read once here, so a later getInstance call that flips mSaveFile does not change what
        // this pending request does.
        final boolean saveFile = mSaveFile;
        mImageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // When the image is not in memory, ImageLoader first calls this at once with a
                // null bitmap, which is when the default shows as a placeholder. A second call
                // then brings the downloaded bitmap.
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    // A bitmap that arrives immediately came from the memory cache, so only images
                    // fetched over the network are written to file.
                    if (saveFile && !isImmediate) {
                        BitmapImageRequest.getInstance().saveBitmap(bitmap, url, mAppContext);
                    }
                } else if (defaultImage != 0) {
                    imageView.setImageResource(defaultImage);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (defaultImage != 0) {
                    imageView.setImageResource(defaultImage);
                }
            }
        }, maxWidth, maxHeight);
    }

    private static class BitmapCache implements ImageLoader.ImageCache {
        private final LruCache<String, Bitmap> mCache;

        BitmapCache() {
            // maxMemory is in bytes, so the cache gets an eighth of the heap limit. For example, a
            // 256 MB heap gives a 32 MB cache.
            int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            mCache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Weighing entries in bytes matches the unit of maxSize. Without this
                    // override, LruCache would count each bitmap as 1 and hold far too many.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            // Volley passes its own cache key here, built from the url and the requested size. The
            // same url loaded at two sizes therefore takes two entries.
            return mCache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            mCache.put(url, bitmap);
        }
    }
}
