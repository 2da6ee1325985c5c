/*
 * Hosts a ShopWebView and a loading overlay inside a RelativeLayout, loads either inline HTML or a
 * URL, and takes over link handling inside the page. Links are split on "/"; when the first
 * segment is "hsn:", the third segment holds the target and method separated by a dot. A known
 * method is dispatched to a private handler, and most handlers build navigation data around a new
 * Intent and hand it to LinkNavigator. The html and gridPromo flags and the intent field are
 * shared with the WebViewClient callbacks and the handlers. They decide page-view tracking, the
 * resize script, and the inline flag passed to the next screen.
 */
package com.zennetor.android.library.widgets.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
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

import analytics.PageTracker;

import app.telephony.PhoneSupport;

import dialogs.MessageDialog;

import favorites.FavoritesManager;

import helpers.TextHelper;
import helpers.WatchHelper;
import com.zennetor.android.library.widgets.webview.WebViewHelper;

import java.util.Calendar;

import app.loading.LoadingView;

import logging.AppLog;

import navdata.GridNavigationData;
import navdata.NavigationData;
import navdata.VideoNavigationData;
import navdata.WebViewNavigationData;
import navdata.YouTubeNavigationData;
import navdata.ZoomNavigationData;

import navigation.LinkNavigator;

import routing.ActivityRouter;

import settings.DebugSettings;
import settings.ReviewSettings;
import settings.UrlSettings;

import tracking.NavigationTracker;

import utils.DeepLinkHandler;
import utils.GaClientIdProvider;
import utils.IntentFactory;
import utils.UrlCodec;
import utils.UrlUtil;

import video.VideoSupport;

public class BlankHTMLWebView extends RelativeLayout {

    /**
     * Added as a child only when loadIntentPage first runs and the view has no parent, so it sits
     * above the loader that createLoader added earlier.
     */
    final private ShopWebView webView;

    /**
     * Called at the end of onPageFinished, after the loader is hidden, whenever it is non-null.
     */
    private PageFinishedListener pageFinishedListener = null;

    /**
     * Starts as an empty Intent so handlers can read its inline flag before any page has loaded.
     * loadIntentPage replaces it after each load, and openPage, openGotoNoGap, openPdVideo and
     * openProductVideo copy that flag to the screen they open.
     */
    private Intent intent = new Intent();

    /**
     * True after loadHtml and false after loadUrl. onPageStarted skips page-view tracking while it
     * is true.
     */
    private boolean html = false;
    /**
     * When true, onPageFinished runs a script that reports the page's content height back to the
     * page's HSNShopApp object.
     */
    private boolean gridPromo = false;

    /**
     * Size given to the web view's layout params when it is attached. Note that the constructor
     * takes height before width.
     */
    private final int width;
    private final int height;
    private final boolean debug;



    private final WebViewHelper webHelper;

    private LoadingView loaderView = null;



    /**
     * Order matters: the loader is created first so later loads can show it, and webHelper must
     * exist before setupWebView and setupChromeClient, since both use it.
     */
    public BlankHTMLWebView(final Context context, int height, int width, boolean transparent) {
        super(context);
        webView = new ShopWebView(getContext(), transparent, null);

        // WebView.setWebContentsDebuggingEnabled is static, so enabling it affects every WebView
        // in the process, not just this one.
        if (DebugSettings.isWebContentsDebuggingEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        debug = DebugSettings.isLoggingEnabled();
        this.width = width;
        this.height = height;
        createLoader();
        webHelper = WebViewHelper.create(webView);
        
        setupWebView();
        setupChromeClient();
    }
    /**
     * Called from onPageFinished and from the RemoveLoader command, which lets the page dismiss
     * the overlay itself.
     */
    private void hideLoader() {
        loaderView.setVisibility(GONE);
    }



    /**
     * Changes the stored state only from Unknown to Prompt. Any other stored value is left as it
     * is, so repeated commands do not overwrite it.
     */
    private void showReviewPrompt() {
        if (ReviewSettings.getReviewPrompt() == ReviewPrompt.Unknown) {
            ReviewSettings.setReviewPrompt(ReviewPrompt.Prompt);
        }
    }

    private void openSearch(String[] params) {
        NavigationTracker.INSTANCE.track(params[params.length-1]);

        ProductGridSortType bySortType = ProductGridSortType.getDefault();
        Boolean forgetKeyParam = false;

        Boolean viewAll = false;
        // Detect IsViewAll
        for(String p : params){
            if(p.contains("viewall")){
                viewAll = true;
                break;
            }
        }

        // Query Param
        String searchString = "";
        if(params.length > 3 && params[3] != null && !params[3].equalsIgnoreCase("")) {
            searchString = UrlCodec.decode(params[3]);
        }

        // Sort Param
        if(params.length > 4 && params[4] != null && !params[4].equalsIgnoreCase("")) {
            String sortParam = UrlCodec.decode(params[4]);
            bySortType = ProductGridSortType.fromSort(sortParam);
        }

        // Filter Param
        String filterParam = "";
        if(params.length > 5 && params[5] != null && !params[5].equalsIgnoreCase("")) {
            filterParam = UrlCodec.decode(params[5]);
        }

        // Forget Param
        if(params.length > 6 && params[6] != null && !params[6].equalsIgnoreCase("")) {
            // Only the literal "forget", ignoring case, sets the flag; any other non-empty value
            // is ignored.
            if (params[6].equalsIgnoreCase("forget"))
                forgetKeyParam = true;
        }
            
        // The params argument is empty here, so openPage keeps filterParam as the filter.
        openPage(searchString, bySortType, filterParam, "",forgetKeyParam, viewAll);
    }

    /**
     * The decoded segment 3 is passed as openPage's params argument, which replaces the empty
     * filter. Without a non-empty segment 3 nothing happens.
     */
    private void openSearchByUrl(String[] params) {
        if(params.length > 3 && params[3] != null && !params[3].equalsIgnoreCase("")) {
            openPage("", ProductGridSortType.getDefault(), "", UrlCodec.decode(params[3]), false, false);
        }
    }

    private void watchLiveChannel()
    {
        WatchHelper.watch(getContext(), true);
    }

    private void watchRecorded()
    {
        WatchHelper.watch(getContext(), false);
    }

    /**
     * The navigation data wraps yTVideoIntent, which is the intent then given to LinkNavigator, so
     * the id and link type are set before navigating.
     */
    private void openYouTubeVideo(String[] params) {
        if((params.length > 3) && !TextHelper.isNullOrEmpty(params[3])) {
            String youTubeId = UrlCodec.decode(params[3]);
            Intent yTVideoIntent = new Intent();
            YouTubeNavigationData dadYTVideo = new YouTubeNavigationData(yTVideoIntent);
            dadYTVideo.setVideoId(youTubeId);
            dadYTVideo.setLinkType(LinkType.YouTubeVideoLink);
            LinkNavigator.navigate(getContext(), LinkType.YouTubeVideoLink, false, yTVideoIntent);
        }
    }

    /**
     * Segment 3 is used without URL-decoding. A non-numeric id makes Integer.valueOf throw
     * NumberFormatException, and nothing in this class catches it.
     */
    private void openProductZoom(String[] params) {
        if((params.length > 3) && !TextHelper.isNullOrEmpty(params[3])) {
            String productId = params[3];
            Intent productZoomIntent = new Intent();
            ZoomNavigationData productZoom = new ZoomNavigationData(productZoomIntent);
            productZoom.setProductId(Integer.valueOf(productId));
            LinkNavigator.navigate(getContext(), LinkType.ProductZoomLink, false, productZoomIntent);
        }
    }

    // Handles hsn: app commands, phone links and intent links; any other url opens in a new web view.
    private boolean handleUrl(WebView view, String url) {

        String[] commandParts = url.split("[/]");

        if (commandParts[0] != null && commandParts[0].equalsIgnoreCase("hsn:")) {
            // "HSNWebView.Goto" becomes ["HSNWebView", "Goto"]. Dispatch happens only when there
            // are at least two parts and the first equals HSNWebView, ignoring case.
            String [] commandStringParts = commandParts[2].split("[.]");


            if (commandStringParts.length > 1) {

                if (commandStringParts[0].equalsIgnoreCase("HSNWebView")) {
                    if (debug) AppLog.info("BlankHTMLWebView","WebView HSN GAP Url: " + url);
                    UrlMethod method = UrlMethod.fromString(commandStringParts[1]);
                    // Shop, List and PopToRoot all lead to the home screen. UrlMethod values with
                    // no case here do nothing.
                    switch(method) {
                        case Goto:
                            openGoto(commandParts);
                            break;
                        case Shop:
                            popToRoot();
                            break;
                        case GotoExtBrowser:
                            openExtBrowser(commandParts);
                            break;
                        case GotoMarket:
                            openAppStore(commandParts);
                            break;
                        case GotoNoGap:
                            openGotoNoGap(commandParts);
                            break;
                        case PushUrl:
                            pushUrl(commandParts);
                            break;
                        case PopOverWithUrl:
                            openPopOverUrl(commandParts);
                            break;
                        case PopToRoot:
                            popToRoot();
                            break;
                        case ProgramGuide:
                            openProgramGuide();
                            break;
                        case Product:
                            openProduct(commandParts);
                            break;
                        case Ensemble:
                            openEnsemble(commandParts);
                            break;
                        case ProductVideo:
                            openProductVideo(commandParts);
                            break;
                        case PDVideo:
                            openPdVideo(commandParts);
                            break;
                        case Image:
                            openImageZoom(commandParts);
                            break;
                        case Alert:
                            showAlert(commandParts);
                            break;
                        case Confirmation:
                            showConfirmation(commandParts);
                            break;
                        case RemoveLoader:
                            hideLoader();
                            break;
                        case SearchByUrl:
                            openSearchByUrl(commandParts);
                            break;
                        case List:
                            popToRoot();
                            break;
                        case Watch:
                            watchLiveChannel();
                            break;
                        case Watch2:
                            watchRecorded();
                            break;
                        case Search:
                            openSearch(commandParts);
                            break;
                        case ContentPage:
                            openContentPage(commandParts);
                            break;
                        case ReviewPrompt:
                            showReviewPrompt();
                            break;
                        case CheckYouTubeVideoSupport:
                            checkYouTubeSupport(view);
                            break;
                        case YouTubeVideo:
                            openYouTubeVideo(commandParts);
                            break;
                        case ProductZoom:
                            openProductZoom(commandParts);
                            break;
                        case GoBack:
                            goBack();
                            break;
                        case AddRemoveFavoriteProduct:
                            addRemoveFavoriteProduct(commandParts);
                            break;
                    }
                }

            }
            // Every hsn: URL is consumed, even with an unknown target or method, so the web view
            // never tries to load one.
            return true;
        }
        else if (url.toUpperCase().contains("TEL:")) {
            // call number
            if (PhoneSupport.canDial(getContext())) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                getContext().startActivity(intent);
            }
            else {
                // Used when the device cannot dial. Only lowercase "tel:" is stripped from the
                // text shown, since replaceAll is case-sensitive.
                MessageDialog dialog = new MessageDialog(true, getContext(), "Call Customer Service", url.replaceAll("tel:",""));
            }
        return true;
        }

        if (debug) AppLog.info("BlankHTMLWebView","WebView NOT OVERRIDEN Url: " + url);
        if(url.contains("intent://")) {
            commandParts = url.split("/");
            if (commandParts.length > 3) {
                String action = commandParts[2];
                if (action != null && action.equalsIgnoreCase("watch")) {
                    if(commandParts[3].equalsIgnoreCase("hsnlive")) {
                        WatchHelper.watch(getContext(), true);
                    }
                    else {
                        WatchHelper.watch(getContext(), false);
                    }
                }
            }
            return true;
        }
        if(url.contains("market://"))
        {
            return true;
        }
        // Remaining URLs open as a new web-view screen. If building or navigating throws,
        // returning false lets this WebView load the URL itself.
        try {
            LinkNavigator.navigate(getContext(), LinkType.WebViewLink, true, IntentFactory.fromUrl(url, false));
            if (DebugSettings.isLoggingEnabled()) AppLog.warn("BlankHTMLWebView", String.format("WebView MISSING GAP Url Handling: %s", url));
            return true;
        }
        catch(Exception ex) {
            AppLog.warn("BlankHTMLWebView", "No Gap Command Url: " + url + "Exception" + ex.toString());
            return false;
        }
  }

    /**
     * Each call installs a fresh WebViewClient. Whatever the showLoader argument, the overlay is
     * shown.
     */
    private void loadIntentPage(Intent intent, boolean showLoader) {
        WebViewNavigationData dadPage = new WebViewNavigationData(intent);
        showLoader();
        webView.setWebViewClient(getWebViewClient());
        RelativeLayout.LayoutParams params = new LayoutParams(width, height);
        // A view can have only one parent, and adding it a second time would throw
        // IllegalStateException, so it is attached only on the first load.
        if (webView.getParent() == null) addView(webView, params);
        // The web view was added after the loader and would cover it, so the loader is moved back
        // on top.
        bringChildToFront(loaderView);

        if (dadPage.isHtml()) {
            String html = dadPage.getHtml();
            loadHtml(html);
            if (debug) AppLog.info("BlankHTMLWebView", String.format("Load HTML: %s ", html));
        }
        else {
            String url = UrlUtil.toAbsoluteUrl(dadPage.getUrl());
            if (debug) AppLog.info("BlankHTMLWebView", String.format("Load Url: %s ", url));
            loadUrl(url);
        }
        // Stored after the load starts, so handlers later read the inline flag of this page.
        this.intent = intent;
    }

    /**
     * Wraps the URL in a new intent's navigation data and reloads this same view, replacing the
     * intent field.
     */
    private void openIntentUrl(String url, boolean showLoader) {
        Intent oldIntent = new Intent();
        WebViewNavigationData oldDad = new WebViewNavigationData(oldIntent);
        oldDad.setUrl(url);
        loadIntentPage(oldIntent, showLoader);
    }

    /**
     * The local variable named intent shadows the field after the next two lines. dad reads the
     * inline flag from the field, while everything after that writes to the new intent. A
     * non-empty params replaces filters; for example ("", default, "", "x") ends with the filter
     * "x".
     */
    private void openPage(String query, ProductGridSortType bySort, String filters, String params, boolean forget, boolean isViewAll){
        NavigationData dad = new WebViewNavigationData(intent);
        Intent intent = new Intent();
        GridNavigationData dadNavId = new GridNavigationData(intent);
        dadNavId.setInline(dad.isInline());
        dadNavId.setQuery(query);
        dadNavId.setSortType(bySort);
        dadNavId.setFilter(filters);
        if (params != null && !params.equalsIgnoreCase("")) {
            dadNavId.setFilter(params);
        }

        if(isViewAll) {
            // View-all searches go to whatever grid activity ActivityRouter picks for this intent;
            // others go to PageLayoutOrGridActivity.
            intent.setClass(getContext(), ActivityRouter.getInstance().getGridActivityClass(intent));
        }
        else {
            intent.setClass(getContext(), PageLayoutOrGridActivity.class);
        }
        getContext().startActivity(intent);
    }

    private void setupChromeClient() {
        webView.setWebChromeClient(webHelper.getChromeClient());
    }

    /**
     * Apart from the scroll bar style, all settings come from webHelper.configure.
     */
    private void setupWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webHelper.configure();
    }

    private void showLoader() {
        bringChildToFront(loaderView);
        loaderView.setVisibility(VISIBLE);

    }

    /**
     * Hidden until a load starts, full width and wrapped height. It is added as the first child
     * and given a fixed id.
     */
    private void createLoader() {
        loaderView = new LoadingView( getContext());
        loaderView.setId(561255);
        loaderView.setVisibility(GONE);

        LayoutParams  prms = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(loaderView, prms);

    }

    private WebViewClient getWebViewClient() {

        // The error callback is empty, so load errors get no handling here.
        return new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoader();
                // Pages loaded through loadHtml are not tracked as page views.
                if(! getIsHtml())
                {
                    PageTracker.trackPageView(url);
                }
                if (debug) AppLog.info("BlankHTMLWebView",String.format("WebView Page Load Started: %s (%s)", url, Calendar.getInstance().getTimeInMillis()));
                // Registered on each page start under the name gaClientId. Page script calling
                // gaClientId.toString() receives the client id.
                view.addJavascriptInterface(new HSNGAClientObject(), "gaClientId");

            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Any request whose URL contains favicon.ico gets an empty icon response without a
                // network fetch. Returning null lets every other request load normally.
                if (url.contains("favicon.ico")) {
                    return new WebResourceResponse("image/x-icon", null, null);
                }
                return null;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoader();

                if (debug) AppLog.info("BlankHTMLWebView",String.format("WebView Page Load Finished: %s (%s)", url, Calendar.getInstance().getTimeInMillis()));
                if(gridPromo) {
                    // Relies on jQuery and an HSNShopApp object on the page. It sets
                    // #content-wrapper to auto height and passes the measured height to resize.
                    view.loadUrl("javascript:HSNShopApp.resize($('#content-wrapper').css('height','auto').height())");
                }
                if (pageFinishedListener != null) {
                    pageFinishedListener.onLoadFinished();
                }
            }
        };
    }

    /**
     * Toggles a favorite by linear search over the stored products. For id "123", a match is
     * removed; otherwise 123 is added. A non-numeric id makes Integer.parseInt throw
     * NumberFormatException on the add path.
     */
    private void addRemoveFavoriteProduct(String[] params) {
        if((params.length > 3) && !TextHelper.isNullOrEmpty(params[3])) {
            String productId = UrlCodec.decode(params[3]);
            Boolean found = false;
            FavoriteProduct fp = null;
            for(FavoriteProduct p : FavoritesManager.getInstance(getContext()).getFavorites().getFavoriteProducts())
            {
                if( p.getProductId() != null && p.getProductId().equals(productId))
                {
                    fp = p;
                    found = true;
                    break;
                }
            }
            if(found)
            {
                FavoritesManager.getInstance(getContext()).removeFavorite(fp);
            }
            else
            {
                FavoritesManager.getInstance(getContext()).addFavorite(Integer.parseInt(productId));
            }
        }
    }

    private void showAlert(String[] params) {
        if(params.length > 3 && params[3]!= null && !params[3].equalsIgnoreCase("")) {
            // Shows the decoded segment 3 as the message with an empty title.
            MessageDialog dialog = new MessageDialog(true, getContext(), "", UrlCodec.decode(params[3]));
        }
    }

    private void checkYouTubeSupport(WebView view) {
        // The format string has no specifiers, so it is passed through unchanged. The call runs a
        // page function that shows a hidden video play button.
        String urlToCall = String.format("javascript:HSN.Template.ProductVideos.showHiddenVideoPlayButton()");
        view.loadUrl(urlToCall);
    }

    private void showConfirmation(String[] params) {
        if(params.length > 3 && params[3]!= null && !params[3].equalsIgnoreCase("")) {
            // Builds the same dialog as showAlert: empty title, decoded segment 3 as the message.
            MessageDialog dialog = new MessageDialog(true, getContext(), "", UrlCodec.decode(params[3]));
        }
    }

    private void openContentPage(String[] params) {
        if(params.length > 3 && params[3]!= null && !params[3].equalsIgnoreCase("")) {
            Intent intent = new Intent();
            // Unlike most handlers, the content id is not URL-decoded before it is stored as the
            // query.
            String contentId = params[3];
            GridNavigationData cp = new GridNavigationData(intent);
            cp.setLinkType(LinkType.ContentPage);
            cp.setQuery(contentId);
            LinkNavigator.navigate(getContext(), LinkType.ContentPage, false, intent);
        }
    }

    private void openEnsemble(String[] params) {
        // Segment 3 is the merchant and segment 4 the product. Only segment 4 must be non-empty.
        // Both are decoded into base URL + "/ensemble/m/p" and opened as a non-inline web view.
        if (params.length > 4 && params[3] != null && params[4] != null && !params[4].equalsIgnoreCase("")) {
            String merchantId = UrlCodec.decode(params[3]);
            String productId = UrlCodec.decode(params[4]);

            String prodUrl = String.format(UrlSettings.getBaseUrl() + "/ensemble/%s/%s", merchantId, productId);
            Intent intent = new Intent();
            WebViewNavigationData gap = new WebViewNavigationData(intent);
            gap.setUrl(prodUrl);
            gap.setInline(false);
            LinkNavigator.navigate(getContext(), LinkType.WebViewLink, false, intent);
        }
    }

    /**
     * The URL comes from segment 4; segment 3 only has to be non-null. The return value is always
     * the empty string.
     */
    private String openGoto(String[] params) {
        String pResponse = "";
        if (params.length > 4 && params[3] != null && params[4] != null && !params[4].equalsIgnoreCase("")) {
            NavigationTracker.INSTANCE.track(params[params.length-1]);
            String url = UrlCodec.decode(params[4]);
            // A deep-link id above zero sends the URL to DeepLinkHandler. Otherwise
            // "items-recently-aired" opens its own screen, but only when found after index 0, and
            // any other URL opens a web view.
            if(UrlUtil.getDeepLinkId(url) > 0) {
                DeepLinkHandler.open(getContext(), url);
            } else {
                if (url != null && url.indexOf("items-recently-aired") > 0) {
                    LinkNavigator.navigate(getContext(), LinkType.ItemsRecentlyAiredLink, true, new Intent());
                } else {
                    Intent oldIntent = new Intent();
                    WebViewNavigationData oldDad = new WebViewNavigationData(oldIntent);
                    oldDad.setUrl(url);
                    LinkNavigator.navigate(getContext(), LinkType.WebViewLink, false, oldIntent);
                }
            }

        }
        return pResponse;
    }
    private void openExtBrowser(String[] params) {
        if(params.length > 3 && params[3]!= null && !params[3].equalsIgnoreCase("")) {
            // The same ACTION_VIEW intent as openAppStore; only the LinkType passed to
            // LinkNavigator differs.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(UrlCodec.decode(params[3])));
            LinkNavigator.navigate(getContext(), LinkType.ExtBrowserLink, false, i);
        }
    }

    private void openAppStore(String[] params) {
        if(params.length > 3 && params[3]!= null && !params[3].equalsIgnoreCase("")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(UrlCodec.decode(params[3])));
            LinkNavigator.navigate(getContext(), LinkType.AppStoreLink, false, i);
        }
    }

    private void openGotoNoGap(String[] params) {
        // Segment 4 must be non-empty, but the URL opened is the decoded segment 3. The inline
        // flag is copied from the current page.
        if(params.length > 4 && params[3]!= null && params[4]!= null && !params[4].equalsIgnoreCase("")) {
            NavigationData oldDad = new WebViewNavigationData(intent);
            Intent oldIntent = new Intent();
            WebViewNavigationData oldDadSuccess = new WebViewNavigationData(oldIntent);
            oldDadSuccess.setUrl(UrlCodec.decode(params[3]));
            oldDadSuccess.setInline(oldDad.isInline());
            LinkNavigator.navigate(getContext(), LinkType.WebViewLink, false, oldIntent);
        }
    }

    private void goBack(){
        ((WebViewAct)getContext()).finish();
    }

    private void openImageZoom(String[] params) {
        // Segment 4 is used as the image URL without decoding and is opened through the same
        // ProductZoomLink type as openProductZoom.
        if((params.length > 4) && !TextHelper.isNullOrEmpty(params[4])) {
            Intent imageZoomIntent = new Intent();
            ZoomNavigationData imageZoom = new ZoomNavigationData(imageZoomIntent);
            imageZoom.setImageUrl(params[4]);
            LinkNavigator.navigate(getContext(), LinkType.ProductZoomLink, false, imageZoomIntent);
        }
    }

    private void openPdVideo(String[] params) {
        // Segments 3 and 4 are two video sources. VideoSupport.preferFirstSource picks segment 3
        // when true and segment 4 otherwise, and the inline flag is copied from the current page.
        if(params.length > 4 && params[3]!= null && !params[3].equalsIgnoreCase("") && params[4]!= null && !params[4].equalsIgnoreCase("")) {
            NavigationData oldDad = new WebViewNavigationData(intent);
            Intent oldIntent = new Intent();
            VideoNavigationData oldDadPdp = new VideoNavigationData(oldIntent);
            if(VideoSupport.preferFirstSource()) {
                oldDadPdp.setVideoUrl(UrlCodec.decode(params[3]));
            } else {
                oldDadPdp.setVideoUrl(UrlCodec.decode(params[4]));
            }
            oldDadPdp.setInline(oldDad.isInline());
            LinkNavigator.navigate(getContext(), LinkType.ProductVideoLink, false, oldIntent);
        }
    }

    private void openProgramGuide() {
        LinkNavigator.navigate(getContext(), LinkType.ProgramGuideLink, false, new Intent());
    }

    private void openPopOverUrl(String[] params) {
        // Opens the decoded segment 3 as a non-inline web-view screen.
        if((params.length > 3) && !TextHelper.isNullOrEmpty(params[3])) {
            String url = UrlCodec.decode(params[3]);
            Intent oldIntent = new Intent();
            WebViewNavigationData oldDad = new WebViewNavigationData(oldIntent);
            oldDad.setUrl(url);
            oldDad.setInline(false);
            LinkNavigator.navigate(getContext(), LinkType.WebViewLink, false, oldIntent);
        }
    }

    private void popToRoot() {
        // Used by Shop, List and PopToRoot.
        LinkNavigator.navigate(getContext(), LinkType.HomeLink, false, new Intent());
    }

    private void openProduct(String[] params) {
        if((params.length > 4) && !TextHelper.isNullOrEmpty(params[4])) {
            NavigationTracker.INSTANCE.track(params[params.length-1]);

            String merchantId = UrlCodec.decode(params[3]);
            String productId = UrlCodec.decode(params[4]);

            String endPoint = UrlUtil.toAbsoluteUrl("/products/%s/%s");
            String prodUrl = String.format(endPoint, merchantId, productId);
            Intent intent = new Intent();
            WebViewNavigationData gap = new WebViewNavigationData(intent);
            gap.setUrl(prodUrl);
            gap.setInline(false);
            LinkNavigator.navigate(getContext(), LinkType.WebViewLink, false, intent);
        }
    }


    private void openProductVideo(String[] params) {
        // When the current page is inline, the video URL replaces this view's content. Otherwise a
        // player screen opens with inline set to true.
        if((params.length > 4) && !TextHelper.isNullOrEmpty(params[4])) {
            String url = UrlCodec.decode(params[4]);
            WebViewNavigationData oldNavReqObj = new WebViewNavigationData(intent);
            if(oldNavReqObj.isInline()) {
                openIntentUrl(url, true);
            }
            else {
                Intent oldSuccessObj = new Intent();
                WebViewNavigationData oldSuccessNavReqObj = new WebViewNavigationData(oldSuccessObj);
                oldSuccessNavReqObj.setUrl(url);
                oldSuccessNavReqObj.setInline(true);
                LinkNavigator.navigate(getContext(), LinkType.AkamaiPlayerVideoLink, false, oldSuccessObj);
            }
        }
    }

    private void pushUrl(String[] params) {
        // Opens the decoded segment 3 as a non-inline web-view screen.
        if((params.length > 3) && !TextHelper.isNullOrEmpty(params[3])) {
            String url = UrlCodec.decode(params[3]);
            Intent intent = new Intent();
            WebViewNavigationData gap = new WebViewNavigationData(intent);
            gap.setUrl(url);
            gap.setInline(false);
            LinkNavigator.navigate(getContext(), LinkType.WebViewLink, false, intent);
        }
    }

    public class HSNGAClientObject {
        @Override
        @JavascriptInterface
        public String toString() {
            return GaClientIdProvider.getClientId(BlankHTMLWebView.this.getContext());
        }
    }




    /**
     * The flag is set before loading so onPageStarted already sees it. The content is passed as
     * UTF-8 text/html with a null base URL.
     */
    public void loadHtml(final String data) {
        html = true;
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * Clears the HTML flag so the page is tracked. Loading goes through webHelper rather than
     * directly to the web view.
     */
    public void loadUrl(final String url) {
        html = false;
        webHelper.loadUrl(url);
    }

    /**
     * Runs through loadIntentPage, so the web view is attached and the command-handling client
     * installed; loadUrl and loadHtml do neither.
     */
    public void openUrlWithGap(final String url) {
        openIntentUrl(url, true);
    }

    public boolean getIsGridPromo() {
        return gridPromo;
    }
    public boolean getIsHtml() {
        return html;
    }
    public ShopWebView getWebView() {
        return webView;
    }

    public void setIsGridPromo(boolean isGridPromo) {
        // Read only in onPageFinished, so a change takes effect when the next page finishes.
        this.gridPromo = isGridPromo;

    }

    /**
     * Fired from onPageFinished after the loader is hidden.
     */
    private interface PageFinishedListener {
        void onLoadFinished();
    }

}
