/*
 * Sets the activity_shop_income layout on creation; all other behaviour comes from BaseActivity,
 * as nothing else is overridden.
 */
package com.ralrovia.www.app.activity.aganshop;

import android.os.Bundle;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.BaseActivity;

public class ShopIncomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_income);
    }
}
