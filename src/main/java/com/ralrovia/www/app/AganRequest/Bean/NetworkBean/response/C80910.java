package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

/**
 * Answer of 81102 (uploaded share picture); same data as PicThumbnail.
 */
public class C80910 extends PicThumbnail {
}
