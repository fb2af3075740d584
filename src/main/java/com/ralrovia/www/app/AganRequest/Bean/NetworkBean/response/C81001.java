/*
 * Holds the market page of a city. By extending C81002, one object carries both the page's goods,
 * menus, ad and share text and the inherited member block, so the member fields come from the same
 * answer. Everything is plain data behind getters and setters.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MarketGoodsList;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.MenuBean;

import java.util.List;

/**
 * Answer of 81001: the market page of a city, with its member block as in 81002.
 */
public class C81001 extends C81002 {

    /**
     * Goods groups of the page, each a MarketGoodsList. This class only stores the list and does
     * not check or copy it.
     */
    private List<MarketGoodsList> goods_list;
    private List<MenuBean> menu_list;
    /**
     * The ad block reuses PackageDetailResponse.AdBean, so a change to that type changes this
     * answer's shape too.
     */
    private PackageDetailResponse.AdBean ad;
    /**
     * share_url, share_title, share_decription and share_img are kept as given, all as text.
     */
    private String share_url;
    private String share_title;
    private String share_decription;
    private String share_img;

    public List<MarketGoodsList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<MarketGoodsList> goods_list) {
        this.goods_list = goods_list;
    }

    public List<MenuBean> getMenu_list() {
        return menu_list;
    }

    public void setMenu_list(List<MenuBean> menu_list) {
        this.menu_list = menu_list;
    }

    public PackageDetailResponse.AdBean getAd() {
        return ad;
    }

    public void setAd(PackageDetailResponse.AdBean ad) {
        this.ad = ad;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_decription() {
        return share_decription;
    }

    public void setShare_decription(String share_decription) {
        this.share_decription = share_decription;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }
}
