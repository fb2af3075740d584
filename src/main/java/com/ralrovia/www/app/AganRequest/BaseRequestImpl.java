/*
 * Wraps a request payload together with a header filled from the session and city caches, then
 * turns the pair into the map that AganRequest.httpRequest posts. The transid, derived from the
 * payload's class name, picks both the endpoint path and whether the body is encrypted through
 * RequestUrlMap. getReqInfo returns exactly two entries, "url" and "json".
 */
package com.ralrovia.www.app.AganRequest;

import android.app.Activity;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.RequestHeader;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.AESCryptNoPadding;
import com.ralrovia.www.app.util.SystemUtil;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 将请求实体类生成HashMap类型数据
 */
public class BaseRequestImpl<T> {

    public class Request {
        public Class<T> data;
        public RequestHeader header;
    }

    public RequestHeader header;
    public T data;

    public BaseRequestImpl(T ReqData,Activity mActivity) {
        this.header = new RequestHeader();
        this.data = ReqData;
        // Drops the first character of the class's simple name, so a class named "XOrderList"
        // gives transid "OrderList". An empty simple name, as with an anonymous class, makes
        // substring throw.
        String transid = ReqData.getClass().getSimpleName().substring(1);
        SessionCache session = SessionCache.getInstance(mActivity);
        CityCache cache = CityCache.getInstance(mActivity);
        // A missing userid or token is sent as an empty string instead of being left out.
        header.setUserid(session.userid == null ? "" : session.userid);
        header.setToken(session.token == null ? "" : session.token);
        header.setCityid(String.valueOf(cache.cityId));
        header.setTransid(transid);
        header.setCart_uuid(SystemUtil.getMyUUID(mActivity));
        // agan_uuid is set only for transids that RequestUrlMap marks as encrypted.
        if (RequestUrlMap.getEncryptByTransid(transid) == true) {
        	header.setAgan_uuid(SystemUtil.getEncryptUUID(mActivity));
        }
    }

    public RequestHeader getHeader() {
        return header;
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public HashMap<String,String> getReqInfo() {
        String TAG_REQUEST = "P" + getHeader().getTransid();
        long start = System.currentTimeMillis();
        String domain;
        if (AganConfig.DEBUG) {
            domain = "https://api-test.example/index.php?s=";
        } else {
            domain = "https://api.example/index.php?s=";
        }

        HashMap<String, String> requestData = new HashMap<>();
        String requestUrl = AganConfig.host(domain) + RequestUrlMap.getUrlByTransid(getHeader().getTransid());
        Gson gson = new Gson();
        // Gson serializes this object's header and data fields, giving a JSON object with "header"
        // and "data" keys.
        String reqDataString = gson.toJson(this);
        requestData.put("url", requestUrl);

        try {
            // If encryption throws, the exception is only printed, and reqDataString keeps the
            // plain JSON that was put under "json".
            if (RequestUrlMap.getEncryptByTransid(getHeader().getTransid()) == true) {
                reqDataString = AESCryptNoPadding.encrypt(reqDataString);
                AganConfig.logDebug(reqDataString);
                // Decrypts the ciphertext again only to log it, so the encrypted and plain forms
                // can be compared in debug output.
                String decrypt = AESCryptNoPadding.desEncrypt(reqDataString);
                AganConfig.logDebug(decrypt);
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }

        requestData.put("json",reqDataString);
        AganConfig.logInfo(TAG_REQUEST, "reqdata is finish:" + (System.currentTimeMillis() - start) + "ms");
        return requestData;
    }

}
