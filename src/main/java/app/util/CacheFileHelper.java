/*
 * Picks cache directories on external storage when its mounted state allows, falls back to the
 * app's internal cache directory otherwise, and clears the cache on a background thread.
 * Subclasses supply the directory name formats, which are filled with the package name, and turn a
 * name into a File. The readable and writable flags start false and are refreshed only by
 * startWatching and the media broadcasts it registers for. Until startWatching runs, every
 * directory lookup therefore resolves to internal storage. scheduleCleanup starts a CleanupThread
 * that deletes the files under the cache directory, and stopWatching unregisters the receiver and
 * stops that thread.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import java.io.File;
import java.util.Stack;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import app.thread.ThreadHelper;

import ui.touch.ExternalCachePaths;

public abstract class CacheFileHelper {

        /**
         * Runs the cache clear off the caller's thread; each scheduleCleanup creates a new one.
         */
        private class CleanupThread extends Thread {
            @Override
            public void run() {
                Logger.info("FileHlpr", "Run thread");
                runClearCache(CacheFileHelper.this);    
            }        
        }
        
        private BroadcastReceiver mediaReceiver = null;
        private Context context;
        
        protected abstract String getExternalDirFormat();
        protected abstract String getCacheDirFormat();
        protected abstract File getDirFor(String directoryName);
        protected String getCacheDirName() {
            return String.format(getCacheDirFormat(), context.getApplicationContext().getPackageName());
        }
        
        protected String getExternalDirName() {
            return String.format(getExternalDirFormat(), context.getApplicationContext().getPackageName());
        }
        /**
         * Set from the external storage state; reads and writes are tracked apart so a read-only
         * mount can still serve reads.
         */
        private boolean externalReadable = false;
        private boolean externalWritable = false;
         
        private final int maxCacheBytes = 102400000;
        private final double loadFactor = 0.75;
        private boolean watching = false;
        protected Context getContext() {
            return context;
        }
        /**
         * Counted down when a clear finishes; a new clear first waits on it for up to 3 seconds if
         * one is still running.
         */
        CountDownLatch clearLatch = null;
        private CleanupThread cleanupTask = null;
        
        public CacheFileHelper(Context context) {
            this.context = context;        
        }
        
        /**
         * The file name is the key's String hash code in decimal, so "a" becomes "97"; keys with
         * equal hash codes share one file.
         */
        public String hashKey(String key) {
            return key != null ? String.valueOf(key.hashCode()) : null;
        }
        
        public File getExternalDir() {        
            return getDir(getExternalDirName(), false, false);
        } 
        
        public File getCacheDir(boolean existRequired) {
            return getDir(getCacheDirName(), true, existRequired);
        }

        public File getFileFor(String key) {
            return new File(getDirForWrite(true), hashKey(key));
        }
        
        static void checkExternalStorage(CacheFileHelper cacheHelper) {        
            cacheHelper.updateStorageState();
        }
        
        public File getDirForWrite(boolean existRequired) {
            return getDir(getExternalDirName(), true, existRequired);
        }

        /**
         * Walks the tree with an explicit stack instead of recursion and deletes only regular
         * files, so the directories themselves stay in place.
         */
        private void clearCacheBackground() {
            
            try {
                if(clearLatch != null) {
                    Logger.warn("FileHlpr", "clearCacheBackground", clearLatch);
                    clearLatch.await(3000L, TimeUnit.MILLISECONDS);   
                }
                clearLatch = new CountDownLatch(1);
                Logger.info("FileHlpr", "Clearing Cache");
                // Passing false means the directory is not created here; a missing one leaves
                // nothing to delete.
                File cache = getCacheDir(false);
                
                
                if(cache.exists()) {
                    Stack stack = new Stack();
                    stack.clear();
                    stack.push(cache);
                    while(!stack.isEmpty()) {
                        File file = (File)stack.pop();
                        File childrens[] = file.listFiles();
                        // listFiles returns null when an entry can't be listed, so that entry is
                        // skipped and the walk goes on.
                        if(childrens == null) {
                            continue;
                        }
                        int j = childrens.length;
                        for(int i = 0; i < j; i++) {
                            File subDir = childrens[i];
                            if(subDir.isDirectory()) {
                                stack.push(subDir);
                            } else
                            {
                                subDir.delete();
                            }
                        }
                    }
                }
                
                clearLatch.countDown();
            } catch (InterruptedException e) {
                Logger.error("FileHlpr", "clearCacheBackground");
            }        
        }

        static void runClearCache(CacheFileHelper cacheHelper) {
            cacheHelper.clearCacheBackground();
        }

        public static CacheFileHelper create(Context context) {
            return new ExternalCachePaths(context);
        }

        /**
         * "mounted" allows reading and writing, "mounted_ro" allows reading only, and any other
         * state, such as removed, allows neither.
         */
        private void updateStorageState() {
            String state = Environment.getExternalStorageState();
            
            if("mounted".equals(state)) {
                externalReadable = true;
                externalWritable = true;
            } else if("mounted_ro".equals(state))
            {
                externalReadable = true;
                externalWritable = false;
            } else
            {
                externalReadable = false;
                externalWritable = false;
            }
        }

        /**
         * A read lookup (writable false) uses external storage only when it is readable, and a
         * write lookup only when it is writable. The internal cache directory is used when that
         * check fails or the subclass returns null. For a write lookup that requires the
         * directory, it is also used when mkdirs fails. Example: in state mounted_ro with writable
         * true, external storage is skipped and context.getCacheDir() is returned.
         */
        private File getDir(String directoryName, boolean writable, boolean existRequired) {
            File file = null;
            if(externalReadable && !writable || externalWritable && writable) {
                file = getDirFor(directoryName);                
                if(file != null) {
                    new File(file, ".nomedia");
                    if(writable) {
                        Logger.info("FileHlpr", "Use External Storage (SD Card) for WRITE");
                    } else
                    {
                        Logger.info("FileHlpr", "Use External Storage (SD Card) for READ");
                    }
                }
            }
            
            if(file == null) {
                file = fallbackToInternal(file, writable);
            }
            
            // Creation is tried only for writable lookups that require the directory to exist;
            // read lookups may return a path that does not exist.
            if(file != null && !file.exists() && existRequired && writable && !file.mkdirs()) {
                file = fallbackToInternal(file, writable);
            }
            
            return file;
        }

        /**
         * Clears both flags, so later lookups stay on internal storage until the storage state is
         * read again.
         */
        private File fallbackToInternal(File file, boolean writable) {
            externalWritable = false;
            externalReadable = false;
            if(writable) {
                Logger.info("FileHlpr", "External Storage (SD Card) NOT Avalibale for WRITE");
            } else
            {
                Logger.info("FileHlpr", "External Storage (SD Card) NOT Avalibale for READ");
            }
            return context.getCacheDir();
        }

        /**
         * The watching flag keeps the receiver from being registered twice.
         */
        public void startWatching() {
            if(!watching) {
                mediaReceiver = new BroadcastReceiver() {                    
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Logger.info("FileHlpr", String.format("Watching External Storage, Storage: %s", intent.getData()));
                        checkExternalStorage(CacheFileHelper.this);                
                    }
                };
    
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.MEDIA_MOUNTED");
                filter.addAction("android.intent.action.MEDIA_REMOVED");
                // Media broadcasts carry a file: URI, and a filter without a data scheme matches
                // only intents without data, so without this line these broadcasts would never
                // arrive.
                filter.addDataScheme("file");
    
                context.registerReceiver(mediaReceiver, filter);
                // Reads the current state right away, since the receiver only reports later
                // changes.
                updateStorageState();
                watching = true;
            }        
        }

        /**
         * Also stops any cleanup thread, even when watching was not active.
         */
        public void stopWatching() {
            if(watching) {
                if(mediaReceiver != null) {
                    context.unregisterReceiver(mediaReceiver);
                }            
                watching = false;
            }
            if(cleanupTask != null) {
                ThreadHelper.stop(cleanupTask);   
            }        
        }

        /**
         * Stops the previous cleanup thread before starting a new one, so cleanupTask tracks only
         * the latest.
         */
        public void scheduleCleanup() {
            if(cleanupTask != null) {
                ThreadHelper.stop(cleanupTask);
            }        
            cleanupTask = new CleanupThread();        
            ThreadHelper.start(cleanupTask);        
        }


}
