/*
 * Describes a goods sub-group with its three-level MarketGoodsBean lists through read-only
 * accessors over public fields. There are no setters, so values are written by direct field
 * assignment.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

import java.util.List;

public class MarketSubGoods {
    public String id;
    public String name;
    public String is_show_time;
    public String style;
    public List<List<List<MarketGoodsBean>>> goods_list;
    /**
     * num and rest_num are strings, null until assigned.
     */
    public String num;
    public String rest_num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIs_show_time() {
        return is_show_time;
    }

    public String getStyle() {
        return style;
    }

    public List<List<List<MarketGoodsBean>>> getGoods_list() {
        return goods_list;
    }

    public String getNum() {
        return num;
    }

    public String getRest_num() {
        return rest_num;
    }
}
