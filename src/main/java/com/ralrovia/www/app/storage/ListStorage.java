/*
 * Stores an ordered list of ListItemStorage entries. ser writes the count under size and each
 * item's identifier under the list identifier plus "_" and the index, saving each item as it goes.
 * unSer rebuilds the list from those keys through ListItemStorage.getStorage, and del removes the
 * keys and calls del on each item.
 */
package com.ralrovia.www.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedList;
import java.util.List;

public class ListStorage extends BasicStorage {

    public List<ListItemStorage> mList;

    public int size;

    String identifier;

    public ListStorage(Context ctx, String id) {
        super(ctx);

        identifier = id;
    }

    @Override
    public void ser(SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        size = mList.size();
        editor.putInt("size", size);
        for (int i = 0; i < size; i++) {
            // With identifier L and items a and b, this writes size=2, L_0=a and L_1=b.
            editor.putString(getIdentifer() + "_" + i, mList.get(i).getIdentifer());
            mList.get(i).save();
        }
        editor.commit();
    }

    @Override
    public void unSer(SharedPreferences sp) {
        mList = new LinkedList<ListItemStorage>();
        size = sp.getInt("size", 0);
        String key;
        for (int i = 0; i < size; i++) {
            // A missing index key yields a null id, which is still passed on to getStorage.
            key = sp.getString(getIdentifer() + "_" + i, null);
            mList.add(ListItemStorage.getStorage(mCtx, key));
        }
    }

    @Override
    public void del(SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0; i < mList.size(); i++) {
            editor.remove(getIdentifer() + "_" + i);
            mList.get(i).del();
        }

        editor.remove("size");
        editor.commit();
    }

    @Override
    public String getIdentifer() {
        return identifier;
    }

}
