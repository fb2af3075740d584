/*
 * Shows a remote or cached image in an ImageView. The sources are tried in order: the shared
 * memory cache, then the local file if it is marked saved, then an HTTP download. Concurrent tasks
 * for the same URI are deduplicated through sCurrentTasks, keyed by MD5. The first task downloads
 * as leader. Later tasks add themselves to the leader's mWaiters and are woken when its response
 * arrives. Every view update is posted to the shared static handler, so updateView runs on that
 * handler's thread and not on the thread that delivers the response.
 */
package com.ralrovia.www.app.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.protocol.request.Request;
import com.ralrovia.www.app.protocol.request.RequestListener;
import com.ralrovia.www.app.protocol.request.Response;
import com.ralrovia.www.app.receiver.ImageNotice;
import com.ralrovia.www.app.util.ImageMemoryCache;
import com.ralrovia.www.app.util.ImageUtil;
import com.ralrovia.www.app.util.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultImageViewTask extends DefaultFileCache {
	private static final int EVENT_UPDATE_IMAGE_VIEW = 0;
	/**
	 * 2 * 60 * 1000 = 120000 ms. A leader entry older than this is treated as stale.
	 */
	private static final long EXPIRED = 2 * 60 * 1000;
	
	private static final InternalHanlder sInternalHandler = new InternalHanlder();
	private static final ImageMemoryCache imageCache = new ImageMemoryCache();
    /**
     * Maps a URI's MD5 to the task currently downloading it.
     */
    private static final ConcurrentHashMap<String, DefaultImageViewTask> sCurrentTasks = new ConcurrentHashMap<String, DefaultImageViewTask>();
	private ImageView mImageView;
	private ImageNotice notice;
	/**
	 * Always this. It lets the inner handler and posted messages refer to the outer task.
	 */
	private DefaultImageViewTask mTask;
	private boolean stateOk;
	private long begin;
	/**
	 * Guarded by its own monitor, together with mFinished. After mFinished is set, no waiter is
	 * added.
	 */
	private final List<DefaultImageViewTask> mWaiters = new ArrayList<DefaultImageViewTask>();
	private boolean mFinished;
	
	
	public DefaultImageViewTask(Context ctx, String uri) {
		super(ctx, uri);
		mImageView = null;
		mResponseHandler = new ResponseHandler();
		stateOk = false;
		mTask = this;
	}
	
	public DefaultImageViewTask(Context ctx, String uri,String localurl) {
		super(ctx, uri,localurl);
		mImageView = null;
		mResponseHandler = new ResponseHandler();
		stateOk = false;
		mTask = this;
	}
	
	public DefaultImageViewTask(Context ctx, String uri, ImageView imageView) {
		super(ctx, uri);
		mImageView = imageView;
		mResponseHandler = new ResponseHandler();
		stateOk = false;
		mTask = this;
	}
	
	public DefaultImageViewTask(Context ctx, String uri, ImageView imageView, ImageNotice imageNotice) {
		super(ctx, uri);
		mImageView = imageView;
		mResponseHandler = new ResponseHandler();
		stateOk = false;
		mTask = this;
		notice = imageNotice;
	}
	
	public void setImageView(ImageView imageView) {
		mImageView = imageView;
	}

	public void updateView() {
		updateImageView();
	}

	/**
	 * With a file present, decodes it, shows it, stores it in the memory cache under the MD5 and
	 * notifies the listener. Without a file, shows the default drawable instead.
	 */
	private void updateImageView() {
		if (mImageView != null) {
			if (new File(localPath).exists()) {
				Bitmap bm = ImageUtil.getInstance().createSafeImage(localPath);
				mImageView.setImageBitmap(bm);
				imageCache.addBitmapToMemory(md5, bm);
				if (notice != null) {
					notice.noticeImageView(bm);
				}
			} else {
				mImageView.setImageResource(R.drawable.default_backgroup);
			}
		}
	}
	
	private void httpGet() {
		// The start time lets isDownloading expire a stuck leader.
		begin = System.currentTimeMillis();
		Arg[] httpArgs = {
			new Arg("Connection", "close"),
			new Arg("Charsert", "UTF-8"),
			new Arg("User-Agent", System.getProperties().getProperty("http.agent") + " AndroidSDK"),
			new Arg("Accept", "*/*"),
			new Arg("cache", String.valueOf(true))
		};
		mRequest = Request.get(mCtx, uri, null, httpArgs, mResponseHandler, this);
	}
    
    private Request mRequest;
    private ResponseHandler mResponseHandler;

	/**
	 * Runs updateView for the task carried in msg.obj, on this handler's thread.
	 */
	private static class InternalHanlder extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_UPDATE_IMAGE_VIEW:
				DefaultImageViewTask instance = (DefaultImageViewTask)msg.obj;
				instance.updateView();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
	
	private class ResponseHandler implements RequestListener {

		@Override
		public void readProgress(Object context, int readBytes, int totalBytes) {
		    
		}
		
		@Override
		public void writeProgress(Object context, int writtenBytes, int totalBytes) {
		    
		}
		
		@Override
		public void done(Object context, Response result) throws Exception {
		    // The view update is posted whether or not the request succeeded. If no file was
		    // written, updateImageView falls back to the default drawable.
		    try {
				if (result != null) {
					Exception ex = result.getException();
					int sc = result.getCode();
					if ((sc == 200 || sc == 206) && ex == null) {
						stateOk = true;
					}
				} else {
					stateOk = false;
				}
				Tools.i("state ok,updating the image view...");
				sInternalHandler.obtainMessage(EVENT_UPDATE_IMAGE_VIEW, mTask).sendToTarget();
		    } finally {
		    	// Setting mFinished under the same lock that waitFor uses means a waiter either
		    	// lands in this list before the drain or sees mFinished and posts its own update.
		    	synchronized (mWaiters) {
		    		mFinished = true;
		    		for (DefaultImageViewTask waiter : mWaiters) {
		    			sInternalHandler.obtainMessage(EVENT_UPDATE_IMAGE_VIEW, waiter).sendToTarget();
		    		}
		    		mWaiters.clear();
		    	}
		    	// The two-argument remove deletes the entry only if it still maps to this task, so
		    	// a newer leader that replaced an expired one is kept.
		    	DefaultImageViewTask.sCurrentTasks.remove(md5,mTask);
		    }
		}

	}

	/**
	 * Returns true only if another task is registered and began within EXPIRED. For example, a
	 * leader that began 150000 ms ago is removed and false is returned; in that branch the caller
	 * is not itself registered. If no entry exists, this task is registered as leader and false is
	 * returned.
	 */
	private boolean isDownloading() {
		boolean running = false;
		
		if (sCurrentTasks.containsKey(md5)) {
			running = true;
			long current = System.currentTimeMillis();
			long expired = current - sCurrentTasks.get(md5).begin;
			if (expired > DefaultImageViewTask.EXPIRED) {
				sCurrentTasks.remove(md5);
				running = false;
			}
		} else {
			sCurrentTasks.put(md5,mTask);
		}
		
		return running;
	}
	
	/**
	 * A null leader, meaning the entry was removed since the check, or a leader that has already
	 * finished, results in an immediate view update.
	 */
	private void waitFor(DefaultImageViewTask leader) {
		if (leader == this) {
			return;
		}
		if (leader != null) {
			synchronized (leader.mWaiters) {
				if (!leader.mFinished) {
					leader.mWaiters.add(this);
					return;
				}
			}
		}
		sInternalHandler.obtainMessage(EVENT_UPDATE_IMAGE_VIEW, mTask).sendToTarget();
	}
	
	/**
	 * Like the download branch of execute, but with no cache checks, no waiting and no view update
	 * of its own.
	 */
	public synchronized void download() {
		if (checkHttp() && ! isDownloading()) {
				httpGet();
		}
	}
	
	public synchronized void execute() {
		// A memory hit dereferences mImageView, so the task must have been given an ImageView.
		Bitmap bitmap = imageCache.getBitmapFromMemory(md5);
		if (bitmap != null) {
			mImageView.setImageBitmap(bitmap);
			if (notice != null) {
				notice.noticeImageView(bitmap);
			}
		} else {
			AganConfig.logDebug("DefaultImageTask", saved() + "");
			// fileExists refreshes size first. A file present without the saved flag is treated as
			// incomplete and downloaded again.
			if (fileExists() && saved()) {
				Tools.i("file " + md5 + "  update the image view");
				sInternalHandler.obtainMessage(EVENT_UPDATE_IMAGE_VIEW, mTask).sendToTarget();
			} else if (checkHttp()) {
				if (!isDownloading()) {
					httpGet();
				} else {
					waitFor(sCurrentTasks.get(md5));
				}
			} else {
				// A non-HTTP URI is never fetched. The posted update shows the file if it exists,
				// otherwise the default drawable.
				sInternalHandler.obtainMessage(EVENT_UPDATE_IMAGE_VIEW, mTask).sendToTarget();
			}
		}
	}

}
