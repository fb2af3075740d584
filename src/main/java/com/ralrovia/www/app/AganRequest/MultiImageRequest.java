/*
 * Builds a Volley POST whose body is assembled in memory on each getBody call. It writes text
 * parts from params first, then each file's bytes between boundary lines, then the closing
 * boundary. The content type header carries the same boundary so the parts can be split. The reply
 * bytes are decoded with the charset named in the response headers, falling back to UTF-8, and
 * handed to the listener on delivery.
 */
package com.ralrovia.www.app.AganRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POST of a multipart/form-data body: one text part per entry of params, then one file part per
 * file under the field name label (none when the file is null). The answer is delivered as text.
 */
public class MultiImageRequest extends Request<String> {

    /**
     * Multipart form-data separates header lines and parts with CR LF.
     */
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> mListener;
    private final String mLabel;
    private final List<File> mFiles;
    private final Map<String, String> mParams;
    /**
     * Chosen once when the request is created, so every getBody call and the content type header
     * use the same value.
     */
    private final String mBoundary = "----AganBoundary" + System.currentTimeMillis();

    public MultiImageRequest(String url, Response.ErrorListener errorListener,
                             Response.Listener<String> listener, String label, File file,
                             HashMap<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mLabel = label;
        mFiles = new ArrayList<>();
        // A null file gives a request with text parts only.
        if (file != null) {
            mFiles.add(file);
        }
        // The map is stored, not copied. Entries changed before the body is built end up in the
        // upload.
        mParams = params;
    }

    public MultiImageRequest(String url, Response.ErrorListener errorListener,
                             Response.Listener<String> listener, String label, List<File> files,
                             HashMap<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mLabel = label;
        mFiles = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                // Null entries are dropped, so an all-null list sends text parts only.
                if (file != null) {
                    mFiles.add(file);
                }
            }
        }
        mParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Each param becomes one part: boundary line, disposition header, text content type,
            // blank line, then the value. A null value is sent as an empty string.
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    write(bos, "--" + mBoundary + LINE_END);
                    write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    write(bos, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                    write(bos, (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                }
            }
            for (File file : mFiles) {
                write(bos, "--" + mBoundary + LINE_END);
                write(bos, "Content-Disposition: form-data; name=\"" + mLabel + "\"; filename=\""
                        + file.getName() + "\"" + LINE_END);
                write(bos, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                // The whole file is copied into the buffer, so the body size grows with the sum of
                // all file sizes.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, n);
                    }
                } finally {
                    // Closed in finally, so a read error still releases the file before the catch
                    // below rethrows it.
                    in.close();
                }
                // CR LF after the file bytes ends this part before the next boundary line.
                write(bos, LINE_END);
            }
            // The trailing "--" marks the last boundary and closes the multipart body.
            write(bos, "--" + mBoundary + "--" + LINE_END);
        } catch (IOException e) {
            // Any IOException, such as one from opening a missing file, is rethrown as
            // AuthFailureError, the only checked exception getBody declares.
            throw new AuthFailureError("cannot build the upload body: " + e.getMessage());
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset from the Content-Type header, or UTF-8 when none is named. A name
            // the platform does not know falls through to the default charset below.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // With a null listener, delivery does nothing.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
