package com.ralrovia.www.app.protocol.impl;

/**
 * One entry of the balance detail (80716 productinfo).
 */
public class BalanceDetailBean {
}
