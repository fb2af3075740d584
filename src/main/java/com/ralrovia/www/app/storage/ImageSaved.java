/*
 * Keeps one boolean, isSaved, which is written to and read from SharedPreferences under the key
 * isSaved. The id given to the constructor is reported as the identifier.
 */
package com.ralrovia.www.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class ImageSaved extends BasicStorage {
    
	private String id;
	
    public boolean isSaved;

    /**
     * Leaves id null, so getIdentifer returns null for instances built this way.
     */
    public ImageSaved(Context ctx) {
        super(ctx);
    }

    public ImageSaved(Context ctx, String id) {
        super(ctx);
        this.id = id;
    }
    
    public static ImageSaved newInstance(Context ctx, String id) {
    	ImageSaved instance = new ImageSaved(ctx, id);
    	instance.load();
    	return instance;
    }

    @Override
    public void ser(SharedPreferences sp) {

        sp.edit().putBoolean("isSaved", isSaved).commit();
    }

    @Override
    public void unSer(SharedPreferences sp) {
    	// An absent key reads as false, so an id that was never saved reports not saved.
    	isSaved = sp.getBoolean("isSaved", false);
    }

    @Override
    public void del(SharedPreferences sp) {

        sp.edit().remove("isSaved").commit();
    }

    @Override
    public String getIdentifer() {
        return id;
    }
}
