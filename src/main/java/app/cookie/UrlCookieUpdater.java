/*
 * Turns the WebView cookie header for one URL into an Apache BasicCookieStore. updateCookies
 * records the raw header, splits it into name=value pairs scoped to the domain from extractDomain,
 * and picks out m.Mscssid and m.CustomerEmail. It then publishes the store to SyncService and
 * SessionCookies. The latch is counted down on both the normal and the exception path, so a caller
 * waiting on it is released either way.
 */
package app.cookie;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.concurrent.CountDownLatch;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import app.util.StringUtils;

import logging.Logger;

import sync.SyncService;

/**
 * SessionCookies submits it to its executor as a Runnable, so run() executes on the executor's
 * thread rather than on a thread of its own.
 */
public class UrlCookieUpdater extends Thread {

	private final String url;
	private final CountDownLatch latch;

	public UrlCookieUpdater(String url, CountDownLatch countDownLatch) {
		this.url = url;
		this.latch = countDownLatch;
	}

	// Reduces the URL's host to its last two labels, e.g. www.example.com -> example.com
	private String extractDomain(String url) {
		String domain = "";
		int startIndex = url.indexOf("//");
		// Needs text before "//", so a URL without a scheme or one starting with "//" gives an
		// empty domain; a host with no dot does too.
		if (startIndex > 0) {
			startIndex += 2;
			String s2 = url.substring(startIndex);
			int endIndex = s2.indexOf("/");

			if (endIndex > 0) {
				s2 = s2.substring(0, endIndex);
			}

			// A port stays in the last label, e.g. example.com:8080 gives .com:8080 here.
			int tldPos = s2.lastIndexOf(".");

			if (tldPos > 0) {
				String tld = s2.substring(tldPos);
				s2 = s2.substring(0, tldPos);

				int lastDotPos = s2.lastIndexOf(".");

				if (lastDotPos > 0) {
					s2 = s2.substring(lastDotPos + 1);
				}

				domain = s2 + tld;
			}
		}

		return domain;
	}

	private void updateCookies(String url) {
		final CountDownLatch latchUrlsWorker;

		latchUrlsWorker = this.latch;
		try {
			Logger.debug("UpdateUrlCookieStoreWorker",
					String.format("CookieHlpr: START Update Cookies from URL (%s)",
							url));

			String cookieStr = "";
			CookieManager cookieManager = SessionCookies.getCookieManager();
			// If the manager could not be created, cookieStr stays empty and the stores below are
			// left unchanged.
			if (cookieManager != null) {
				cookieStr = cookieManager.getCookie(url);

			}

			SessionCookies.setLastCookies(cookieStr);
			String domain = extractDomain(url);

			// With no cookies, the previous stores, mscssid and customer email keep their old
			// values.
			if (!StringUtils.isNullOrEmpty(cookieStr)) {
				CookieStore cookieStore = new BasicCookieStore();
				// Names keep the space that follows each ";"; only the comparisons below trim it.
				// A value containing "=" is kept whole, e.g. a=b=c gives b=c.
				String cookies[] = cookieStr.split(";");

				for (int x = 0; x < cookies.length; x++) {
					String data[] = cookies[x].split("=", 2);
					if (data.length >= 2) {
						BasicClientCookie cookie = new BasicClientCookie(
								data[0], data[1]);
						cookie.setDomain(domain);
						cookieStore.addCookie(cookie);

						if (data[0].trim().equals("m.Mscssid")) {
							SessionCookies.setMscssid(data[1]);
						}

						if (data[0].trim().equals("m.CustomerEmail")) {
							SessionCookies.setCustomerEmail(data[1]);
						}
					}
				}

				CookieSyncManager.getInstance().sync();
				SyncService.setCookieStore(cookieStore);
				SessionCookies.setCookieStore(cookieStore);
			}

			if (latchUrlsWorker != null) {
				latchUrlsWorker.countDown();
			}

			Logger.debug("UpdateUrlCookieStoreWorker",
					String.format("CookieHlpr: END Update Cookies from URL (%s)",
							url));

		} catch (Exception e) {
			Logger.error("UpdateUrlCookieStoreWorker", "updateCookieStore");
			if (latchUrlsWorker != null) {
				latchUrlsWorker.countDown();
			}
		}
	}

	@Override
	public void run() {
		Logger.debug("UpdateUrlCookieStoreWorker", "Run thread");
		updateCookies(url);
	}

}
