/*
 * Shows a picker with three linked wheels for province, city and area, filled from the address
 * cache, and returns the chosen names and codes to the caller. initDatas builds the name and code
 * arrays and maps once in onCreate. After that, updateCity and then updateArer refill the lower
 * wheels from the current upper selection, and onChanged routes each wheel's change to the
 * matching update. mCurrentProviceName and provinceCode are set by updateCity before updateArer
 * reads them, and updateArer sets cityCode before the area branch of onChanged and the confirm
 * handler read it. When isht is 1, preset names from the intent restore a previous selection until
 * change events set isAreaChange.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.impl.AreaBean;
import com.ralrovia.www.app.protocol.impl.CityBean;
import com.ralrovia.www.app.storage.impl.AddressCache;
import com.ralrovia.www.app.storage.impl.AddressFilterCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.widget.OnWheelChangedListener;
import com.ralrovia.www.app.widget.WheelView;
import com.ralrovia.www.app.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Three linked wheels (province, city, area). Names and codes are held in parallel: mCitisDatasMap
 * is keyed by display name, mCitisMap, mAreaDatasMap and mAreaMap by code. A name array and
 * its code array share the same index order.
 */
public class WheelActivity extends Activity implements OnWheelChangedListener{
    private WheelView areaWheel;
	private WheelView province;
	private WheelView city;
	private String[] mProvinceDatas;
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
	private Map<String, String[]> mCitisMap = new HashMap<String, String[]>();
	private Map<String, String[]> mAreaMap = new HashMap<String, String[]>();
	private String mCurrentProviceName ;
	private String mCurrentCityName ;
	private String mCurrentAreaName = "";
	private JSONObject mJsonObj;
	private String districtId;
	private String cityId;
	private int provinceIndex;
	private int cityIndex;
	private  AddressCache cache;
	private String areaId;
	private int areaIndex;
	private Button button;
	private View congLayout;
	private Button pushButton;
	private View passView;
	private boolean ischange ;
	private boolean isAreaChange;
	private boolean isFirst;
	/**
	 * When 1, the preset cyid, dsid and arid extras are matched against display names to restore a
	 * selection; when 0, the area wheel always starts at its first item.
	 */
	private int isht;
	/**
	 * When 1, initDatas prefers the filtered address cache over the full one.
	 */
	private int isfrom;
	private String provinceCode;
	private String cityCode;
	private String areaCode;
	private String gifyCardCity;
	private String defaultCityName;
	/**
	 * Province codes, index-aligned with mProvinceDatas, so one wheel position reads both the name
	 * and the key into mCitisMap.
	 */
	private String[] provinceCodes;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheel);  
		WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // The window takes 95% of the display width; for example, a 1080-pixel display gives a
        // 1026-pixel window.
        p.width = (int) (d.getWidth() * 0.95);   
        getWindow().setAttributes(p);     //设置生效
        findViewById(R.id.wheel).setOnTouchListener(new View.OnTouchListener() {
        	
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		finish();
        		return false;
        		
        	}
        });
		
		congLayout = findViewById(R.id.cong_layout);
		Intent intent = getIntent();
		// getExtras() returns null when the intent carries no extras, so callers must always pass
		// at least isht or this line throws.
		isht = intent.getExtras().getInt("isht");
		if(isht ==1){
			cityId = intent.getExtras().getString("cyid");  
			districtId = intent.getExtras().getString("dsid");
			areaId = intent.getExtras().getString("arid");
		}
		isfrom = intent.getExtras().getInt("isfrom");
		Log.i("isfrom==", ""+isfrom);
		gifyCardCity = intent.getStringExtra("gifyCardCity");
		congLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		passView = findViewById(R.id.pass_layout);
		passView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Names and codes are read at the same wheel positions, which relies on the name
				// and code arrays sharing index order.
				mCurrentProviceName=mProvinceDatas[province.getCurrentItem()];
				mCurrentCityName=mCitisDatasMap.get(mCurrentProviceName)[city.getCurrentItem()] ;
				provinceCode=provinceCodes[province.getCurrentItem()];
				cityCode=mCitisMap.get(provinceCode)[city.getCurrentItem()];
				// If the current city has no area array, the lookup throws and the handler returns
				// without setting a result or closing, so the picker stays open.
				try {
					mCurrentAreaName = mAreaDatasMap.get(cityCode)[areaWheel.getCurrentItem()];
				}catch(Exception e){
					return;
				}
				
				areaCode = mAreaMap.get(cityCode) [areaWheel.getCurrentItem()];
				Intent intent = new Intent();
				// The extra keys are shifted by one level: "city" carries the province name,
				// "area" the city name and "dist" the area name, and the same applies to the codes
				// "cy", "aa" and "dt".
				intent.putExtra("city", mCurrentProviceName);
				intent.putExtra("area", mCurrentCityName);
				intent.putExtra("dist", mCurrentAreaName);
				intent.putExtra("cy", provinceCode);
				intent.putExtra("aa", cityCode);
				intent.putExtra("dt", areaCode);
				WheelActivity.this.setResult(1000, intent);
				finish();
			}
		});
		province = (WheelView) findViewById(R.id.id_province);
		city = (WheelView) findViewById(R.id.id_city);
		areaWheel = (WheelView) findViewById(R.id.id_arer);
		// Data must be loaded before the adapters are built, because mProvinceDatas is null until
		// initDatas runs.
		initDatas();
		province.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		
		//选中与传入的 cyid 相同的省份
		for (int i = 0; i < mProvinceDatas.length; i++) {
			String provinceName = mProvinceDatas[i];
				if(provinceName.equals(cityId)){
					provinceIndex = i;
				}
				province.setCurrentItem(provinceIndex);
		}
		
		// 添加change事件
		province.addChangingListener(this);
		// 添加change事件
		city.addChangingListener(this);
		// 添加change事件
		areaWheel.addChangingListener(this);
		
		province.setVisibleItems(5);
		city.setVisibleItems(10);
		areaWheel.setVisibleItems(10);
		// updateCity must run first because it sets mCurrentProviceName and provinceCode, which
		// updateArer reads.
		updateCity();
		updateArer();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event){
    	// Returning true consumes any touch that no child view handled.
    	return true;    	
    }

	

	
	private void updateArer(){
		// The city wheel position indexes both the name array and the code array of the current
		// province.
		int pCurrent = city.getCurrentItem();
		mCurrentCityName =  mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		cityCode = mCitisMap.get(provinceCode)[pCurrent];
		String[] areas = mAreaDatasMap.get(cityCode);
		
		// A city with no area entry gets a single blank item so the wheel still has something to
		// show.
		if (areas == null) {
			areas = new String[] { "" };
		}
		areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		if(isht==0){
			
			areaWheel.setCurrentItem(0);
		}else if(isAreaChange){
			
			areaWheel.setCurrentItem(0);
		}else{
			
			// For example, areas {"A","B","C"} with areaId "B" gives index 1; if nothing matches,
			// areaIndex keeps its value from an earlier call, which starts at 0.
			for (int i = 0; i < areas.length; i++) {
				String areaName = areas[i];
				if(areaName.equals(areaId)){
					areaIndex = i;
				}
			}
			areaWheel.setCurrentItem(areaIndex);
		}
		
	}
	
	private void updateCity() {
		int pCurrent = province.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		provinceCode = provinceCodes[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		
			// The preset city is searched on every refill, but it is used only until isAreaChange
			// becomes true; after that, each province change resets the city wheel to its first
			// item.
			for (int i = 0; i < cities.length; i++) {
				String cityName = cities[i];
				if(cityName.equals(districtId)){
					cityIndex = i;
				}
			}
			if(isAreaChange){
				city.setCurrentItem(0);
			}else{
				city.setCurrentItem(cityIndex);
			}
		updateArer();
	}
	
	/**
	 * 从地址缓存加载省市区数据
	 * 
	 */
	
	private void initDatas() {
		AddressCache cache = AddressCache.getAddressCache(this);
		List<CityBean> citys = cache.getAddress();
		if (citys == null) {
			citys = new ArrayList<CityBean>();
		}
		if(isfrom == 1){
			// The filtered cache replaces the full list only when it is non-empty; otherwise the
			// full list is kept.
			AddressFilterCache cache2 = AddressFilterCache.getAddressCache(this);
			List<CityBean> citys2 = cache2.getAddress();
			if(citys2!=null&&citys2.size()>0){
				citys = citys2;
			}
		}
		mProvinceDatas = new String[citys.size()];
		provinceCodes = new String[citys.size()];
		for (int i=0; i<citys.size();i++) {
			CityBean citybean = citys.get(i);
			// Each entry must have the form "name|code", for example "X|11" giving name X and code
			// 11; the pipe is escaped because split takes a regex, and an entry without a pipe
			// throws at index 1.
			String provice =  citybean.getN().split("\\|")[0];
			String poc =  citybean.getN().split("\\|")[1];
			provinceCodes[i] = poc;
			mProvinceDatas[i] = provice;
			
			String[] citybeans = new String[citybean.getC().size()];
			String[] cibns = new String[citybean.getC().size()];
			for (int j=0; j<citybean.getC().size();j++) {
				AreaBean areaBean = citybean.getC().get(j);
				String cityname = areaBean.getN().split("\\|")[0];
				String ciname = areaBean.getN().split("\\|")[1];
				cibns[j] = ciname;
				citybeans[j] = cityname;
				
				String[] areabeans = new String[areaBean.getA().size()];
				String[] arebns = new String[areaBean.getA().size()];
				for (int k=0; k<areaBean.getA().size();k++) {
					String area = areaBean.getA().get(k).split("\\|")[0];
					String aa = areaBean.getA().get(k).split("\\|")[1];
					arebns[k] = aa;
					areabeans[k] = area;
				}
				// Both area maps are keyed by city code, so cities sharing a display name keep
				// their own areas.
				mAreaDatasMap.put(ciname, areabeans);
				mAreaMap.put(ciname, arebns);
			}
			
			// Cities are keyed by province name for display but by province code for their codes,
			// so both keys must stay unique within the list.
			mCitisDatasMap.put(provice, citybeans);
			mCitisMap.put(poc, cibns);
		}
	}
	private void initdates() {
		AddressCache cache = AddressCache.getAddressCache(this);
		List<CityBean> citys = cache.getAddress();
		CityCache citycache = CityCache.getInstance(this.getApplicationContext());
		int cityNumber = 0;
		if(gifyCardCity==null||"".equals(gifyCardCity)){
			cityNumber = citycache.cityId;
		}else{
			cityNumber = Integer.parseInt(gifyCardCity);
		}
		
		String cityIdText = String.valueOf(cityNumber);
		if(cityNumber==1){
			defaultCityName = "上海";
		}else{
			defaultCityName = "北京";
		}
		mProvinceDatas = new String[1];
		provinceCodes = new String[1];
		for (int i=0; i<citys.size();i++) {
			CityBean citybean = citys.get(i);
			String provice =  citybean.getN().split("\\|")[0];
			String poc =  citybean.getN().split("\\|")[1];
			if(!provice.equals(defaultCityName)){
				continue;
			}
			provinceCodes[0] = cityIdText;
			mProvinceDatas[0] = defaultCityName;
			
			String[] citybeans = new String[citybean.getC().size()];
			String[] cibns = new String[citybean.getC().size()];
			for (int j=0; j<citybean.getC().size();j++) {
				AreaBean areaBean = citybean.getC().get(j);
				String cityname = areaBean.getN().split("\\|")[0];
				String ciname = areaBean.getN().split("\\|")[1];
				cibns[j] = ciname;
				citybeans[j] = cityname;
				
				String[] areabeans = new String[areaBean.getA().size()];
				String[] arebns = new String[areaBean.getA().size()];
				for (int k=0; k<areaBean.getA().size();k++) {
					String area = areaBean.getA().get(k).split("\\|")[0];
					String aa = areaBean.getA().get(k).split("\\|")[1];
					arebns[k] = aa;
					areabeans[k] = area;
				}
				mAreaDatasMap.put(ciname, areabeans);
				mAreaMap.put(ciname, arebns);
			}
			
			mCitisDatasMap.put(provice, citybeans);
			mCitisMap.put(poc, cibns);
			break;
		}
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The first change event only sets isFirst; every later event sets isAreaChange, which
		// switches the lower wheels from restoring presets to resetting to item 0.
		if(isFirst){
			
			isAreaChange = true;
		}
			isFirst = true;
		
		if (wheel == province) {
			
			updateCity();
			
		} else if (wheel == city) {
			
			updateArer();
		}else if(wheel == areaWheel){
			// This reads the arrays of the city chosen by the last updateArer, so newValue indexes
			// the areas currently on the wheel.
			mCurrentAreaName = mAreaDatasMap.get(cityCode)[newValue];
			areaCode = mAreaMap.get(cityCode)[newValue];
		}
	}
	
	
	public void showChoose(View view) {
		
		// The three names are joined with no separator.
		Toast.makeText(this, mCurrentProviceName+mCurrentCityName+mCurrentAreaName, Toast.LENGTH_LONG).show();
	}
	
}
