package core;

import android.content.Context;

import java.io.File;

import app.context.AppContextHolder;
import app.util.CacheFileHelper;

/**
 * Where the app keeps its files: a data directory for saved state and the file cache. init runs
 * when the application starts and hands the application context on to the app.
 */
public final class StorageManager {
    private static StorageManager instance;
    private static boolean reviewPromptShown;
    private final Context context;

    private StorageManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        AppContextHolder.setContext(context);
        instance = new StorageManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            init(AppContextHolder.getContext());
        }
        return instance;
    }

    /** The directory for the app's saved data, made when first asked for. */
    public File getDataDirectory() {
        File dir = new File(context.getFilesDir(), "data");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static CacheFileHelper getCacheFileHelper() {
        return CacheFileHelper.create(getInstance().context);
    }

    /** The review prompt is offered at most once while the app runs. */
    public static boolean shouldShowReviewPrompt() {
        return !reviewPromptShown;
    }

    public static void markReviewPromptShown() {
        reviewPromptShown = true;
    }
}
