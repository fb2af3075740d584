/*
 * Static helpers that show toasts and build the app's dialogs from an Activity. Where an overload
 * takes int ids, the helpers first turn those string resource ids into text. Every toast passes
 * through one private method, which drops the call during a fast double click and shows a custom
 * layout. Some dialog helpers return a configured dialog for the caller to show, while others show
 * it at once. Several also wire sure and cancel actions such as logging out, exiting the app or
 * switching city.
 */
package com.ralrovia.www.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.activity.HomePageActivity;
import com.ralrovia.www.app.activity.MainActivity;
import com.ralrovia.www.app.activity.PayActivity;
import com.ralrovia.www.app.dialog.ConfigIssueDialog;
import com.ralrovia.www.app.dialog.DefineProgressDialog;
import com.ralrovia.www.app.dialog.NetworkDialog;
import com.ralrovia.www.app.dialog.PrompDialog;
import com.ralrovia.www.app.storage.impl.CityCache;

public class PromptUtil {
    private static final String String = null;

    public static void showToast(Activity mActivity, int stringId) {
        showToast(mActivity, mActivity.getString(stringId));
    }

    public static void showToast(Activity mActivity, String content) {
        showToast(mActivity, content, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Activity mActivity, int stringId) {
        showToast(mActivity, mActivity.getString(stringId), Toast.LENGTH_LONG);
    }

    public static void showLongToast(Activity mActivity, String content) {
        showToast(mActivity, content, Toast.LENGTH_LONG);
    }

    /**
     * When Utils.isFastDoubleClick reports a repeat, the toast is skipped entirely, so the second
     * of two quick messages can be lost. The inflated define_toast view replaces the default view
     * from makeText, with the same text placed in toast_tv.
     */
    private static void showToast(Activity mActivity, String content, int duration) {
        if(Utils.isFastDoubleClick()){
            return;
        }
        Toast toast = Toast.makeText(mActivity,content, duration);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.define_toast, null);
        TextView toastTv = (TextView) view.findViewById(R.id.toast_tv);
        toastTv.setText(content);

        toast.setView(view);
        toast.show();
    }


    /**
     * Touching outside does not close the progress dialog; the caller is left to show and dismiss
     * it.
     */
    public static Dialog getProgressDialog(Activity mActivity, int resId) {
        DefineProgressDialog mProgress= new DefineProgressDialog(mActivity , mActivity.getString(resId));
        mProgress.setCanceledOnTouchOutside(false);
        return mProgress;
    }

    /**
     * Same as the two-argument form, with alpha passed on to DefineProgressDialog.
     */
    public static Dialog getProgressDialog(Activity mActivity, int resId , int alpha) {
        DefineProgressDialog mProgress= new DefineProgressDialog(mActivity , mActivity.getString(resId) , alpha);
        mProgress.setCanceledOnTouchOutside(false);
        return mProgress;
    }

    public static PrompDialog getPrompDialog(Activity mActivity, String title, String content) {
        return new PrompDialog(mActivity, title, content);
    }

    public static PrompDialog getPrompDialog(Activity mActivity, int title, int content) {
        return getPrompDialog(mActivity, mActivity.getString(title) , mActivity.getString(content));
    }

    /**
     * A single-button notice: the cancel button is hidden, then the dialog is shown at once.
     */
    public static void showSurDialog(Activity mActivity, String title, String content) {
        PrompDialog dialog = getPrompDialog(mActivity, title, content);
        dialog.setCancelVisible(false);
        dialog.show();
    }

    public static void showSurDialog(Activity mActivity, int title, int content) {
        showSurDialog(mActivity, mActivity.getString(title) , mActivity.getString(content));
    }

    /**
     * Uses the five-argument PrompDialog constructor, passing the activity again and true, and
     * hides cancel before showing.
     */
    public static void showSureDialogForClose(final Activity mActivity, int title, int content, boolean isCanceledOnTouchOutside) {
        PrompDialog dialog = new PrompDialog(mActivity, mActivity.getString(title), mActivity.getString(content), mActivity, true);
        dialog.setCancelVisible(false);
        dialog.show();
    }

    /**
     * Unlike showSurDialog, this returns the dialog without showing it and also calls
     * setCanBack(false), so the caller must call show itself.
     */
    public static PrompDialog getSurDialog(Activity mActivity, int title, int content) {
        PrompDialog dialog =  getPrompDialog(mActivity, mActivity.getString(title) , mActivity.getString(content));
        dialog.setCancelVisible(false);
        dialog.setCanBack(false);
        return dialog;
    }

    public static void showNetWorkSettingDialog(Activity mActivity) {
        new NetworkDialog(mActivity).show();
    }

    public static void showConfigIssue(Activity mActivity) {
        ConfigIssueDialog dialog = new ConfigIssueDialog(mActivity);
        dialog.show();
    }
    public static void showConfigIssue(Activity mActivity,boolean isShowCity) {
        ConfigIssueDialog dialog = new ConfigIssueDialog(mActivity,isShowCity);
        dialog.show();
    }

    /**
     * Creates a PayActivity for the given order sn and calls its show method straight away.
     */
    public static void PayActivity(Activity mActivity,String ordersn) {
        PayActivity dialog=new PayActivity(mActivity,ordersn);
        dialog.show();
    }

    /**
     * Uses PromptDialog from this package. Its sure listener dismisses first, then clears the
     * session cache through LoginUtil and opens MainActivity. Cancel keeps the default handler,
     * which only cancels.
     */
    public static void showExitLoginDialog(final Activity mActivity) {
        final PromptDialog dialog = new PromptDialog(mActivity, mActivity.getString(R.string.prompt_title), mActivity.getString(R.string.sure_exit_login));
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginUtil.delSessionCache(mActivity);
                Utils.sendIntent(mActivity, MainActivity.class);
            }
        });
        dialog.show();
    }

    /**
     * Sure exits through Utils.exitClient without closing the dialog first; cancel keeps
     * PrompDialog's default behaviour.
     */
    public static void showExitClienDialog(final Activity mActivity) {
        PrompDialog dialog = new PrompDialog(mActivity, mActivity.getString(R.string.prompt_title), mActivity.getString(R.string.sure_exit_client));
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.exitClient(mActivity);
            }
        });

        dialog.show();
    }

    /**
     * The activity must be a HomePageActivity, because the sure listener casts it to call
     * callChooseCity before the cache is touched.
     */
    public static void showChangeDialog(final Activity mActivity,final int cityid,final String cityName,final CityCache cache) {
        final PrompDialog dialog = new PrompDialog(mActivity,mActivity.getString(R.string.prompt_title),"您现在位置是在"+cityName+"，是否切换城市？");
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePageActivity)mActivity).callChooseCity(cityid,cityName);
                // The chosen id and name go into the cache and save is called only after the home
                // page has switched city, then the dialog is cancelled.
                cache.cityId=cityid;
                cache.cityName=cityName;
                cache.save();
                dialog.cancel();
            }
        });
        // Cancel only closes the dialog and leaves the city cache unchanged.
        dialog.setCancelListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

}
