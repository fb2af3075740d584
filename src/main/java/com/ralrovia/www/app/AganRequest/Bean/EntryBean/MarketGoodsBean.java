/*
 * Holds one goods cell for the market and pick screens. The server fields travel with the screen's
 * own state in one Serializable object, so a cell can be handed on whole. Prices, counts and size
 * factors are kept as text and must be parsed by whoever does arithmetic with them. Only
 * is_vegetable and max_num are numeric.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

import android.widget.RelativeLayout;

import java.io.Serializable;

/**
 * One goods cell of the market and pick screens, filled from the server's goods lists. Besides
 * the server keys it carries screen state: checked, disable, checkNumber (the count picked on the
 * screen), position and opView (the cell's operation view, left out when serialized).
 */
public class MarketGoodsBean implements Serializable {

    /**
     * Every server key is a private field behind a getter and setter, except add_goods_price,
     * more_number and more_promotion, which are public.
     */
    private String goods_id;
    private String goods_type_id;
    private String tag_id;
    private String name;
    private String name_2;
    private String goods_spec;
    /**
     * shop_price and market_price are kept as text, so any comparison or sum must parse them
     * first. A null or empty value has to be handled by the caller.
     */
    private String shop_price;
    private String market_price;
    /**
     * Public and also exposed through its accessors, so writes through either path change the same
     * value.
     */
    public String add_goods_price;
    /**
     * Kept as text, so compare it against string values rather than numbers.
     */
    private String add_goods_type;
    private String goods_img_5;
    private String goods_img_7;
    private String intro;
    private String integral;
    private String farm_name;
    /**
     * One of only two numeric server fields. It stays 0 until set.
     */
    private int is_vegetable;
    /**
     * Numeric limit on the count; 0 until set. Any check against it is done by the screen, not
     * here.
     */
    private int max_num;
    /**
     * goods_number and check_number are text, unlike max_num, so limit checks need them parsed to
     * numbers first.
     */
    private String goods_number;
    /**
     * Server copy of the picked count. It is separate from the screen's checkNumber, and setting
     * one never updates the other.
     */
    private String check_number;
    /**
     * Layout key of the cell: "T", "B", "LO", "TL", "TR", "LT", "RT", "RO" or "R".
     */
    private String style;
    private String layout_type;
    private String background_color;
    /**
     * The width and height factors are text and must be parsed before any size is derived from
     * them.
     */
    private String width_factor;
    private String height_factor;
    private String tip;
    private String share_title;
    private String share_description;
    private String share_img;
    private String share_link;
    /**
     * more_number and more_promotion have no accessors and are read and written only as public
     * fields.
     */
    public String more_number;
    public String more_promotion;

    /**
     * checked and disable start false and are changed only by the screen through their setters.
     */
    private boolean checked;
    private boolean disable;
    /**
     * Count picked on the screen, held apart from the server's check_number.
     */
    private String checkNumber;
    private int position;
    /**
     * RelativeLayout is not Serializable, so marking it transient keeps serialization of the whole
     * bean from failing. A deserialized copy has opView null until setOpView is called again.
     */
    private transient RelativeLayout opView;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_2() {
        return name_2;
    }

    public void setName_2(String name_2) {
        this.name_2 = name_2;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getAdd_goods_price() {
        return add_goods_price;
    }

    public void setAdd_goods_price(String add_goods_price) {
        this.add_goods_price = add_goods_price;
    }

    public String getAdd_goods_type() {
        return add_goods_type;
    }

    public void setAdd_goods_type(String add_goods_type) {
        this.add_goods_type = add_goods_type;
    }

    public String getGoods_img_5() {
        return goods_img_5;
    }

    public void setGoods_img_5(String goods_img_5) {
        this.goods_img_5 = goods_img_5;
    }

    public String getGoods_img_7() {
        return goods_img_7;
    }

    public void setGoods_img_7(String goods_img_7) {
        this.goods_img_7 = goods_img_7;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    /**
     * Returns the raw int, not a boolean, so callers compare it against the numeric value they
     * expect.
     */
    public int getIs_vegetable() {
        return is_vegetable;
    }

    public void setIs_vegetable(int is_vegetable) {
        this.is_vegetable = is_vegetable;
    }

    /**
     * Returns 0 when the value was never set, so a 0 limit and an unset one look the same here.
     */
    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getCheck_number() {
        return check_number;
    }

    public void setCheck_number(String check_number) {
        this.check_number = check_number;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getLayout_type() {
        return layout_type;
    }

    public void setLayout_type(String layout_type) {
        this.layout_type = layout_type;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getWidth_factor() {
        return width_factor;
    }

    public void setWidth_factor(String width_factor) {
        this.width_factor = width_factor;
    }

    public String getHeight_factor() {
        return height_factor;
    }

    public void setHeight_factor(String height_factor) {
        this.height_factor = height_factor;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_description() {
        return share_description;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    /**
     * Returns the screen count, not the server's check_number; use getCheck_number for the latter.
     */
    public String getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    /**
     * position is stored here and starts at 0 until set.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns null for a bean that came through serialization or was never bound to a cell.
     */
    public RelativeLayout getOpView() {
        return opView;
    }

    public void setOpView(RelativeLayout opView) {
        this.opView = opView;
    }
}
