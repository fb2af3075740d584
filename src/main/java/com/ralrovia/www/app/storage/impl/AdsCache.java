/*
 * Caches a list of ads in SharedPreferences as a count under adSize plus, for each index, the ad
 * id, local image path and clickable flag under keys that end in that index. getCache builds and
 * loads an instance, and addAdBean appends copies while keeping mAdSize equal to the list length.
 * del also deletes each ad's local image file.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.bean.AdBean;
import com.ralrovia.www.app.share.StringUtil;
import com.ralrovia.www.app.storage.BasicStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdsCache extends BasicStorage {
    /**
     * The index is appended with no separator, so ad 0 uses the keys adId0, adImgLocPath0 and
     * clickable0.
     */
    private final String KEY_AD_SIZE = "adSize";
    private final String KEY_AD_ID = "adId";
    private final String KEY_AD_IMAGE_LOCAL_PATH = "adImgLocPath";
    private final String KEY_CLICKABLE = "clickable";
    private int mAdSize = 0;
    private List<AdBean> mAdList = new ArrayList<>();

    public AdsCache(Context ctx) {
        super(ctx);
        mAdList.clear();
    }

    @Override
    public void ser(SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_AD_SIZE, mAdSize);
        AdBean adBean;
        // Reads mAdList by index up to mAdSize, so after setAdSize the list must hold at least
        // that many ads, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < mAdSize; i++) {
            adBean = mAdList.get(i);
            editor.putString(KEY_AD_ID + i, adBean.adId);
            editor.putString(KEY_AD_IMAGE_LOCAL_PATH + i, adBean.adImgLocPath);
            editor.putBoolean(KEY_CLICKABLE + i, adBean.clickable);
        }

        editor.commit();
    }

    @Override
    public void unSer(SharedPreferences sp) {
        // Loaded ads are appended to whatever the list already holds; missing per-index keys fall
        // back to empty strings and false.
        mAdSize = sp.getInt(KEY_AD_SIZE, 0);

        AdBean adBean;
        for (int i = 0; i < mAdSize; i++) {
            adBean = new AdBean();
            adBean.adId = sp.getString(KEY_AD_ID + i, "");
            adBean.adImgLocPath = sp.getString(KEY_AD_IMAGE_LOCAL_PATH + i, "");
            adBean.clickable = sp.getBoolean(KEY_CLICKABLE + i, false);

            mAdList.add(adBean);
        }
    }


    @Override
    public void del(SharedPreferences sp) {
        mAdList.clear();
        SharedPreferences.Editor editor = sp.edit();
        mAdSize = sp.getInt(KEY_AD_SIZE, 0);
        for (int i = 0; i < mAdSize; i++) {
            // read the image path before its key is removed
            String locPath = sp.getString(KEY_AD_IMAGE_LOCAL_PATH + i, "");

            editor.remove(KEY_AD_ID + i).remove(KEY_AD_IMAGE_LOCAL_PATH + i).remove(KEY_CLICKABLE + i).commit();

            // A file is deleted only when the path is non-empty and names an existing file; empty
            // or stale paths are skipped.
            if (!StringUtil.isEmpty(locPath) && new File(locPath).exists()) {
                new File(locPath).delete();
            }
        }
        editor.remove(KEY_AD_SIZE).commit();
        mAdSize = 0;
    }

    @Override
    public String getIdentifer() {
        return AdsCache.class.getName();
    }

    public static AdsCache getCache(Context ctx) {
        AdsCache cache = new AdsCache(ctx);
        cache.load();
        return cache;
    }

    public int getAdSize() {
        return mAdSize;
    }

    public void setAdSize(int adSize) {
        this.mAdSize = adSize;
    }

    public AdBean getAdBean(int position) {
        // Positions past the end give null; a negative position still reaches get and throws.
        if (position < mAdList.size()) {
            return mAdList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Copies adId, adImgLocPath, adPlace and clickable, so later edits to the caller's bean do not
     * reach the cache. adPlace lives in memory only, because ser never writes it.
     */
    public void addAdBean(AdBean adBean) {
        AdBean bean = new AdBean();
        bean.adId = adBean.adId;
        bean.adImgLocPath = adBean.adImgLocPath;
        bean.adPlace = adBean.adPlace;
        bean.clickable = adBean.clickable;
        this.mAdList.add(bean);
        mAdSize = mAdList.size();
    }

}
