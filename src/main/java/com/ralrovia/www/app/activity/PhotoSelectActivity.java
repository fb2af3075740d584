/*
 * Shows a four-column grid of the device's photos so the user can pick up to nine, and returns the
 * picks as a JSON list of ImageBean under the "list" extra. The caller's earlier picks arrive in
 * that same extra. A background thread builds allImage from the media store, then the main-thread
 * handler marks the entries that match and only then creates the adapter. Tapping tiles edits
 * selectList through opItem. The camera tile and the preview screen both report back through
 * onActivityResult, and confirm, cancel, Back or a finished capture end the screen with setResult.
 */
package com.ralrovia.www.app.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.bean.ImageBean;
import com.ralrovia.www.app.util.DividerGridItemDecoration;
import com.ralrovia.www.app.util.ImageLoader;
import com.ralrovia.www.app.util.Utils;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PhotoSelectActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView gridView;
    private PhotoSelectActivity mActivity;
    /**
     * Directories already listed during a scan, so each folder is read once even though the cursor
     * returns one row per image; the scan thread sets it to null when it is done.
     */
    private HashSet<String> mDirPaths = new HashSet<String>();
    private TextView selected_photo_btn;
    private TextView go_preview;
    /**
     * 所有的图片
     */
    private List<String> mImgs;
    private MyGridAdapter mAdapter;
    private ImageLoader mImageLoader;
    /**
     * Every grid entry in display order: index 0 is the camera tile (type 1), the rest are scanned
     * files with the full path in absPath and an empty path. The scan thread fills it, and the
     * adapter reads it only after the handler has run.
     */
    private List<ImageBean> allImage = new ArrayList<ImageBean>();
    /**
     * Current picks, kept to at most 9 by opItem and skipToCamera; entries may also be caller
     * beans that match no scanned file, or a capture stored with a directory in absPath and a file
     * name in path.
     */
    private List<ImageBean> selectList = new ArrayList<ImageBean>();
    /**
     * Picks passed in by the caller; never modified here, and returned as they are when Back is
     * pressed.
     */
    private List<ImageBean> postList ;
    /**
     * Request code shared by the camera capture and the preview screen, which is why
     * onActivityResult tells them apart by the preview extra rather than by code.
     */
    private final int TAKE_CAMERA_PICTURE = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        initView();
    }
    public void initView(){
        gridView = (RecyclerView) findViewById(R.id.gird_photo_list);
        gridView.setLayoutManager(new GridLayoutManager(this, 4));
        gridView.addItemDecoration(new DividerGridItemDecoration(this));
        selected_photo_btn = (TextView) findViewById(R.id.selected_photo_btn);
        selected_photo_btn.setOnClickListener(this);
        findViewById(R.id.cancel_select).setOnClickListener(this);
        go_preview = (TextView) findViewById(R.id.go_pre_view);
        go_preview.setOnClickListener(this);
        mImageLoader = ImageLoader.getInstance(4, ImageLoader.Type.LIFO);
        mActivity = this;
        // Precondition: the launching intent carries a "list" extra holding a JSON array of
        // ImageBean (possibly empty), since postList.size() is read straight away.
        String jsonString = (String) getIntent().getExtras().get("list");
        postList = JSON.parseArray(jsonString, ImageBean.class);
        selected_photo_btn.setText("确定("+postList.size()+")");
        scanSDCard();
    }
    public void scanSDCard(){
        //判断SD卡是否是有效可用的。getExternalStorageState返回SD卡的状态，mounted则表示可用
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        //创建一个线程，不然会阻塞
    new Thread(new Runnable() {
          @Override
        public void run() {
        //遍历整个SD卡，找出所有的图片，因为内容提供者一般都有监听类，当SD内容发生改变会自动更新数据库，所谓的遍历SD卡实质上是遍历数据库
          Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
          ContentResolver mContentResolver = PhotoSelectActivity.this.getContentResolver();
              //只查询jpeg和png和jpg的图片，查询的条件是MIME_TYPE它的值有几种image/jpeg、image/png、image/jpg
              Cursor mCursor = mContentResolver.query(mImageUri, null,
                      MediaStore.Images.Media.MIME_TYPE+"=? or "+MediaStore.Images.Media.MIME_TYPE+"=? or "+MediaStore.Images.Media.MIME_TYPE+"=?",
                      new String[]{"image/jpeg", "image/png", "image/jpg"}, MediaStore.Images.Media.DATE_MODIFIED);
              List<File> fileList = new ArrayList<File>();
          while (mCursor.moveToNext()) {
              //获取图片的路径
              String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
              //取出父目录的内容
              File parentFile = new File(path).getParentFile();
              String dirPath = parentFile.getAbsolutePath();
              // Example: three photos in one folder give three rows, but only the first row lists
              // that folder.
              if (mDirPaths.contains(dirPath)){
                  continue;
              }else{
                  mDirPaths.add(dirPath);
              }
              //遍历parentFile下面所有的文件，找出可用的图片返回一个文件集合
              File[] listed = parentFile.listFiles(new FilenameFilter() {
                      public boolean accept(File dir, String filename) {
                          // A case-sensitive suffix test, so a name ending in .JPG is not taken.
                          return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
                      }
                  });
              // listFiles returns null when the path is not a readable directory, and that folder
              // is then skipped.
              if (listed == null) {
                  continue;
              }
              List<File> files = Arrays.asList(listed);
                  fileList.addAll(files);
        }
          Collections.sort(fileList,new FileComparator());
              for(File file : fileList){
                  ImageBean b = new ImageBean();
                  b.setAbsPath(file.getAbsolutePath());
                  // An empty path keeps absPath+path equal to the full file path for the string
                  // comparisons in opItem and onActivityResult.
                  b.setPath("");
                  allImage.add(b);
              }
                  mCursor.close();
              //扫描完成后辅助的HashSet也就可以释放内存了
              mDirPaths = null;
              ImageBean bean = new ImageBean();
              bean.setType(1);
              // The camera tile goes in after sorting, so image indexes start at 1 and every
              // position stored in a bean counts this tile.
              allImage.add(0, bean);
            //通知Handler扫描图片完成
              mHandler.sendEmptyMessage(0x110);
          }
      }).start();
    }

    /**
     * Created as a field while the activity is built on the main thread, so it delivers to the
     * main looper. It merges the caller's picks with the scan: each scanned bean whose
     * absPath+"/"+path equals a caller bean's is marked selected, gets its index as position and
     * goes to saveList1, while unmatched caller beans stay in saveList. Example: the caller sends
     * A, found in the scan, and B, not found; selectList becomes [B, A] and only A's tile shows as
     * picked.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            List<ImageBean> saveList = new ArrayList<ImageBean>();
            List<ImageBean> saveList1 = new ArrayList<ImageBean>();
            if(postList!=null&&postList.size()>0){
            saveList.addAll(postList);
            for(ImageBean bean : allImage){
                String path = bean.getAbsPath()+"/"+bean.getPath();
                for(ImageBean postBean : postList){
                    String postPath = postBean.getAbsPath()+"/"+postBean.getPath();
                    if(path.equals(postPath)){
                        bean.setIsSelected(true);
                        bean.setPosition(allImage.indexOf(bean));
                        saveList1.add(bean);
                        saveList.remove(postBean);
                        break;
                    }
                }
            }
            }
            selectList.addAll(saveList1);
            selectList.addAll(0, saveList);
            // Tiles exist only once this adapter is set, so any tap that reaches opItem finds
            // mAdapter; onActivityResult checks it for null instead.
            mAdapter = new MyGridAdapter();
            gridView.setAdapter(mAdapter);
        }
    };
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.selected_photo_btn:
                Intent intent = new Intent();
                // The caller reads the picks back from the same "list" key it supplied.
                intent.putExtra("list", JSON.toJSONString(selectList));
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.go_pre_view:
                // The preview works on a JSON copy of selectList; its changes apply only when its
                // result is parsed in onActivityResult.
                Intent intent2 = new Intent(this,PreViewActivity.class);
                intent2.putExtra("isFromSD",true);
                intent2.putExtra("list",JSON.toJSONString(selectList));
                startActivityForResult(intent2,TAKE_CAMERA_PICTURE);
                break;

            case R.id.cancel_select:
                // Cancel also returns selectList, including toggles made on this screen; only Back
                // returns the caller's original postList.
                Intent intent_cancel = new Intent();
                intent_cancel.putExtra("list", JSON.toJSONString(selectList));
                setResult(RESULT_OK, intent_cancel);
                finish();
                finish();
                break;

            case R.id.id_item_image:
                // The tag holds the adapter position set in onBindViewHolder, which indexes
                // allImage directly because the camera tile sits at index 0 in both.
                Integer position = (Integer) v.getTag(R.id.id_item_image);
                opItem(position);
                break;
            case R.id.id_item_phome:
                skipToCamera();
                break;
            default:
                break;
        }
    }
    /**
     * Orders files by File.lastModified read from disk, not by the media store column; files with
     * equal times keep their listing order because Collections.sort is stable.
     */
    private class FileComparator implements Comparator<File> {
        /**
         * Returns 0 for equal times. Later timestamps sort first.
         */
        public int compare(File lhs, File rhs) {
            if (lhs.lastModified() < rhs.lastModified()) {
                return 1;
            } else if (lhs.lastModified() > rhs.lastModified()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
    /**
     * Binds allImage one-to-one to grid cells. getItemViewType returns each bean's type, which
     * must be IMAGE or CAMERA, because any other value makes onCreateViewHolder return null.
     */
    class MyGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public static final int IMAGE = 0;
        public static final int CAMERA = 1;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == IMAGE ? new MyHolder(getLayoutInflater().inflate(R.layout.photo_select_item, null)) :
                    (viewType == CAMERA ? new MyHolder1(getLayoutInflater().inflate(R.layout.photo_select_phone, null)) : null);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holderArg, int position) {

            if (holderArg instanceof MyHolder) {
                MyHolder holder = (MyHolder) holderArg;
                // The placeholder is set before loading so a reused cell does not keep showing the
                // previous item's picture.
                holder.mImageView.setImageResource(R.drawable.default_backgroup);
                ImageBean bean = allImage.get(position);
                mImageLoader.loadImage(bean.getAbsPath(), holder.mImageView);
                holder.mImageView.setOnClickListener(mActivity);
                // The tag is reset on every bind, so a reused view never reports an old position
                // to onClick.
                holder.mImageView.setTag(R.id.id_item_image, position);
                // Both branches set the marker because cells are reused and may carry the previous
                // item's state.
                if (bean.getIsSelected()) {
                    holder.mSelected.setBackgroundResource(R.drawable.photo_sel_picker);
                } else {
                    holder.mSelected.setBackgroundResource(R.drawable.photo_def_picker);
                }
            } else if (holderArg instanceof MyHolder1) {
                MyHolder1 holder1 = (MyHolder1) holderArg;
                holder1.phoneImg.setOnClickListener(mActivity);
            }
        }
        @Override
        public int getItemCount() {
            return allImage == null ? 0 : allImage.size();
        }
        @Override
        public int getItemViewType(int position) {
            int type = allImage.get(position).getType();
            return type;
        }

        class MyHolder extends RecyclerView.ViewHolder{
            public MyHolder(View itemView) {
                super(itemView);
                mImageView = (ImageView) itemView.findViewById(R.id.id_item_image);
                mSelected = (ImageView) itemView
                        .findViewById(R.id.id_item_select);
            }
            public ImageView mImageView;
            public ImageView mSelected;
        }
        class MyHolder1 extends RecyclerView.ViewHolder{
            ImageView phoneImg;
            public MyHolder1(View itemView) {
                super(itemView);
                phoneImg = (ImageView) itemView.findViewById(R.id.id_item_phome);
            }
        }
    }
    /**
     * Toggles the tile at position. Deselecting clears the flag and removes every selectList entry
     * whose absPath+path equals the tile's, so duplicates go too. Selecting adds the same bean
     * object, with its index as position, unless 9 are already picked. Example: with 9 picks,
     * tapping a tenth tile only shows a toast and the count stays 9.
     */
    public void opItem(int position){
        ImageBean bean = allImage.get(position);
        if(bean.getIsSelected()){
            bean.setIsSelected(false);
            Iterator<ImageBean> iterator = selectList.iterator();
            while(iterator.hasNext()){
               ImageBean imagebean = iterator.next();
               String imagebeanPath = imagebean.getAbsPath()+imagebean.getPath();
               String beanPath = bean.getAbsPath()+bean.getPath();
               if(imagebeanPath.equals(beanPath)){
                   iterator.remove();
               }
            }
        }else{
            if(selectList.size()<9) {
                bean.setIsSelected(true);
                bean.setPosition(position);
                selectList.add(bean);
            }else{
                Toast.makeText(mActivity, "最多选择9张图片", Toast.LENGTH_SHORT).show();
            }
        }
        selected_photo_btn.setText("确定("+selectList.size()+")");
        // Only this cell is redrawn; the count text is refreshed whether or not anything changed.
        mAdapter.notifyItemChanged(position);
    }
    /**
     * Name of the file the camera was asked to write, kept here so onActivityResult can build the
     * capture's bean.
     */
    private  String photoName = null;
    /**
     * Uses the same cap of 9 as opItem. The camera app is told to write to
     * Utils.QUAN_IMGPATH/photoName through a file Uri, and its result comes back under
     * TAKE_CAMERA_PICTURE.
     */
    public void skipToCamera(){
        if(selectList!=null&&selectList.size()>=9) {
            Toast.makeText(mActivity, "最多可选9张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // The name is the 14-digit yyyyMMddHHmmss form of the current time followed by .jpg.
            photoName = getTimeName(System.currentTimeMillis())+".jpg";
            File dir = new File(Utils.QUAN_IMGPATH);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent directories.
                dir.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File f = new File(dir, photoName);
            Uri uri = Uri.fromFile(f);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, TAKE_CAMERA_PICTURE);
        } else {
            Toast.makeText(mActivity,"SD卡不存在",Toast.LENGTH_SHORT).show();
            return;
        }
    }
    public String getTimeName(long time){
        // Formats in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(time);
        String str = formatter.format(curDate);
        return str;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==RESULT_OK)
        {
            // When data is null or has no preview flag, the result is treated as a camera capture written to photoName.
            // The new photo is put first and the screen closes at once. The preview screen always
            // returns data, and its result shares the same request code.
            if(data==null||!data.getBooleanExtra("preview", false)){
                ImageBean bean = new ImageBean();
                bean.setAbsPath(Utils.QUAN_IMGPATH);
                bean.setPath(photoName);
                // skipToCamera only starts the camera while fewer than 9 are picked, so adding the
                // capture keeps the total at 9 or below.
                selectList.add(0,bean);
                Intent intent = new Intent();
                intent.putExtra("list", JSON.toJSONString(selectList));
                setResult(RESULT_OK, intent);
                finish();
            }else {
                boolean onPreView = data.getBooleanExtra("preview", false);
                if (onPreView) {
                    String jsonStr = data.getStringExtra("list");
                    if (jsonStr != null && !"".equals(jsonStr)) {
                        // The returned list replaces selectList outright. Each entry whose
                        // position falls inside allImage copies its selected flag onto that tile,
                        // but only when the tile holds the same position, which it got when it was
                        // picked; entries unselected in the preview are then dropped. Example: the
                        // preview returns A at position 5 with selected false, so allImage[5] is
                        // cleared and A leaves selectList.
                        selectList = JSON.parseArray(jsonStr, ImageBean.class);
                        Iterator<ImageBean> iterator = selectList.iterator();
                        selectList.iterator();
                        while (iterator.hasNext()) {
                            ImageBean imageBean = iterator.next();
                            String s = imageBean.getAbsPath() + imageBean.getPath();
                            if (imageBean.getPosition()>-1&&imageBean.getPosition()<allImage.size()) {
                                ImageBean allImagebean = allImage.get(imageBean.getPosition());
                               if(imageBean.getPosition()==allImagebean.getPosition()){
                                   allImagebean.setIsSelected(imageBean.getIsSelected());
                               }
                            }
                            if (!imageBean.getIsSelected()) {
                                iterator.remove();
                            }
                        }
                        if (mAdapter != null) {
                            // The whole grid is redrawn because any number of tiles may have
                            // changed.
                            mAdapter.notifyDataSetChanged();
                        }
                        selected_photo_btn.setText("确定("+selectList.size()+")");

                    }
                }
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the screen and returns the original list; other keys keep their default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent intent = new Intent();
        // postList is sent rather than selectList, so toggles made on this screen are dropped.
        intent.putExtra("list",JSON.toJSONString(postList));
        setResult(RESULT_OK, intent);
        finish();
        return super.onKeyDown(keyCode, event);
    }
}
