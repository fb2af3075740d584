/*
 * Contract for state that is saved to, loaded from and removed from SharedPreferences, plus an
 * identifier getter.
 */
package com.ralrovia.www.app.storage;

import android.content.SharedPreferences;

public  interface IStorage {
	
    //序列化
    void ser(SharedPreferences sp);

    void unSer(SharedPreferences sp);
    
    void del(SharedPreferences sp);

    String getIdentifer();
}
