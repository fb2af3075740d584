/*
 * Keeps decoded bitmaps in a memory map of weak references, keyed by a string that is also used as
 * the image file's path, and reloads an image from disk whenever its bitmap has been collected or
 * recycled. setContext picks the disk directory: external storage when it is mounted, otherwise
 * the app's internal cache directory. Until a directory is set, the existence, delete, path and
 * trim methods do nothing or return empty results. Each disk read updates the file's modification
 * time, and clearCache deletes the least recently modified files beyond mFileCount, so reads and
 * trimming together keep recently used files. Static helpers also draw text into a bitmap and
 * decode images with a sample size chosen for a target view.
 */
package com.ralrovia.www.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ImageUtil
{

    private static final String TAG = "PalmLottery";
    /**
     * 强制清理间隔, 实体存在间隔
     */
    private static final int CLEAN_SPAN = 1000;

    private static int MODE_PRIVATE = 0;

    /**
     * Created lazily by getInstance and never reassigned, so the map and cache path last for the
     * whole process.
     */
    private static ImageUtil sInstance = null;

    /** 子目录 */
    private static final String SUB_FOLDER = ".data/";
    
    /**
     * 图片内存跟 弱引用
     */
    private final HashMap<String, WeakReference<Bitmap>> mMapImageCache = new HashMap<String, WeakReference<Bitmap>>();

    /**
     * Null until setContext succeeds. isCacheFileExists, deleteFileAndCacheImage, getCacheBmpPath
     * and clearCache all stop early while it is empty.
     */
    private String mPicCachePath;

    /**
     * Cap on the entries clearCache leaves in the cache directory; changed through
     * setMaxFileCount.
     */
    private int mFileCount = 400;

    private String mFileExName = ".kxbmp";
    
    private Context mContext = null;

    /**
     * Counts createSafeImage calls since the last sweep and is only changed inside that
     * synchronized method.
     */
    private int mPhotoIndex = 0;

    private ImageUtil()
    {
    }
    
    public Context getContext()
    {
    	return mContext;
    }

    public void setContext(Context context)
    {
    	// The context is stored before the directory checks, so it is kept even if the external
    	// directory cannot be created.
    	mContext = context;
    	String strPath = "";
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
        {
    		File sdFile = Environment.getExternalStorageDirectory();
    		strPath = sdFile.getAbsolutePath() + "/kaixin/";
    		if (!FileUtil.makeDirExist(strPath))
    		{
    			// If the base directory cannot be created, the method returns before setCachePath,
    			// so any earlier cache path stays in place (null on the first call).
    			return;
    		}
    		
    		strPath += SUB_FOLDER;
        }
    	else
    	{
    		String strCacheDir = mContext.getCacheDir().getAbsolutePath();   
    		strPath = strCacheDir + "/pic/";
    	} 
    	setCachePath(strPath);
    }
    
    /**
     * 取得单态函数, thread safe
     * 
     * 
     * @return
     */
    public static synchronized ImageUtil getInstance()
    {
        // The whole method is synchronized on the class, so concurrent first calls still create a
        // single instance.
        if (null == sInstance)
        {
            sInstance = new ImageUtil();
        }
        return sInstance;
    }

    /**
     * 设置最大的缓存图片数
     * 
     * 
     * @param fileCount
     */
    public void setMaxFileCount(int fileCount)
    {
        // Takes effect on the next clearCache call; no files are deleted here.
        this.mFileCount = fileCount;
    }


    /**
     * Returns the cached bitmap while its weak reference still holds an unrecycled bitmap;
     * otherwise it decodes the file at the key's path and caches a new reference. A null decode
     * result is cached as a reference to null, so the next call treats it as stale and tries the
     * disk again. Returns null for an empty key or when no usable file exists.
     */
    public synchronized Bitmap createSafeImage(String strUrl)
    {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(strUrl))
        {
            return bitmap;
        }

        WeakReference<Bitmap> wrBmp = mMapImageCache.get(strUrl);
        // A missing entry, a collected bitmap and a recycled bitmap all count as stale and force a
        // disk reload.
        if (null == wrBmp
            || ((null != wrBmp && wrBmp.get() == null) || (null != wrBmp && wrBmp.get() != null && wrBmp.get().isRecycled())))
        {
            bitmap = getCacheBmp(strUrl);
            wrBmp = new WeakReference<Bitmap>(bitmap);
            mMapImageCache.remove(strUrl);
            mMapImageCache.put(strUrl, wrBmp);
        }
        else
        {
            bitmap = wrBmp.get();
        }
        // Example: with CLEAN_SPAN at 1000, calls 1 to 999 only count; the 1000th resets the
        // counter to 0 and sweeps the map.
        mPhotoIndex++;
        if (CLEAN_SPAN <= mPhotoIndex)
        {
            mPhotoIndex = 0;
            clearRecycledItem();
        }
        
        return bitmap;
    }

    /**
     * Drops every memory entry first, then trims the directory down to mFileCount files rather
     * than emptying it.
     */
    public void clear()
    {
        clearMemoryCache();
        clearCache();
    }

    /**
     * Removes entries whose bitmap is gone or recycled, through the iterator so the map can change
     * during the walk. Called only from createSafeImage, which holds the instance lock.
     */
    private void clearRecycledItem()
    {
        Set<Map.Entry<String, WeakReference<Bitmap>>> set = mMapImageCache.entrySet();
        Iterator<Map.Entry<String, WeakReference<Bitmap>>> it = set.iterator();
        while (it.hasNext())
        {
            Map.Entry<String, WeakReference<Bitmap>> map = it.next();
            if (null == map)
            {
                it.remove();
                continue;
            }

            WeakReference<Bitmap> wrBmp = map.getValue();
            if (null == wrBmp
                || ((null != wrBmp && wrBmp.get() == null) || (null != wrBmp && wrBmp.get() != null && wrBmp.get().isRecycled())))
            { // 如果图片没有,保存得信息也没有
                it.remove();
            }
        }
    }

    public void clearMemoryCache()
    {
        mMapImageCache.clear();
    }

    private void setCachePath(String strPicCachePath)
    {
        if (!TextUtils.isEmpty(strPicCachePath))
        {
            mPicCachePath = strPicCachePath;
            FileUtil.makeDirExist(strPicCachePath);
        }
    }
    
    public String getCachePath()
    {
    	return mPicCachePath;
    } 

    /**
     * 从缓存文件读取位图, 按文件大小计算采样率
     * 
     * @return 解码出的位图, 失败返回null
     */
    private Bitmap getCacheBmp(String strUrl)
    {
        // The do/while(false) block lets each failed check break to the single return. Every
        // failure, including an out-of-memory error while decoding, gives null.
        Bitmap bitmap = null;
        FileInputStream fis = null;
        do
        {
            if (TextUtils.isEmpty(strUrl))
            {
                break;
            }
            
            String strBmpFile = getFileByUrl(strUrl);
            File bmpFile = new File(strBmpFile);
            if (!bmpFile.exists())
            {
                break;
            }
            
            long fileSize = bmpFile.length();
            // An empty file cannot be decoded, so it is removed from disk and from the map. The
            // removal only happens once a cache path has been set.
            if (0 == fileSize)
            {
            	deleteFileAndCacheImage(strUrl);
            	break;
            }

            try
            {    
                BitmapFactory.Options options = new BitmapFactory.Options();
                int limit = 153600;
                long inSampleSize = 1;
                // The sample size comes from the file's byte length, not its pixel size. Up to
                // limit bytes decodes at full size, and up to four times limit at half size.
                if (fileSize <= limit)
                {
                    options.inSampleSize = 1;
                }
                else if (fileSize <= limit * 4L)
                {
                    options.inSampleSize = 2;
                }
                else
                {
                    // Example: a 1,000,000 byte file gives size 6 by integer division; log2(6) is
                    // about 2.58, which truncates to 2, and adding 1 gives inSampleSize 3.
                    long size = fileSize / limit;
                    inSampleSize = (int) (Math.log(size) / Math.log(2)) + 1;
                    options.inSampleSize = (int)inSampleSize;
                }
                fis = new FileInputStream(bmpFile);
                long begin = System.currentTimeMillis();
                bitmap = BitmapFactory.decodeStream(fis, null, options);
                Tools.i(" decodeStream use:" + (System.currentTimeMillis() - begin));
                // Updating the modification time marks the file as recently used, so clearCache,
                // which deletes the oldest files first, keeps it longer.
                if (!bmpFile.setLastModified(System.currentTimeMillis()))
                {
                    Log.e(TAG, "can not set last modified time to image");
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, "getCacheBmp", e);
            }
            catch (OutOfMemoryError oe)
            {
                Log.e(TAG, "getCacheBmp", oe);
            }
            finally
            {
                // The stream is closed on every path that opened it, including after a caught
                // decode failure.
                if (null != fis)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

        }
        while (false);
        return bitmap;
    }

    public String getFileByUrl(String strUrl)
    {
    	// Returns the key unchanged, so every key given to the file methods is used directly as a
    	// file path.
    	return strUrl;
    }

    /**
     * 是否存在缓存文件
     * @param strUrl
     * @return
     */
    public boolean isCacheFileExists(String strUrl)
    {
        // Returns false both when the file is missing and when no cache path has been set yet.
        boolean isExists = false;
        
        do
        {
        	if (TextUtils.isEmpty(mPicCachePath) || TextUtils.isEmpty(strUrl))
            {
                break;
            }
        	String strBmpFile = getFileByUrl(strUrl);
            File bmpFile = new File(strBmpFile);
            isExists = bmpFile.exists();
        }
        while (false);
        return isExists;
    }
    
    /**
     * 删除文件缓存和内存缓存
     * 
     * @param strUrl
     */
    public void deleteFileAndCacheImage(String strUrl)
    {
        do
        {
            if (TextUtils.isEmpty(mPicCachePath) || TextUtils.isEmpty(strUrl))
            {
                break;
            }
            String strBmpFile = getFileByUrl(strUrl);
            
            // The file is deleted first, then the memory entry. A bitmap already returned to
            // callers is not recycled here; only the map's reference is dropped.
            FileUtil.deleteFileWithoutCheckReturnValue(strBmpFile);
            mMapImageCache.remove(strUrl);
        }
        while (false);
    }

    /**
     * 取得缓存图片路径
     * @param strUrl
     * @return
     */
    public String getCacheBmpPath(String strUrl)
    {
        String strPath = "";
        do
        {
        	// Returns an empty string, not null, when there is no cache path or no key.
        	if (TextUtils.isEmpty(mPicCachePath) || TextUtils.isEmpty(strUrl))
            {
                break;
            }
            strPath = getFileByUrl(strUrl);
        }
        while (false);
        return strPath;
    }

    /**
     * Trims the cache directory by deleting its least recently modified files. Returns true only
     * when the directory listing is null or holds fewer than mFileCount files, and false when the
     * path is unset.
     */
    public synchronized boolean clearCache()
    {
        boolean bSuc = false;
        try
        {
            do
            {
                if (TextUtils.isEmpty(mPicCachePath))
                {
                    bSuc = false;
                    break;
                }

                File file = new File(mPicCachePath);
                File[] files = file.listFiles();
                // At exactly mFileCount files nDeleteCount is 0, so the loops below do nothing.
                if (null == files || files.length < mFileCount)
                {
                    bSuc = true;
                    break;
                }

                int nLen = files.length;
                int nDeleteCount = nLen - mFileCount;
                int i = 0;
                // This is a partial selection sort: pass i swaps the oldest remaining file into
                // slot i, so after nDeleteCount passes the first slots hold the oldest files.
                // Example: 405 files with mFileCount 400 gives 5 passes, and the 5 least recently
                // modified files are deleted.
                for (i = 0; i < nDeleteCount; i++)
                {
                    int j = i + 1;
                    for (; j < nLen; j++)
                    {
                        if (files[i].lastModified() > files[j].lastModified())
                        {
                            File tmp = files[i];
                            files[i] = files[j];
                            files[j] = tmp;
                        }
                    }
                }

                for (i = 0; i < nDeleteCount; i++)
                {
                    FileUtil.deleteFileWithoutCheckReturnValue(files[i]);
                }

            }
            while (false);
        }
        catch (Exception e)
        {
            Log.e("ImageUtil", "clearCache", e);
        }
        return bSuc;
    }

    /**
     * Draws a string into a bitmap as wide as its measured width and as tall as the paint's
     * ascent-to-descent span. Returns null for an empty string or a null paint.
     */
    public static Bitmap createStringBitmap(String str, Paint paint)
    {
        Bitmap bmpText = null;
        do
        {
            if (TextUtils.isEmpty(str) || null == paint)
            {
                break;
            }
            float fWidth = paint.measureText(str);
            float fTop = paint.ascent();
            float fBottom = paint.descent();
            // ascent is negative, so the height is descent minus ascent. For ascent -20 and
            // descent 5 the bitmap is 25 pixels tall; both sizes are truncated by the int casts.
            float fHeight = -fTop + fBottom;

            bmpText = Bitmap.createBitmap((int)fWidth, (int)fHeight, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bmpText);
            // Drawing on the baseline at -ascent puts the tops of the tallest glyphs at y 0; with
            // ascent -20 the baseline is at y 20.
            bitmapCanvas.drawText(str, 0, -fTop, paint);
            // DENSITY_NONE stops the bitmap from being rescaled for screen density when it is
            // drawn.
            bmpText.setDensity(Bitmap.DENSITY_NONE);
        }
        while (false);
        return bmpText;
    }
    

    /**
     * 计算应该进行的缩放比率
     *
     * @param options
     * @param reqWidth ,要显示到ImageView中的宽度
     * @param reqHeight 要显示到ImageView中的高度
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 原图的高宽
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Stays 1 when the image already fits within the requested size on both sides.
        int inSampleSize = 1;

        // 图片介于要显示的图片之间，则按短边比例进行缩放
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                // Example: 4000x3000 requested at 800x600 gives 3000/600 = 5, and 1000x700
                // requested at 400x400 gives 700/400 = 1.75, rounded to 2. A ratio under 0.5
                // rounds to 0, which BitmapFactory treats as 1.
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     *
     * @param cr 内容解析器 contextResolver
     * @param fileUri 要加载图片的 Uri
     * @param reqWidth 要显示到ImageView中的宽度
     * @param reqHeight 要显示到ImageView中的高度
     * @return
     */
    public static Bitmap decodeSampledBitmapFromUri(ContentResolver cr,
                                                    Uri fileUri, int reqWidth, int reqHeight)  {

        Bitmap bitmap = null;
        // 配置bitmap属性 根据 option.inJustDecodeBounds 的取值表示将原图只读边界（即：宽、高）加载到内存，而非整个bitmap加载到内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 只读取边界, options.outHeight 与 options.outWidth 被赋值为原图的（高与宽）
        InputStream is = null;
        try {
            is = cr.openInputStream(fileUri);
            BitmapFactory.decodeStream(is, null,
                    options);
            // The bounds pass has consumed this stream, so it is closed and the Uri is opened
            // again for the full decode.
            closeStream(is);


            // 根据 原图（高与宽） 与 缩放后（要显示的高与宽） 取得 图片缩放比例
            options.inSampleSize = ImageUtil.calculateInSampleSize(options,
                    reqWidth, reqHeight);
            // 按计算的比例解码整张图片
            options.inJustDecodeBounds = false;
            is = cr.openInputStream(fileUri);
            bitmap = BitmapFactory.decodeStream(is, null,
                    options);
        } catch (FileNotFoundException e) {
            // Only a missing file is caught here and gives null; any other runtime exception
            // reaches the caller after the finally block closes the stream.
            e.printStackTrace();
        } finally {
            closeStream(is);
        }


        return bitmap;
    }

    /**
     * Closes quietly: a null stream is skipped and an IOException is only printed.
     */
    private static void closeStream(InputStream is)
    {
        if (null != is)
        {
            try
            {
                is.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按要显示的宽高从本地路径解码缩放后的图片
     * @param imgPath 本地图片的地址
     * @param reqWidth 要显示的宽度
     * @param reqHeight 要显示的高度
     * @return
     */
    public static Bitmap decodeSampledBitmapFromPath(String imgPath,
                                                     int reqWidth, int reqHeight){
        Bitmap bitmap = null;
        // 配置bitmap属性 根据 option.inJustDecodeBounds 的取值表示将原图只读边界（即：宽、高）加载到内存，而非整个bitmap加载到内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 只读取边界, options.outHeight 与 options.outWidth 被赋值为原图的（高与宽）
        try {
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight. decodeFile
            // opens the path itself, so nothing needs reopening between the two passes.
            BitmapFactory.decodeFile(imgPath, options);
            // 根据 原图（高与宽） 与 缩放后（要显示的高与宽） 取得 图片缩放比例
            options.inSampleSize = ImageUtil.calculateInSampleSize(options,
                    reqWidth, reqHeight);
            // 按计算的比例解码整张图片
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(imgPath,options);
        } catch (Exception e) {
            // Any exception leaves bitmap null, so callers must handle a null result.
            e.printStackTrace();
        }


        return bitmap;
    }
}
