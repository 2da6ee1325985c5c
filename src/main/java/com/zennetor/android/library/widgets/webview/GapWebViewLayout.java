/*
 * Hosts a TouchWebView under a LoadingView and turns links tapped in the loaded page into native
 * app actions. loadIntent installs a WebViewClient whose shouldOverrideUrlLoading sends every
 * navigation to handleUrl. handleUrl splits hsn: command URLs on slashes and dispatches on the
 * method name to handler methods, which build intents and open screens through LinkHelper. The
 * loader is shown when a page starts and hidden when it finishes or when the page sends
 * RemoveLoader. The intent of the last load is kept so that handlers can copy its animated flag
 * into the screens they open.
 */
package com.zennetor.android.library.widgets.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.enumerator.ReviewPrompt;
import com.zennetor.android.library.enumerator.UrlMethod;
import com.zennetor.android.library.models.favorites.FavoriteProduct;

import com.zennetor.android.library.enumerator.DeeplinkLocation;

import app.analytics.AnalyticsTagTracker;
import app.deeplink.DeeplinkRouter;
import app.cookie2.CookieHelper;
import app.cookie.SessionCookies;
import app.favorites.FavoritesManager;
import app.link.LinkHelper;
import app.tracking2.IntentFactory;
import app.tracking2.ProductDetailLoader;
import app.tracking2.UrlCoder;
import app.tracking2.UrlUtils;
import app.util.StringUtils;
import app.util.VideoLinkHelper;
import app.util.WebViewHelper;

import intents.ContentIntentBuilder;
import intents.IntentParams;
import intents.ProductVideoIntentBuilder;
import intents.SpecialProductIntentBuilder;
import intents.VideoIntentBuilder;
import intents.ZoomIntentBuilder;

import app.loading.LoadingView;

import logging.Logger;
import app.device.DeviceFlags;
import app.telephony.PhoneSupport;
import config.DebugFlags;
import config.DebugFlags;
import config.SiteConfig;
import dialogs.MessageDialog;

import java.util.Calendar;

public class GapWebViewLayout extends RelativeLayout {

    // controls
    private final TouchWebView webView;
    /**
     * Created and added in the constructor, so it is non-null by the time any show or hide call
     * runs.
     */
    private LoadingView loader = null;

    // objects
    private final WebViewHelper controller;
    /**
     * Read once at construction, so later changes to the debug log flag do not affect this
     * instance.
     */
    private final boolean debug;
    /**
     * Starts as an empty intent so that handlers reading its animated flag before the first
     * loadIntent still have an intent to read; each loadIntent replaces it.
     */
    private Intent lastIntent = new Intent();

    // bools
    private boolean isHtml = false;
    /**
     * When true, onPageFinished runs the page's resize script after every load.
     */
    private boolean isGridPromo = false;

    // ints
    private final int width;
    /**
     * Width and height size the web view when loadIntent first adds it to the layout.
     */
    private final int height;

    private interface CommandTarget {
    }

    // ctor
    public GapWebViewLayout(Context context, int height, int width, boolean allowClick) {
        super(context);

        // controls
        webView = new TouchWebView(this.getContext(), allowClick, null);

        // Remote debugging is a static WebView switch, so turning it on here affects every WebView
        // in the process.
        if (DebugFlags.isDebugEnabled())
            WebView.setWebContentsDebuggingEnabled(true);

        // bools
        debug = DebugFlags.isDebugLogEnabled();

        // init
        this.width = width;
        this.height = height;

        // controls
        createLoader();

        // The helper wraps the already created webView; configureWebView and setChromeClient both
        // rely on it, so it must be built before they run.
        controller = WebViewHelper.create(webView);
        configureWebView();
        setChromeClient();
    }

    // private
    private void hideLoader() {
        // GONE rather than INVISIBLE, so the loader also gives up its layout space.
        loader.setVisibility(GONE);
    }

    private void promptForReview() {
        // Only the Unknown state is moved to Prompt; any other stored value is left unchanged, so
        // repeated commands cannot reset a choice.
        if (DebugFlags.getReviewPrompt() == ReviewPrompt.Unknown) {
            DebugFlags.setReviewPrompt(ReviewPrompt.Prompt);
        }
    }

    private void handleSearch(String[] output) {
        // The last path segment is always tracked as the analytics tag, even when it is also the
        // keyword, sort, trigger or forget segment.
        new AnalyticsTagTracker().trackAnalyticsTag(output[output.length - 1]);

        ProductGridSortType currSort = ProductGridSortType.getDefault();
        Boolean useCookie = false;

        // check search token
        for (final String token : output) {
            // Any segment containing viewall, wherever it sits, sends the search to the products
            // view activity instead of the grid activity.
            if (token.contains("viewall")) {
                useCookie = true;
                break;
            }
        }

        // set keyword
        String keyword = "";
        if (output.length > 3) {
            String input = output[3];

            if (input != null && !input.equalsIgnoreCase("")) {
                keyword = UrlCoder.decodeUrl(output[3]);
            }
        }

        // sort
        if (output.length > 4) {
            String input = output[4];

            if (input != null && !input.equalsIgnoreCase("")) {
                currSort = ProductGridSortType.fromSort(UrlCoder.decodeUrl(output[4]));
            }
        }

        // trigger key
        String trigger = "";
        if (output.length > 5) {
            String input = output[5];

            if (input != null && !input.equalsIgnoreCase("")) {
                trigger = UrlCoder.decodeUrl(output[5]);
            }
        }

        // forget key
        Boolean forget = false;
        if (output.length > 6) {
            String input = output[6];

            if (input != null && !input.equalsIgnoreCase("")) {
                // Only the literal word forget, in any letter case, sets the flag.
                if (output[6].equalsIgnoreCase("forget")) {
                    forget = true;
                }
            }
        }

        startSearchActivity(keyword, currSort, trigger, "", forget, useCookie);
    }

    private void handleSearchByUrl(String[] output) {
        if (output.length > 3) {
            String input = output[3];
            if (input != null && !input.equalsIgnoreCase("")) {
                // The decoded segment goes into the brand argument, which startSearchActivity then
                // uses as the filter, with an empty keyword and the default sort.
                startSearchActivity("", ProductGridSortType.getDefault(), "", UrlCoder.decodeUrl(output[3]), false, false);
            }
        }
    }

    private void watchLive() {
        // true selects the live stream; watchReplay passes false for the replay.
        VideoLinkHelper.trackAndOpen(this.getContext(), true);
    }

    private void watchReplay() {
        VideoLinkHelper.trackAndOpen(this.getContext(), false);
    }

    private void handleYouTubeVideo(String[] output) {
        if (output.length > 3) {
            if (StringUtils.isNullOrEmpty(output[3])) return;

            String videoId = UrlCoder.decodeUrl(output[3]);
            Intent intent = new Intent();

            VideoIntentBuilder videos = new VideoIntentBuilder(intent);
            videos.setVideoId(videoId);
            // The link type is stored on the intent and is also passed to openLink.
            videos.setLinkType(LinkType.YouTubeVideoLink);

            LinkHelper.openLink(getContext(), LinkType.YouTubeVideoLink, false, intent);
        }
    }

    private void handleProductZoom(String[] output) {
        if (output.length > 3) {
            if (StringUtils.isNullOrEmpty(output[3])) return;

            String pid = output[3];
            Intent intent = new Intent();

            ZoomIntentBuilder pzb = new ZoomIntentBuilder(intent);
            // Integer.valueOf throws NumberFormatException for a non-numeric id, and nothing in
            // handleUrl catches it on this path.
            pzb.setProductId(Integer.valueOf(pid));

            LinkHelper.openLink(getContext(), LinkType.ProductZoomLink, false, intent);
        }
    }

    private boolean handleUrl(WebView view, String url) {
        String[] output = url.split("[/]");

        String firstItem = output[0];
        if (firstItem != null && firstItem.equalsIgnoreCase("hsn:")) {
            String[] command = output[2].split("[.]");

            // check first line of url for HSNWebView
            // handle commands individually
		    if (command.length > 1 && command[0].equalsIgnoreCase("HSNWebView")) {
			    if (debug) Logger.debug("BlankHTMLWebView", "WebView HSN GAP Url: " + url);
			    // The switch has no default, so a method that UrlMethod maps to an unlisted value
			    // does nothing.
			    switch (UrlMethod.fromString(command[1])) {
				    case Alert:
					    handleAlert(output);
					    break;
				    case ContentPage:
					    handleContentPage(output);
					    break;
				    case ProductZoom:
					    handleProductZoom(output);
					    break;
				    case Search:
					    handleSearch(output);
					    break;
				    case PushUrl:
					    handlePushUrl(output);
					    break;
				    case Watch:
					    watchLive();
					    break;
				    case Watch2:
					    watchReplay();
					    break;
				    case ProgramGuide:
					    openProgramGuide();
					    break;
				    case GotoExtBrowser:
					    handleExtBrowser(output);
					    break;
				    case ProductVideo:
					    handleProductVideo(output);
					    break;
				    case PopOverWithUrl:
					    handlePopOverWithUrl(output);
					    break;
				    case GotoNoGap:
					    handleGotoNoGap(output);
					    break;
				    case GotoMarket:
					    handleMarket(output);
					    break;
				    case SearchByUrl:
					    handleSearchByUrl(output);
					    break;
				    case Product:
					    handleProduct(output);
					    break;
				    case Image:
					    handleImage(output);
					    break;
				    case Goto:
					    handleGoto(output);
					    break;
				    case PDVideo:
					    handlePdVideo(output);
					    break;
				    case Ensemble:
					    handleEnsemble(output);
					    break;
				    case AddRemoveFavoriteProduct:
					    handleFavorite(output);
					    break;
				    case ReviewPrompt:
					    promptForReview();
					    break;
				    case Confirmation:
					    handleConfirmation(output);
					    break;
				    case CheckYouTubeVideoSupport:
					    checkYouTubeSupport(view);
					    break;
				    case YouTubeVideo:
					    handleYouTubeVideo(output);
					    break;
				    case RemoveLoader:
					    hideLoader();
					    break;
				    case Shop:
				    case PopToRoot:
				    case List:
					    goHome();
					    break;
				    case CloseWebView:
				    case GoBack:
					    goBack();
					    break;
			    }
		    }
            // true is returned for every hsn: URL, known or not, so the web view never tries to
            // navigate to one.
            return true;
        } else if (url.startsWith("hsnapp:")) {
            // a link to one of the app's screens opens that screen
            new DeeplinkRouter().handle(getContext(), url, "", false, DeeplinkLocation.InAppMessage);
            return true;
        } else if (url.toUpperCase().contains("TEL:")) {
            // On a device that cannot place calls, the number is shown in a dialog instead of
            // opening the dialer.
            if (!PhoneSupport.canMakeCalls(this.getContext()))
                new MessageDialog(true, this.getContext(), "Call Customer Service", url.replaceAll("tel:", ""));
            else
                this.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));

            return true;
        }

        if (debug) Logger.debug("BlankHTMLWebView", "WebView NOT OVERRIDEN Url: " + url);

        // intent:// links open the live or replay video
        if (url.contains("intent://")) {
            output = url.split("/");

            if (output.length > 3 && output[2] != null && output[2].equalsIgnoreCase("watch")) {
                if (output[3].equalsIgnoreCase("hsnlive"))
                    VideoLinkHelper.trackAndOpen(this.getContext(), true);
                else
                    VideoLinkHelper.trackAndOpen(this.getContext(), false);
            }
            return true;
        } else if (url.contains("market://")) {
            // market links are swallowed
            return true;
        }

        // try and send pages open by gap but are not supported by webview
        try {
            // Any other URL is opened as a new web view screen rather than loaded here; returning
            // true stops this view from navigating. Only if building or opening the intent throws
            // does the method return false, which lets the WebView load the URL itself.
            LinkHelper.openLink(this.getContext(), LinkType.WebViewLink, true, IntentFactory.createPageIntent(url, false));

            if (DebugFlags.isDebugLogEnabled())
                Logger.warn("BlankHTMLWebView", String.format("WebView MISSING GAP Url Handling: %s", url));

            return true;
        } catch (Exception e) {
            Logger.warn("BlankHTMLWebView", "No Gap Command Url: " + url + "Exception" + e.toString());
        }

        return false;
    }

    public void loadIntent(Intent intent, boolean nextPage) {
        // The builder only wraps the intent here, to read its html or url.
        SpecialProductIntentBuilder sp = new SpecialProductIntentBuilder(intent);

        // show loader and bring it to front
        showLoader();

        // override webViewClient for gap link interception
        webView.setWebViewClient(getWebViewClient());

        // add webView to layout
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width, height);
        // Added only on the first load; adding a view that already has a parent throws
        // IllegalStateException.
        if (webView.getParent() == null) addView(webView, layout);

        // bring loader to front
        bringChildToFront(loader);

        // load html or url
        if (sp.hasHtml()) {
            // load html
            loadHtml(sp.getHtml());
            // When the intent carries HTML it wins over any URL it also holds.
            if (debug) Logger.debug("BlankHTMLWebView", String.format("Load HTML: %s ", sp.getHtml()));
        } else {
            // load url
            String url = UrlUtils.toAbsoluteUrl(sp.getUrl());

            // Relative URLs are made absolute before loading.
            if (debug) Logger.debug("BlankHTMLWebView", String.format("Load Url: %s ", url));
            loadUrl(url);
        }

        //save intent
        lastIntent = intent;
    }

    private void openIntentUrl(String url, boolean nextPage) {
        Intent intent = new Intent();
        // A fresh intent holding only the URL, so loadIntent replaces lastIntent with it and later
        // handlers read their animated flag from it.
        SpecialProductIntentBuilder sp = new SpecialProductIntentBuilder(intent);
        sp.setUrl(url);

        // load
        loadIntent(intent, nextPage);
    }

    // search activity
    private void startSearchActivity(String keyword, ProductGridSortType sort, String trigger, String brand, boolean forget, boolean viewall) {
        // get intent
        IntentParams sp = new SpecialProductIntentBuilder(lastIntent);

        // set config
        Intent intent = new Intent();
        // The animated flag is carried over from the intent of the page currently shown.
        ContentIntentBuilder c = new ContentIntentBuilder(intent);
        c.setAnimated(sp.isAnimated());
        c.setKeyword(keyword);
        c.setSort(sort);
        c.setFilter(trigger);

        // Because setFilter is called a second time, a non-empty brand replaces the trigger as the
        // filter.
        if (brand != null && !brand.equalsIgnoreCase("")) {
            c.setFilter(brand);
        }

        // The viewall case asks the app config for the products activity; otherwise the page
        // layout or grid activity opens.
        if (viewall)
            intent.setClass(this.getContext(), CookieHelper.getAppConfig().getProductsViewActivity(intent));
        else
            intent.setClass(this.getContext(), PageLayoutOrGridActivity.class);

        this.getContext().startActivity(intent);
    }

    private void setChromeClient() {
        webView.setWebChromeClient(controller.createChromeClient());
    }

    private void configureWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Settings are applied by the helper, which wraps the same web view.
        controller.configureSettings();
    }

    private void showLoader() {
        // Brought to front before being shown, so the loader draws over the web view that was
        // added after it.
        bringChildToFront(loader);
        loader.setVisibility(VISIBLE);
    }

    private void createLoader() {
        loader = new LoadingView(this.getContext());
        loader.setId(561255);
        // Hidden until the first load starts.
        loader.setVisibility(View.GONE);

        // add loader
        RelativeLayout.LayoutParams loaderLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The loader is added before the web view, which is why each show brings it to the front
        // again.
        addView(loader, loaderLayout);
    }

    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // show loader
                showLoader();

                // load cookies
                if (!getIsHtml())
                    SessionCookies.loadCookiesAsync(url);

                if (debug)
                    Logger.debug("BlankHTMLWebView", String.format("WebView Page Load Started: %s (%s)", url, Calendar.getInstance().getTimeInMillis()));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // remove loader
                hideLoader();

                if (debug)
                    Logger.debug("BlankHTMLWebView", String.format("WebView Page Load Finished: %s (%s)", url, Calendar.getInstance().getTimeInMillis()));

                // handle grid promo resize after loading
                if (isGridPromo) {
                    // Runs a page script that sets the content wrapper's height to auto and passes
                    // its measured height to the app's resize bridge.
                    view.loadUrl("javascript:HSNShopApp.resize($('#content-wrapper').css('height','auto').height())");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every navigation goes through handleUrl; returning false is the only way the
                // WebView loads a URL itself.
                return handleUrl(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Favicon requests get an empty response with no data, so no network request is
                // made; returning null for all others lets the WebView load them normally.
                if (url.contains("favicon.ico"))
                    return new WebResourceResponse("image/x-icon", null, null);
                else
                    return null;
            }
        };
    }

    // gap handler
    private void handleFavorite(String[] output) {
        // Toggles the product: it is removed if already a favorite, otherwise added.
        if (output.length > 3) {
            if (StringUtils.isNullOrEmpty(output[3])) return;

            String pid = UrlCoder.decodeUrl(output[3]);
            FavoriteProduct productToRemove = null;
            boolean isFavorite = false;

            for (FavoriteProduct favorite : FavoritesManager.getInstance(getContext()).getFavorites().getFavoriteProducts()) {
                // Ids are compared as strings after decoding, so the match is exact text, for
                // example 0123 does not match 123.
                if (favorite.getProductId() != null && favorite.getProductId().equals(pid)) {
                    isFavorite = true;
                    productToRemove = favorite;
                    break;
                }
            }

            if (isFavorite) {
                FavoritesManager.getInstance(getContext()).removeFavorite(productToRemove);
            } else {
                // Integer.parseInt throws NumberFormatException for a non-numeric id.
                int productId = Integer.parseInt(pid);
                FavoritesManager.getInstance(getContext()).addFavorite(productId);
            }
        }
    }

    private void handleAlert(String[] output) {
        if (output.length > 3) {
            String input = output[3];
            if (input != null && !input.equalsIgnoreCase("")) {
                // The dialog has an empty title and shows the decoded text of the first argument.
                new MessageDialog(true, this.getContext(), "", UrlCoder.decodeUrl(output[3]));
            }
        }
    }

    private void checkYouTubeSupport(WebView view) {
        // Runs a script in the current page to show its hidden video play button.
        view.loadUrl("javascript:HSN.Template.ProductVideos.showHiddenVideoPlayButton()");
    }

    private void handleConfirmation(String[] output) {
        if (output.length > 3) {
            String input = output[3];
            if (input != null && !input.equalsIgnoreCase("")) {
                // Shows the same kind of dialog as an alert: empty title and the decoded first
                // argument.
                new MessageDialog(true, this.getContext(), "", UrlCoder.decodeUrl(output[3]));
            }
        }
    }

    private void handleContentPage(String[] output) {
        if (output.length > 3) {
            String input = output[3];
            if (input != null && !input.equalsIgnoreCase("")) {
                Intent intent = new Intent();
                // Unlike most handlers, the segment is passed on without decoding.
                String url = output[3];
                ContentIntentBuilder c = new ContentIntentBuilder(intent);
                c.setLinkType(LinkType.ContentPage);
                c.setKeyword(url);
                LinkHelper.openLink(getContext(), LinkType.ContentPage, false, intent);
            }
        }
    }

    private void handleEnsemble(String[] output) {
        // ensemble/1234/personal-rewards
        if (output.length > 4 && output[3] != null) {
            String input = output[4];
            if (input != null && !input.equalsIgnoreCase("")) {
                String ensemble = String.format(SiteConfig.getBaseUrl() + "/ensemble/%s/%s", UrlCoder.decodeUrl(output[3]), UrlCoder.decodeUrl(output[4]));
                Intent intent = new Intent();
                SpecialProductIntentBuilder sp = new SpecialProductIntentBuilder(intent);
                sp.setUrl(ensemble);
                sp.setAnimated(false);
                LinkHelper.openLink(getContext(), LinkType.WebViewLink, false, intent);
            }
        }
    }

    private String handleGoto(String[] output) {
        if (output.length > 4 && output[3] != null) {
            String input = output[4];
            if (input != null && !input.equalsIgnoreCase("")) {
                // The last segment is tracked as the analytics tag before the target is chosen.
                new AnalyticsTagTracker().trackAnalyticsTag(output[output.length - 1]);

                // determine product pages from other pages
                String url = UrlCoder.decodeUrl(output[4]);
                // URLs from which a product id above zero can be read open the product detail
                // loader.
                if (UrlUtils.getProductId(url) > 0) {
                    ProductDetailLoader.openWebView(this.getContext(), url);
                } else if (url != null && url.indexOf("items-recently-aired") > 0) {
                    LinkHelper.openLink(this.getContext(), LinkType.ItemsRecentlyAiredLink, true, new Intent());
                } else {
                    Intent intent = new Intent();
                    SpecialProductIntentBuilder intentBuilder = new SpecialProductIntentBuilder(intent);
                    intentBuilder.setUrl(url);

                    LinkHelper.openLink(this.getContext(), LinkType.WebViewLink, false, intent);
                }
            }
        }

        // The result is always an empty string and the caller ignores it.
        return "";
    }

    private void handleExtBrowser(String[] output) {
        if (output.length > 3) {
            String input = output[3];
            if (input != null && !input.equalsIgnoreCase("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The decoded argument becomes the data of a view intent handed to LinkHelper as
                // an external browser link.
                intent.setData(Uri.parse(UrlCoder.decodeUrl(output[3])));

                LinkHelper.openLink(getContext(), LinkType.ExtBrowserLink, false, intent);
            }
        }
    }

    private void handleMarket(String[] output) {
        if (output.length > 3) {
            String input = output[3];
            if (input != null && !input.equalsIgnoreCase("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Built the same way as the external browser case, but opened as an app store
                // link.
                intent.setData(Uri.parse(UrlCoder.decodeUrl(output[3])));

                LinkHelper.openLink(getContext(), LinkType.AppStoreLink, false, intent);
            }
        }
    }

    private void handleGotoNoGap(String[] output) {
        if (output.length > 4 && output[3] != null) {
            String input = output[4];
            if (input != null && !input.equalsIgnoreCase("")) {
                // Copies the animated flag from the current page; output[3] is required to be
                // non-null but is not read.
                IntentParams sp = new SpecialProductIntentBuilder(lastIntent);
                Intent intent = new Intent();
                SpecialProductIntentBuilder intentBuilder = new SpecialProductIntentBuilder(intent);
                intentBuilder.setUrl(UrlCoder.decodeUrl(output[4]));
                intentBuilder.setAnimated(sp.isAnimated());
                LinkHelper.openLink(getContext(), LinkType.WebViewLink, false, intent);
            }
        }
    }

    /**
     * Requires the hosting context to be a WebViewAct; the cast fails for any other context.
     */
    private void goBack() {
        ((WebViewAct) getContext()).finish();
    }

    private void handleImage(String[] output) {
        if (output.length > 4) {
            // Only output[4] is used, as the image URL and without decoding; output[3] is ignored.
            if (StringUtils.isNullOrEmpty(output[4])) return;

            Intent intent = new Intent();
            ZoomIntentBuilder zi = new ZoomIntentBuilder(intent);
            zi.setImageUrl(output[4]);

            LinkHelper.openLink(getContext(), LinkType.ProductZoomLink, false, intent);
        }
    }

    private void handlePdVideo(String[] output) {
        if (output.length > 4) {
            String inputone = output[3];
            if (inputone != null && !inputone.equalsIgnoreCase("")) {
                String inputtwo = output[4];
                if (inputtwo != null && !inputtwo.equalsIgnoreCase("")) {
                    IntentParams sp = new SpecialProductIntentBuilder(lastIntent);
                    Intent intent = new Intent();
                    ProductVideoIntentBuilder intentBuilder = new ProductVideoIntentBuilder(intent);

                    // the device flag picks the first or the second video
                    if (DeviceFlags.isFirstVideoPreferred())
                        intentBuilder.setVideoUrl(UrlCoder.decodeUrl(output[3]));
                    else
                        intentBuilder.setVideoUrl(UrlCoder.decodeUrl(output[4]));

                    // Copies the animated flag from the current page.
                    intentBuilder.setAnimated(sp.isAnimated());

                    LinkHelper.openLink(getContext(), LinkType.ProductVideoLink, false, intent);
                }
            }
        }
    }

    private void openProgramGuide() {
        // Opens with an empty intent, so LinkHelper supplies everything from the link type.
        LinkHelper.openLink(this.getContext(), LinkType.ProgramGuideLink, false, new Intent());
    }

    private void handlePopOverWithUrl(String[] output) {
        if (output.length > 3) {
            if (StringUtils.isNullOrEmpty(output[3])) return;

            String url = UrlCoder.decodeUrl(output[3]);
            Intent intent = new Intent();
            SpecialProductIntentBuilder intentBuilder = new SpecialProductIntentBuilder(intent);
            intentBuilder.setUrl(url);
            // Opened without animation, like the push URL case.
            intentBuilder.setAnimated(false);
            LinkHelper.openLink(this.getContext(), LinkType.WebViewLink, false, intent);
        }
    }

    private void goHome() {
        LinkHelper.openLink(this.getContext(), LinkType.HomeLink, false, new Intent());
    }

    private void handleProduct(String[] output) {
        if (output.length > 4) {
            if (StringUtils.isNullOrEmpty(output[4])) return;

            // The last segment is tracked as the analytics tag.
            new AnalyticsTagTracker().trackAnalyticsTag(output[output.length - 1]);

            // Only output[4] is checked for emptiness; output[3] and output[4] fill the two slots
            // of the products path, for example /products/123/name, made absolute.
            String ensemble = String.format(UrlUtils.toAbsoluteUrl("/products/%s/%s"), UrlCoder.decodeUrl(output[3]), UrlCoder.decodeUrl(output[4]));
            Intent intent = new Intent();
            SpecialProductIntentBuilder intentBuilder = new SpecialProductIntentBuilder(intent);
            intentBuilder.setUrl(ensemble);
            intentBuilder.setAnimated(false);
            LinkHelper.openLink(this.getContext(), LinkType.WebViewLink, false, intent);
        }
    }

    private void handleProductVideo(String[] output) {
        if (output.length > 4) {
            if (StringUtils.isNullOrEmpty(output[4])) return;

            String url = UrlCoder.decodeUrl(output[4]);
            IntentParams sp = new SpecialProductIntentBuilder(lastIntent);

            // load in this view when the current page is animated
            if (sp.isAnimated()) {
                // Loading here through openIntentUrl also replaces lastIntent with the new URL's
                // intent.
                openIntentUrl(url, true);
            } else {
                Intent intent = new Intent();
                SpecialProductIntentBuilder intentBuilder = new SpecialProductIntentBuilder(intent);
                intentBuilder.setUrl(url);
                // The new screen always opens animated, whatever the current page's flag is.
                intentBuilder.setAnimated(true);
                LinkHelper.openLink(this.getContext(), LinkType.AkamaiPlayerVideoLink, false, intent);
            }
        }
    }

    private void handlePushUrl(String[] output) {
        if (output.length > 3) {
            if (StringUtils.isNullOrEmpty(output[3])) return;

            String url = UrlCoder.decodeUrl(output[3]);
            Intent intent = new Intent();
            SpecialProductIntentBuilder intentBuilder = new SpecialProductIntentBuilder(intent);
            intentBuilder.setUrl(url);
            // The pushed page opens as a new web view screen without animation.
            intentBuilder.setAnimated(false);
            LinkHelper.openLink(this.getContext(), LinkType.WebViewLink, false, intent);
        }
    }

    // publics
    public void loadHtml(String html) {
        // Set before loading, so onPageStarted already sees HTML mode and skips cookies; the null
        // base URL gives the content no origin.
        isHtml = true;
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void loadUrl(String url) {
        isHtml = false;
        // Clears HTML mode so cookies are loaded for this URL when the page starts.
        controller.loadUrl(url);
    }

    public void openUrl(String url) {
        // Loads the URL in this layout and makes it the new lastIntent.
        openIntentUrl(url, true);
    }

    // get
    public boolean getIsGridPromo() {
        return isGridPromo;
    }

    public boolean getIsHtml() {
        return isHtml;
    }

    public TouchWebView getWebView() {
        return webView;
    }

    // set
    public void setIsGridPromo(boolean value) {
        // Takes effect when the next page finishes loading.
        isGridPromo = value;
    }
}
