/*
 * Callback interface that receives a jsonData string together with a Result.
 */
package com.ralrovia.www.app.util;

import com.ralrovia.www.app.protocol.path.Result;

/**
 * 需要返回一个复杂对象时的回调接口。
 */
public interface IComplexObject {
	public void getComplexObject(String jsonData, Result result);

}
