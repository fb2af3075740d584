/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

public class EmptyResponse {}
