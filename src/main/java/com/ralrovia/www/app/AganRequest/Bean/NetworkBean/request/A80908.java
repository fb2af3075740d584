/*
 * Empty class that declares nothing, so an instance carries no values.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

public class A80908 {
}
