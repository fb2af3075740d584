/*
 * Keeps a goods configuration as one JSON string under the key "config". It falls back to a
 * built-in JSON text when there is nothing to save. getGoodsConfig parses the string on each call
 * and turns the object held under "config" into an array of its values.
 */
package com.ralrovia.www.app.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.storage.BasicStorage;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class GoodsConfigCache extends BasicStorage {
	
	

	
	/**
	 * Raw JSON text; unSer sets it to "" when nothing is stored.
	 */
	private String configJson;
	
	public GoodsConfigCache(Context ctx) {
		super(ctx);
	}

	
	public static GoodsConfigCache getInstance(Context ctx) {
		GoodsConfigCache cache = new GoodsConfigCache(ctx);
		cache.load();
		return cache;
	}

	@Override
	public void ser(SharedPreferences preferences) {
		// A null or empty string is replaced by the built-in default before writing, so this key
		// is never saved empty.
		if(configJson == null ||"".equals(configJson)){
			configJson = "{\"config\":{\"4\":{\"type_id\":\"1\",\"type_name\":\"北京蔬菜市集\",\"base_price\":55,\"min_goods_num\":6,\"max_goods_num\":10,\"per_goods\":8},\"4\":{\"type_id\":\"1\",\"type_name\":\"上海蔬菜集\",\"base_price\":55,\"min_goods_num\":6,\"max_goods_num\":10,\"per_goods\":8}},\"system\":{\"shipping_money\":55,\"shipping_fee\":10}}";
		}
		preferences.edit().putString("config", configJson).commit();
	}

	@Override
	public void unSer(SharedPreferences preferences) {
		configJson = preferences.getString("config", "");
	}

	@Override
	public void del(SharedPreferences preferences) {
		preferences.edit().remove("config").commit();
	}

	@Override
	public String getIdentifer() {
		return GoodsConfigCache.class.getName();
	}
	
	public String getConfigJson() {
		return configJson;
	}
	
	public void setConfigJson(String configJson) {
		this.configJson = configJson;
	}
	/**
	 * 将字符串转换成json对象
	 */
	public JSONObject getGoodsConfig(){
		// Parses a fresh object on every call and never writes back to configJson; a null parse
		// result is returned unchanged.
		JSONObject goodsConfig = (JSONObject) JSONObject.parse(configJson);
		JSONObject jsonObject;
		// The conversion runs only when "config" holds an object; otherwise the parsed document is
		// returned as parsed.
		if(goodsConfig != null && (jsonObject = goodsConfig.getJSONObject("config"))!=null){
			Set<Entry<String, Object>> entrySet = jsonObject.entrySet();
			Iterator<Entry<String, Object>> iterator = entrySet.iterator();
			List lists = new ArrayList<>();
			JSONArray array_config = new JSONArray();
			// Keys are dropped and only logged. For example {"config":{"a":X,"b":Y}} becomes
			// {"config":[X,Y]}, in the map's iteration order.
			while(iterator.hasNext()){
				Entry<String, Object> next = iterator.next();
				array_config.add(next.getValue());
				AganConfig.logDebug(this.getClass().getName(), next.getKey()+"");
			}
			goodsConfig.remove("config");
			goodsConfig.put("config", array_config);
		}
		return goodsConfig;
	}

}
