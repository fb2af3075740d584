/*
 * Defines one exchange: a target URI, request arguments, and parsing of the returned result.
 */
package com.ralrovia.www.app.protocol;

import com.ralrovia.www.app.protocol.path.Result;
import com.ralrovia.www.app.protocol.request.Arg;

public interface IProtocol {
    String uri();
    Arg[] serialize();
    void unSerialize(Result result);
}
