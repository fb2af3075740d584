package com.ralrovia.www.app.protocol.impl;

/**
 * A recipe of a package product.
 */
public class ShipuBean {
}
