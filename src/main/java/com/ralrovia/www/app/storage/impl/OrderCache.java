/*
 * Persists an order list plus multiple, flow, orderFlow and prize in shared preferences. The list
 * is flattened into a size key and one key per entry (order0, order1 and so on). unSer and del
 * both walk those entry keys using the stored size.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.storage.BasicStorage;

import java.util.ArrayList;
import java.util.List;

public class OrderCache extends BasicStorage {
    public int multiple=1;//倍数
    public int flow=1;//期数
    public int orderFlow=0;
    public String prize="0";
    public List<String> orders = new ArrayList<>();

    public OrderCache(Context ctx) {
        super(ctx);
    }

    @Override
    public void ser(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        int size = orders.size();
        edit.putInt("size",size);
        // Entries are written at indexes 0 to size-1. If the list shrank since an earlier save,
        // the higher order keys stay behind, but unSer never reads past size.
        for(int i=0;i<size;i++){
            String order = orders.get(i);
            edit.putString("order"+i,order);
        }
        edit.putInt("multiple",multiple);
        edit.putInt("flow",flow);
        edit.putInt("orderFlow",orderFlow);
        edit.putString("prize",prize);
        edit.commit();
    }

    @Override
    public void unSer(SharedPreferences sharedPreferences) {
        int j = sharedPreferences.getInt("size", 0);
        // Entries are appended to orders, which starts empty on a new instance. A missing size
        // reads as 0, so no entries are added.
        for(int i=0; i<j;i++){
            String order = sharedPreferences.getString("order" + i,"");
            orders.add(order);
        }
        this.multiple=sharedPreferences.getInt("multiple",1);
        this.flow=sharedPreferences.getInt("flow",1);
        this.orderFlow=sharedPreferences.getInt("orderFlow",0);
        this.prize=sharedPreferences.getString("prize","0");
    }

    @Override
    public void del(SharedPreferences sharedPreferences) {
        // size is read before anything is removed because it says how many order keys exist; for
        // example, size 3 removes order0, order1 and order2.
        int j = sharedPreferences.getInt("size", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        for(int i=0; i<j;i++){
            edit.remove("order" + i);
        }
        edit.remove("size")
            .remove("multiple")
            .remove("flow")
            .remove("orderFlow")
            .remove("prize")
            .commit();
    }

    @Override
    public String getIdentifer() {
        return OrderCache.class.getName();
    }

    public static OrderCache getOrderCache(Context ctx) {
        OrderCache cache=new OrderCache(ctx);
        cache.load();
        return cache;
    }
}
