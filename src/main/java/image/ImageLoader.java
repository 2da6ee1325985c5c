/*
 * Loads bitmaps asynchronously behind two cache levels. The first is static in-memory maps of soft
 * references, keyed by the storage helper's URL hash. The second is files on external storage that
 * expire by age. load answers from memory when it can; otherwise it queues the request on one of
 * up to ten worker threads, chosen round robin. A worker reads the cached file or downloads it
 * into a file, decodes it, stores the bitmap in memory and posts the result through the request's
 * Handler to the thread that called load. Subclasses supply only the decode options, and create
 * always returns DefaultImageLoader.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import core.StorageManager;
import logging.Logger;
import app.util.CacheFileHelper;
import app.util.HttpHelper;

public abstract class ImageLoader {
    /**
     * Static, so shared by all loader instances. It holds soft references to non-icon bitmaps and
     * is emptied by cleanupTask.
     */
    private static final ConcurrentHashMap softCache = new ConcurrentHashMap(10);
    /**
     * Icons are kept apart and are not cleared by cleanupTask. An entry goes only when its
     * reference has been cleared and a lookup removes it.
     */
    private static final ConcurrentHashMap iconCache = new ConcurrentHashMap();
    /**
     * Message codes a worker sends to an ImageRequest: successWhat carries the bitmap, and
     * errorWhat marks a failed load.
     */
    private int successWhat = 0;
    private int errorWhat = 1;
    private String placeholder = "";
    /**
     * Worker slots indexed 0 to 9 by enqueue. A finished worker is replaced in its slot, never
     * removed.
     */
    private ArrayList workers = new ArrayList();
    /**
     * Counts queued requests. Its value both selects the slot and keys the request in that
     * worker's pending map.
     */
    private int requestCounter = 0;
    /**
     * Handler() binds to the looper of the thread that constructs the loader, so that thread needs
     * one. cleanupTask runs there.
     */
    private final Handler mainHandler = new Handler();
    private final Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            softCache.clear();
        }
    };
    private final CacheFileHelper storage = StorageManager.getCacheFileHelper();

    public static ImageLoader create() {
        return new DefaultImageLoader();
    }
    protected abstract BitmapFactory.Options createDecodeOptions();
    /**
     * Copies until end of stream. A read or write error is logged and rethrown unchecked, so the
     * caller can discard the partial copy.
     */
    private void copyStream(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int write = in.read(buffer, 0, buffer.length);
                if (write == -1) {
                    return;
                }
                out.write(buffer, 0, write);
            }
        } catch (Exception e) {
            Logger.logException("AsyncImageLoader", e);
            throw new RuntimeException(e);
        }
    }
    /**
     * Returns null for a missing file, an out-of-memory decode or a failed close. canDelete marks
     * callers for which a missing file is expected, such as the file-cache lookup, so that case is
     * not logged.
     */
    private Bitmap decodeFile(File f, boolean canDelete) {
        Bitmap bmp = null;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(f);
            try {
                bmp = BitmapFactory.decodeStream(stream, null, createDecodeOptions());
            } catch (OutOfMemoryError e) {
                Logger.error("AsyncImageLoader", e.getMessage());
            }
        } catch (FileNotFoundException e) {
            if (!canDelete) {
                Logger.logException("AsyncImageLoader", e);
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    // a failed close discards the decoded bitmap
                    Logger.logException("AsyncImageLoader", e);
                    return null;
                }
            }
        }
        return bmp;
    }
    /**
     * Tries the file cache first, and downloads only if no fresh file exists or the file cannot be
     * decoded.
     */
    private Bitmap loadImage(String url, boolean isIcon) {
        Bitmap bmp = null;
        File f = getCacheFile(url, isIcon);
        if (f != null && (bmp = decodeFile(f, true)) != null) {
            Logger.debug("AsyncImageLoader", String.format("ImageLoader: Image retreive from FILE Cache: %s", url));
        }
        if (bmp == null && (bmp = loadFromUrl(url)) != null) {
            Logger.debug("AsyncImageLoader", String.format("ImageLoader: Image retreive from URL: %s", url));
        }
        return bmp;
    }
    private Bitmap getIconBitmap(String url) {
        return getCachedBitmap(iconCache, url);
    }
    private Bitmap getSoftBitmap(String url) {
        return getCachedBitmap(softCache, url);
    }
    /**
     * An entry whose bitmap has been reclaimed is removed on lookup, so dead references do not
     * pile up in the map.
     */
    private Bitmap getCachedBitmap(ConcurrentHashMap cache, String url) {
        Bitmap b = null;
        String key = this.storage.hashKey(url);
        SoftReference ref = (SoftReference) cache.get(key);
        if (ref != null) {
            b = (Bitmap) ref.get();
            if (b == null) {
                cache.remove(key);
            }
            return b;
        }
        return b;
    }
    /**
     * Returns null once the file is older than 30 minutes, or 1440 minutes for icons. A non-icon
     * file last modified at time T expires after T + 30 × 60000 ms = T + 1,800,000 ms. A missing
     * file reports lastModified 0, so it counts as expired.
     */
    private File getCacheFile(String url, boolean isIcon) {
        int expire = 30;
        if (isIcon) {
            expire = 1440;
        }
        File f = new File(this.storage.getExternalDir(), this.storage.hashKey(url));
        long iCreationTime = 60000;
        long flength = f.lastModified() + (iCreationTime * ((long) expire));
        if (expire > 0 && new Date().getTime() > flength) {
            Logger.debug("AsyncImageLoader", String.format("ImageLoader: Image FILE cache EXPIRED: %s", url));
            return null;
        }
        return f;
    }
    /**
     * Picks slot (counter - 1) mod 10, so requests 1 to 10 go to slots 0 to 9 and request 11 goes
     * back to slot 0. The first ten requests visit the slots in order, so a worker created when
     * the list is too short is appended exactly at index op.
     */
    private void enqueue(final ImageRequest req) {
        this.requestCounter++;
        int op = this.requestCounter % 10;
        if (op > 0) {
            op--;
        } else {
            op = 9;
        }
        LoaderThread lt = null;
        if (this.workers.size() <= op) {
            lt = new LoaderThread();
            this.workers.add(lt);
        } else {
            lt = (LoaderThread) this.workers.get(op);
        }
        // The request is added before ensureWorker, so a worker that has just run out of work
        // either sees it or is already marked done and gets replaced.
        lt.addRequest(Integer.valueOf(this.requestCounter), req);
        ensureWorker(op, lt);
    }
    /**
     * Downloads into the file the storage helper assigns to the URL, then decodes from that file
     * rather than from the stream. A failed copy deletes the partial file, and the network stream
     * is closed in every case. Any exception yields null, which the worker reports as a failure.
     */
    private Bitmap loadFromUrl(String url) {
        try {
            String imageUrl = url;
            File f = this.storage.getFileFor(imageUrl);
            HttpHelper http = HttpHelper.getInstance();
            InputStream stream = http.getStreamWithCache(imageUrl, false);
            if (stream != null) {
                SkippingInputStream sStream = new SkippingInputStream(stream);
                FileOutputStream os = null;
                boolean copied = false;
                try {
                    os = new FileOutputStream(f);
                    copyStream(sStream, os);
                    copied = true;
                    http.disableCache();
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } finally {
                        if (!copied) {
                            f.delete();
                        }
                        stream.close();
                    }
                }
                return decodeFile(f, false);
            }
            return null;
        } catch (SocketException e3) {
            Logger.errorWithCause("AsyncImageLoader", String.format("ImageLoader: loadImageFromUrl: %s", url), e3);
            return null;
        } catch (Exception e4) {
            Logger.errorWithCause("AsyncImageLoader", String.format("ImageLoader: loadImageFromUrl: %s", url), e4);
            return null;
        }
    }
    /**
     * Restarts the 60-second timer, so the soft cache is cleared one minute after the most recent
     * load call.
     */
    private void scheduleCleanup() {
        this.mainHandler.removeCallbacks(this.cleanupTask);
        this.mainHandler.postDelayed(this.cleanupTask, 60000L);
    }
    /**
     * A thread cannot be started twice, so a worker that has terminated or marked itself done is
     * replaced by a new one that inherits its pending map. A live worker is left running.
     */
    private synchronized void ensureWorker(int idx, LoaderThread w) {
        if (w != null) {
            if (w.getState() == Thread.State.TERMINATED || w.done) {
                ConcurrentHashMap pm = w.getPending();
                w.interrupt();
                w = new LoaderThread(pm);
                this.workers.set(idx, w);
            }
        }
        if (w.isAlive()) {
            return;
        }
        w.start();
    }
    /**
     * Interrupts the worker only while it is alive.
     */
    private synchronized void stopWorker(LoaderThread w) {
        if (w != null) {
            if (w.isAlive()) {
                w.interrupt();
            }
        }
    }
    /**
     * Returns a memory-cached bitmap directly, without calling the callback. On a miss it queues
     * the request and returns null, and the callback later runs on the caller's looper with the
     * tag given here, so the calling thread needs a looper. Each call also reschedules the
     * soft-cache clear and starts the storage helper's watching.
     */
    public Bitmap load(String url, ImageCallback callback, String tag, boolean isIcon) {
        scheduleCleanup();
        this.storage.startWatching();
        Bitmap b = null;
        if (isIcon) {
            b = getIconBitmap(url);
            Logger.debug("AsyncImageLoader", String.format("ImageLoader: Image retreive from ICON Cache: %s", url));
        } else {
            b = getSoftBitmap(url);
            if (b != null) {
                Logger.debug("AsyncImageLoader", String.format("ImageLoader: Image retreive from SOFT Cache: %s", url));
            }
        }
        if (b != null) {
            return b;
        }
        enqueue(new ImageRequest(url, callback, tag, isIcon));
        return null;
    }
    /**
     * Stops file watching, interrupts every worker and cancels any pending soft-cache clear. The
     * workers list and both caches are kept.
     */
    public void release() {
        if (this.storage != null) {
            this.storage.stopWatching();
        }
        Iterator it = this.workers.iterator();
        while (it.hasNext()) {
            LoaderThread w = (LoaderThread) it.next();
            stopWorker(w);
        }
        this.mainHandler.removeCallbacks(this.cleanupTask);
    }

    /**
     * Called on the looper of the thread that called load.
     */
    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap, String url, String tag);

        void onImageFailed(String url, String tag);
    }
    /**
     * A Handler, so it belongs to the thread calling load. Workers send it a message, and
     * handleMessage runs the callback back on that thread.
     */
    private class ImageRequest extends Handler {
        ImageCallback callback;
        boolean icon;
        String tag;
        String url;

        public ImageRequest(String url, ImageCallback callback, String tag, boolean isIcon) {
            this.url = url;
            this.callback = callback;
            this.tag = tag;
            this.icon = isIcon;
        }
        public String getUrl() {
            return this.url;
        }
        public boolean isIcon() {
            return this.icon;
        }
        @Override
        public void handleMessage(final Message message) {
            if (message.what == ImageLoader.this.successWhat) {
                this.callback.onImageLoaded((Bitmap) message.obj, this.url, this.tag);
            } else {
                this.callback.onImageFailed(this.url, this.tag);
            }
        }
    }
    /**
     * One worker per slot. pending maps request ids to requests and may be handed to a replacement
     * worker.
     */
    private class LoaderThread extends Thread {
        ConcurrentHashMap pending = null;
        /**
         * Set under the loader's lock when the queue is seen empty. It is volatile so ensureWorker
         * reads the current value from another thread.
         */
        volatile boolean done = false;

        public LoaderThread(ConcurrentHashMap p) {
            this.pending = p;
        }

        public LoaderThread() {
            this.pending = new ConcurrentHashMap();
        }

        public void addRequest(Integer id, ImageRequest req) {
            this.pending.put(id, req);
        }

        public ConcurrentHashMap getPending() {
            return this.pending;
        }

        /**
         * Holds the same lock as ensureWorker, so a request added meanwhile is either seen here or
         * finds done set and triggers a replacement worker.
         */
        private boolean hasWork() {
            synchronized (ImageLoader.this) {
                if (this.pending.size() > 0) {
                    return true;
                }
                this.done = true;
                return false;
            }
        }

        @Override
        public void run() {
            while (hasWork()) {
                // Takes whichever id the map's iterator yields first. ConcurrentHashMap keeps no
                // insertion order, so requests are not served strictly first in, first out.
                Iterator it = this.pending.keySet().iterator();
                if (it.hasNext()) {
                    Integer id = (Integer) it.next();
                    ImageRequest req = (ImageRequest) this.pending.get(id);
                    String url = req.getUrl();
                    boolean isIcon = req.isIcon();
                    Bitmap b = ImageLoader.this.loadImage(url, isIcon);
                    // The bitmap is cached under the hashed URL before posting, so later load
                    // calls for that URL return it synchronously.
                    if (b != null) {
                        if (isIcon) {
                            ImageLoader.iconCache.put(ImageLoader.this.storage.hashKey(url), new SoftReference(b));
                        } else {
                            ImageLoader.softCache.put(ImageLoader.this.storage.hashKey(url), new SoftReference(b));
                        }
                        Message m = req.obtainMessage(ImageLoader.this.successWhat, b);
                        req.sendMessage(m);
                    } else {
                        Message m2 = req.obtainMessage(ImageLoader.this.errorWhat, b);
                        req.sendMessage(m2);
                    }
                    // Removed only after the result is posted, so hasWork keeps seeing work while
                    // the request loads and the thread does not end mid-request.
                    this.pending.remove(id);
                }
            }
        }

    }
    /**
     * Wraps the network stream while it is copied to the cache file.
     */
    static class SkippingInputStream extends FilterInputStream {
        public SkippingInputStream(InputStream in) {
            super(in);
        }
        @Override
        public long skip(long n) throws IOException {
            long m = 0;
            while (m < n) {
                long _m = this.in.skip(n - m);
                if (_m != 0) {
                    m += _m;
                } else if (read() >= 0) {
                    m++;
                } else {
                    break;
                }
            }
            return m;
        }
    }
}
