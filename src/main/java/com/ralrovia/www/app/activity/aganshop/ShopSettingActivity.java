/*
 * Screen that only inflates the shop info detail layout through BaseActivity and adds no data
 * loading or behaviour of its own.
 */
package com.ralrovia.www.app.activity.aganshop;

import android.os.Bundle;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.BaseActivity;

public class ShopSettingActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info_detail);
    }
}
