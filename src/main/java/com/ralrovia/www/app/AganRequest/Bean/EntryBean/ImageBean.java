package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

/**
 * A picture of the goods details or the eating guide.
 */
public class ImageBean {
}
