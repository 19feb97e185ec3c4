/*
 * Fetches images by URL and keeps them in a memory cache (ImageMemoryCache) and as files in one
 * directory, each named by the MD5 of its URL. Every lookup goes memory first, then disk, then
 * network, and a disk or network hit is also put in the memory cache. The view-setting methods
 * download on a shared pool of four threads and return right away. Each one creates a Handler on
 * the calling thread, and the pool thread sends the decoded bitmap back to it. Separate helpers
 * work out aspect-preserving scale factors and build scaled bitmaps from cached files.
 */
package com.talrilio.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.talrilio.util.digest.MessageDigestUtil;
import com.talrilio.util.file.FileUtil;
import com.talrilio.util.log.DebugLog;
import com.talrilio.util.network.NetworkUtil;
import com.talrilio.util.string.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * 异步加载网络图片，并保存到本地。
 * <p/>
 * 释放资源，调用 close() 方法，关闭线程池(ExecutorService)
 * <p/>
 * 本类使用单例模式，使用 getInstance(picCacheFilePath) 方法时必须传递有效的路径名。
 */
public class ImageManager {
    /**
     * Created by the first getInstance call only, so the directory passed in that first call is
     * used for the whole process.
     */
    private static ImageManager instance = null;
    private static final String TAG = ImageManager.class.getName();

    /**
     * Static, so all downloads share these four threads. close() shuts the pool down, and the
     * executor rejects any task submitted after that.
     */
    public static final ExecutorService executorService = Executors.newFixedThreadPool(4);

    // 图片在sdcard上的位置
    private String picCacheFilePath = null;

    /**
     * Creates the cache directory, including missing parents, so later file writes into it have
     * somewhere to go.
     */
    private ImageManager(String picCacheFilePath) {
        this.picCacheFilePath = picCacheFilePath;
        File picFolder = new File(picCacheFilePath);
        if (!picFolder.exists()) {
            picFolder.mkdirs();
        }
    }


    /**
     * 获得单例
     *
     * @param picCacheFilePath 图片在sdcard上的位置
     */
    public static ImageManager getInstance(String picCacheFilePath) {
        // Later calls return the existing instance and ignore their picCacheFilePath argument.
        if (instance == null) {
            instance = new ImageManager(picCacheFilePath);
        }
        return instance;
    }

    /**
     * 判断图片是否已在磁盘上缓存
     */
    public boolean isPicExistedInFileSystem(String fileName) {
        // fileName is the bare cache key, such as the MD5 of a URL, not a path. It is joined to
        // the cache directory here.
        String sdCardfilename = picCacheFilePath + "/" + fileName;
        File file = new File(sdCardfilename);
        return file.exists();
    }

    /**
     * 判断图片是否已在磁盘上缓存
     */
    public boolean isPicThumbExistedInFileSystem(String url, int minWidth, int minHeight) {
        String sdCardfilename = getThumbImagePath(url, minWidth, minHeight);
        File file = new File(sdCardfilename);
        return file.exists();
    }

    public String getImageFullPath(String url) {
        return picCacheFilePath + "/" + MessageDigestUtil.getMD5Str(url);
    }

    /**
     * Appends the requested size to the URL's key, so each size is a separate file. For example,
     * width 80 and height 60 gives "<md5>-80-60" in the cache directory.
     */
    public String getThumbImagePath(String url, int minWidth, int minHeight) {
        String sdCardfilename = picCacheFilePath + "/" + MessageDigestUtil.getMD5Str(url);
        return sdCardfilename + "-" + minWidth + "-" + minHeight;
    }

    /**
     * 从网络上获取图片
     */
    public InputStream getInputStreamFromUrl(Context context, String url) throws IllegalStateException, IOException {
        // Returns null when the URL is empty or the request fails. Exceptions from execute are
        // caught and printed, so only a failure while opening the response body reaches the
        // caller.
        InputStream is = null;
        if (!StringUtil.isEmpty(url)) {
            // 使用HttpClient下载图片
            DefaultHttpClient httpClient = new DefaultHttpClient();
            NetworkUtil.prepareCNWapNet(context, httpClient);
            HttpGet httpGet = new HttpGet(url);
            // Sets 30 * 1000 ms, which is 30 seconds, both for connecting and for waiting on
            // socket reads.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30 * 1000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30 * 1000);
            HttpResponse response = null;
            try {
                response = httpClient.execute(httpGet);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (response != null) {
                DebugLog.i(TAG, "getInputStreamFromUrl: Content Type = " + response.getEntity().getContentType()
                        + " for url = " + url);
                try {
                    is = response.getEntity().getContent();
                } catch (IllegalStateException e) {
                    // Throws a fresh exception, so the original message and cause are not passed
                    // on.
                    throw new IllegalStateException();
                } catch (IOException e) {
                    throw new IOException();
                }
            }
        }
        return is;
    }

    /**
     * 从内存中读取图片，如果成功，返回，否则，返回null
     */
    private Bitmap getBitmapFromCache(String fileName) {
        // Uses the same key as the file name on disk, so one key serves both cache levels.
        return ImageMemoryCache.getInstance().get(fileName);
    }

    /**
     * 从sdcard读取图片，如果成功，返回，否则，返回null
     */
    private Bitmap getBitmapFromSdcard(String fileName, boolean addToCache) {
        String path = picCacheFilePath + "/" + fileName;
        File sdCardFile = new File(path);
        if (sdCardFile.exists()) {
            // decodeFile returns null if the file can't be decoded. That null is still handed to
            // the memory cache and returned.
            Bitmap b = BitmapFactory.decodeFile(path);
            if (addToCache)
                ImageMemoryCache.getInstance().put(fileName, b);
            return b;
        } else {
            return null;
        }
    }

    /**
     * 按照fileName从内存或sdcard读取图片，如果成功，存放到缓存中
     */
    private Bitmap getBitmapInLocalCache(String fileName, boolean addToCache) {
        Bitmap b = null;
        // Memory is checked first, and the disk is read only on a miss.
        b = getBitmapFromCache(fileName);
        if (b == null)
            b = getBitmapFromSdcard(fileName, addToCache);
        return b;
    }

    /**
     * 按照fileName从内存或sdcard读取图片，如果成功，存放到缓存中
     */
    public Bitmap getBitmapInLocalCache(String fileName) {
        // The public form always copies a disk hit into memory.
        return getBitmapInLocalCache(fileName, true);
    }

    /*
	 * 保存图片到sdcard上。 此方法是同步方法。
	 */
    private boolean downloadImage(Context context, String url, String filePath) throws IllegalStateException, IOException {
        // Runs on the caller's thread. Success is judged only by whether the target file exists
        // with a non-zero length after the stream has been written.
        boolean bSuccess = false;
        File file = new File(filePath);
        Log.i(TAG, "downloadImage: url = " + url);
        InputStream is;
        try {
            is = getInputStreamFromUrl(context, url);
        } catch (IllegalStateException e) {
            throw new IllegalStateException();
        } catch (IOException e) {
            throw new IOException();
        }
        FileUtil.inputStreamToFile(is, file);
        if (file.exists() && file.length() > 0) {
            bSuccess = true;
            Log.i(TAG, "downloadImage: Success save picture, path = " + file);
        } else {
            Log.w(TAG, "downloadImage: fail download picture, url = " + url);
            bSuccess = false;
        }
        return bSuccess;
    }


    /**
     * 返回指定url的图片，如果图片曾经下载过，则直接在Cache 或 磁盘上读取 若图片是第一次下载，下载完成，并存储到本地后，返回。
     * <p/>
     * 方法被调用后，若isNetAvailable为false, 且图片没有存盘， 则返回null.
     *
     * @param url        要下载的图片的地址
     * @param isNetAvailable 网络是否可用。若不可用，则在图片没有下载的情况下，直接返回null,
     * @param returnNull 若为true, 图片下载完成后返回null
     */
    public Bitmap getBitmapByUrl(Context context, String url, boolean isNetAvailable, boolean returnNull)
            throws IllegalStateException, IOException {
        Bitmap bitmap = null;

        // A null key skips every lookup and leads straight to the null return at the end.
        String fileName = MessageDigestUtil.getMD5Str(url);
        if (fileName == null) {
            bitmap = null;
        } else {
            bitmap = getBitmapInLocalCache(fileName);
            if (bitmap != null)
                return bitmap;
            // The network flag is read only after both local caches have missed, so a cached image
            // is returned even when offline.
            if (!isNetAvailable) {
                // 如果没有下载,且网络不可用, 则返回null
                Log.i(TAG, "Network is not available, return null image.");
                return null;
            }

            String filePath = picCacheFilePath + "/" + fileName;
            // Downloads on the calling thread, so this method blocks until the transfer ends.
            boolean bSuccess = downloadImage(context, url, filePath);
            if (bSuccess) {
                // With returnNull the file is only saved, not decoded or put in memory. A later
                // call then finds it on disk and decodes it there.
                if (!returnNull) {
                    bitmap = BitmapFactory.decodeFile(filePath);
                    ImageMemoryCache.getInstance().put(fileName, bitmap);
                } else {
                    bitmap = null;
                }
            } else {
                // On failure bitmap is still null, and that is what the caller gets.
                Log.d(TAG, "download image fail, url = " + url);
            }
        }
        return bitmap;
    }

    /**
     * Called with the bitmap and the original URL. On a cache hit it runs at once on the caller's
     * thread, and after a download it runs on the Handler's thread.
     */
    public interface ImageLoadedListener {
        public void onFinish(ImageView imageView, Bitmap bitmap, String url);

    }

    /**
     * 根据图片路径下载图片。
     *
     * @throws IllegalStateException
     * @throws IOException
     */
    public void setNetworkImageView(Context context, String url, ImageView imageView, ImageLoadedListener listener)
            throws IllegalStateException, IOException {
        final String fileName = MessageDigestUtil.getMD5Str(url);
        Bitmap bitmap = getBitmapInLocalCache(fileName);
        if (bitmap != null) {
            // A cache hit calls the listener synchronously, before this method returns.
            if (listener != null)
                listener.onFinish(imageView, bitmap, url);
            return;
        }

        // 创建Handler
        // 用来在多线程异步使用
        final ImageLoadedListener lis = listener;
        final ImageView imageView2 = imageView;
        final String url2 = url;
        // A Handler made with no Looper argument binds to the current thread's Looper. The calling
        // thread must therefore have one, such as the main thread, and handleMessage runs there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj is whatever DownloadRunnable decoded, which may be null. When the
                // download fails no message is sent, so the listener is never called.
                if (lis != null)
                    lis.onFinish(imageView2, (Bitmap) msg.obj, url2);
            }
        };

        if (fileName == null) {
            Log.w(TAG, "getBitmapByUrl: wrong url");
        } else {
            // The full path is passed so the pool thread writes to the same file that later cache
            // lookups read by key.
            executorService.submit(new DownloadRunnable(context, url, picCacheFilePath + "/" + fileName, handler));
        }
    }

    /**
     * 设置本地已缓存的图片
     */
    public void setLocalImageView(Context context, final String path, ImageView imageView) {
        // path is used as the cache key, a name inside the cache directory. It is also the value
        // the view's tag is compared with.
        Bitmap bitmap = getBitmapInLocalCache(path);
        if (bitmap != null) {
            setBitmapToImageView(bitmap, imageView, path);
        }
    }

    /**
     * 当ImageView没有标签或标签与url相同时，设置图片
     */
    private void setBitmapToImageView(Bitmap bm, ImageView imageView, String url) {
        final Object tag = imageView.getTag();

        // The image is set only if the view has no tag or its tag equals this key. A late result
        // therefore cannot replace the image of a view whose tag now names a different URL.
        if (tag == null || (tag != null && url.equals(imageView.getTag()))) {
            imageView.setImageBitmap(bm);
        }
    }


    public void setNetworkImageView(Context context, final String url, ImageView imageView) throws IllegalStateException, IOException {
        // A null URL does nothing: no lookup, no download and no change to the view.
        if (url != null) {
            final String fileName = MessageDigestUtil.getMD5Str(url);
            Bitmap bitmap = getBitmapInLocalCache(fileName);
            if (bitmap != null) {
                setBitmapToImageView(bitmap, imageView, url);
            } else {
                // 创建Handler 用来在多线程异步使用
                final ImageView imageView2 = imageView;
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The tag is checked again here, when the bitmap arrives on the Handler's
                        // thread, not when the download began.
                        setBitmapToImageView((Bitmap) msg.obj, imageView2, url);
                    }
                };

                if (fileName == null) {
                    Log.w(TAG, "getBitmapByUrl: wrong url");
                } else {
                    executorService.submit(new DownloadRunnable(context, url, picCacheFilePath + "/"
                            + fileName, handler));
                }
            }
        }
    }

    /**
     * An inner class, so each task keeps a reference to its ImageManager and calls its
     * downloadImage.
     */
    class DownloadRunnable implements Runnable {
        Context context;
        String url;
        String filePath;
        Handler handler;

        public DownloadRunnable(Context context, String url, String filePath, Handler handler) {
            this.context = context;
            this.url = url;
            this.filePath = filePath;
            this.handler = handler;
        }

        public void run() {
            try {
                // Runs on a pool thread: it downloads, decodes, then posts the bitmap. Exceptions
                // are only printed, and no message goes out in that case.
                boolean bSuccess = downloadImage(context, url, filePath);
                if (bSuccess) {
                    Bitmap b = BitmapFactory.decodeFile(filePath);
                    // The what value 0 is never read by the handlers; the bitmap travels in obj.
                    handler.sendMessage(handler.obtainMessage(0, b));
                } else {
                    Log.w(TAG, "getBitmapByUrl: fail download image, url = " + url);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算保持图片不失真的放大(缩小)倍率
     *
     * @param width   目标 bitmap的宽
     * @param height  目标 bitmap的高
     * @param bitmap  源Bitmap
     * @return 放大(缩小)的倍率
     */
    public float getScaleValue(float width, float height, Bitmap bitmap) {
        // 源图片
        float fromRate = (float) bitmap.getWidth() / (bitmap.getHeight());

        // 目标图片
        float toRate = width / height;

        // This picks the smaller of the two ratios, so the whole image fits inside the target. For
        // example, a 400x200 bitmap and a 100x100 target give fromRate 2 > toRate 1, so scale =
        // 100/400 = 0.25, which yields 100x50.
        float scaleRate;
        if (fromRate > toRate) {
            scaleRate = width / bitmap.getWidth();
        } else {
            scaleRate = height / bitmap.getHeight();
        }
        return scaleRate;
    }

    /**
     * 计算保持图片不失真的放大(缩小)倍率
     *
     * @param width   目标 bitmap的宽
     * @param height  目标 bitmap的高
     * @param url     源文件地址
     * @return 放大(缩小)的倍率
     */
    public float getScaleValue(float width, float height, String url) {
        // get the original Bitmap specification
        String sdCardFileName = getImageFullPath(url);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Reads only the dimensions into outWidth and outHeight, with no pixel memory. The file
        // read is the full image from getImageFullPath, not a thumbnail.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sdCardFileName, options);

        // 源图片
        float fromRate = (float) options.outWidth / (options.outHeight);

        // 目标图片
        float toRate = width / height;

        // Same rule as the Bitmap overload, but it uses the decoded bounds instead of a loaded
        // bitmap.
        float scaleRate;
        if (fromRate > toRate) {
            scaleRate = width / options.outWidth;
        } else {
            scaleRate = height / options.outHeight;
        }
        return scaleRate;
    }

    /**
     * 放大(缩小)bitmap，使高宽大于(小于)目标图片，并保持放大后(缩小)的图片不失真
     *
     * @param width         目标 图片的宽
     * @param height        目标 图片的高
     * @param sdCardfilename 图片在sdCard上的位置
     * @return 缩小后的图片
     */
    public Bitmap getEqualScaleBitmap(float width, float height, String sdCardfilename) {
        Bitmap returnBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The first pass only fills outWidth and outHeight. The second pass, after the flag is
            // cleared, decodes the pixels with the same options.
            options.inJustDecodeBounds = true;
            // 先只读取尺寸，再解码完整图片
            BitmapFactory.decodeFile(sdCardfilename, options);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(sdCardfilename, options);

            float fromRate = (float) options.outWidth / (options.outHeight);
            float toRate = width / height;
            float scaleRate;
            if (fromRate > toRate) {
                // 以宽为标准
                scaleRate = width / options.outWidth;
            } else {
                scaleRate = height / options.outHeight;
            }
            Matrix matrix = new Matrix();
            // Equal factors on both axes keep the aspect ratio. A factor above 1 enlarges the
            // image.
            matrix.postScale(scaleRate, scaleRate);
            try {
                // Takes the whole source area, from 0,0 to the decoded size, through the scale
                // matrix. If this throws, returnBitmap stays null.
                returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // createBitmap 可能直接返回源图片，此时不能回收
                if (returnBitmap != bitmap)
                    bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                Log.v(TAG, "Null Pic:" + sdCardfilename);
            }
        } catch (Throwable te) {
            te.printStackTrace();
            System.gc();
        }
        System.gc();
        return returnBitmap;
    }

    // 关闭线程池
    public void close() {
        // The pool is static, so this stops downloads for every caller, and it can't be restarted
        // through this class.
        executorService.shutdown();
    }
}
