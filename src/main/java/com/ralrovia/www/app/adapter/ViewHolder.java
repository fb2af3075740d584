/*
 * Holds the single image view that GridAdapter cells keep in their tags.
 */
package com.ralrovia.www.app.adapter;

import android.widget.ImageView;

/**
 * ViewHolder 存放列表控件
 */
class ViewHolder {

    ImageView imageView;

}
