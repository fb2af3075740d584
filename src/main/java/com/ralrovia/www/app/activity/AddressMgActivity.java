/*
 * Shows the signed-in user's saved delivery addresses and lets the user add, edit, delete or pick
 * a default one, using the server request classes nested below. initView fires two requests:
 * GetAddressIdRequest fetches CityBean records for the cached city id into AddressCache, and
 * loadData starts AddressRequest for the address list. AddressRequest builds jsonlist with the
 * default entry first and stores its id in defultid; ViewHolder reads both when binding rows.
 * Delete and set-default buttons send their own requests, and set-default then reloads the list,
 * as does any return from the add or edit screen through onActivityResult.
 */
package com.ralrovia.www.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80311;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80312;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80319;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80331;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80311;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80319;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.dialog.PrompDialog;
import com.ralrovia.www.app.protocol.DefaultTask;
import com.ralrovia.www.app.protocol.IProtocol;
import com.ralrovia.www.app.protocol.impl.AddressJsonBean;
import com.ralrovia.www.app.protocol.impl.CityBean;
import com.ralrovia.www.app.protocol.impl.P80331;
import com.ralrovia.www.app.storage.impl.AddressCache;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.storage.impl.SessionCache;
import com.ralrovia.www.app.util.PromptUtil;
import com.ralrovia.www.app.util.StatusCode;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class AddressMgActivity extends BasePageActivity {
    private ImageView image1;
    private ImageView image2;
    private String name, tel, area;
    private String city ,address,id,mole ,dataid;
    /**
     * defultid holds the default address id from the last successful list response, or null when
     * the response has none; rows compare against it to pick their icon.
     */
    private String cityid ,defultid,newid;
    private String tempId;
    private TextView my_title;
    private View addbutton;
    private final String EDIT_ADDRESS = "edit_address";
    private final String LAYER_ADD = "item_add";
    /**
     * Built fresh by each successful AddressRequest, with the default entry moved to index 0; null
     * until the first one arrives, so a delete before then changes nothing locally.
     */
    private List<AddressJsonBean> jsonlist;
    private boolean isOk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_mg);


        initView(savedInstanceState);
        isOk = false;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        my_title = (TextView) findViewById(R.id.title_tv_new);
        my_title.setText(R.string.address_manage);
        backIv = (TextView)findViewById(R.id.back_iv_new);
        backIv.setVisibility(View.VISIBLE);
        if (backIv != null) {
            backIv.setOnClickListener(this);
        }
        addbutton = findViewById(R.id.address_sure);
        addbutton.setOnClickListener(this);
        SessionCache session = SessionCache.getInstance(mActivity);
        CityCache cache = CityCache.getInstance(this);
        A80319 a80319 = new A80319();
        // The city id comes from CityCache, while the list requests below send "-1" instead.
        a80319.cityid = String.valueOf(cache.cityId);
        a80319.userid = session.userid;
        BaseRequestImpl<A80319> reqData = new BaseRequestImpl<A80319>(a80319,mActivity);
        new GetAddressIdRequest().httpRequest(mActivity,reqData);
        // The first load passes type 1, so AddressRequest hands its result to doComplete rather
        // than straight to the adapter.
        loadData(0,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the list with type -1 whatever requestCode or resultCode arrive, so returning
        // from either NewAddress or EditaddressActivity refreshes the rows directly through the
        // adapter.
        SessionCache session = SessionCache.getInstance(mActivity);
        CityCache cache = CityCache.getInstance(mActivity);
        A80311 a80311 = new A80311<>();
        a80311.cityid = "-1";
        BaseRequestImpl<A80311> reqData = new BaseRequestImpl<A80311>(a80311,mActivity);
        // The city id is set to "-1" in both the request body and its header, as in loadData and
        // DefultAddressRequest.
        reqData.header.cityid = "-1";
        new AddressRequest(-1).httpRequest(mActivity,reqData);
    }

    @Override
    public void onClick(View v){
        // Checks run in order: back button, add button, then any view tagged LAYER_ADD, which are
        // the edit buttons set up in bindSatkeData; their second tag under imageView123 carries
        // the row's AddressJsonBean.
        if(v.getId() == R.id.back_iv_new){
            finish();
        }else if(v.getId() == addbutton.getId()){
            Intent intent = new Intent(this,NewAddress.class);
            startActivityForResult(intent, 1);
        }else if(v.getTag().equals(LAYER_ADD)){
            AddressJsonBean bean = (AddressJsonBean)v.getTag(R.id.imageView123);
            Intent intent = new Intent(this,EditaddressActivity.class);
            // The editor receives the address id under the extra key "getid".
            intent.putExtra("getid", bean.getId());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }
    

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and the event is still passed on to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void loadData(int from, int type) {
        SessionCache session = SessionCache.getInstance(mActivity);
        CityCache cache = CityCache.getInstance(mActivity);
        A80311 a80311 = new A80311<>();
        a80311.cityid = "-1";
        BaseRequestImpl<A80311> reqData = new BaseRequestImpl<A80311>(a80311,mActivity);
        reqData.header.cityid = "-1";
        new AddressRequest(type).httpRequest(mActivity,reqData);
    }

    @Override
    protected View createView(int position, View convertView) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder(this);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindSatkeData(position);
        return holder.view;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Holds one row's views and the bean it currently shows. The button listeners read the bean
     * field at click time, so after a row is recycled and rebound they act on the newly bound
     * address.
     */
    public class ViewHolder {
        View view;
        AddressMgActivity context;
        AddressJsonBean bean;
        ImageView imageview;
        View defultview;
        View deletview;
        View editview;
        ImageView tempImage;
        public ViewHolder(AddressMgActivity mActivity) {
            this.context = mActivity;
            this.view = LayoutInflater.from(mActivity).inflate(R.layout.address_list123,null);
            this.view.setTag(this);
            this.imageview = (ImageView) view.findViewById(R.id.imageView1123);
            this.deletview = view.findViewById(R.id.delete_address123);
            this.defultview = view.findViewById(R.id.default_address123);
            this.tempImage = (ImageView) view.findViewById(R.id.defaultimage1123);
            // image2 is the activity's field, so it ends up pointing at the view of the most
            // recently created holder.
            image2 = (ImageView) view.findViewById(R.id.defultimg2123);
        }
        public void bindSatkeData(int position) {
            // Reads from the base page's datas list; dataid on the activity is overwritten on
            // every bind.
            bean = (AddressJsonBean) datas.get(position);
            dataid = bean.getId();
            // Only the default entry has its flag set, by AddressRequest. Row height follows
            // address name length: over 30 characters gives 110dp, 16 to 30 gives 100dp, otherwise
            // 90dp; a 20-character name gets 100dp. The default row shows address7, others a white
            // fill.
            if(bean.isFlag()){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imageview.getLayoutParams();
                if(bean.getAddress_name().length()>30){
                    params.height = Utils.convertDipOrPx(mActivity,110);
                }else if(bean.getAddress_name().length()>15){
                    params.height = Utils.convertDipOrPx(mActivity,100);
                }else{
                    params.height = Utils.convertDipOrPx(mActivity,90);
                }
                imageview.setLayoutParams(params);
                imageview.setImageResource(R.drawable.address7);
            }else{
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imageview.getLayoutParams();
                if(bean.getAddress_name().length()>30){
                    params.height = Utils.convertDipOrPx(mActivity,110);
                }else if(bean.getAddress_name().length()>15){
                    params.height = Utils.convertDipOrPx(mActivity,100);
                }else{
                    params.height = Utils.convertDipOrPx(mActivity,90);
                }
                imageview.setLayoutParams(params);
                imageview.setImageResource(R.color.white);
            }
            TextView nametext = (TextView) view.findViewById(R.id.addres_name123);
            // String.valueOf turns a null field into the text "null" instead of failing.
            nametext.setText(String.valueOf( bean.getConsignee()));
            TextView citytext = (TextView) view.findViewById(R.id.addres_1123);
            citytext.setText(String.valueOf(bean.getCity_name()));
            TextView areatext = (TextView) view.findViewById(R.id.addres_2123);
            // District and area names are joined with two spaces.
            areatext.setText(String.valueOf(bean.getDistrict_name() + "  " + bean.getArea_name()));
            TextView addresstext = (TextView)view.findViewById(R.id.addres_3123);
            addresstext.setText(String.valueOf( bean.getAddress_name()));
            TextView phonetext = (TextView)view.findViewById(R.id.addres_phone123);
            phonetext.setText(String.valueOf(bean.getClear_mobile()));

            editview = view.findViewById(R.id.edit_address123);
            // Tags are reset on every bind so a recycled edit button carries the current bean; the
            // activity's onClick recognises it by the LAYER_ADD tag.
            editview.setTag(LAYER_ADD);
            editview.setTag(R.id.imageView123,bean);
            editview.setOnClickListener(context);

            deletview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Deletion waits for the user to confirm; the confirm button dismisses the
                    // dialog, then sends A80331 with the address and user ids, and
                    // DeleteAddressRequest keeps the id to drop the local entry on success.
                    final PrompDialog dialog = new PrompDialog(mActivity,
                            mActivity.getString(R.string.prompt_title),
                            mActivity.getString(R.string.sure_cancle_address));
                    dialog.setSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            SessionCache session = SessionCache.getInstance(mActivity);
                            A80331 a80331 = new A80331();
                            a80331.address_id = bean.getId();
                            a80331.userid = session.userid;
                            BaseRequestImpl<A80331> reqData = new BaseRequestImpl<A80331>(a80331,mActivity);
                            new DeleteAddressRequest(bean.getId()).httpRequest(mActivity,reqData);
                        }
                    });
                    dialog.show();
                }
            });

            // Setting the default is sent at once without confirmation; DefultAddressRequest
            // reloads the whole list on success so the new default moves to the top.
            defultview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    SessionCache session = SessionCache.getInstance(mActivity);
                    A80312 a80312 = new A80312<>();
                    a80312.userid = session.userid;
                    a80312.address_id = bean.getId();
                    BaseRequestImpl<A80312> reqData = new BaseRequestImpl<A80312>(a80312,mActivity);
                    new DefultAddressRequest().httpRequest(mActivity,reqData);
                }
            });
            // The default icon depends only on defultid, not on the bean flag; with defultid null
            // every row gets address5.
            if(AddressMgActivity.this.defultid != null && AddressMgActivity.this.defultid.equals(bean.getId())){
               tempImage.setImageResource(R.drawable.address1);
            }else{
                tempImage.setImageResource(R.drawable.address5);
            }
        }
    }

    /**
     * Handles a P80331 protocol result: on status "10000" it drops the entry matching id from
     * jsonlist and refreshes the adapter. The int constructor leaves id null, so no entry matches
     * in that case.
     */
    public class DeleteAddressTask extends DefaultTask{
        private String id;
        private int type;

        public DeleteAddressTask(int type){
            this.type = type;
        }
        public DeleteAddressTask(String id) {

            this.id = id;
        }

        @Override
        public void preExecute() {
            super.preExecute();
        }

        @Override
        public void onError(DefaultError obj) {
            super.onError(obj);
        }

        @Override
        public void onOk(IProtocol protocol) {
            super.onOk(protocol);
            P80331 p80331 = (P80331) protocol;
            String status = p80331.resp.header.status;
            String error = StatusCode.checkStatus(p80331.resp.header);
            // Status must be non-null and non-empty before the list is touched.
            if(null != status && !"".equals(status)){
                if("10000".equals(status) && jsonlist != null) {

                    for(int i=0; i< jsonlist.size(); i++) {
                        AddressJsonBean bean = jsonlist.get(i);
                        if(bean.getId().equals(id)) {
                            // The loop breaks right after the removal, so only the first matching
                            // entry is removed and the shifted indexes are never read.
                            jsonlist.remove(i);

                            adapter.setData(jsonlist, false);
                            break;
                        }
                    }


                }
            }
            // Any error text from StatusCode.checkStatus is shown as a toast; with none, the
            // activity finishes.
            if(error !=null)
                PromptUtil.showToast(mActivity, error);
            else
                finish();

        }

    }
    /**
     * On status "10000" removes the first jsonlist entry with the stored id and pushes the list to
     * the adapter; any other status finishes the activity.
     */
    public class DeleteAddressRequest extends AganRequest {
        private String id;
        public DeleteAddressRequest(String id) {
            this.id = id;

        }
        @Override
        public void onRequestSuccess(String responseStr) {
            if(checkStatus("10000")){
                if(jsonlist != null) {
                    for(int i=0; i< jsonlist.size(); i++) {
                        AddressJsonBean bean = jsonlist.get(i);
                        if(bean.getId().equals(id)) {
                            jsonlist.remove(i);
                            adapter.setData(jsonlist, false);
                            break;
                        }
                    }
                }
            }else {
                finish();
            }
        }
    }
    /**
     * On status "10000" requests the list again with type -1 so the adapter shows the new default
     * first; any other status finishes the activity.
     */
    public class DefultAddressRequest extends AganRequest {
        public DefultAddressRequest() {
        }
        @Override
        public void onRequestSuccess(String responseStr) {
            if(checkStatus("10000")){
                SessionCache session = SessionCache.getInstance(mActivity);
                CityCache cache = CityCache.getInstance(mActivity);
                A80311 a80311 = new A80311<>();
                a80311.cityid = "-1";
                BaseRequestImpl<A80311> reqData = new BaseRequestImpl<A80311>(a80311,mActivity);
                reqData.header.cityid = "-1";
                new AddressRequest(-1).httpRequest(mActivity,reqData);
            }else {
                finish();
            }
        }
    }
    /**
     * type decides where results go: -1 updates the adapter directly, other values go through
     * doComplete.
     */
    public class AddressRequest extends AganRequest {
        private int type;

        public AddressRequest(int type) {
            this.type = type;
        }

        @Override
        public void onRequestError(VolleyError error) {
            super.onRequestError(error);
            PromptUtil.showToast(mActivity, R.string.loading_fail);
            if (type != -1) {
                doComplete(type, datas, 0);
            }
        }

        @Override
        public void onRequestSuccess(String responseStr) {
            if(checkStatus("10000")){
                // Parses getDataJson() from the base request, while GetAddressIdRequest parses the
                // whole responseStr.
                C80311 addressResponse = JSON.parseObject(getDataJson(), C80311.class);
                AddressMgActivity.this.defultid = addressResponse.default_address_id != null ? addressResponse.default_address_id.getAddress_id() : null;
                jsonlist = new ArrayList<AddressJsonBean>();
                if(addressResponse.address !=null){
                    for(int i = 0;i<addressResponse.address.size();i++){
                        AddressJsonBean bean = addressResponse.address.get(i);
                        // The default entry is inserted at index 0, others are appended in server
                        // order: server order A, B, C with default C gives C, A, B.
                        if (AddressMgActivity.this.defultid != null) {
                            if(bean.getId().equals(AddressMgActivity.this.defultid)){
                                bean.setFlag(true);
                                jsonlist.add(0,bean);
                            }else{
                                jsonlist.add(bean);
                            }
                        }else{
                            jsonlist.add(bean);
                        }
                    }
                }
                // type -1 replaces the adapter data in place; otherwise doComplete receives the
                // list and its size.
                if (type == -1) {
                    adapter.setData(jsonlist, false);
                } else {
                    doComplete(type, jsonlist, jsonlist.size());
                }
            }else if(checkStatus("10024")){
                SessionCache session = SessionCache.getInstance(mActivity);
                session.del();
                Intent intent = new Intent(mActivity,LoginActivity.class);
                startActivity(intent);
                finish();
            }else if (type != -1) {
                doComplete(type, datas, 0);
            }
        }
    }
    public class GetAddressIdRequest extends AganRequest {

        public GetAddressIdRequest() {
        }
        @Override
        public void onRequestSuccess(String responseStr) {
            // On status "10000" the data list from the whole response is stored and saved in
            // AddressCache; any other status finishes the activity.
            if(checkStatus("10000")){
                C80319 c80319 = JSON.parseObject(responseStr,C80319.class);
                List<CityBean> datas = c80319.data;
                AddressCache cache = AddressCache.getAddressCache(AddressMgActivity.this.mActivity);
                cache.setAddress(datas);
                cache.save();
            }else {
                finish();
            }

        }
    }
}
