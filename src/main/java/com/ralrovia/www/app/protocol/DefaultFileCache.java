/*
 * Maps a remote URI to a local file and records in persistent storage whether that file holds a
 * complete download. The file and the ImageSaved entry are both keyed by the MD5 of the URI.
 * Callers check fileExists and saved, then call open, write and close in that order. open clears
 * the saved flag before any bytes arrive, and close sets it again, so a write that stops partway
 * is never reported as saved.
 */
package com.ralrovia.www.app.protocol;

import android.content.Context;
import android.util.Log;

import com.ralrovia.www.app.storage.IFileCache;
import com.ralrovia.www.app.storage.ImageSaved;
import com.ralrovia.www.app.util.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DefaultFileCache implements IFileCache {
	protected FileOutputStream out;
	protected String md5;
	protected String uri;
	protected String suffix;
	protected String localPath;
	protected int size;
	protected Context mCtx;
	boolean isSaved;

	public DefaultFileCache(Context ctx, String uri) {
		this.uri = uri;
		// The MD5 of the URI is used both as the file name and as the ImageSaved key, so equal
		// URIs share one file.
		this.md5 = Tools.genMd5(uri);
		this.suffix = parseSuffix(this.uri);
		this.mCtx = ctx;
		this.isSaved = ImageSaved.newInstance(ctx, this.md5).isSaved;
		// The path is built as cacheDir/md5 + suffix. When parseSuffix returns null, string
		// concatenation appends the text "null".
		this.localPath = ctx.getCacheDir().getAbsolutePath() + File.separator + md5 + suffix;
		
		StringBuffer sb = new StringBuffer();
		sb.append(" uri:"); sb.append(this.uri);
		sb.append(" md5:"); sb.append(this.md5);
		sb.append(" suffix:"); sb.append(this.suffix);
		sb.append(" local:"); sb.append(this.localPath);
		File cacheFile = new File(this.localPath);
		sb.append(" total size:"); sb.append(cacheFile.length());
		sb.append("\n");
		Log.i("ViaStore", sb.toString());
	}
	
	/**
	 * Same as the first constructor, except that the caller-supplied localurl is used as the file
	 * path as given.
	 */
	public DefaultFileCache(Context ctx, String uri, String localurl) {
		this.uri = uri;
		this.md5 = Tools.genMd5(uri);
		this.suffix = parseSuffix(this.uri);
		this.mCtx = ctx;
		this.isSaved = ImageSaved.newInstance(ctx, this.md5).isSaved;
		this.localPath = localurl;

		StringBuffer sb = new StringBuffer();
		sb.append(" uri:"); sb.append(this.uri);
		sb.append(" md5:"); sb.append(this.md5);
		sb.append(" suffix:"); sb.append(this.suffix);
		sb.append(" local:"); sb.append(this.localPath);
		File cacheFile = new File(this.localPath);
		sb.append(" total size:"); sb.append(cacheFile.length());
		sb.append("\n");
		Log.i("ViaStore", sb.toString());
	}

	/**
	 * This is a prefix test, so "https" URIs also pass.
	 */
	public boolean checkHttp() {
		return this.uri != null && this.uri.startsWith("http");
	}
	
	/**
	 * Returns the extension including the dot with any query cut off, e.g. "a/b.png?x=1" gives
	 * ".png"; null if there is no dot past index 0 or the last dot is before a "/".
	 */
	private String parseSuffix(String identifier) {
		String sufix = null;
		if (identifier != null) {
			int pos = identifier.lastIndexOf(".");
			if (pos > 0) {
				sufix = identifier.substring(pos);
				int mark = sufix.indexOf("?");
				if (mark > 0) {
					sufix = sufix.substring(0, mark);
				}
				if (sufix.indexOf("/") >= 0) {
					sufix = null;
				}
			}
		}
		
		return sufix;
	}
	
	public int getSize() {
		return size;
	}
	
	public String getUri() {
		return uri;
	}
	
	public String getLocalPath() {
		return localPath;
	}

	/**
	 * Has the side effect of refreshing size from the file length, or resetting it to 0. Callers
	 * rely on that refreshed size afterwards.
	 */
	public boolean fileExists() {
		boolean ret = localPath != null
				&& new File(localPath).exists();
		if (ret)
			size = (int) new File(localPath).length();
		else
			size = 0;
		Tools.i("file exists:" + localPath + " size:" + size + "  " + ret);
		return ret;
	}
	
	public boolean saved() {
		return isSaved;
	}

	/**
	 * The stream opens in append mode, so new bytes extend any partial file. The saved flag is
	 * cleared and persisted before any writing starts.
	 */
	public void open() throws FileNotFoundException {
		File f = new File(localPath);
		out = new FileOutputStream(f, true);
		
		ImageSaved instance = ImageSaved.newInstance(this.mCtx, md5);
		instance.isSaved = false;
		instance.save();
		this.isSaved = false;
	}

	/**
	 * Writes are ignored if open has not been called.
	 */
	public void write(byte[] bytes, int index, int length) throws IOException {
		if (out != null)
			out.write(bytes, index, length);
	}

	/**
	 * Records the final length, persists saved = true, then closes the stream.
	 */
	public void close() throws IOException {
		File f = new File(localPath);
		if (f.exists()) {
			size = (int) f.length();
			Tools.i("file saved:" + localPath
					+ " size:" + size);
		}
		isSaved = true;
		
		ImageSaved instance = ImageSaved.newInstance(this.mCtx, md5);
		instance.isSaved = true;
		instance.save();
		
		if (out != null)
			out.close();
	}
	

}
