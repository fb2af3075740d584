/*
 * Caches two sets of top goods with their show and default date strings. One set serves cityid 2,
 * and the other, prefixed sh_, serves every other cityid. The city-keyed getters and setters
 * choose the set, while the unparameterised getShowdate, getGoods and their setters always use the
 * cityid 2 set. ser stores each goods list as a fastjson array string, and unSer parses it back
 * into TopGoodsBean lists.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.bean.TopGoodsBean;
import com.ralrovia.www.app.storage.BasicStorage;
import com.alibaba.fastjson.JSON;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TopDataCache extends BasicStorage {
    public String showdate;
    public String sh_showdate;
    public String defaultdate;
    public String sh_defaultdate;

    public String getShowdate(int cityid){
        // Only cityid 2 selects the unprefixed field; any other value, including 0 or a negative
        // number, selects sh_showdate.
        return cityid == 2 ? showdate:sh_showdate;
    }
    public void setShowdate(int cityid, String showdate){
        if (cityid == 2){
            this.showdate = showdate;
        }else{
            this.sh_showdate = showdate;
        }
    }
    public String getDefaultdate(int cityid){
        return cityid == 2 ? defaultdate:sh_defaultdate;
    }
    public void setDefaultdate(int cityid, String defaultdate){
        if (cityid == 2){
            this.defaultdate = defaultdate;
        }else{
            this.sh_defaultdate = defaultdate;
        }
    }
    /**
     * One list per city set. setGoods replaces the reference wholesale and does not merge into the
     * existing list.
     */
    List<TopGoodsBean> goods;
    List<TopGoodsBean> sh_goods;

    public List<TopGoodsBean> getGoods(int cityid){
        return cityid == 2 ? goods : sh_goods;
    }
    public void setGoods(int cityid, List<TopGoodsBean> goods){
        if (cityid == 2){
            this.goods = goods;
        }else{
            this.sh_goods = goods;
        }
    }
    public TopDataCache(Context ctx){
        super(ctx);
    }

    public static TopDataCache getInstance(Context ctx){
        TopDataCache topDataCache = new TopDataCache(ctx);
        topDataCache.load();
        return topDataCache;
    }

    @Override
    public void ser(SharedPreferences sharedPreferences) {
        // Each list is turned into a JSON string because shared preferences hold only primitives,
        // strings and string sets.
        String jsonorder = JSON.toJSONString(this.goods);
        String sh_jsonorder = JSON.toJSONString(this.sh_goods);
        sharedPreferences
                .edit()
                .putString("goods",jsonorder)
                .putString("sh_goods",sh_jsonorder)
                .putString("showdate",this.showdate)
                .putString("defaultdate",this.defaultdate)
                .putString("sh_showdate",this.sh_showdate)
                .putString("sh_defaultdate",this.sh_defaultdate)
                .commit();
    }

    @Override
    public void unSer(SharedPreferences sharedPreferences) {
        // A missing key parses the default "[]", giving an empty list rather than null.
        this.goods= JSON.parseArray(sharedPreferences.getString("goods","[]"),TopGoodsBean.class);
        this.sh_goods= JSON.parseArray(sharedPreferences.getString("sh_goods","[]"),TopGoodsBean.class);
        this.showdate = sharedPreferences.getString("showdate","");
        this.defaultdate = sharedPreferences.getString("defaultdate","");
        this.sh_showdate = sharedPreferences.getString("sh_showdate","");
        this.sh_defaultdate = sharedPreferences.getString("sh_defaultdate","");
    }

    /**
     * Parses a date in yy-MM-dd form and returns the following day. Setting DATE to day + 1 relies
     * on the lenient Calendar to roll over, so the last day of a month becomes day 1 of the next
     * month, and the end of December advances the year.
     */
    public Date getSpecifiedDayAfter(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            // SimpleDateFormat resolves the two-digit year to within 80 years before and 20 years
            // after the current time.
            date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day + 1);
        return c.getTime();
    }

    @Override
    public void del(SharedPreferences sharedPreferences) {
        sharedPreferences
                .edit()
                .remove("goods")
                .remove("showdate")
                .remove("defaultdate")
                .remove("sh_goods")
                .remove("sh_showdate")
                .remove("sh_defaultdate")
                .commit();
    }

    @Override
    public String getIdentifer() {
        return TopDataCache.class.getName();
    }

    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }

    public List<TopGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<TopGoodsBean> goods) {
        this.goods = goods;
    }

}
