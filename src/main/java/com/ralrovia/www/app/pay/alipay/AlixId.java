/*
 * Holds integer message identifiers, each offset from BASE_ID.
 */
package com.ralrovia.www.app.pay.alipay;

public final class AlixId {
	public static final int BASE_ID = 0;
	public static final int RQF_PAY = BASE_ID + 1;
	public static final int RQF_INSTALL_CHECK = BASE_ID + 2;
}
