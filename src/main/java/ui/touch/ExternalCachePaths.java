/*
 * Gives FileCache the subdirectories "/cache" and "/cache/images", built with the platform
 * separator, and places named files inside the app's external files directory.
 */
package ui.touch;

import android.content.Context;

import java.io.File;

import cache.FileCache;

public class ExternalCachePaths extends FileCache {

    private final String baseDir = "";
    private final String cacheDir = File.separator + "cache";
    private final String imageDir = File.separator + "cache" + File.separator + "images";

    public ExternalCachePaths(Context context) {
        super(context);
    }

    @Override
    protected String getCacheSubdir() {
        return this.cacheDir;
    }

    @Override
    protected String getImageSubdir() {
        return this.imageDir;
    }

    @Override
    protected File getExternalFile(String filename) {
        // getExternalFilesDir returns null when external storage is unavailable, and in that case
        // no file is returned.
        File f = getContext().getExternalFilesDir(null);
        return f != null ? new File(f, filename) : null;
    }
}
