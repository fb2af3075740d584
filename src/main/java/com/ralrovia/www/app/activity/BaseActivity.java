/*
 * Base for the app's activities. A subclass calls initView after setting its layout; initView
 * registers the activity with the application, looks up the shared back and title views and wires
 * the back click to finish. attachBaseContext wraps the context through TypekitContextWrapper, and
 * onResume and onPause report every screen to TCAgent.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.Const;
import com.tendcloud.tenddata.TCAgent;
import com.tsengvn.typekit.TypekitContextWrapper;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, Const {

    protected TextView backIv;
    protected TextView titleTv;
    protected Activity mActivity;
    final String IMAGE_CAPTURE_NAME = "temp1.jpg";

    /**
     * Must run after setContentView, or both lookups return null. A layout without back_iv simply
     * gets no back handler.
     */
    protected void initView(Bundle savedInstanceState) {
        mActivity = this;
        ((Palmapplication) getApplication()).addActivity(mActivity);
        backIv = (TextView) findViewById(R.id.back_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        if (backIv != null) {
            backIv.setOnClickListener(this);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            mActivity.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(BaseActivity.this);
        // Every subclass reports under the same page name, "page".
        TCAgent.onPageStart(BaseActivity.this, "page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(BaseActivity.this);
        TCAgent.onPageEnd(BaseActivity.this, "page");
    }

}
