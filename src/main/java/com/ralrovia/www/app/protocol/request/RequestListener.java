/*
 * Adds done, taking the request and its Response, to the progress callbacks.
 */
package com.ralrovia.www.app.protocol.request;

public interface RequestListener extends ProgressListener {
    void done(Object request, Response response) throws Exception;
}
