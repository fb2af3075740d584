/*
 * Holds navigation entries as a list of ButtonNavigationInfo, which fastjson stores as one JSON
 * string under the key navigation and parses back in unSer. When the loaded list is null or empty,
 * getNavigation puts a built-in set of four entries in its place and calls save() on them before
 * returning.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.protocol.impl.ButtonNavigationInfo;
import com.ralrovia.www.app.storage.BasicStorage;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ButtonNavigationCache extends BasicStorage {

    public ButtonNavigationCache(Context ctx) {
        super(ctx);
    }

    List<ButtonNavigationInfo> navigation;

    public static ButtonNavigationCache getButtonNavigationCache(Context ctx) {
        ButtonNavigationCache cache = new ButtonNavigationCache(ctx);
        cache.load();
        return cache;
    }

    @Override
    public void ser(SharedPreferences sp) {
        String jsonorder = JSON.toJSONString(navigation);
        sp.edit().putString("navigation", jsonorder).commit();

    }

    @Override
    public void unSer(SharedPreferences sp) {
        // An absent key parses "[]" to an empty list, and getNavigation then fills that list with
        // the defaults.
        navigation = JSON.parseArray(sp.getString("navigation", "[]"), ButtonNavigationInfo.class);
    }

    @Override
    public void del(SharedPreferences sp) {
        sp.edit().remove("navigation").commit();
    }

    @Override
    public String getIdentifer() {
        return ButtonNavigationCache.class.getName();
    }


    public List<ButtonNavigationInfo> getNavigation() {
        // Null and empty are handled alike. Either one replaces the field with a new list of four
        // entries, all with isshow "1". Three are of type nav and point at index, me and cart; the
        // one of type link sits at position two.
        if (navigation == null || navigation.size() == 0) {
            navigation = new ArrayList<>();

            ButtonNavigationInfo info = new ButtonNavigationInfo();
            info.setTitle("首页");
            info.setIsshow("1");
            info.setLinktype("nav");
            info.setLinkdata("index");

            navigation.add(info);

            ButtonNavigationInfo info1 = new ButtonNavigationInfo();
            info1.setTitle("每日市集");
            info1.setIsshow("1");
            info1.setLinktype("link");
            // The link entry's address depends on AganConfig.DEBUG and is passed through
            // AganConfig.host.
            if (AganConfig.DEBUG) {
                info1.setLinkdata(AganConfig.host("https://www.shop.example/market.php"));
            } else {
                info1.setLinkdata(AganConfig.host("https://static.shop.example/market.php"));
            }
            navigation.add(info1);

            ButtonNavigationInfo info2 = new ButtonNavigationInfo();
            info2.setTitle("我的商店");
            info2.setIsshow("1");
            info2.setLinktype("nav");
            info2.setLinkdata("me");
            navigation.add(info2);

            ButtonNavigationInfo info3 = new ButtonNavigationInfo();
            info3.setTitle("购物袋");
            info3.setIsshow("1");
            info3.setLinktype("nav");
            info3.setLinkdata("cart");
            navigation.add(info3);

            // save() runs only on this default path, so a list given to setNavigation is not saved
            // here.
            save();
        }
        return navigation;
    }

    public void setNavigation(List<ButtonNavigationInfo> navigation) {
        this.navigation = navigation;
    }


}
