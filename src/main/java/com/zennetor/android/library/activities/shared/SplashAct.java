/*
 * Shows the splash image, starts loading app settings, Firebase and the customer, and routes the
 * launch either to a deep link or, after a 2.5 second delay, to the home activity. onCreate first
 * sends the user to NoWebViewAct when WebView is unusable. It then sends non-Branch app deep links
 * to openDeeplink, movable links to MovableLinkHandler, and everything else to showSplash. onStart
 * opens a Branch session whose callback passes Branch data to openDeeplink unless handledByBranch
 * is already set. showSplash may replace the bundled image with a cached override or start a
 * download of it, then schedules SplashTimerTask, which onPause cancels.
 */
package com.zennetor.android.library.activities.shared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import app.analytics.Analytics2;
import app.branch.BranchSession;
import app.deeplink2.BranchIoConverter;
import callbacks.CustomerCallback;
import resources.AppConstants;
import app.cookie2.CookieHelper;
import app.customer.CustomerService;
import config.DebugFlags;
import app.deeplink.DeeplinkRouter;
import app.deeplink.MovableLinkHandler;
import app.device.DeviceFlags;
import app.display.ScreenMetrics;
import intents.HomeIntentBuilder;
import logging.Logger;
import app.settings.AppSettingsManager;
import app.tracking2.UrlUtils;
import app.util.StringUtils;

import com.google.firebase.FirebaseApp;
import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.branchio.BranchDeeplinkModel;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SplashAct extends Activity {

    /**
     * Format patterns in which %s takes the splash override name from app settings; there is one
     * pattern for each orientation.
     */
    private String portraitUrl = "https://img.shop.example/images/prod/mobile_splash/Android_Splash_Portrait_%s.png";
    private String landscapeUrl = "https://img.shop.example/images/prod/mobile_splash/Android_Splash_Landscape_%s.png";
    private ImageView splashImageView = null;
    /**
     * Replaced each time showSplash runs, because a cancelled Timer cannot be scheduled again.
     */
    private Timer splashTimer = new Timer();
    /**
     * Set once a task is scheduled; onPause cancels the timer only when this is true.
     */
    private boolean splashTimerScheduled = false;
    /**
     * Set when onCreate has already routed a non-Branch deep link, so the Branch callback in
     * onStart skips its own routing.
     */
    private boolean handledByBranch = false;
    private MovableLinkHandler deeplinkHandler;

    /**
     * Checks whether the bitmap is larger than the splash screen allows for the current orientation
     */
    public static boolean isOversized(final Bitmap bitmap) {
        // A null bitmap does not count as oversized. The limits are 1024 wide by 768 high in
        // landscape and 768 wide by 1004 high in portrait; for example, a bitmap 760 wide and 1000
        // high passes in portrait but fails on height in landscape.
        boolean bigBitmap = false;
        if (bitmap != null) {
            if (ScreenMetrics.isLandscape()) {
                bigBitmap = bitmap.getHeight() > 768 || bitmap.getWidth() > 1024;
            } else {
                bigBitmap = bitmap.getHeight() > 1004 || bitmap.getWidth() > 768;
            }
        }

        return bigBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is set up before any check, so the default image shows even if the activity
        // finishes at once, and deeplinkHandler exists before it is used below.
        initSplashView();

        if (NoWebViewAct.isWebViewBroken(this)) {
            // If WebView is not available on this device...
            Intent activityIntent = new Intent(this, NoWebViewAct.class);
            startActivity(activityIntent);
            finish();
            return;
        }

        // Start loading the AppSettings early in the lifecycle
        AppSettingsManager.startLoadIfNeeded();

        // After an upgrade, a throwaway WebView clears the app's WebView cache.
        if (DebugFlags.isAppUpgraded()) {
            Logger.info("LoadingAct", "App Upgraded! Clear WebView CACHE!");
            new WebView(this).clearCache(true);
        }

        // Wait for the settings only when the device has a connection
        if (DeviceFlags.hasConnection())
        {
            // onCreate blocks for the settings started above only when the device is online.
            AppSettingsManager.waitForSettings();
        }

        FirebaseApp.initializeApp(this);
        loadCustomer();

        handledByBranch = false;

        Intent intent = getIntent();

        // A deep link that did not come from Branch is routed at once, and handledByBranch is set
        // so the Branch callback does not route the launch a second time.
        if (UrlUtils.isAppDeepLink(intent) && !BranchSession.isBranchIntent(intent)) {
            //Not a Branch link, handle the deeplink directly
            handledByBranch = true;
            openDeeplink(intent.getData().toString());
        } else {
            // No splash timer is scheduled on the movable-link path.
            if (deeplinkHandler.isMovableLink(intent.getDataString())) {
                //Handle as movable url string
                deeplinkHandler.handleDeeplink(intent.getData().toString(), DeeplinkLocation.SplashScreen);
            } else {
                //Handle this session count
                showSplash();
                CookieHelper.loadCookieSession(new CookieHelper.CookieCallback() {
                    @Override
                    public void onComplete() {
                        Logger.info("LoadingAct", "Handle Session Count Timeout onDone. Init Fired");
                    }
                });
            }
        }
    }

    /**
     * Runs on the Timer's background thread after the splash delay. It waits for settings again
     * and starts the home activity with destination 'home', or starts SplashNoConnectionAct if the
     * device is offline at that moment.
     */
    class SplashTimerTask extends TimerTask {
        @Override
        public void run() {
            if (DeviceFlags.hasConnection()) {
                AppSettingsManager.waitForSettings(); //Ensure settings are available, then start app
                HSNShopApp2 app = (HSNShopApp2) getApplication();
                Intent nxt = new Intent(getApplication(),
                        app.createComponentBuilder().getHomeActivityClass());
                // Use homeintent to MOVE it to HOME
                HomeIntentBuilder nxtBuilder = new HomeIntentBuilder(nxt);
                nxtBuilder.setDestination("home");
                startActivity(nxt);
            } else // No connection, swith to the no connection activity.
            {
                Intent activityIntent = new Intent(getApplication(),
                        SplashNoConnectionAct.class);
                startActivity(activityIntent);
            }
        }
    }

    private void openDeeplink(String deepLink) {
        try {
            if (DeviceFlags.hasConnection() && !StringUtils.isNullOrEmpty(deepLink)) {
                //Wait for the App Settings, then do deeplink handling
                AppSettingsManager.waitForSettings();

                String[] deepLinkData = deepLink.split("/");
                if (deepLinkData.length > 2 && deepLinkData[2] != null) {
                        new DeeplinkRouter().handle(this, deepLink, "", Boolean.TRUE, DeeplinkLocation.SplashScreen);
                } else {
                    showSplash();
                    CookieHelper.loadCookieSession(new CookieHelper.CookieCallback() {
                        @Override
                        public void onComplete() {
                            Logger.info("LoadingAct", "Handle Session Count Timeout onDone. Init Fired");
                        }
                    });
                }
            } else {
                Intent activityIntent = new Intent(getApplication(), SplashNoConnectionAct.class);
                startActivity(activityIntent);
            }
        } catch (Exception ex) {
            // Any failure while routing is logged and handled the same way as having no
            // connection.
            Logger.logException("LoadingAct", ex);
            Intent activityIntent = new Intent(getApplication(), SplashNoConnectionAct.class);
            startActivity(activityIntent);
        }
    }

    private void showSplash() {

        try {
            // Blocks until settings are present, because the override name comes from them.
            AppSettingsManager.waitForSettings();
            //Check if there is a splash screen override
            String scrsaveOverride = AppSettingsManager.getSettings().getSplashScreenOverride();
            // Without an override name, the bundled default image set in initSplashView stays in
            // place.
            if (scrsaveOverride != null && !scrsaveOverride.trim().isEmpty()) {
                //If there is a splash screen override, check if it is cached
                FileInputStream in;
                Bitmap bitmap;
                splashImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (ScreenMetrics.isLandscape()) {
                    // The cache file name joins the override name, the version code and the
                    // orientation, so a new app version or a rotation looks for a different file.
                    String filename = scrsaveOverride + CookieHelper.getVersionCode() + "landscape";
                    try {
                        in = this.openFileInput(filename);
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();

                        // An oversized cached bitmap is ignored, and the current image stays.
                        if (!isOversized(bitmap)) {
                            splashImageView.setImageBitmap(bitmap);
                        }
                    } catch (FileNotFoundException ex) {
                        // A missing file means this override is not cached yet; the download task
                        // receives the URL and the file name to save it under.
                        String[] strings = new String[]{
                                //If the splash screen override does not exist, download it
                                String.format(landscapeUrl, scrsaveOverride),
                                //FileName
                                filename,
                        };
                        // The previously saved splash file is deleted only when one is recorded
                        // and its name differs from the file about to be downloaded.
                        if (!StringUtils.isNullOrEmpty(DebugFlags.getSplashFileName())
                                && !filename.equalsIgnoreCase(DebugFlags.getSplashFileName())) {
                            deleteOldSplash();
                        }
                        new ImageDownloadTask(this).execute(strings);
                    } catch (IOException ex) {
                        Logger.logException("LoadingAct", ex);
                    }
                } else {
                    String filename = scrsaveOverride + CookieHelper.getVersionCode()
                            + "portrait";
                    try {
                        in = this.openFileInput(filename);
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();

                        if (!isOversized(bitmap)) {
                            splashImageView.setImageBitmap(bitmap);
                        }
                    } catch (FileNotFoundException ex) {
                        String[] strings = new String[]{
                                //If the splash screen override does not exist, download it
                                String.format(portraitUrl, scrsaveOverride),
                                //FileName
                                filename,
                        };
                        if (!StringUtils.isNullOrEmpty(DebugFlags.getSplashFileName())
                                && !filename.equalsIgnoreCase(DebugFlags.getSplashFileName())) {
                            deleteOldSplash();
                        }
                        new ImageDownloadTask(this).execute(strings);
                        setDefaultSplashImage();
                    } catch (IOException ex) {
                        Logger.logException("LoadingAct", ex);
                    }
                }
            }
        } catch (OutOfMemoryError ex) {
            // When decoding a bitmap runs out of memory, the error is logged and the activity
            // finishes.
            Logger.warn("LoadingAct", ex.getMessage());
            finish();
        }

        // Any earlier timer is cancelled before a new one is made, so calling showSplash again, as
        // onConfigurationChanged does, leaves only one pending launch.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        splashTimer = new Timer();
        SplashTimerTask splashTask = new SplashTimerTask();
        try {
            splashTimer.schedule(splashTask, 2500);
            splashTimerScheduled = true;
        } catch (IllegalStateException e) {
            // schedule throws IllegalStateException if the timer was already cancelled; in that
            // case splashTimerScheduled keeps its current value.
            Logger.logError("LoadingAct", "Failed to schedule splash task, timer was cancelled unexpectedly.", e);
        }
    }

    /**
     * Handles and processes branch data and initiates the appropriate action
     *
     * @param object JSONObject containing the Branch data
     */
    private void handleBranchObject(final JSONObject object) {
        // Only data that converts to a valid deep link is tracked and routed; anything else is
        // ignored here.
        BranchDeeplinkModel branchData = BranchIoConverter.convert(object);

        if (branchData != null && branchData.isValidDeeplink()) {
            //Track the branch data
            Analytics2.getInstance().trackBranchOpen(getApplicationContext(), branchData.getCanonicalUrl());
            //Handle the deeplink from the branch data
            openDeeplink(branchData.getFormattedDeepLink());
        }
    }

    private void initSplashView() {
        updateOrientation();

        splashImageView = new ImageView(this);
        this.setContentView(splashImageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setDefaultSplashImage();
        // Created here so the movable-link check in onCreate can use it.
        deeplinkHandler = new MovableLinkHandler(this, new DeeplinkRouter());
    }

    private void loadCustomer() {
        CustomerService.getInstance().loadCustomer(new CustomerCallback() {

            @Override
            public void onError(Exception e) {

                Logger.logError("LoadingAct", "Load Customer call had an error", e);
            }

            @Override
            public void onSuccess(CustomerBO c) {
                try {
                    // The customer is given to analytics only when both it and its state are
                    // present; exceptions in that step are swallowed.
                    if (c != null) {
                        if (c.customerState != null) {
                            Analytics2 tracker = Analytics2.getInstance();
                            tracker.setCustomer(c);
                        }
                    }

                } catch (Exception handle) {
                }
            }
        });
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Cancelling the timer stops the pending launch once the splash leaves the foreground.
        if (splashTimerScheduled) {
            splashTimer.cancel();
        }

        Analytics2.getInstance().onSessionPause();

        // The splash finishes on every pause, so it does not stay in the back stack.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saves the bitmap as a full-quality PNG in private storage and records the file name, so
     * deleteOldSplash can remove it when a different override is downloaded; a null bitmap does
     * nothing.
     */
    public static void saveSplashImage(Context context, Bitmap bitmap, String fileName) {
        if (bitmap != null) {
            try {
                FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                DebugFlags.setSplashFileName(fileName);
            } catch (FileNotFoundException ex) {
                Logger.logError("LoadingAct", String.format("Splash Screen not found: %s", fileName), ex);
            } catch (IOException ex) {
                Logger.logException("LoadingAct", ex);
            }
        }
    }

    private void setDefaultSplashImage() {
        // Creates the view when needed, so this method also works before initSplashView has set
        // it.
        if (splashImageView == null) {
            splashImageView = new ImageView(this);
        }
        splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (ScreenMetrics.isLandscape()) {
            splashImageView.setImageResource(AppConstants.splashLandscape);
        } else {
            splashImageView.setImageResource(AppConstants.splashPortrait);
        }
    }

    private void updateOrientation() {
        // Record whether the device is in landscape or portrait
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenMetrics.setLandscape(true);
        } else {
            ScreenMetrics.setLandscape(false);
        }
    }

    public void deleteOldSplash() {
        try {
            // Deletes the file named by the stored splash file name; a failure is only logged.
            deleteFile(DebugFlags.getSplashFileName());
        } catch (Exception e) {
            Logger.logError("LoadingAct", "Unable to delete previous splash screen", e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The orientation is recorded before showSplash, so the override lookup uses the file for
        // the new orientation; this also restarts the 2.5 second timer.
        updateOrientation();
        showSplash();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Branch.BranchReferralInitListener branchCallback = new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                //Receive the Branch data and process it
                if (error == null) {
                    // Skipped when onCreate has already routed a non-Branch deep link; Branch
                    // errors are only logged.
                    if (!handledByBranch) {
                        handleBranchObject(referringParams);
                    }
                } else {
                    Logger.warn("BranchHandler", error.getMessage());
                }
            }
        };

        //Start the Branch session
        BranchSession.instance.initSession(this, branchCallback);
    }
}
