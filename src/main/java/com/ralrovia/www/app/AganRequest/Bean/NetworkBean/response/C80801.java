package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 80801 (the logged-in url of a web page); same data as UrlResponse.
 */
public class C80801 extends UrlResponse {
}
