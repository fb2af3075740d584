/*
 * Feeds a ViewPager with banner images taken from a comment-page config response. Each page
 * inflates the header layout and loads one picture URL through Volley's ImageLoader into a
 * NetworkImageView. The image is stretched to screen width and to a height that is a fraction of
 * screen height. With more than one image the count is huge and positions wrap with a modulo, so
 * the pager appears to loop. The inflated view serves as the page key and is removed from the
 * container when the pager destroys the page.
 */
package com.ralrovia.www.app.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.CommentHeadConfigResponse;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.Utils;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * CommentHeadAdapter 点评页面Viewpager的适配器
 */
public class CommentHeadAdapter extends PagerAdapter {
    private List<CommentHeadConfigResponse.Config.CommentImg> commentImgList;
    private Activity context;
    private LayoutInflater inflater;
    private final ImageLoader mImageLoader;
    private int imgHeight;

    public CommentHeadAdapter(CommentHeadConfigResponse.Config config, Activity context) {
        mImageLoader = AganImageRequest.getInstance(context).getImageLoader();
        commentImgList = config.getNav();
        // Page height is the screen height scaled by the configured ratio and truncated to int;
        // for example, 1920 px × 0.25 gives 480 px for every page.
        imgHeight = (int) (Utils.getScreenHeight(context) * config.getNav_height());
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        if (commentImgList.size() <= 1) {
            return commentImgList.size();
        }
        // Any list with more than one image reports Integer.MAX_VALUE pages, so paging runs
        // without an end.
        return Integer.MAX_VALUE;
    }

    /**
     * view是否来自object
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo maps the very large pager positions back onto the real list; with 3 images,
        // position 7 shows index 1. An empty list reports 0 pages, so this division is never
        // reached with size 0.
        CommentHeadConfigResponse.Config.CommentImg commentImg = commentImgList.get(position % commentImgList.size());
        // Inflated without a parent, so the layout's own root params are dropped and replaced with
        // the explicit size set below.
        View view = inflater.inflate(R.layout.comment_header, null);
        NetworkImageView img = (NetworkImageView) view.findViewById(R.id.home_img);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(Utils.getScreenWidth(context), imgHeight);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageUrl(commentImg.getPic(), mImageLoader);
        view.setLayoutParams(mParams);
        container.addView(view);
        return view;
    }

}
