/*
 * Fetches a Drawable from an HTTP URL on a background thread and keeps it in a cache of soft
 * references keyed by the URL string. loadDrawable answers from the cache at once when the image
 * is still held. Otherwise it returns null, starts a thread that downloads the image, stores it
 * and posts it through a Handler, so IImageCallBack.imageLoaded runs on the thread that called
 * loadDrawable. The cache is a ConcurrentHashMap because download threads write to it while
 * callers read from it.
 */
package com.jalbenix.vcall.tool;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 类<code>AsyncImageLoader</code>实现根据URL异步获得一幅Drawable
 */

public class AsyncImageLoader {
    /**
     * TAG
     */
    private static final String TAG = "AsyncImageLoader";

    /**
     * cache
     */
    private Map<String, SoftReference<Drawable>> mImageCache = null;

    /**
     * Entry count above which a download thread clears the whole cache before fetching; it is not
     * an LRU limit. With the default of 50, the 51st entry is still stored, and the next download
     * finds 51 > 50 and empties the map.
     */
    private int mCacheSize;
    private static final int DEFAULT_CACHE_SIZE = 50;

    /**
     * AsyncImageLoader
     */
    public AsyncImageLoader() {
        mImageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
        mCacheSize = DEFAULT_CACHE_SIZE;
    }

    /**
     * AsyncImageLoader
     */
    public AsyncImageLoader(int nCacheSize) {
        mImageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
        mCacheSize = nCacheSize;
    }

    /**
     * loadDrawable
     *
     * @param path 图片URL
     * @param iImageCallBack 加载完成后的回调
     * @return 缓存中的drawable，没有缓存时返回null
     */
    public Drawable loadDrawable(final String path, final IImageCallBack iImageCallBack) {
        // The garbage collector may clear a soft reference under memory pressure, so get() can
        // return null for a key that is present; that case falls through to a fresh download, and
        // the dead entry stays until it is overwritten or cleared.
        SoftReference<Drawable> softReference = mImageCache.get(path);
        if (softReference != null) {
            Drawable drawable = softReference.get();
            if (drawable != null) {
                Log.d(TAG, "loadDrawable containsKey = " + path);
                return drawable;
            }
        }
        // A Handler built with no Looper argument binds to the calling thread's Looper, so the
        // caller needs a Looper, normally the main thread's, and the callback is delivered there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                Drawable d = (Drawable) message.obj;
                iImageCallBack.imageLoaded(path, d);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 缓存超过上限时清空
                    if (mImageCache.size() > mCacheSize) {
                        Log.d(TAG, "mImageCache.clear()");
                        mImageCache.clear();
                    }
                    URL url = new URL(path);
                    HttpURLConnection urlConn = (HttpURLConnection) url
                            .openConnection();
                    urlConn.setRequestMethod("GET");
                    urlConn.connect();

                    // Only status 200 produces a callback; other statuses, and exceptions caught
                    // below, end the thread without calling imageLoaded.
                    if (urlConn.getResponseCode() == 200) {
                        Drawable drawable = Drawable.createFromStream(
                                urlConn.getInputStream(), "img");
                        SoftReference<Drawable> softReference = new SoftReference<Drawable>(
                                drawable);
                        // Two concurrent loads of the same path each download the image, and the
                        // later put replaces the earlier entry.
                        mImageCache.put(path, softReference);
                        Message message = handler.obtainMessage(0, drawable);
                        message.sendToTarget();
                    }
                    urlConn.disconnect();
                } catch (Exception e) {
                    Log.d(TAG, "" + e.getMessage());
                }
            }
        }).start();

        // Null means the image was not cached; the result arrives later through the callback.
        return null;
    }

    /**
     * 图片加载完成的回调
     */
    public interface IImageCallBack {
        /**
         * 图片加载完成
         * @param path
         * @param drawable
         */
        public void imageLoaded(String path, Drawable drawable);
    }
}
