package com.ralrovia.www.app.bean;

/**
 * The brief text block of the restore-delivery answer (80341 biref).
 */
public class BirefBean {
}
