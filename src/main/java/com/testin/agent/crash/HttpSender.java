/*
 * A single static method opens one HttpURLConnection per report, writes the JSON body, and reads
 * the whole reply as UTF-8 text. Every failure returns null instead of throwing, and the
 * connection is released in finally on every path.
 */
package com.testin.agent.crash;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts crash reports to the report server.
 */
class HttpSender {

	/**
	 * POSTs data as JSON to url with the report kind ("submore", "sdkcatch") in the "type" query
	 * parameter; timeout (ms) applies to connecting and to reading. Returns the reply body, or null
	 * when the server cannot be reached or answers with an HTTP error.
	 */
	static String post(String url, String data, String type, int timeout) {
		HttpURLConnection conn = null;
		try {
			// Appends with "&" when the URL already has a query: "r?a=1" becomes
			// "r?a=1&type=sdkcatch", while "r" becomes "r?type=sdkcatch".
			String target = url + (url.contains("?") ? "&" : "?") + "type=" + type;
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// The body is encoded in UTF-8, as the Content-Type header says.
			out.write(data.getBytes("UTF-8"));
			out.close();
			// Any code other than 200, including 201 or 204, counts as a failure and gives null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			// Reads in 1 KB chunks until the end of the stream, so a reply of any length is
			// returned whole.
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Timeouts, unreachable hosts and I/O errors all end here, so callers cannot tell them
			// apart from an HTTP error.
			return null;
		} finally {
			if (conn != null) {
				// Runs after every return, including the early null ones.
				conn.disconnect();
			}
		}
	}
}
