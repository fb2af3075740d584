/*
 * Holds one bonus entry as a Serializable value with plain accessors; can_use defaults to false,
 * and is_code and bonus_money to zero, until set.
 */
package com.ralrovia.www.app.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the computed one and breaks reading
 * copies serialized earlier.
 */
public class CheckOutBounsBean implements Serializable{

    private String bonus_id;
    private String bonus_title;
    private boolean can_use;
    private double bonus_money;
    private String bonus_sn;
    /**
     * is_code is an int rather than a boolean, so callers compare it against a number.
     */
    private int is_code;

    public String getBonus_sn() {
        return bonus_sn;
    }

    public void setBonus_sn(String bonus_sn) {
        this.bonus_sn = bonus_sn;
    }

    public String getBonus_title() {
        return bonus_title;
    }

    public void setBonus_title(String bonus_title) {
        this.bonus_title = bonus_title;
    }

    public double getBonus_money() {
        return bonus_money;
    }

    public void setBonus_money(double bonus_money) {
        this.bonus_money = bonus_money;
    }

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public int getIs_code() {
        return is_code;
    }

    public void setIs_code(int is_code) {
        this.is_code = is_code;
    }

    public boolean isCan_use() {
        return can_use;
    }

    public void setCan_use(boolean can_use) {
        this.can_use = can_use;
    }
}
