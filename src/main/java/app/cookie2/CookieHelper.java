/*
 * Keeps process-wide session state: a launch counter and a session expiry time. loadCookieSession
 * refreshes cookies only once the expiry has passed. It first moves the expiry forward, then loads
 * the init endpoint in an off-screen WebView; when that page finishes, the cookie load starts and
 * the caller's callback runs. The expiry length comes from app settings when they are loaded, and
 * is 15 minutes otherwise. The class also gives other helpers the app's ActivityProvider and
 * version code.
 */
package app.cookie2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.context.AppContextHolder;
import app.cookie.SessionCookies;
import logging.Logger;
import app.settings.AppSettingsManager;
import app.tracking2.UrlUtils;
import app.util.WebViewHelper;

import com.zennetor.android.library.HSNShopApp2;

import java.util.Calendar;
import java.util.TimeZone;

public abstract class CookieHelper extends AppContextHolder
{
	/**
	 * Held only in a static field, so it starts at zero in each new process and rises only through
	 * incrementLaunchCount.
	 */
	private static int launchCount = 0;
	/**
	 * Null until the first loadCookieSession call, which treats null as expired.
	 */
	private static Calendar sessionExpiry = null;
	
	/**
	 * Maps link targets to activity classes; the methods that take an Intent can choose the class
	 * from that intent's contents.
	 */
	public interface ActivityProvider{
		Class getHomeActivity();
		Class getStoreFrontActivity();
		Class getBrandsActivity();
		Class getVideoActivity(Intent intent);
		Class getProductsViewActivity(Intent intent);
		Class getProductVideoActivity(Intent intent);
		Class getAccountActivity();
		Class getProductZoomActivity();
		Class getRecentlyAiredActivity();
		Class getSpecialProductActivity();
		Class getWebViewActivity();
		Class getYouTubeVideoActivity();

		Class getMessageInboxActivity();
		Class getContentPageActivity();

		default Class getHomeActivityClass() {
			return getHomeActivity();
		}
	}

	public interface CookieCallback {
		void onComplete();
	}

	/**
	 * Needs the application context to be an HSNShopApp2; any other context type makes the cast
	 * throw ClassCastException.
	 */
	public static ActivityProvider getAppConfig(){
		return ((HSNShopApp2)getContext()).createComponentBuilder();
	}

	public static int getVersionCode()
	{
		try
		{
			return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException ex)
		{
			// NameNotFoundException is rethrown unchecked, so callers need no handling.
			throw new RuntimeException("Could not get package name: " + ex);
		}
	}
	
	public static int getLaunchCount()
	{
		return launchCount;
	}
	
	public static void loadCookieSession(CookieCallback callback)
	{
		// Only instants are compared below, so this calendar's time zone does not change the
		// result.
		Calendar nowUTC = Calendar.getInstance(TimeZone.getTimeZone("EDT"));
		// The session counts as expired at or past the expiry instant. Example: with a 30-minute
		// timeout set at 12:00, a call at 12:10 does nothing and a call at 12:30 reloads.
		if (sessionExpiry == null || nowUTC.getTime().after(sessionExpiry.getTime()) || nowUTC.getTime().equals(sessionExpiry.getTime()))
		{
			// The expiry moves forward before the page loads, so further calls in the new window
			// skip the reload even while this load is still running.
			refreshSessionExpiry();
			
			WebView webView = new WebView(getContext());
			WebViewHelper webViewHlpr = WebViewHelper.create(webView);
			webViewHlpr.configureSettings();
			webView.setWebViewClient(new WebViewClient()
			{
				@Override
				public void onPageFinished(WebView view, String url)
				{
					Logger.info("HSNAct","Init Finished loading - Updating cookie.");
					// The callback runs after the cookie load is started, and it runs again on
					// every onPageFinished this client receives.
					SessionCookies.loadCookiesAsync(url);

					if(callback != null){
						callback.onComplete();
					}
				}
				
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
				{
					// Errors for the app's own deep-link scheme are not logged
					if (!failingUrl.toUpperCase().contains("SHOPAPP://"))
					{
						Logger.warn("HSNAct", String.format("CookieHlpr: WebView (%s) Received Error: %s (%s), url: %s", view.getId(), description, errorCode, failingUrl));
					}
				}
			});
			webViewHlpr.loadUrl(UrlUtils.toAbsoluteUrl("/api/init"));
		}
	}

	public static void incrementLaunchCount()
	{
		launchCount++;
	}
	
	private static void setDefaultSessionExpiry()
	{
		sessionExpiry = Calendar.getInstance();
		sessionExpiry.add(Calendar.MINUTE, 15);
	}
	
	private static void refreshSessionExpiry()
	{
		if (AppSettingsManager.isSettingsLoaded())
		{
			sessionExpiry = Calendar.getInstance();
			int sessionTimeout;
			try
			{
				sessionTimeout = AppSettingsManager.getSettings().getSessionTimeout();
			}
			catch (NumberFormatException nfe)
			{
				Logger.error("HSNAct", nfe);
				// A malformed timeout in settings falls back to the same 15 minutes that
				// setDefaultSessionExpiry uses.
				sessionTimeout = 15;
			}
			
			sessionExpiry.add(Calendar.MINUTE, sessionTimeout);
		}
		else
		{
			setDefaultSessionExpiry();
		}
	}
}
