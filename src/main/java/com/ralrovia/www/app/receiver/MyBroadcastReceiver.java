/*
 * Broadcast receiver whose onReceive body is empty, so a delivered intent triggers no action.
 */
package com.ralrovia.www.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
