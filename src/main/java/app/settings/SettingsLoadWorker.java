/*
 * Background thread that performs one settings load for AppSettingsManager. run waits briefly for
 * any earlier latch, installs a fresh latch, optionally copies cookies from the sync service's
 * store into the WebView cookie manager and the session holder, fetches settings from the settings
 * URL, publishes them on success, and then counts down the latch and marks itself done.
 */
package app.settings;

import android.webkit.CookieManager;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.settings.AppSettings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.request.retry.AppSettingsParser;

import app.urls.UrlBuilder;

import app.cookie.SessionCookies;

import sync.SyncService;

import logging.Logger;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class SettingsLoadWorker extends Thread {

   /**
    * True only for the load started by startLoadIfNeeded.
    */
   private final boolean updateCookies;

    public SettingsLoadWorker(boolean updateCookies) {
        this.updateCookies = updateCookies;
    }

    /**
     * Failures are logged and returned as null, which run treats as not loaded.
     */
    private AppSettings loadRemoteSettings() {

        AppSettingsParser appSettingsParser = new AppSettingsParser();

        try {
            return appSettingsParser.fetchAppSettings(UrlBuilder.settingsUrl());
        } catch (PathUrlException ex) {
            Logger.logError("LoadSettingsWorker", "Path URL Exception", ex);
        } catch (DataException ex) {
            Logger.logException("LoadSettingsWorker", ex);
        }

       return null;
    }

    private void updateCookiesFromPrefs() {
        if (updateCookies) {
           Logger.debug("LoadSettingsWorker", "CookieHlpr: Start Update Cookies from Prefs");
            CookieStore cookies = SyncService.getCookieStore();
             StringBuilder sb = new StringBuilder();
            // With no cookie store, no session cookie values are changed.
            if (cookies != null) {
                for (Cookie cookie:cookies.getCookies()) {
                    String domain = cookie.getDomain();
                    // Starts as "name=value"; the domain is added below only for the cookie
                    // manager copy.
                    StringBuilder cookieForCookieManager = new StringBuilder(cookie.getName() + "=" + cookie.getValue());
                     
                        // Collects every cookie, e.g. cookies a=1 and b=2 give "a=1;b=2;".
                        sb.append(cookieForCookieManager + ";");
                     
                    // Cookie manager entry becomes "name=value; domain=host", keyed by that same
                    // domain.
                    cookieForCookieManager.append("; domain=" + domain);

                    CookieManager mCM = SessionCookies.getCookieManager();
                    if (mCM != null) {
                        mCM.setCookie(domain, cookieForCookieManager.toString());
                    }

                    // Names are trimmed before comparing, so surrounding spaces still match.
                    if(cookie.getName().trim().equals("m.Mscssid")) {
                        SessionCookies.setMscssid(cookie.getValue());
                   }
                    if(cookie.getName().trim().equals("m.CustomerEmail")) {
                        SessionCookies.setCustomerEmail(cookie.getValue());
                    }

                }
                // The store and the joined cookie string are saved after the loop has seen every
                // cookie.
                SessionCookies.setCookieStore(cookies);
                SessionCookies.setLastCookies(sb.toString());
              }
            Logger.debug("LoadSettingsWorker", "CookieHlpr: END Update Cookies from Prefs");
        }
    }

    @Override
    public void run() {
        Logger.debug("LoadSettingsWorker", "Run thread");
        Logger.debug("LoadSettingsWorker", "Loading Settings ... ");
        try {

            if (AppSettingsManager.getLoadLatch() != null) {
                // Wait for a previous load to finish
                Logger.logWait("LoadSettingsWorker", "doInBackground", AppSettingsManager.getLoadLatch());
                // Waits up to three seconds; a latch already counted down lets it pass at once.
                AppSettingsManager.getLoadLatch().await(3000, TimeUnit.MILLISECONDS);
            }

            // Replaced before loading, so getSettings callers that arrive now wait on this
            // worker's latch.
            AppSettingsManager.setLoadLatch(new CountDownLatch(1));
            updateCookiesFromPrefs();

            //Load
            AppSettings appSettings = loadRemoteSettings();
            // On failure, the previous settings and the loaded flag are left unchanged.
            if (appSettings != null) {
                AppSettingsManager.setLoadTime();
                AppSettingsManager.setSettings(appSettings);
                AppSettingsManager.markLoaded();
             }

            // Counted down even when loading failed, so waiting callers wake without the full
            // timeout.
            AppSettingsManager.getLoadLatch().countDown();

        } catch (InterruptedException e) {
            // An interrupt during the first wait skips the load and the countdown of the new
            // latch.
            Logger.info("LoadSettingsWorker", "doInBackground");
        }
        // Outside the try, so it also runs after an interrupt and lets restartLoad start the next
        // worker.
        AppSettingsManager.markWorkerDone();
    }
}
