/*
 * Each get builds a Request and submits it to a shared pool, returning before any byte moves. run
 * connects and, only for a 200 or 206 answer, streams the body through read into the cache;
 * failures land in the Response instead of being thrown.
 */
package com.ralrovia.www.app.protocol.request;

import android.content.Context;

import com.ralrovia.www.app.storage.IFileCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One HTTP download run on a worker thread. The body of a 200 or 206 answer is written into the
 * file cache, progress goes to the listener's readProgress, and done is called last, on the worker
 * thread, with the Response.
 */
public class Request implements Runnable {

	private static final int BUFFER_SIZE = 8 * 1024;
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * Cached pool: each busy request gets its own thread, idle ones are reused, and daemon threads
	 * do not keep the process alive.
	 */
	private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "Request");
			t.setDaemon(true);
			return t;
		}
	});

	private final String uri;
	private final Arg[] headers;
	private final RequestListener listener;
	private final IFileCache cache;
	/**
	 * volatile so a cancel from the UI thread is seen by the worker running read.
	 */
	private volatile boolean canceled;

	private Request(String uri, Arg[] headers, RequestListener listener, IFileCache cache) {
		this.uri = uri;
		this.headers = headers;
		this.listener = listener;
		this.cache = cache;
	}

	/**
	 * Starts a GET of uri with the given headers; parts are not sent by a GET.
	 */
	public static Request get(Context ctx, String uri, Part[] parts, Arg[] headers,
			RequestListener listener, IFileCache cache) {
		Request request = new Request(uri, headers, listener, cache);
		sExecutor.execute(request);
		return request;
	}

	/**
	 * Stops the transfer at the next buffer; done still follows, with an exception.
	 */
	public void cancel() {
		canceled = true;
	}

	@Override
	public void run() {
		Response response = new Response();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (headers != null) {
				for (Arg header : headers) {
					conn.setRequestProperty(header.getName(), header.getValue());
				}
			}
			// Any other status, such as 404, skips read and reaches done with the code set and no
			// exception.
			int code = conn.getResponseCode();
			response.setCode(code);
			if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
				read(conn);
			}
		} catch (Exception e) {
			// Covers bad URLs, timeouts, I/O errors and cancellation alike; the code stays 0 if
			// the failure came before a status arrived.
			response.setException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		try {
			if (listener != null) {
				listener.done(this, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void read(HttpURLConnection conn) throws IOException {
		// -1 when the server gives no length, so readProgress can receive a total of -1; three
		// full buffers report 8192, 16384, then 24576.
		int total = conn.getContentLength();
		InputStream in = conn.getInputStream();
		cache.open();
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int read = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				// Checked after a read but before the write, so the buffer just read is dropped
				// and the IOException ends the loop.
				if (canceled) {
					throw new IOException("canceled: " + uri);
				}
				cache.write(buffer, 0, n);
				read += n;
				if (listener != null) {
					listener.readProgress(this, read, total);
				}
			}
		} finally {
			in.close();
			cache.close();
		}
	}
}
