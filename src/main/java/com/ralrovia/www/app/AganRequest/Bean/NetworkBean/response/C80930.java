/*
 * Adds one page of posts and the total count to the banner config inherited from
 * CommentHeadConfigResponse.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.bean.CommentUser;

import java.util.List;

/**
 * Answer of 81103, 81104 and 81109: one page of share posts (data_list), the total count, and the
 * banner config.
 */
public class C80930 extends CommentHeadConfigResponse {

    /**
     * The total is text, so paging code must parse it before comparing it with the number of posts
     * already loaded.
     */
    private String totalnum;
    private List<CommentUser> data_list;

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public List<CommentUser> getData_list() {
        return data_list;
    }

    public void setData_list(List<CommentUser> data_list) {
        this.data_list = data_list;
    }
}
