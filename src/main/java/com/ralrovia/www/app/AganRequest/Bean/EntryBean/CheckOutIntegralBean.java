/*
 * Serializable holder for checkout points: whether points are applied, whether they may be
 * applied, the count, the money value and a display string.
 */
package com.ralrovia.www.app.AganRequest.Bean.EntryBean;

import java.io.Serializable;

public class CheckOutIntegralBean implements Serializable {
    /**
     * is_use and can_use both default to false. is_use is read through is_use() below, while
     * can_use uses isCan_use().
     */
    private boolean is_use;
    private boolean can_use;
    /**
     * Count, money and display text are all strings left null until set.
     */
    private String integral_num;
    private String integral_money;
    private String integral_str;
    public void setIs_use(boolean is_use) {
        this.is_use = is_use;
    }

    public boolean isCan_use() {
        return can_use;
    }

    public void setCan_use(boolean can_use) {
        this.can_use = can_use;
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

    public String getIntegral_str() {
        return integral_str;
    }

    public void setIntegral_str(String integral_str) {
        this.integral_str = integral_str;
    }

    /**
     * Returns the same field that setIs_use writes; no other method here changes it.
     */
    public boolean is_use() {
        return is_use;
    }
}
