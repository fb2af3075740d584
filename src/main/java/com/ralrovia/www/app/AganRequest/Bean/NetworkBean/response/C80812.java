/*
 * Holds the user-centre answer: menu entries grouped in nested lists, plus the package cards,
 * behind plain accessors.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import com.ralrovia.www.app.AganRequest.Bean.EntryBean.PackageListBean;
import com.ralrovia.www.app.AganRequest.Bean.EntryBean.UserMenuBean;

import java.util.List;

/**
 * Answer of 80812: the user-centre menu groups and the package cards.
 */
public class C80812 {

    /**
     * The outer list holds groups and each inner list holds one group's entries, so screens walk
     * two levels to reach a UserMenuBean.
     */
    private List<List<UserMenuBean>> menu_list;
    private List<PackageListBean> package_list;

    public List<List<UserMenuBean>> getMenu_list() {
        return menu_list;
    }

    public void setMenu_list(List<List<UserMenuBean>> menu_list) {
        this.menu_list = menu_list;
    }

    public List<PackageListBean> getPackage_list() {
        return package_list;
    }

    public void setPackage_list(List<PackageListBean> package_list) {
        this.package_list = package_list;
    }
}
