/*
 * Wraps one TempData, which holds two image strings and a CardBrief made of two string arrays, all
 * as static nested classes.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

public class CardInfoResponse {

    public TempData data;

    public static class TempData {

        public String big_img;
        public String size_img;
        public CardBrief card_brief;
    }

    public static class CardBrief {
        /**
         * Nothing ties the length of title to the length of content, so code that pairs title[i]
         * with content[i] must check both lengths.
         */
        public String[] title;
        public String[] content;
    }
}
