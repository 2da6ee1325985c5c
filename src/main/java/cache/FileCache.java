package cache;

import android.content.Context;

import java.io.File;

import app.util.CacheFileHelper;

/**
 * The app's file cache in its internal files directory: "cache" under it, with images in
 * "cache/images". Subclasses move it elsewhere by overriding the three hooks.
 */
public class FileCache extends CacheFileHelper {

    public FileCache(Context context) {
        super(context);
    }

    protected String getCacheSubdir() {
        return File.separator + "cache";
    }

    protected String getImageSubdir() {
        return File.separator + "cache" + File.separator + "images";
    }

    protected File getExternalFile(String filename) {
        return new File(getContext().getFilesDir(), filename);
    }

    @Override
    protected String getCacheDirFormat() {
        return "%s" + getCacheSubdir();
    }

    @Override
    protected String getExternalDirFormat() {
        return "%s" + getImageSubdir();
    }

    @Override
    protected File getDirFor(String directoryName) {
        return getExternalFile(directoryName);
    }

    /** Deletes the cached files on a background thread. */
    public void clear() {
        scheduleCleanup();
    }
}
