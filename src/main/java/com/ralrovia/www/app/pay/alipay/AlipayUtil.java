/*
 * Holds only a nested callback interface; an implementer supplies the key and handles success or
 * failure.
 */
package com.ralrovia.www.app.pay.alipay;

/**
 * Alipay payment helpers.
 */
public class AlipayUtil {

	/**
	 * Told how an Alipay payment ended; getPublicKey gives the key the result signature is
	 * checked with.
	 */
	public interface AlipayIsOkListener {
		void payOk();

		void payFail();

		String getPublicKey();
	}
}
