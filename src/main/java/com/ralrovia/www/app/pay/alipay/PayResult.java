/*
 * Pulls resultStatus and result out of the Alipay reply string with one regular expression and
 * ignores every other key.
 */
package com.ralrovia.www.app.pay.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string the Alipay client returns, "resultStatus={9000};memo={...};result={...}",
 * split into its parts. A value may itself hold braces or semicolons; it ends at the "}" that is
 * followed by ";key={" or by the end of the string. Missing parts read as null.
 */
public class PayResult {

	/**
	 * For "resultStatus={9000};memo={};result={a;b}" it finds 9000, an empty memo and "a;b".
	 */
	private static final Pattern PART = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// Trimmed so trailing whitespace cannot keep the last "}" from meeting the end anchor.
		Matcher m = PART.matcher(rawResult.trim());
		while (m.find()) {
			String key = m.group(1);
			// A repeated key keeps its last value.
			if ("resultStatus".equals(key)) {
				resultStatus = m.group(2);
			} else if ("result".equals(key)) {
				result = m.group(2);
			}
		}
	}

	/**
	 * "9000" paid, "8000" being confirmed, anything else failed or cancelled.
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * The signed order details, to be checked with the public key.
	 */
	public String getResult() {
		return result;
	}
}
