/*
 * Declares lookups for internal and external storage information.
 */
package com.ralrovia.www.app.version;

interface IDev {

	/**
	 * 返回内部存储器信息
	 */
	public Dev_MountInfo.DevInfo getInternalInfo();

	/**
	 * 返回外部存储器信息
	 */
	public Dev_MountInfo.DevInfo getExternalInfo();
}
