package com.ralrovia.www.app.protocol.impl;

/**
 * One entry of the index answer (80202).
 */
public class IndexBean {
}
