package com.ralrovia.www.app.protocol.impl;

/**
 * One entry of the html links answer (80811).
 */
public class MyGroupBean {
}
