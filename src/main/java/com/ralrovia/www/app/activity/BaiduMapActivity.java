/*
 * Shows a map and outlines one region on it, chosen by three ids passed in the launching intent.
 * onCreate initialises the map SDK, inflates the layout and calls init. init configures the map
 * and sends a request whose header carries only the city id. When the reply arrives,
 * ShowMapRequest scans the returned entries for the one whose city, district and area equal the
 * three ids. It turns that entry's one or two vertex lists into LatLng points, centres the camera
 * and adds a filled polygon per list. ShowMapTask repeats the same matching and drawing for a
 * protocol-based reply, and the lifecycle callbacks forward to the MapView.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80314;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80314;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.AddressCdaBean;
import com.ralrovia.www.app.bean.AddressPointBean;
import com.ralrovia.www.app.bean.AddressmapBean;
import com.ralrovia.www.app.bean.AddresstaskBean;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.P80314;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.StatusCode;
import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapActivity extends Activity {
    private MapView mMapView = null;
    private BaiduMap bdMap;
    private View back;
    private Geocoder geocoder;
    /**
     * Values of the launch extras "pid", "cid" and "aid". A response entry is drawn only when its
     * city, district and area equal these strings, in that order.
     */
    private String cityid, disid, areaid;
    /**
     * Raw vertices of the matched entry's first and second polygon. Each point's getLeft value
     * becomes a longitude and its getRight value a latitude.
     */
    private List<AddressPointBean> one;
    private List<AddressPointBean> two;
    private List<AddressmapBean> blist;
    private OverlayOptions myoptions;
    private double left[];
    private double right[];
    /**
     * LatLng vertices built from one and two, rebuilt on every successful reply and handed to
     * PolygonOptions.
     */
    private List<LatLng> pts;
    private List<LatLng> pts1;
    /**
     * Point container of the matched entry. It is reset to null before each scan so that a match
     * from an earlier reply cannot be drawn again.
     */
    private AddresstaskBean list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.baidu_map);
        init();
        back = findViewById(R.id.baidu_back);
        back.setOnClickListener(new listener());
    }

    private void init() {
        mMapView = (MapView) findViewById(R.id.mymap);
        //去掉地图的缩放控件
        mMapView.showZoomControls(false);
        bdMap = mMapView.getMap();
        //使用普通地图
        bdMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启定位图层
        bdMap.setMyLocationEnabled(true);
        //开启实时显示路况
        bdMap.setTrafficEnabled(true);
        //获取传递的所有值
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching intent must carry extras. A
        // missing key leaves the id null, and since String.equals(null) is false, no entry can
        // then match.
        cityid = intent.getExtras().getString("pid");
        disid = intent.getExtras().getString("cid");
        areaid = intent.getExtras().getString("aid");
        SessionCache.getInstance(this);

        // Only the header's cityid is set and the body stays empty. District and area are matched
        // locally once the reply arrives.
        A80314 emptyRequest = new A80314();

        BaseRequestImpl<A80314> reqData = new BaseRequestImpl<A80314>(emptyRequest, this);
        reqData.header.cityid = cityid;
        ShowMapRequest showMapRequest = new ShowMapRequest();
        // The reply is handled in ShowMapRequest.onRequestSuccess, which writes the fields above
        // and draws on bdMap.
        showMapRequest.httpRequest(this,reqData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is forwarded each lifecycle step, here and in onPause and onDestroy, so that
        // its rendering follows the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    private class listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Finishes only for the back view; a click from any other view this listener is
            // attached to is ignored.
            if (v.getId() == back.getId()) {
                BaiduMapActivity.this.finish();
            }
        }
    }
    /**
     * Callback for the request sent in init. Any status other than "10000" ends in finish()
     * through the trailing else.
     */
    public class ShowMapRequest extends AganRequest{

        @Override
        public void onRequestSuccess(String response) {
            if(checkStatus("10000")){
                C80314 resp = JSON.parseObject(response,C80314.class);
                blist = resp.data;
                // If no entry matches all three ids, or the data list is empty, the activity
                // closes instead of showing another region.
                list = null;
                // The first entry whose three ids match wins; break skips any later duplicates.
                for (int i = 0; i < blist.size(); i++) {
                    AddressmapBean bean = blist.get(i);
                    AddressCdaBean cdabean = bean.getC();
                    String cy = cdabean.getCity();
                    String dis = cdabean.getDistrict();
                    String ea = cdabean.getArea();
                    if (cy.equals(cityid)&&dis.equals(disid)&&ea.equals(areaid)){
                        list = bean.getP();
                        break;
                    }
                }
                if (list == null) {
                    finish();
                    return;
                }
                // Both lists are recreated for each reply, so points from an earlier reply are not
                // appended. Overlays added earlier are not removed here.
                pts = new ArrayList<LatLng>();
                pts1 = new ArrayList<LatLng>();
                one = list.getPoint_one();
                two = list.getPoint_two();
                for (int i = 0; i < one.size(); i++) {
                    Log.i("list===",""+one.size());
                    AddressPointBean bean = one.get(i);
                    double ft = bean.getLeft();
                    double rg = bean.getRight();
                    // LatLng takes latitude first, so getRight supplies the latitude and getLeft
                    // the longitude. For example, left 116.4 and right 39.9 give LatLng(39.9,
                    // 116.4).
                    LatLng pt = new LatLng(rg, ft);
                    pts.add(pt);
                }
                // The camera centres on the second vertex rather than a computed centre, so
                // point_one must hold at least two points. The zoom is fixed at 13.
                LatLng cenpt = pts.get(1);
                //定义地图状态
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(cenpt)
                        .zoom(13)
                        .build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                //改变地图状态
                bdMap.setMapStatus(mMapStatusUpdate);
                // Both colours are ARGB ints with alpha 0xAA, so the outline and fill are partly
                // transparent. The stroke width is 2.
                OverlayOptions polygonOption = new PolygonOptions()
                        .points(pts)
                        .stroke(new Stroke(2, 0xAA00FF00))
                        .fillColor(0xAA9ACD32);
                //在地图上添加多边形Option，用于显示
                 bdMap.addOverlay(polygonOption);
                // The second polygon is optional. When present it also moves the camera, so the
                // view ends centred on its second vertex, and pts1.get(1) likewise needs at least
                // two points.
                if(two.size()!=0){
                    for (int i = 0; i < two.size(); i++) {
                        AddressPointBean bean = two.get(i);
                        double ft = bean.getLeft();
                        double rg = bean.getRight();
                        LatLng pt = new LatLng(rg, ft);
                        pts1.add(pt);
                    }
                    LatLng cenpt1 = pts1.get(1);
                    //定义地图状态
                    MapStatus mMapStatus1 = new MapStatus.Builder()
                            .target(cenpt1)
                            .zoom(13)
                            .build();
                    //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                    MapStatusUpdate mMapStatusUpdate1 = MapStatusUpdateFactory.newMapStatus(mMapStatus1);
                    //改变地图状态
                    bdMap.setMapStatus(mMapStatusUpdate1);
                    OverlayOptions polygonOption1 = new PolygonOptions()
                            .points(pts1)
                            .stroke(new Stroke(2, 0xAA00FF00))
                            .fillColor(0xAA9ACD32);
                    //在地图上添加多边形Option，用于显示
                    bdMap.addOverlay(polygonOption1);
                }
            }else finish();

        }
    }

    /**
     * Task-based path that draws the same map as ShowMapRequest. As in that path, the drawing
     * below runs only for status "10000".
     */
    public class ShowMapTask extends DefaultTask{
        /**
         * Casts the protocol to P80314, so this task may only run for that protocol. Its data
         * comes from resp.resp already parsed, not from a JSON string.
         */
        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            P80314 resp = (P80314) protocol;
            String status = resp.resp.header.status;
            Log.i("status=",status);
            // Computed before the status branch but only read after it.
            String error = StatusCode.checkStatus(resp.resp.header);
            if ("10000".equals(status)) {
                blist = resp.resp.data;
                list = null;
                for (int i = 0; i < blist.size(); i++) {
                    AddressmapBean bean = blist.get(i);
                    AddressCdaBean cdabean = bean.getC();
                    String cy = cdabean.getCity();
                    String dis = cdabean.getDistrict();
                    String ea = cdabean.getArea();
                    if (cy.equals(cityid)&&dis.equals(disid)&&ea.equals(areaid)){
                        list = bean.getP();
                        break;
                    }
                }
                if (list == null) {
                    finish();
                    return;
                }
                // Drawing runs only for the "10000" status.
                pts = new ArrayList<LatLng>();
                pts1 = new ArrayList<LatLng>();
                one = list.getPoint_one();
                two = list.getPoint_two();
                for (int i = 0; i < one.size(); i++) {
                    Log.i("list===",""+one.size());
                    AddressPointBean bean = one.get(i);
                    double ft = bean.getLeft();
                    double rg = bean.getRight();
                    LatLng pt = new LatLng(rg, ft);
                    pts.add(pt);
                }
                LatLng cenpt = pts.get(1);
                //定义地图状态
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(cenpt)
                        .zoom(13)
                        .build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                //改变地图状态
                bdMap.setMapStatus(mMapStatusUpdate);
                OverlayOptions polygonOption = new PolygonOptions()
                        .points(pts)
                        .stroke(new Stroke(2, 0xAA00FF00))
                        .fillColor(0xAA9ACD32);
                //在地图上添加多边形Option，用于显示
                bdMap.addOverlay(polygonOption);
                if(two.size()!=0){
                    for (int i = 0; i < two.size(); i++) {
                        AddressPointBean bean = two.get(i);
                        double ft = bean.getLeft();
                        double rg = bean.getRight();
                        LatLng pt = new LatLng(rg, ft);
                        pts1.add(pt);
                    }
                    LatLng cenpt1 = pts1.get(1);
                    //定义地图状态
                    MapStatus mMapStatus1 = new MapStatus.Builder()
                            .target(cenpt1)
                            .zoom(13)
                            .build();
                    //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                    MapStatusUpdate mMapStatusUpdate1 = MapStatusUpdateFactory.newMapStatus(mMapStatus1);
                    //改变地图状态
                    bdMap.setMapStatus(mMapStatusUpdate1);
                    OverlayOptions polygonOption1 = new PolygonOptions()
                            .points(pts1)
                            .stroke(new Stroke(2, 0xAA00FF00))
                            .fillColor(0xAA9ACD32);
                    //在地图上添加多边形Option，用于显示
                    bdMap.addOverlay(polygonOption1);
                }
            }
            // Runs after the status branch whatever its outcome. Whenever checkStatus returned
            // null the activity is finished, whether or not polygons were drawn above.
            if (error == null) {
                BaiduMapActivity.this.finish();
            }
        }
    }
}
