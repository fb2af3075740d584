/*
 * Two public fields with no accessors: a points money amount and its used flag.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

public class IntegralBean {
    public String integral_money;
    public boolean is_use_integral;
}
