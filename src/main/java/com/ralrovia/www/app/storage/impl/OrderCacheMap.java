/*
 * Holds an in-memory list of string maps behind a lazily created singleton; nothing here is
 * persisted. addCache inserts at index 0, so position 0 is always the newest map and every older
 * map shifts up by one.
 */
package com.ralrovia.www.app.storage.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderCacheMap {
    public static OrderCacheMap instance;
    private static List<HashMap<String,String>> orderListMap;

    public static OrderCacheMap getInstance(){
        if(instance==null){
            instance=new OrderCacheMap();
            orderListMap=new ArrayList<>();
        }
        return instance;
    }


    public boolean isNull(){
        // Also returns true when the list has not been created yet, which is the case before the
        // first getInstance call.
        return orderListMap==null||orderListMap.isEmpty();
    }

    public int size(){
        return orderListMap.size();
    }

    public HashMap<String,String> getMap(int position){
        return orderListMap.get(position);
    }

    public void addCache(HashMap<String,String> map){
        orderListMap.add(0,map);
    }

    public void delCache(int position){
        orderListMap.remove(position);
    }

    public void delAllCache(){
        orderListMap.clear();
    }

}
