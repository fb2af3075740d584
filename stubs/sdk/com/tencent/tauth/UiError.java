package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK (com.tencent.tauth): the error handed to IUiListener.onError. The
 * stand-in never fails a call, so it carries nothing.
 */
public class UiError {
}
