/*
 * Downloads a large file into the cache path and resumes from the bytes already on disk. The
 * expected total length is persisted as a LargeFileMeta through EditorStorager, keyed by MD5, and
 * loaded at construction. sCurrentTasks, also keyed by MD5, tracks running downloads, and getTask
 * lets other code find one by URL. Progress and completion reach the overridable hooks onProgress
 * and onDownloaded via the static handler. execute must refresh the on-disk size before the Range
 * header is built.
 */
package com.ralrovia.www.app.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralrovia.www.app.protocol.request.Arg;
import com.ralrovia.www.app.protocol.request.Request;
import com.ralrovia.www.app.protocol.request.RequestListener;
import com.ralrovia.www.app.protocol.request.Response;
import com.ralrovia.www.app.storage.EditorStorager;
import com.ralrovia.www.app.storage.LargeFileMeta;
import com.ralrovia.www.app.util.Tools;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultLargeFileTask extends DefaultFileCache {
	private static final int EVENT_DOWNLOADED = 0;
	private static final int EVENT_ON_PROGRESS = 1;
	private static final long EXPIRED = 60 * 1000;// 1min
	
	private static final ConcurrentHashMap<String, DefaultLargeFileTask>
			sCurrentTasks = new ConcurrentHashMap<String, DefaultLargeFileTask>();
	
	private static final InternalHanlder sInternalHandler = new InternalHanlder();
	/**
	 * The expected total file length; 0 is treated as unknown.
	 */
	long filesize;
	/**
	 * Absolute bytes received so far, including the part resumed from disk.
	 */
	int currentBytes;
	long begin;
	boolean stateOk;
	Context mCtx;
	DefaultLargeFileTask mTask;

	public DefaultLargeFileTask(Context ctx, String uri) {
		super(ctx, uri);
		mCtx = ctx;
		mTask = this;
		mResponseHandler = new ResponseHandler();
		stateOk = false;
		
		LargeFileMeta fileMeta = new LargeFileMeta(mTask.md5);
		EditorStorager.getInstance(mCtx).loadStorage(fileMeta);
		this.filesize = fileMeta.size;
	}

	public void onProgress(RWProgress progress) {
		
	}

	public void onDownloaded() {
		
	}
	
	public void onCanceled() {
		
	}

	private static class InternalHanlder extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_DOWNLOADED: {
				DefaultLargeFileTask instance = (DefaultLargeFileTask)msg.obj;
				instance.onDownloaded();
				break;
			}
			case EVENT_ON_PROGRESS: {
				// Unchecked cast. Only readProgress and writeProgress post this event, and both
				// attach this result type.
				DefaultLargeFileTaskResult<RWProgress> rwp = (DefaultLargeFileTaskResult<RWProgress>)msg.obj;
				rwp.mTask.onProgress(rwp.mData);
				break;
			}
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
	
	/**
	 * Pairs a task with the data in one handler message, so the handler can dispatch to the
	 * correct task.
	 */
	static class DefaultLargeFileTaskResult<Data> {
		public DefaultLargeFileTaskResult(DefaultLargeFileTask task,
				Data data) {
			mTask = task;
			mData = data;
		}

		public DefaultLargeFileTask mTask;
		public Data mData;
	}
	
	public static final int getCurrentRunning() {
		int running = sCurrentTasks.size();
		Tools.i("LargeFileTask current Running:" + running);
		return running;
	}

	public static DefaultLargeFileTask getTask(String url) {
		String md5 = Tools.genMd5(url);
		return sCurrentTasks.get(md5);
	}
	
	private void httpGet() {
		begin = System.currentTimeMillis();
		Arg[] httpArgs = {
			new Arg("Connection", "close"),
			new Arg("Charsert", "UTF-8"),
			new Arg("User-Agent", System.getProperties().getProperty("http.agent") + " AndroidSDK"),
			new Arg("Accept", "*/*"),
			new Arg("cache", String.valueOf(false)),
			new Arg("Range", "bytes=" + String.valueOf(size) + "-")
		};
		mRequest = Request.get(mCtx, uri, null, httpArgs, mResponseHandler, this);
	}
    
    private Request mRequest;
    private ResponseHandler mResponseHandler;
	
	private class ResponseHandler implements RequestListener {
		@Override
		public void readProgress(Object context, int readBytes, int totalBytes) {
			RWProgress data = new RWProgress();
			data.isRead = true;
			
			// The length is persisted only when none is known yet.
			if (DefaultLargeFileTask.this.filesize == 0) {
				LargeFileMeta fileMeta = new LargeFileMeta(DefaultLargeFileTask.this.mTask.md5);
				fileMeta.size = totalBytes;
				DefaultLargeFileTask.this.filesize = totalBytes;
				EditorStorager.getInstance(DefaultLargeFileTask.this.mCtx).updateStorage(fileMeta);
			}
			
			// The response's byte counts are offset by the size already on disk. With size 4096,
			// totalBytes 6000 and readBytes 1000, total is 10096 and bytes is 5096.
			data.total = DefaultLargeFileTask.this.mTask.size + totalBytes;
			data.bytes = DefaultLargeFileTask.this.mTask.size + readBytes;
			
			DefaultLargeFileTask.this.currentBytes = data.bytes;
			
			DefaultLargeFileTaskResult<RWProgress> result = new DefaultLargeFileTaskResult<RWProgress>(
					DefaultLargeFileTask.this.mTask, data);
			sInternalHandler.obtainMessage(EVENT_ON_PROGRESS,
					result).sendToTarget();
		}
		
		@Override
		public void writeProgress(Object context, int writtenBytes, int totalBytes) {
			RWProgress data = new RWProgress();
			data.isRead = false;
			// Unlike read progress, write counts are passed through without the on-disk offset.
			data.total = totalBytes;
			data.bytes = writtenBytes;
			Log.i("ViaStore", "DefaultLargeFileTask ResponseHandler writeProgress total: " + data.total + " bytes: " + data.bytes);
			DefaultLargeFileTaskResult<RWProgress> result = new DefaultLargeFileTaskResult<RWProgress>(
					DefaultLargeFileTask.this.mTask, data);
			sInternalHandler.obtainMessage(EVENT_ON_PROGRESS,
					result).sendToTarget();
		}


		@Override
		public void done(Object context, Response result) throws Exception {
			try {
				if (result != null) {
					Exception ex = result.getException();
					int sc = result.getCode();
					if ((sc == 200 || sc == 206) && ex == null) {
						// Success requires an OK or partial status, no exception, and the last
						// reported byte count equal to the stored length. For example, filesize
						// 10096 needs currentBytes 10096.
						stateOk = (mTask.filesize == currentBytes ? true : false);
					}
				} else {
					stateOk = false;
				}
				if (stateOk) {
					sInternalHandler.obtainMessage(EVENT_DOWNLOADED,
							mTask).sendToTarget();
				}
			} finally {
				// Only removes the entry if it still belongs to this task.
				DefaultLargeFileTask.sCurrentTasks.remove(md5,mTask);
			}
		}
	}
	
	public static class RWProgress {
		public boolean isRead;
		public int total;
		public int bytes;
	}

	public boolean isDownloading() {
		boolean running = false;
		boolean shouldRemove = false;
		
		// While the total length is unknown, any registered entry counts as running.
		if (filesize == 0 && sCurrentTasks.containsKey(md5)) {
			return true;
		}
		
		// A file already at or past the expected length is deleted and restarted from 0. For
		// example, size 10096 with filesize 10096 triggers the delete. With filesize 0 and no
		// entry, the test 0 >= 0 also deletes and resets.
		if (getSize() >= filesize) {
			(new File(getLocalPath())).delete();
			shouldRemove = true;
			size = 0;
		}
		
		if (sCurrentTasks.containsKey(md5)) {
			running = true;
			// After a reset, a stale entry for this MD5 is dropped and the caller proceeds to
			// download without registering.
			if (shouldRemove) {
				sCurrentTasks.remove(md5);
				running = false;
			}
		} else {
			sCurrentTasks.put(md5,mTask);
		}
		
		return running;
	}

	public void execute() {
		// Called first so that size reflects the file before the completeness check and the Range
		// header use it.
		fileExists();
		if (checkHttp() && ! isDownloading()) {
			httpGet();
		}
	}
	
	public void cancel() {
		if (mRequest != null) {
			mRequest.cancel();
		}
		// Single-argument remove deletes the entry whichever task owns it.
		sCurrentTasks.remove(md5);
	}

}
