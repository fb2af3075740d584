/*
 * Sends one form-encoded POST per execute call and hands the outcome back on the main thread. The
 * protocol carries data both ways: serialize supplies the form fields, and unSerialize fills the
 * protocol from the reply before onOk receives it. Any exception while serializing, sending,
 * reading or parsing becomes a DefaultError, and its cause is only logged under TAG.
 */
package com.ralrovia.www.app.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs one protocol exchange. preExecute runs on the caller's thread; serialize, the POST of the
 * arguments as a form to uri(), and unSerialize of the reply run on a worker thread; then onOk (or
 * onError) and postExecute run on the main thread. Subclasses override the hooks and call super.
 */
public class DefaultTask {

	private static final String TAG = "DefaultTask";
	/**
	 * Applied to connecting and again to each read.
	 */
	private static final int TIMEOUT = 15 * 1000;

	/**
	 * One shared cached pool: threads are made as needed and reused, and because they are daemons
	 * they do not keep the process alive.
	 */
	private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, TAG);
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * Handed to onError when an exchange failed (no answer, an HTTP error or an unreadable reply).
	 */
	public static class DefaultError {
	}

	protected Context mCtx;

	public void execute(Context ctx, final IProtocol protocol) {
		// Overwritten on every call, so a task instance run twice keeps only the latest context.
		mCtx = ctx;
		preExecute();
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				DefaultError error = null;
				try {
					String content = post(protocol.uri(), protocol.serialize());
					protocol.unSerialize(new Result(content));
				} catch (Exception e) {
					AganConfig.logError(TAG, protocol.uri() + " " + e);
					error = new DefaultError();
				}
				final DefaultError result = error;
				// Posting to the main looper runs onOk, onError and postExecute on the UI thread,
				// whichever worker sent the request.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							onOk(protocol);
						} else {
							onError(result);
						}
						postExecute();
					}
				});
			}
		});
	}

	public void preExecute() {
	}

	public void onOk(IProtocol protocol) {
	}

	public void onError(DefaultError error) {
	}

	public void postExecute() {
	}

	private static String post(String uri, Arg[] args) throws IOException {
		StringBuilder form = new StringBuilder();
		// Null args send an empty body; args (id, "7") and (q, "a b") give "id=7&q=a+b", and a
		// null value gives "name=".
		if (args != null) {
			for (Arg arg : args) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(arg.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(arg.getValue() == null ? "" : arg.getValue(), "UTF-8"));
			}
		}
		byte[] body = form.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The length is the UTF-8 byte count, not the character count, because the body is
			// sent unchunked with exactly that many bytes.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			// Any code other than 200, even another 2xx, fails the exchange.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + uri);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8 * 1024];
				int n;
				while ((n = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				// Decoded as UTF-8 whatever charset the server declares.
				return bytes.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
