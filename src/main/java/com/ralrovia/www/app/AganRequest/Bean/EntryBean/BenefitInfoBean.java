/*
 * Holds one set of bonus and points values, with a used flag for each. All values are stored and
 * returned as given, with no checks or conversion.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

/**
 * 红利积分分装类
 */
public class BenefitInfoBean {
    /**
     * The bonus id, serial and money are kept as text, so any arithmetic on bonus_money needs the
     * caller to parse it first. Each stays null until its setter runs.
     */
    private String bonus_id;
    private String bonus_sn;
    private String bonus_money;
    /**
     * Points count and their money value are also text, and both are null by default.
     */
    private String integral_num;
    private String integral_money;
    //红利是否已使用
    private boolean is_use_bonus;
    //积分是否已使用
    private boolean is_use_integral;

    /**
     * Both used flags default to false, so a new instance reads as nothing used until the setters
     * say otherwise.
     */
    public boolean isIs_use_bonus() {
        return is_use_bonus;
    }

    public void setIs_use_bonus(boolean is_use_bonus) {
        this.is_use_bonus = is_use_bonus;
    }

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public String getBonus_sn() {
        return bonus_sn;
    }

    public void setBonus_sn(String bonus_sn) {
        this.bonus_sn = bonus_sn;
    }

    public String getBonus_money() {
        return bonus_money;
    }

    public void setBonus_money(String bonus_money) {
        this.bonus_money = bonus_money;
    }

    public boolean isIs_use_integral() {
        return is_use_integral;
    }

    public void setIs_use_integral(boolean is_use_integral) {
        this.is_use_integral = is_use_integral;
    }

    public String getIntegral_num() {
        return integral_num;
    }

    public void setIntegral_num(String integral_num) {
        this.integral_num = integral_num;
    }

    public String getIntegral_money() {
        return integral_money;
    }

    public void setIntegral_money(String integral_money) {
        this.integral_money = integral_money;
    }
}
