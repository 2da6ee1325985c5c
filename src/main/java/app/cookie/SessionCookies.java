/*
 * Keeps app-wide cookie state in static fields: a lazily created WebView CookieManager, the last
 * parsed CookieStore, and the m.Mscssid, customer email and raw cookie strings that
 * UrlCookieUpdater fills in. loadCookiesAsync queues a UrlCookieUpdater for a URL and returns a
 * latch the caller can await, while clearCookies wipes search history and both cookie stores.
 */
package app.cookie;

import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.CookieStore;

import app.search2.SearchBase;
import app.tracking2.UrlUtils;

import app.context.AppContextHolder;

import logging.Logger;

import sync.SyncService;

public abstract class SessionCookies extends AppContextHolder {

	private static CookieManager cookieManager;
	private static CookieStore cookieStore;
	private static String mscssid = "";
	private static String customerEmail = "";
	private static String lastCookies = "";
	/**
	 * One worker thread, so cookie updates run one at a time in the order they were submitted.
	 */
	private static volatile ExecutorService executor = Executors
			.newSingleThreadExecutor();
	private static volatile CountDownLatch latch;
	
	public static void clearCookies() {
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(getContext(),
				SearchBase.getAuthority(),
				SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES
						| SearchRecentSuggestionsProvider.DATABASE_MODE_2LINES);
		suggestions.clearHistory();
		SyncService.clearCookieStore();
		cookieStore = null;
		// getCookieManager initializes the manager if no earlier call has set it.
		getCookieManager().removeAllCookie();
		// Flushes the removal to storage; CookieSyncManager.getInstance relies on createInstance
		// having run during initialization.
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Synchronized lazy setup; can still return null if initCookieManager failed, which
	 * UrlCookieUpdater checks for.
	 */
	public static synchronized CookieManager getCookieManager() {
		if (cookieManager == null) {
			initCookieManager();
		}
		return cookieManager;
	}

	public static String getCustomerEmail() {
		return customerEmail;
	}

	public static String getMscssid() {
		return mscssid;
	}
	
	public static String getLastCookies() {
		return lastCookies;
	}

	/**
	 * Exceptions are logged and swallowed, so if getInstance throws, cookieManager stays null and
	 * a later call tries again.
	 */
	public static void initCookieManager() {
		try {
			if (cookieManager == null) {
				cookieManager = CookieManager.getInstance();
				CookieSyncManager.createInstance(getContext());
			}
		} catch (Exception e) {
			Logger.logException("AppCookie", e);
		}
	}
	
	public static void shutdownExecutor(){
		executor.shutdownNow();
	}

	public static void setCookieStore(CookieStore cookieStores) {
		cookieStore = cookieStores;
	}

	public static void setCustomerEmail(String mscssids) {
		SessionCookies.customerEmail = mscssids;
	}

	public static void setMscssid(String litCustomerEmail) {
		SessionCookies.mscssid = litCustomerEmail;
	}
	
	public static void setLastCookies(String cookies) {
		Logger.debug("AppCookie", "Last Cookies String updated");
		SessionCookies.lastCookies = cookies;
	}
	

	/**
	 * Returns null without scheduling work for URLs that UrlUtils.isSiteUrl rejects or that
	 * contain content-cell; otherwise the latch reaches zero when the updater finishes or catches
	 * an exception.
	 */
	public static CountDownLatch loadCookiesAsync(String url) {
		if (cookieManager == null){
			initCookieManager();
		}
		if (UrlUtils.isSiteUrl(url)
				&& !(url.contains("content-cell"))
				) {

			CountDownLatch countDownLatch = new CountDownLatch(1);
			latch = countDownLatch;
			
			// After shutdownExecutor the old executor rejects tasks, so a fresh one is made first.
			if (executor.isShutdown()) {
				executor = Executors.newSingleThreadExecutor();

			}

			executor.submit(new UrlCookieUpdater(url,countDownLatch));
			return countDownLatch;
		} else {
			return null;
		}
	}

}
