/*
 * Backs an image grid in one of two modes fixed at construction. In the isFromSD mode it shows
 * locally picked images through the app's own ImageLoader, obtained with arguments 3 and FIFO. The
 * last cell becomes a plus button while fewer than ten entries exist. Otherwise it shows remote
 * comment images from their small URLs via AganImageRequest, sized to a third of the parent width.
 * Only the list matching the mode is stored, and getCount and getView both branch on isFromSD to
 * pick it.
 */
package com.ralrovia.www.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrovia.www.app.AganRequest.AganImageRequest;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.CommentImg;
import com.ralrovia.www.app.bean.ImageBean;
import com.ralrovia.www.app.util.ImageLoader;
import com.ralrovia.www.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * GridAdapter
 */
public class GridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * In isFromSD mode this is replaced by the caller's list object, so the caller's later changes
     * show on the next redraw; otherwise it stays an empty list.
     */
    public List<ImageBean> mSelectedImage = new ArrayList<>();
    private Activity con;
    private ImageLoader loader;
    private boolean isFromSD;
    private List<CommentImg> data_list;

    public GridAdapter(Activity context, List<ImageBean> mSelectedImage,
                       boolean isFromSD, List<CommentImg> data_list) {
        inflater = LayoutInflater.from(context);
        this.con = context;
        this.isFromSD = isFromSD;
        // Only one of loader or data_list is assigned; the other stays null, which is why every
        // use is guarded by isFromSD.
        if (isFromSD) {
            this.mSelectedImage = mSelectedImage;
            loader = com.ralrovia.www.app.util.ImageLoader
                    .getInstance(3, com.ralrovia.www.app.util.ImageLoader.Type.FIFO);
        } else
            this.data_list = data_list;
    }

    public int getCount() {
        return isFromSD ? mSelectedImage.size() : data_list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_published_grida, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // The visibility is reset first because a recycled cell may still be GONE from position 9.
        holder.imageView.setVisibility(View.VISIBLE);
        if (isFromSD) {


            /**
             * 如果是最后一个位置，显示加号图片，让用户可以选择更多的图片
             */
            if (position == mSelectedImage.size() - 1 && mSelectedImage.size() < 10) {
                holder.imageView.setImageResource(R.drawable.share_add);
                int blockWith = Utils.convertDipOrPx(con, 95);
                // Cell side is the screen width minus a 95 dp block, split four ways; if 95 dp is
                // 285 px on a 1080 px screen, the cell is (1080 − 285) / 4 = 198 px square.
                int imgWith = (Utils.getScreenWidth(con) - blockWith) / 4;
                holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(imgWith, imgWith));

            } else if (position == 9) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                ImageBean bean = mSelectedImage.get(position);
                // An unselected bean leaves the cell with whatever image and size it last had.
                if (bean.getIsSelected()) {
                    // The full file path is built by joining the directory and the file name with
                    // a slash.
                    loader.loadImage(bean.getAbsPath() + "/" + bean.getPath(), holder.imageView);
                    int blockWith = Utils.convertDipOrPx(con, 95);
                    int imgWith = (Utils.getScreenWidth(con) - blockWith) / 4;
                    holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(imgWith, imgWith));
                }
            }
        } else {
            AganImageRequest.getInstance(con).request(data_list.get(position).getSmall(),holder.imageView);
            // Remote images fill three columns after an 8 dp margin; a 1000 px parent with 8 dp
            // equal to 24 px gives (1000 − 24) / 3 = 325 px squares.
            int picWith = (parent.getWidth() - Utils.convertDipOrPx(con, 8)) / 3;
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(picWith, picWith));
        }
        return convertView;
    }


}
