/*
 * Performs GET and POST requests with HttpURLConnection, adding the default headers from
 * HttpHelper and the last session cookies to each request and returning the response body as a
 * BufferedInputStream. fetchStream follows redirects by hand before checking the final status,
 * while postForm and postJson write a URL-encoded or JSON body and accept only success codes.
 * Failures, including IOException and OutOfMemoryError, are logged and rethrown as
 * PathUrlException. The most recently opened connection is kept in a field, so disconnect closes
 * whichever request ran last, and overlapping calls on one instance replace each other's
 * connection.
 */
package httpclient;

import com.zennetor.android.library.exceptions.PathUrlException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.cookie.SessionCookies;
import app.util.HttpHelper;
import app.util.StringUtils;

import app.network.BaseHttpClient;
import logging.Logger;

@SuppressWarnings("deprecation")
public class LegacyHttpClient extends BaseHttpClient
{
	/**
	 * fetchStream opens at most this many connections in its redirect loop; once five redirects
	 * have been followed the loop stops and the last connection goes on to the status check.
	 */
	private final int maxRedirects = 5;
	private final String cookieHeaderName = "Cookie";

	/**
	 * Replaced by every request method on each call; disconnect acts on whatever it holds.
	 */
	private HttpURLConnection connection = null;

	public LegacyHttpClient()
	{
	}

	/**
	 * Copies every entry of HttpHelper.getDefaultHeaders onto the connection with
	 * addRequestProperty, which adds to rather than replaces any existing value for the same key;
	 * returns the same connection.
	 */
	private HttpURLConnection applyDefaultHeaders(HttpURLConnection connection)
	{
		Map<String, String> headers = HttpHelper.getDefaultHeaders();
		for(String key : headers.keySet())
		{
			connection.addRequestProperty(key, headers.get(key));
		}

		return connection;
	}

	/**
	 * Builds a form body from the pairs in list order, leaving a trailing ampersand: pairs (q,
	 * "red shoes") and (page, 2) give "q=red+shoes&page=2&". An empty list yields an empty string.
	 */
	private String encodeForm(List<NameValuePair> formData, boolean isMiMSG)
	{
		StringBuilder sb = new StringBuilder();
		String encoding = "UTF-8";

		for(NameValuePair item : formData)
		{
			try
			{
				sb.append(URLEncoder.encode(item.getName(), encoding)).append("=");
				sb.append(URLEncoder.encode(item.getValue(), encoding)).append("&");
			}
			catch(UnsupportedEncodingException e)
			{
				// A pair whose encoding fails is logged and the loop moves on, so the request
				// still goes out with an incomplete body.
				Logger.logError("Api_GINGERBREAD_09_HttpHlpr", e.getMessage(), isMiMSG);
			}
		}

		return sb.toString();
	}

	@Override
	public void disconnect(boolean isMiMSG)
	{
		// Does nothing when no request has been made on this instance.
		if(connection != null)
		{
			connection.disconnect();
		}
	}

	@Override
	public BufferedInputStream fetchStream(String url, boolean isMiMSG) throws PathUrlException
	{
		int redirectCount = 0;

		while(redirectCount < maxRedirects)
		{
			try
			{
				// Each pass opens a fresh connection to the current url, which a redirect replaces
				// with the Location header value.
				connection = (HttpURLConnection) new URL(url.trim()).openConnection();
				connection = applyDefaultHeaders(connection);

				String cookieString = SessionCookies.getLastCookies();
				// The cookie value appears in the log only when it is null or empty; otherwise
				// "[redacted]" is logged in its place.
				Logger.logDebug("Api_GINGERBREAD_09_HttpHlpr", String.format("CookieString = %s, Url = %s", StringUtils.isNullOrEmpty(cookieString) ? cookieString : "[redacted]", url));

				connection.setUseCaches(true);
				if(!StringUtils.isNullOrEmpty(cookieString))
				{
					connection.setRequestProperty("Cookie", cookieString);
				}
				
				// Check for the redirection
				int responseCode = connection.getResponseCode();

				// Handles 302, 301, 303, 307 and 308 as redirects; any other code, errors
				// included, ends the loop.
				if(responseCode == HttpURLConnection.HTTP_MOVED_TEMP || 
					responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
					responseCode == HttpURLConnection.HTTP_SEE_OTHER ||
					responseCode == 307 ||
					responseCode == 308)
				{
					// Get the redirection URL
					String previousUrl = url;
					url = connection.getHeaderField("Location");
					// Counted before the loop condition is rechecked, so a fifth redirect ends the
					// loop with that redirect's connection as the final one.
					redirectCount++;

					Logger.logDebug("Api_GINGERBREAD_09_HttpHlpr", String.format("Handling Redirect 301/302/303  Original Url= %s, New location Url = %s", previousUrl, url));
					// The redirect's connection is closed before the next pass opens one for the
					// new location.
					connection.disconnect();
				}
				else
				{
					break;
				}
			}
			catch(IOException e)
			{
				Logger.logErrorWithException("Api_GINGERBREAD_09_HttpHlpr", String.format("Url: %s", url), e, isMiMSG);
				throw new PathUrlException(e);
			}
			catch(OutOfMemoryError e)
			{
				Logger.logError("Api_GINGERBREAD_09_HttpHlpr", e.getMessage(), isMiMSG);
				throw new PathUrlException(e);
			}
		}

		try
		{
			// Only 200 and 201 count as success here; any other status is logged and thrown as
			// PathUrlException.
			if(connection.getResponseCode() != HttpURLConnection.HTTP_OK 
				&& connection.getResponseCode() != HttpURLConnection.HTTP_CREATED)
			{
				String errorMessage = String.format("HttpURLConnection: Response Message: %s (%s), Url: %s", connection.getResponseMessage(), connection.getResponseCode(), url);
				
				// When the server sent no reason phrase, the message drops it and shows just the
				// code.
				if (connection.getResponseMessage() == null) {
					errorMessage = String.format("HttpURLConnection: Response Code: %s, Url: %s",connection.getResponseCode(), url);
				}
				
				Logger.logError("Api_GINGERBREAD_09_HttpHlpr", errorMessage, isMiMSG);
				throw new PathUrlException(errorMessage);
			}

			return new BufferedInputStream(connection.getInputStream());
		}
		catch(IOException e)
		{
			Logger.logErrorWithException("Api_GINGERBREAD_09_HttpHlpr", String.format("Url: %s", url), e, isMiMSG);
			throw new PathUrlException(e);
		}
		catch(OutOfMemoryError e)
		{
			Logger.logError("Api_GINGERBREAD_09_HttpHlpr", e.getMessage(), isMiMSG);
			throw new PathUrlException(e);
		}
	}

	@Override
	protected BufferedInputStream postForm(String url, List<NameValuePair> formData, boolean isMiMSG) throws PathUrlException
	{
		try
		{
			connection = (HttpURLConnection) new URL(url.trim()).openConnection();
			connection = applyDefaultHeaders(connection);

			String cookieString = SessionCookies.getLastCookies();
			Logger.logDebug("Api_GINGERBREAD_09_HttpHlpr", String.format("CookieString = %s, Url = %s", StringUtils.isNullOrEmpty(cookieString) ? cookieString : "[redacted]", url));
			if(!StringUtils.isNullOrEmpty(cookieString))
			{
				connection.setRequestProperty(cookieHeaderName, cookieString);
			}

			String content = encodeForm(formData, isMiMSG);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// getBytes and the OutputStreamWriter both use the platform default charset, so the
			// declared fixed length matches the bytes actually written.
			connection.setFixedLengthStreamingMode(content.getBytes().length);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			//Send request
			OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
			wr.write(content);
			wr.flush();

			// Unlike fetchStream and postJson, a form post treats only 200 as success; a 201 falls
			// through to the error path.
			if(connection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				return new BufferedInputStream(connection.getInputStream());
			}

			String errorMessage = String.format("HttpURLConnection: Response Message: %s (%s), Url: %s", connection.getResponseMessage(), connection.getResponseCode(), url);
			if (connection.getResponseMessage() == null) {
				errorMessage = String.format("HttpURLConnection: Response Code: %s, Url: %s",connection.getResponseCode(), url);
			}
			
			Logger.logError("Api_GINGERBREAD_09_HttpHlpr", errorMessage, isMiMSG);
			throw new PathUrlException(errorMessage);
		}
		catch(OutOfMemoryError e)
		{
			Logger.logError("Api_GINGERBREAD_09_HttpHlpr", e.getMessage(), isMiMSG);
			throw new PathUrlException(e);
		}
		catch(IOException e)
		{
			Logger.logErrorWithException("Api_GINGERBREAD_09_HttpHlpr", String.format("Url: %s", url), e, isMiMSG);
			throw new PathUrlException(e);
		}
	}

	@Override
	protected BufferedInputStream postJson(String url, JSONObject json, boolean isMiMSG) throws PathUrlException
	{
		try
		{
			connection = (HttpURLConnection) new URL(url.trim()).openConnection();
			connection = applyDefaultHeaders(connection);

			String cookieString = SessionCookies.getLastCookies();
			Logger.logDebug("Api_GINGERBREAD_09_HttpHlpr", String.format("CookieString = %s, Url = %s", StringUtils.isNullOrEmpty(cookieString) ? cookieString : "[redacted]", url));
			if(!StringUtils.isNullOrEmpty(cookieString))
			{
				connection.setRequestProperty(cookieHeaderName, cookieString);
			}

			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// The JSON text is produced twice, once for the declared length and once for the
			// write, and both must match for the fixed-length body to be valid.
			connection.setFixedLengthStreamingMode(json.toString().getBytes().length);
			connection.setRequestProperty("Content-Type", "application/json");

			//Send request
			OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
			wr.write(json.toString());
			wr.flush();

			// JSON posts accept 200 or 201 and log the status at debug level before returning the
			// body.
			if(connection.getResponseCode() == HttpURLConnection.HTTP_OK 
					|| connection.getResponseCode() == HttpURLConnection.HTTP_CREATED)
			{
				Logger.logDebug("Api_GINGERBREAD_09_HttpHlpr", String.format("HttpURLConnection: Response Message: %s (%s), Url: %s", connection.getResponseMessage(), connection.getResponseCode(), url));
				return new BufferedInputStream(connection.getInputStream());
			}
			
			String errorMessage = String.format("HttpURLConnection: Response Message: %s (%s), Url: %s", connection.getResponseMessage(), connection.getResponseCode(), url);
			if (connection.getResponseMessage() == null) {
				errorMessage = String.format("HttpURLConnection: Response Code: %s, Url: %s",connection.getResponseCode(), url);
			}
			
			Logger.logError("Api_GINGERBREAD_09_HttpHlpr", errorMessage, isMiMSG);
			throw new PathUrlException(errorMessage);
		}
		catch(OutOfMemoryError e)
		{
			Logger.logError("Api_GINGERBREAD_09_HttpHlpr", e.getMessage(), isMiMSG);
			throw new PathUrlException(e);
		}
		catch(IOException e)
		{
			Logger.logErrorWithException("Api_GINGERBREAD_09_HttpHlpr", String.format("Url: %s", url), e, isMiMSG);
			throw new PathUrlException(e);
		}
	}
}
