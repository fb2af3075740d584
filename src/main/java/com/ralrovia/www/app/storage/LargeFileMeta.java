/*
 * Records a large file's size and download state in SharedPreferences under the keys Meta.fileSize
 * and Meta.downloadState. It implements IStorage directly and holds no Context, so the caller
 * passes the SharedPreferences to each of ser, unSer and del.
 */
package com.ralrovia.www.app.storage;

import android.content.SharedPreferences;

public class LargeFileMeta implements IStorage {	

	public LargeFileMeta(String identifier) {
		this.identifier = identifier;
	}
	
	public LargeFileMeta(String identifier, int size) {
		this.identifier = identifier;
		this.size = size;
	}
	
   
     @Override
     public void ser(SharedPreferences sp) {
         SharedPreferences.Editor editor = sp.edit();
         editor.putInt("Meta.fileSize", size);
         editor.putBoolean("Meta.downloadState", downloadState);
         editor.commit();
     }

     @Override
     public void unSer(SharedPreferences sp) {

         // Missing keys read back as 0 and false, the same values a new instance from the
         // one-argument constructor holds.
         this.size = sp.getInt("Meta.fileSize", 0);
         this.downloadState = sp.getBoolean("Meta.downloadState", false);
     }

     @Override
     public void del(SharedPreferences sp) {
         SharedPreferences.Editor editor = sp.edit();
         editor.remove("Meta.fileSize");
         editor.remove("Meta.downloadState");
         editor.commit();
     }

     @Override
     public String getIdentifer() {
         return identifier;
     }


	public int size;
	public boolean downloadState;
	String identifier;
}
