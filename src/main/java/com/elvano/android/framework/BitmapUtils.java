package com.elvano.android.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.elvano.android.framework.bitmap.BitmapDisplayConfig;
import com.elvano.android.framework.bitmap.core.BitmapSize;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image (file path, content/file URI or http(s) URL) off the main thread, decoded within
 * the configured size, into an ImageView; decoded images are kept in a memory cache.
 */
public class BitmapUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new java.util.concurrent.ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BitmapUtils");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void display(final ImageView imageView, final String uri, final BitmapDisplayConfig config) {
        final BitmapSize size = config == null ? null : config.getBitmapMaxSize();
        final String key = uri + (size == null ? "" : "_" + size.getWidth() + "x" + size.getHeight());
        imageView.setTag(key);
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(uri, size, config == null ? Bitmap.Config.RGB_565 : config.getBitmapConfig());
                if (bitmap == null) {
                    return;
                }
                CACHE.put(key, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(String uri, BitmapSize size, Bitmap.Config bitmapConfig) {
        try {
            byte[] data = read(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
                while (options.outWidth / (sample * 2) >= size.getWidth() && options.outHeight / (sample * 2) >= size.getHeight()) {
                    sample *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            options.inPreferredConfig = bitmapConfig;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Throwable e) {
            return null;
        }
    }

    private byte[] read(String uri) throws Exception {
        InputStream in;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            in = new URL(uri).openStream();
        } else if (uri.contains("://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(uri));
        } else {
            in = new java.io.FileInputStream(uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
