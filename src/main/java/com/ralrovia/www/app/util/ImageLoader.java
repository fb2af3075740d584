/*
 * Decodes image files off the main thread and shows them in image views, reusing decoded bitmaps
 * through an ImageMemoryCache. loadImage checks the cache first. On a miss it queues a decode task
 * with addTask, which stores the task in a shared list and hands the pool a runner that takes one
 * task from the tail or the head, depending on the order type. The decoded bitmap is cached on the
 * worker thread and posted to the main thread, where the view's tag decides whether it is still
 * wanted.
 */
package com.ralrovia.www.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local picture files into ImageViews on a few worker threads, scaled down to the view's
 * size and kept in a memory cache. With LIFO the most recently requested picture (the one just
 * scrolled into view) is decoded first; with FIFO pictures come in request order.
 */
public class ImageLoader {

	public enum Type {
		FIFO, LIFO
	}

	/** Target size in px when the view has not been laid out yet. */
	private static final int DEFAULT_SIZE = 240;

	/**
	 * The single loader for the process, created by the first getInstance call and never replaced.
	 */
	private static ImageLoader mInstance;

	private final ImageMemoryCache mCache = new ImageMemoryCache();
	/**
	 * Pending decode tasks. The caller's thread adds to this list and pool threads take from it,
	 * so every access locks the list.
	 */
	private final LinkedList<Runnable> mTasks = new LinkedList<Runnable>();
	private final ExecutorService mThreadPool;
	private final Type mType;
	private final Handler mUiHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(int threadCount, Type type) {
		// The pool always has at least one thread, so a count of zero or less still works.
		mThreadPool = Executors.newFixedThreadPool(Math.max(1, threadCount));
		mType = type;
	}

	/**
	 * The first call sets the thread count and order; later calls return the same loader.
	 */
	public static synchronized ImageLoader getInstance(int threadCount, Type type) {
		if (mInstance == null) {
			mInstance = new ImageLoader(threadCount, type);
		}
		return mInstance;
	}

	/**
	 * Shows the picture at path in imageView. The view's tag is set to the path; a recycled view
	 * asked for another path meanwhile is not overwritten by the late result.
	 */
	public void loadImage(final String path, final ImageView imageView) {
		imageView.setTag(path);
		Bitmap cached = mCache.getBitmapFromMemory(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Sizes are read when the request is made. A view that has not been measured reports 0,
		// and DEFAULT_SIZE is used instead.
		final int width = imageView.getWidth() > 0 ? imageView.getWidth() : DEFAULT_SIZE;
		final int height = imageView.getHeight() > 0 ? imageView.getHeight() : DEFAULT_SIZE;
		addTask(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, width, height);
				if (bitmap == null) {
					return;
				}
				mCache.addBitmapToMemory(path, bitmap);
				mUiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private void addTask(Runnable task) {
		synchronized (mTasks) {
			mTasks.add(task);
		}
		// Each queued task gets exactly one runner, so the number of runs matches the number of
		// tasks. A runner does not run its own task but whichever one the order picks: with LIFO,
		// after requests A, B and C, the first free thread decodes C.
		mThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable next;
				synchronized (mTasks) {
					next = mType == Type.LIFO ? mTasks.pollLast() : mTasks.pollFirst();
				}
				if (next != null) {
					next.run();
				}
			}
		});
	}

	/**
	 * Picks a power-of-two sample, doubling it while both halved sides still reach the request. A
	 * 2000x1500 file for 240x240 goes 1, 2, 4, then stops because 1500/8 = 187 is below 240, so it
	 * decodes at about 500x375.
	 */
	private static Bitmap decode(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqWidth
				&& options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
