/*
 * Builds each exchange's request URL from a debug or release API base and a path looked up by
 * transid.
 */
package com.ralrovia.www.app.protocol;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.protocol.impl.Header;
import com.ralrovia.www.app.util.TransidUrlConst;

/**
 * Base of the P8xxxx exchanges. The transid is the one the request header sends (P80405 sends
 * "10405") when TransidUrlConst has a path for it, else it comes from the class name: P80311 gives
 * "80311" and P80404_4 gives "80404.4"; uri() is the API base (the same one BaseRequestImpl uses)
 * followed by the TransidUrlConst path of that transid.
 */
public abstract class BasicProtocol implements IProtocol {

	private String transid() {
		try {
			// Reads the public fields req and req.header by reflection; a missing field, a null
			// req or a header that isn't a Header all fall back to the class name.
			Object req = getClass().getField("req").get(this);
			String sent = ((Header) req.getClass().getField("header").get(req)).transid;
			// A sent transid with no path is passed over in favour of the class name.
			if (TransidUrlConst.getUrlByTransid(sent) != null) {
				return sent;
			}
		} catch (Exception e) {
			// no request header: the class name gives the transid
		}
		return getClass().getSimpleName().substring(1).replace('_', '.');
	}

	@Override
	public String uri() {
		String domain;
		if (AganConfig.DEBUG) {
			domain = "https://api-test.example/index.php?s=";
		} else {
			domain = "https://api.example/index.php?s=";
		}
		return AganConfig.host(domain) + TransidUrlConst.getUrlByTransid(transid());
	}
}
