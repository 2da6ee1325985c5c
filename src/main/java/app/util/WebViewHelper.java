/*
 * Wraps an Android WebView with shared setup and JavaScript dialog handling, while subclasses
 * supply loading, lifecycle and the chrome client. configureSettings applies fixed settings around
 * two abstract hooks, and loadUrl encodes spaces before handing off to loadUrlImpl. onJsAlert
 * treats two token prefixes in alert text as commands: one shows the page's HTML with an email
 * option, and the other starts LogTask. LogTask shows a progress dialog on the UI thread and
 * builds an HTML report on a background thread from the page fragment, display metrics and
 * filtered logcat. It then offers the report for email and closes the page.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import dialogs.MessageDialog;
import config.DebugFlags;
import app.device.DeviceFlags;
import app.context.AppContextHolder;
import dialogs.AppProgressDialog;
import app.link.LinkHelper;
import logging.Logger;
import app.tracking2.IntentFactory;
import app.settings.AppSettingsManager;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.models.settings.UrlOverride;
import com.zennetor.android.library.widgets.text.SansTextView;
import com.zennetor.android.library.widgets.webview.WebViewWidget;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public abstract class WebViewHelper
{
    /**
     * Set only by the constructor; loadUrl and configureSettings check it for null and do nothing
     * when it is missing.
     */
    protected final WebView webView;
    public ValueCallback uploadCallback;

    public WebViewHelper(WebView webView)
    {
        this.webView = webView;
    }

    /**
     * Holds the most recent log task; each testing-log alert replaces it with a new one.
     */
    private LogTask logTask = null;
    /**
     * Created by LogTask.onPreExecute and dismissed in its onPostExecute, so the two UI-thread
     * steps of a task share it through this field.
     */
    private AppProgressDialog dialog = null;
    /**
     * Read once per instance, so a debug flag change after construction does not affect this
     * helper's logging; handleMissingGapOverride instead reads the flag on each call.
     */
    private final boolean debugEnabled = DebugFlags.isDebugEnabled();

    public static int getDensityDpi(Context context)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return metrics.densityDpi;
    }

    /**
     * Builds one HTML line per display metric, each a bold label, then the value, then a break, so
     * the result can be appended inside the log report's body.
     */
    private String buildDeviceInfo(Context context)
    {
        StringBuilder builder = new StringBuilder();

        int densityDpi = getDensityDpi(context);

        builder.append("<b>Density:</b> ").append(String.valueOf(context.getResources().getDisplayMetrics().density)).append("</br>");
        builder.append("<b>Density Dpi:</b> ").append(String.valueOf(densityDpi)).append("</br>");
        builder.append("<b>Scaled Density:</b> ").append(String.valueOf(context.getResources().getDisplayMetrics().scaledDensity)).append("</br>");
        builder.append("<b>Width Pixels:</b> ").append(String.valueOf(context.getResources().getDisplayMetrics().widthPixels)).append("</br>");
        builder.append("<b>Height Pixels:</b> ").append(String.valueOf(context.getResources().getDisplayMetrics().heightPixels)).append("</br>");
        builder.append("<b>X Dpi:</b> ").append(String.valueOf(context.getResources().getDisplayMetrics().xdpi)).append("</br>");
        builder.append("<b>Y Dpi:</b> ").append(String.valueOf(context.getResources().getDisplayMetrics().ydpi)).append("</br>");

        return builder.toString();
    }

    /**
     * Runs logcat with -d, which prints the current buffer and exits, so the read loop ends at end
     * of stream; each line gets an HTML break. Returns an empty string if nothing was read or the
     * command failed.
     */
    private String readLogcat()
    {
        StringBuilder log = new StringBuilder();

        BufferedReader br = null;
        try
        {
            // Filter on the Application Context app tag and AndroidRuntime (errors)
            String logCmd[] = new String[] {"logcat", "-d", "AndroidRuntime:E " + Logger.getTag() + ":V *:S"};

            Process process2 = Runtime.getRuntime().exec(logCmd);
            br = new BufferedReader(new InputStreamReader(process2.getInputStream()));

            String line = "";
            while ((line = br.readLine()) != null)
            {
                log.append(line).append("</br>");
            }
        }
        catch (IOException e)
        {
            Logger.error("WebViewHlpr", e);
        }
        finally
        {
            // The reader is closed on every path; a failure to close is only logged.
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                    Logger.error("WebViewHlpr", e);
                }
            }
        }

        // The buffer is cleared only after a non-empty read, so the next report holds only entries
        // written since this one.
        if (log.length() > 0)
        {
            try
            {
                // Clear the logcat buffer once its contents have been collected.
                String logCmd[] = new String[] {"logcat", "-c"};
                Runtime.getRuntime().exec(logCmd);
            }
            catch (IOException e)
            {
                Logger.error("WebViewHlpr", e);
            }
        }

        return log.toString();
    }

    /**
     * Compares each configured id against the upper-cased URL, so only upper-case ids can match:
     * id PROMO matches .../promo/x. The first match whose type is WebView opens the URL as an
     * in-app page link and returns true. Matches of other types are skipped and the search goes
     * on. Returns false when the map is null or empty, or when nothing qualifies.
     */
    public static boolean handleMissingGapOverride(Context context, String url)
    {
        Map<String, UrlOverride> configMissingGAPOverrides = AppSettingsManager.getSettings().getMissingGAPOverrides();

        if (configMissingGAPOverrides != null && configMissingGAPOverrides.size() > 0)
        {
            for (String id : configMissingGAPOverrides.keySet())
            {
                if (url.toUpperCase().contains(id))
                {
                    UrlOverride override = configMissingGAPOverrides.get(id);

                    boolean isOverridable;
                    switch (override.getType())
                    {
                        case WebView:
                            LinkHelper.openLink(context, LinkType.WebViewLink, true, IntentFactory.createPageIntent(url, false));

                            if (DebugFlags.isDebugEnabled())
                            {
                                Logger.debug("WebViewHlpr", String.format("WebView MISSING GAP Url Handling: %s", url));
                            }

                            isOverridable = true;
                            break;
                        default:
                            isOverridable = false;
                            break;
                    }

                    if (isOverridable)
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Both factories build the same implementation; this one passes no page-load listener.
     */
    public static WebViewHelper create(WebView webView)
    {
        WebViewHelper webViewHelper = new WebViewHelperImpl(webView, null);

        return webViewHelper;
    }

    public static WebViewHelper createWithListener(WebView webView, WebViewWidget.PageLoadListener pageLoadListener)
    {
        WebViewHelper webViewHelper = new WebViewHelperImpl(webView, pageLoadListener);

        return webViewHelper;
    }

    protected boolean isDebug()
    {
        return debugEnabled;
    }

    /**
     * Picks one of three actions by the alert text. Every branch calls result.confirm() at once,
     * so the page's script resumes without waiting for any dialog, and the method returns true in
     * every case.
     */
    protected boolean onJsAlert(String url, String message, final JsResult result)
    {
        if (debugEnabled)
        {
            Logger.debug("WebViewHlpr", String.format("WebView JavaScript Alert: %s, url: %s, result: %s", message, url, result));
        }

        // This is not a real alert, it is an internal token telling us what to do.
        if (message.contains("HSN_HTML_SOURCE:="))
        {
            // Strips the token so that only the page's HTML remains, both for display and for the
            // email body.
            final String html = message.replace("HSN_HTML_SOURCE:=", "");

            new MessageDialog(true, false, this.webView.getContext(), String.format("Html Source (%s)", url), html, "Email HTML", null, new MessageDialog.DialogListener()
            {
                @Override
                public void onConfirm()
                {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // The new-task flag is required because the intent is started from the
                    // application context rather than from an Activity.
                    emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("Acme Android App HTML Source (%s)", url));
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, html);

                    Context appContext = AppContextHolder.getContext();

                    appContext.startActivity(emailIntent);
                }

                @Override
                public void onCancel()
                {
                }
            });
        }
        else if (message.contains("HSN_TESTING_LOG:="))
        {
            Logger.debug("WebViewHlpr", "Testing Logging TOKEN IN JS ALERT, build Log.");

            // Show a close message in the web view while the log is being built.
            String closeWebViewBackground = "Please click back to close this window and return to App.";
            webView.loadData(closeWebViewBackground, "text/html", "utf-8");

            // Passes the whole message with the token still in it; LogTask strips the token
            // itself.
            logTask = new LogTask();
            logTask.execute(message);
        }
        else
        {
            // Normal JavaScript to show a popup.
            new MessageDialog(true, this.webView.getContext(), "Alert", message);
        }

        result.confirm();

        return true;
    }

    /**
     * Unlike onJsAlert, the result is settled only from the dialog callbacks, so the page's
     * confirm() waits until the user chooses. Confirm makes it return true and cancel makes it
     * return false.
     */
    protected boolean onJsConfirm(String url, String message, final JsResult result)
    {
        if (debugEnabled)
        {
            Logger.debug("WebViewHlpr", String.format("WebView JavaScript Confirm: %s, url: %s, result: %s", message, url, result));
        }

        new MessageDialog(true, true, this.webView.getContext(), "Confirm", message, null, null, new MessageDialog.DialogListener()
        {
            @Override
            public void onConfirm()
            {
                result.confirm();
            }

            @Override
            public void onCancel()
            {
                result.cancel();
            }
        });

        return true;
    }

    protected WebView getWebView()
    {
        return webView;
    }

    public abstract void onResume();

    public abstract void onPause();

    /**
     * A null view or URL is ignored. Only spaces are encoded, so "a b.html" becomes "a%20b.html";
     * all other characters reach loadUrlImpl unchanged.
     */
    public void loadUrl(String url)
    {
        if (webView != null && url != null)
        {
            // Encode spaces before loading.
            url = url.replace(" ", "%20");

            loadUrlImpl(url);
        }
    }

    protected abstract void loadUrlImpl(String url);

    public void configureSettings()
    {
        if (webView != null)
        {
            WebSettings settings = webView.getSettings();

            if (settings != null)
            {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

                settings.setJavaScriptEnabled(true);

                settings.setDatabaseEnabled(true);
                settings.setDatabasePath(String.format("%sdata/%s/databases/", webView.getContext().getFilesDir().getPath(), webView.getContext().getPackageName()));

                settings.setSupportZoom(false);

                // The base hook runs after the fixed layout, script, database and zoom settings,
                // so a subclass can override any of them.
                applyBaseSettings(settings);

                settings.setAllowFileAccess(true);
                // Runs after file access is turned on, so the subclass has the final say on file
                // access.
                applyFileSettings(settings);

                // With no connection the default cache behaviour is allowed; while connected,
                // every load bypasses the cache.
                if (!DeviceFlags.hasConnection())
                {
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                }
                else
                {
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                }
            }
        }
    }

    abstract void applyBaseSettings(WebSettings webSettings);

    abstract void applyFileSettings(WebSettings webSettings);

    public abstract android.webkit.WebChromeClient createChromeClient();

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread. All three reach into the outer instance for webView, dialog and the helper methods.
     */
    private class LogTask extends AsyncTask<String, Void, String>
    {
        private void closeWebView()
        {
            // Runs script that sends the document to a custom-scheme close URL; the try/catch
            // keeps a script error from surfacing in the page.
            webView.loadUrl("javascript:try{document.location='hsn://HSNWebView.CloseWebView/';}catch(ex){};");
        }

        @Override
        protected String doInBackground(String... params)
        {
            return buildLogHtml(params);
        }

        /**
         * Example: the token followed by "<body>hi</body>" becomes "<html><body>hi", then the
         * device info and log lines, then "</body></html>". Only the first closing body tag is
         * removed, so the appended parts land inside the body.
         */
        protected String buildLogHtml(String... params)
        {
            Logger.debug("WebViewHlpr", "Testing Logging: Build Log, InBack.");

            StringBuilder headAppend = new StringBuilder();

            headAppend.append("<html>");
            headAppend.append(params[0].replace("HSN_TESTING_LOG:=", ""));

            String bodyTag = "</body>";

            int replaceIndex = headAppend.indexOf(bodyTag);
            if (replaceIndex >= 0)
            {
                headAppend.replace(replaceIndex, replaceIndex + bodyTag.length(), "");
            }

            // Device info is skipped when there is no context, but the logcat text is always
            // appended.
            if (webView.getContext() != null)
            {
                String deviceInfo = buildDeviceInfo(webView.getContext());
                headAppend.append(deviceInfo);
            }

            String logcatCache = readLogcat();
            headAppend.append(logcatCache);
            headAppend.append("</body></html>");

            return headAppend.toString();
        }

        @Override
        protected void onPreExecute()
        {
            Logger.debug("WebViewHlpr", "Testing Logging: Build Log, PreEx.");

            // Neither the back key nor a touch outside can cancel this dialog, so it stays until
            // onPostExecute dismisses it.
            dialog = AppProgressDialog.create(webView.getContext());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setTitle("Generating Log");

            SansTextView loadingText = new SansTextView(webView.getContext(), true);
            loadingText.setText("Please wait while the Log is generated.\n\nThis may take a few minutes.");
            loadingText.setPadding(20, 20, 20, 20);

            dialog.setContentView(loadingText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.show();
        }

        @Override
        protected void onPostExecute(final String html)
        {
            super.onPostExecute(html);
            Logger.debug("WebViewHlpr", "Testing Logging: Build Log, onPost, build HSNAlert.");

            // Both buttons close the page; the confirm button sends the email first.
            new MessageDialog(true, true, webView.getContext(), "Acme Android App Logging", html, "Email Log", null, new MessageDialog.DialogListener()
            {
                @Override
                public void onCancel()
                {
                    closeWebView();
                }

                @Override
                public void onConfirm()
                {
                    sendLogEmail();
                    closeWebView();
                }

                private void sendLogEmail()
                {
                    Logger.debug("WebViewHlpr", "Testing Logging: Send Email.");

                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme Android App Logging");
                    String to = AppSettingsManager.getSettings().getSendDebugLogEmail();
                    // Falls back to a fixed default recipient when the configured address is null
                    // or empty.
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {StringUtils.isNullOrEmpty(to) ? "devlogs@acme.example" : to});
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, html);

                    Context appContext = AppContextHolder.getContext();

                    appContext.startActivity(emailIntent);
                }
            });

            // Dismissed only after the result dialog has been constructed.
            dialog.dismiss();
        }
    }
}
