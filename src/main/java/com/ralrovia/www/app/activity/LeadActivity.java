/*
 * Shows a swipeable lead screen before the main screen, then opens MainActivity and closes itself.
 * Pages come from NavigationCache when its config flag is 1 and it holds entries, and each page
 * loads its image from a local file or, failing that, through DefaultImageViewTask; otherwise two
 * built-in layouts are shown. A Handler drives a progress countdown that opens the main screen
 * when it runs out. Tapping the progress bar, or tapping or swiping left on the last page, opens
 * it sooner. startanimation is the single exit path, and it is guarded so that only the first
 * trigger has effect.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.protocol.impl.NavigationInfo;
import com.ralrovia.www.app.storage.impl.NavigationCache;
import com.ralrovia.www.app.util.Utils;
import com.ralrovia.www.app.view.MyRoundProgressbar;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 导航页
 */
public class LeadActivity extends Activity {

    private boolean scrolOver = true;
    private String jsonStr = null;
    /**
     * type and jsonStr are copied from the launch intent and passed on to MainActivity unchanged.
     */
    private String type = null;
    private List<View> viewList;
    private ViewPager vp;
    private int curretPosition;
    private View view;
    private MyRoundProgressbar mprogressbar;//进度条
    private final int MSG_PROGRESS_UPDATE = 1;
    private String linktype, linkdata;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are kept only when type is present and non-empty; jsonStr is taken as
            // is, even when it is null.
            if (intent.getStringExtra("type") != null && !intent.getStringExtra("type").equals("")) {
                type = intent.getStringExtra("type");
                jsonStr = intent.getStringExtra("jsonStr");
            }
        }
        setContentView(R.layout.activity_lead);
        initView();
    }

    private void initView() {
        ((Palmapplication) getApplication()).addActivity(this);
        vp = (ViewPager) findViewById(R.id.leadvp);
        vp.setLongClickable(true);
        viewList = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        final NavigationCache cache = NavigationCache.getInstance(this);
        if (cache.getData() != null && cache.getData().config != null) {
            linktype = cache.getData().config.getLinktype();
            linkdata = cache.getData().config.getLinkdata();
        }
        mprogressbar = (MyRoundProgressbar) findViewById(R.id.lead_progress);
        // The bar is shown only when show_type is "ad"; with a null show_type the layout's own
        // visibility stays in place.
        if (cache != null && cache.getData() != null) {
            if (cache.getData().show_type != null) {
                if (cache.getData().show_type.equals("ad")) {
                    mprogressbar.setVisibility(View.VISIBLE);
                } else {
                    mprogressbar.setVisibility(View.GONE);
                }
            }
        }
        Utils.getScreenWidth(this);
        Utils.getScreenHeight(this);
        // Falls back to the two built-in pages when the cache, its config or its data is missing,
        // when the flag is not 1, or when the list is empty.
        if (cache == null || cache.getData() == null || cache.getData().data == null || cache.getData().config == null
                || cache.getData().config.getFlag() != 1 || cache.getData().data.size() <= 0) {
            Log.i("LeadActivity", "_cache_is_null");
            View lead1View = inflater.inflate(R.layout.lead_view, null);
            View lead4View = inflater.inflate(R.layout.lead4_view, null);
            lead4View.setLongClickable(true);
            viewList.add(lead1View);
            viewList.add(lead4View);
        } else {
            // The flag is cleared and saved before the pages are built, so a later launch takes
            // the fallback branch unless the flag is set back to 1 elsewhere.
            cache.getData().config.setFlag(0);
            cache.save();
            List<NavigationInfo> ns = cache.getData().data;
            for (int i = 0; i < ns.size(); i++) {
                NavigationInfo navigation = ns.get(i);
                View vi = inflater.inflate(R.layout.lead_common, null);
                vi.setLongClickable(true);
                ImageView img = (ImageView) vi.findViewById(R.id.leadiv_common);
                Log.i("loading img path:", navigation.getLocalpath());
                File file = new File(navigation.getLocalpath());
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    try {
                        InputStream input = getContentResolver().openInputStream(uri);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the image bounds into options and returns no
                        // bitmap; it consumes the stream, which is why the stream is reopened for
                        // the real decode.
                        options.inJustDecodeBounds = true;
                        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
                        input.close();

                        // No inSampleSize is set, so the second pass decodes the image at full
                        // size.
                        options.inJustDecodeBounds = false;

                        input = getContentResolver().openInputStream(uri);

                        bitmap = BitmapFactory.decodeStream(input, null, options);
                        input.close();
                        // A file that exists but cannot be decoded falls back to fetching
                        // navigation.getImg() over the network.
                        if (bitmap != null) {
                            Log.i("LeadActivity", "DefaultImageViewTask_localpath");
                            img.setImageBitmap(bitmap);
                        } else {
                            Log.i("LeadActivity", "DefaultImageViewTask_direct_localpath_network=" + navigation.getImg());
                            DefaultImageViewTask task = new DefaultImageViewTask(this, navigation.getImg(), img);
                            task.execute();
                        }
                    } catch (Exception e) {
                        // Errors are only logged; the page is still added, without the local
                        // image.
                        Log.e("LeadActivity", e.getMessage());
                    }
                } else {
                    Log.i("LeadActivity", "DefaultImageViewTask_direct");
                    DefaultImageViewTask task = new DefaultImageViewTask(this, navigation.getImg(), img);
                    task.execute();
                }
                viewList.add(vi);
            }
        }
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // curretPosition follows both the page being scrolled and the page just selected.
                curretPosition = arg0;
            }

            @Override
            public void onPageSelected(int arg0) {

                curretPosition = arg0;

            }
        });

        // The countdown starts whether or not the bar is visible, so the built-in pages also move
        // on automatically.
        mHandler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
        mprogressbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startanimation();

            }
        });

    }

    /**
     * Each message raises progress by one and reposts itself after 30 ms; once the value passes
     * 100, the main screen opens. Starting from 0, that takes 101 ticks, roughly 3 seconds.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            int mcurrentValue = mprogressbar.getProgress();
            mcurrentValue++;
            mprogressbar.setProgress(mcurrentValue);
            if (mcurrentValue <= 100) {
                mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, 30l);
            } else {
                // 1 is the same id as MSG_PROGRESS_UPDATE.
                mHandler.removeMessages(1);
                startanimation();

            }

        ;
    }
};

/**
 * X coordinate of the last ACTION_DOWN on the final page's image, used to tell a tap from a swipe.
 */
private float oldTouchValue;

private boolean launched = false;

public void startanimation() {
    // The timer, the bar's click and the last-page touches can all call this; the flag makes only
    // the first call open MainActivity.
    if (launched) {
        return;
    }
    launched = true;
    // Drops any queued tick so the handler does not call back in after the activity has finished.
    mHandler.removeMessages(MSG_PROGRESS_UPDATE);
    Intent intent = new Intent(LeadActivity.this, MainActivity.class);
    Bundle data = new Bundle();
    // Extras are forwarded only when type was given at launch; otherwise the bundle stays empty.
    if (type != null) {
        data.putString("type", type);
        data.putString("jsonStr", jsonStr);

    }
    intent.putExtras(data);
    startActivity(intent);
    finish();
    // Called after startActivity and finish so that these animations replace the default
    // transition.
    overridePendingTransition(R.anim.ainm_non, R.anim.anmi_lead_finish);

}
    /**
     * Pages are built up front in initView, and the adapter only attaches and detaches those same
     * View objects, so isViewFromObject compares by identity.
     */
    PagerAdapter adapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {

            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            curretPosition = position;
            view = container;
            // The touch handler is attached only when the last page is instantiated, and it looks
            // up leadiv_common inside that page.
            if (curretPosition == getCount() - 1) {
                ImageView imgendIv = (ImageView) viewList.get(getCount() - 1).findViewById(R.id.leadiv_common);
                imgendIv.setLongClickable(true);
                imgendIv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                oldTouchValue = event.getX();
                                break;
                            case MotionEvent.ACTION_UP:
                                //这个是up和down的坐标一样，说明，手指没有拖动，而是点击事件
                                if (oldTouchValue == event.getX()) {

                                    LeadActivity.this.startanimation();

                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // A finger moving left of its down point, which is a swipe past
                                // the last page, opens the main screen.
                                if (oldTouchValue > event.getX()) {
                                    LeadActivity.this.startanimation();
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning true consumes every touch event on this image.
                        return true;
                    }
                });
            }
            return viewList.get(position);
        }
    };

}
