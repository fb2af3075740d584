/*
 * A BasicStorage whose ser, unSer and del write, read and remove nothing. An instance therefore
 * carries only the id given at construction, which it returns as its identifier.
 */
package com.ralrovia.www.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class ListItemStorage extends BasicStorage {

    protected String id;

    public ListItemStorage(Context ctx, String id) {
        super(ctx);
        this.id = id;
    }

    @Override
    public void ser(SharedPreferences sp) {

    }

    @Override
    public void unSer(SharedPreferences sp) {

    }

    @Override
    public void del(SharedPreferences sp) {

    }

    @Override
    public String getIdentifer() {
        return id;
    }
    
    /**
     * ListStorage.unSer uses this to rebuild each stored entry, calling load() before the item is
     * returned.
     */
    public static ListItemStorage getStorage(Context context, String id) {
    	ListItemStorage item = new ListItemStorage(context, id);
    	item.load();
        return item;
    }

}
