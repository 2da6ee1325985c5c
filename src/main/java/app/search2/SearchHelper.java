/*
 * Runs one search as soon as it is constructed and requests the results as a page layout while a
 * loading dialog is shown. It then opens a product, a product grid or a redirect target, or turns
 * the dialog into an error or no-results message. Control goes from the constructor to
 * fetchLayout, then to the network response, processLayout and handleResults, which picks
 * showProductResults or redirectToWidget. The anonymous SearchCallback in the constructor makes
 * every dialog change and passes completion, cancel and dismissal on to the caller's
 * DialogCallback.
 */
package app.search2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.graphics.Color;
import android.provider.SearchRecentSuggestions;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import app.analytics.Analytics2;

import app.display.ScreenScaleHelper;
import app.link.LinkHelper;
import app.request.retry.GsonRequest;
import app.tracking2.DimensionResources;
import app.tracking2.IntentFactory;
import app.tracking2.LinkLauncher;
import app.tracking2.UrlCoder;
import app.tracking2.UrlUtils;
import app.urls.UrlBuilder;
import app.util.VideoLinkHelper;

import callbacks.DialogCallback;
import callbacks.SearchCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.enumerator.RedirectType;
import com.zennetor.android.library.enumerator.SuggestiveSearchTypes;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.widgets.text.SansTextView;

import config.SiteConfig;

import dialogs.LoadingDialog;

import intents.ContentIntentBuilder;
import intents.HomeIntentBuilder;
import intents.SpecialProductIntentBuilder;

import logging.Logger;

import app.network.AuthHeaders;
import app.network.RequestQueues;

import layouts.PageLayoutHolder;

public class SearchHelper
{
    /**
     * Sort order passed to the search URL builder.
     */
    private static final ProductGridSortType defaultSort = ProductGridSortType.getDefault();

    /**
     * Created in the constructor and reused for the searching, error, no-results and completion
     * states.
     */
    private LoadingDialog progressDialog = null;
    /**
     * Set by fetchLayout before the request is queued, so the loading dialog's cancel handlers can
     * cancel it.
     */
    private GsonRequest request = null;
    SearchRecentSuggestions recentSuggestions;

    public SearchHelper(final Context context, final Intent intent, final DialogCallback callback)
    {
        // The query as entered, used for dialog text and the no-results message. It must not be
        // null, since onSearching calls equalsIgnoreCase on it.
        final String query = new HomeIntentBuilder(intent).getQuery();
        // Recent queries are saved under the authority from SearchBase in two-line mode, so each
        // entry also stores a second line.
        recentSuggestions = new SearchRecentSuggestions(context, SearchBase.getAuthority(),
                SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES | SearchRecentSuggestionsProvider.DATABASE_MODE_2LINES);

        progressDialog = LoadingDialog.create(context);
        // Window features must be requested before content is set. The left icon slot is filled
        // later with an info or alert icon.
        progressDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

        // fetchLayout calls onSearching before it queues the request, so the loading dialog is
        // already showing when the constructor returns.
        fetchLayout(context, intent, new SearchCallback()
        {
            @Override
            public void onError(Intent intent)
            {
                showDialog("Search Error", "Error trying to obtain search results. Please try again");
            }

            @Override
            public void onNoResults(Intent intent)
            {
                showDialog("No results", String.format("No results found for your search '%s'", query));
            }

            @Override
            public void onComplete()
            {
                // Dismisses the loading dialog, then reports completion to the caller.
                if (getDialog(SearchHelper.this) != null)
                    getDialog(SearchHelper.this).dismiss();

                if (callback != null)
                    callback.onComplete();
            }

            // Turns the progress dialog into a dismissable message. Cancelling also dismisses, so
            // callback.onDismiss is reported only by the dismiss listener.
            private void showDialog(String title, String text)
            {
                // Reuses the dialog that onSearching showed and swaps its cancel handling for a
                // plain dismiss, so closing the message no longer cancels the request.
                getDialog(SearchHelper.this).setDismissable(true);

                getDialog(SearchHelper.this).setOkListener(new LoadingDialog.Listener()
                {
                    @Override
                    public void onAction(LoadingDialog dialog)
                    {
                        dialog.dismiss();
                    }
                });
                getDialog(SearchHelper.this).setCanceledOnTouchOutside(true);

                getDialog(SearchHelper.this).setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        dialog.dismiss();
                    }
                });

                getDialog(SearchHelper.this).setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        if (callback != null)
                            callback.onDismiss();
                    }
                });

                getDialog(SearchHelper.this).setTitle(title);

                // A fresh message view is built for each state and fills the dialog. Its padding
                // is 20, scaled by ScreenScaleHelper.
                SansTextView message = new SansTextView(context, true);
                message.setText(text);
                message.setTextSize(20);
                message.setBackgroundColor(DimensionResources.getSpacingInset(context));
                message.setTextColor(Color.BLACK);
                message.setGravity(Gravity.CENTER);

                int pad = ScreenScaleHelper.scaleInt(20);
                message.setPadding(pad, pad, pad, pad);

                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                getDialog(SearchHelper.this).setContentView(message, layoutParams);
                // The alert icon goes into the left icon feature requested in the constructor.
                getDialog(SearchHelper.this).setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_alert);
                getDialog(SearchHelper.this).show();
            }

            @Override
            public void onSearching(Intent intent)
            {
                // While the search runs, pressing OK and cancelling do the same steps: cancel the
                // pending request, report onCancel to the caller, then dismiss.
                getDialog(SearchHelper.this).setOkListener(new LoadingDialog.Listener()
                {
                    @Override
                    public void onAction(LoadingDialog dialog)
                    {
                        if (request != null)
                            request.cancel();

                        if (callback != null)
                            callback.onCancel();

                        dialog.dismiss();
                    }
                });
                getDialog(SearchHelper.this).setCanceledOnTouchOutside(true);
                getDialog(SearchHelper.this).setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        if (request != null)
                            request.cancel();

                        if (callback != null)
                            callback.onCancel();

                        dialog.dismiss();
                    }
                });

                getDialog(SearchHelper.this).setTitle("Retrieving");

                SansTextView message = new SansTextView(context, true);
                // Example: the query shoes gives "Searching for shoes", while the query NONE gives
                // "Retrieving ...".
                if (query.equalsIgnoreCase("none"))
                    message.setText("Retrieving ...");
                else
                    message.setText(String.format("Searching for %s", query));

                message.setTextSize(20);
                message.setTextColor(Color.BLACK);
                message.setBackgroundColor(DimensionResources.getSpacingInset(context));
                message.setGravity(Gravity.CENTER);

                int pad = ScreenScaleHelper.scaleInt(20);
                message.setPadding(pad, pad, pad, pad);

                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                getDialog(SearchHelper.this).setContentView(message, layoutParams);
                getDialog(SearchHelper.this).setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
                getDialog(SearchHelper.this).show();
            }
        });
    }

    /**
     * Number of results asked for in the search request.
     */
    private static int getPageSize()
    {
        return 12;
    }

    private void fetchLayout(final Context context, final Intent intent, final SearchCallback callback)
    {
        // Builds the search URL from the intent's search term, the page size from getPageSize and
        // the default sort.
        final String url = UrlBuilder.searchUrl(new HomeIntentBuilder(intent).getSearchTerm(), null, getPageSize(), 0, defaultSort, null);
        GsonRequest req = new GsonRequest(url, PageLayout.class, AuthHeaders.getHeaders(), new Response.Listener<PageLayout>()
        {
            @Override
            public void onResponse(PageLayout pageLayout)
            {
                // A response with no layout is reported as an error.
                if (pageLayout != null && pageLayout.getLayout() != null)
                {
                    processLayout(SearchHelper.this, context, pageLayout, intent, callback);
                }
                else
                {
                    callback.onError(intent);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Network and parse failures are logged and reported through onError, which shows
                // the error message.
                Logger.warn("Search Helper", error.getMessage());
                callback.onError(intent);
            }
        });

        // Stored before onSearching runs, so the cancel handlers installed there can reach this
        // request.
        request = req;
        callback.onSearching(intent);

        // Queued last. Volley delivers the listener calls on the main thread, after the dialog is
        // showing.
        RequestQueues.getInstance(context).add(req);
    }

    /**
     * Static entry point used by the response listener. It forwards to handleResults on the given
     * helper.
     */
    static void processLayout(SearchHelper searchHelper, Context context, PageLayout layout, Intent intent, SearchCallback callback)
    {
        searchHelper.handleResults(context, layout, intent, callback);
    }

    private void handleResults(Context context, PageLayout layout, Intent intent, SearchCallback callback)
    {
        HomeIntentBuilder intentBuilder = new HomeIntentBuilder(intent);
        String displayText = intentBuilder.getDisplayQuery();
        String query = intentBuilder.getQuery();
        String searchTypeString = intentBuilder.getSearchType();
        String page = intentBuilder.getSource();

        // True only when the intent names the Terms suggestive search type, and then suggestion
        // tracking is also sent.
        boolean isSuggestion = searchTypeString != null && SuggestiveSearchTypes.fromString(searchTypeString) == SuggestiveSearchTypes.Terms;

        // A query of none, ignoring case, is not saved to recent suggestions.
        if (!query.equalsIgnoreCase("none"))
            saveRecentQuery(query);

        // A grid takes precedence over a redirect. If the layout has neither, the no-results
        // message is shown.
        if (layout.getHasGrid())
        {
            showProductResults(context, layout, intent, intentBuilder, query, searchTypeString, displayText, callback, isSuggestion, page);
        }
        else if (layout.getSearchRedirectWidget() != null)
        {
            redirectToWidget(context, layout.getSearchRedirectWidget(), isSuggestion, query, page);
        }
        else
        {
            callback.onNoResults(intent);
        }
    }

    /**
     * productCount decides the outcome: 0 shows no results, 1 opens that product directly, and
     * more than 1 opens the product grid.
     */
    private void showProductResults(Context context, PageLayout layout, Intent intent, HomeIntentBuilder intentBuilder, String query, String searchTypeString, String displayText, SearchCallback callback, boolean isSuggestion, String page)
    {
        // If the layout reports no products, or has no widget list, the no-results message is
        // shown.
        if (layout.getHasProducts() && layout.getProductWidgets() != null)
        {
            int productCount = layout.getProductCount();

            if (productCount == 0)
            {
                callback.onNoResults(intent);
            }
            else if (productCount == 1)
            {
                // A count of 1 with an empty widget list is logged and reported as an error.
                if (layout.getProductWidgets() != null && layout.getProductWidgets().size() > 0)
                {
                    Analytics2.getInstance().trackEvent("Search Successful", "Search", null, query);
                    // The first widget is taken as the single product. Its top line is used for
                    // tracking and is passed to the product web view.
                    ProductWidget productWidget = (ProductWidget) layout.getProductWidgets().get(0);

                    Analytics2.getInstance().trackSearchResult(productWidget.getTopLine(), page);

                    if (isSuggestion)
                        Analytics2.getInstance().trackSearchSuggestion(productWidget.getTopLine(), page, "Products");

                    String searchTerm = intentBuilder.getSearchTerm();

                    LinkLauncher.launchProductWebViewWithPromo(context, productWidget, null, LinkLauncher.getDefaultHideOptions(), searchTerm, null, productWidget.getTopLine());

                    callback.onComplete();
                }
                else
                {
                    Logger.warn("SearchHelper", String.format("Single Product Request - ProductWidgets size 0. SearchTerm: %s ", query));
                    callback.onError(intent);
                }
            }
            else if (productCount > 1)
            {
                // The caller's intent is left unchanged. The copy has its refinement cleared, is
                // stored with the layout in PageLayoutHolder, and is used to open the products
                // view.
                Intent newIntent = (Intent) intent.clone();

                Analytics2.getInstance().trackSearchResult(query, page);

                if (isSuggestion)
                    Analytics2.getInstance().trackSearchSuggestion(query, page, "Search Suggestions");

                new ContentIntentBuilder(newIntent).setRefinement(null);
                PageLayoutHolder.put(layout, newIntent);
                LinkHelper.openLink(context, LinkType.ProductsViewLink, false, newIntent);

                callback.onComplete();
            }
        }
        else
        {
            callback.onNoResults(intent);
        }
    }

    /**
     * Tracks the result, then opens the screen named by the widget's redirect type. Every type
     * except Taxonomy also logs a successful search event.
     */
    private void redirectToWidget(Context context, Widget widget, boolean isSuggestion, String query, String page)
    {
        Analytics2.getInstance().trackSearchResult(query, page);

        if (isSuggestion)
            Analytics2.getInstance().trackSearchSuggestion(query, page, "Search Suggestions");

        // A null widget is tracked as an unsuccessful search and nothing is opened.
        if (widget == null)
        {
            Analytics2.getInstance().trackEvent("Unsuccessful Search", "Search", null, query);
            return;
        }

        RedirectType redirectType = RedirectType.fromString(widget.getRedirectType());
        if (redirectType != RedirectType.Taxonomy)
            Analytics2.getInstance().trackEvent("Search Successful", "Search", null, query);

        Intent intent = null;
        String url = null;
        // Each case builds its own intent. Taxonomy starts PageLayoutOrGridActivity directly, the
        // live video case uses VideoLinkHelper, and the rest go through LinkHelper with a link
        // type.
        switch (redirectType)
        {
            case Content:
                intent = new Intent();
                String redirectKey = widget.getRedirectKey();
                ContentIntentBuilder contentIntentBuilder = new ContentIntentBuilder(intent);
                contentIntentBuilder.setLinkType(LinkType.ContentPage);
                contentIntentBuilder.setRedirectKey(redirectKey);
                contentIntentBuilder.setFromSearch(true);
                contentIntentBuilder.setSuggestion(isSuggestion);
                contentIntentBuilder.setSearchTerm(query);

                LinkHelper.openLink(context, LinkType.ContentPage, false, intent);
                break;
            case Taxonomy:
                intent = new Intent();
                contentIntentBuilder = new ContentIntentBuilder(intent);
                contentIntentBuilder.setRedirectKey(widget.getRedirectKey());
                intent.setClass(context, PageLayoutOrGridActivity.class);
                contentIntentBuilder.setFromSearch(true);
                contentIntentBuilder.setSuggestion(isSuggestion);
                contentIntentBuilder.setSearchTerm(query);
                context.startActivity(intent);
                break;
            case TodaysSpecial:
                url = UrlUtils.toAbsoluteUrl("todays-special");
                intent = new Intent();
                SpecialProductIntentBuilder specialProductIntentBuilder = new SpecialProductIntentBuilder(intent);
                specialProductIntentBuilder.setUrl(url);
                specialProductIntentBuilder.setSlug("todays-special");
                specialProductIntentBuilder.setFromSearch(true);
                LinkHelper.openLink(context, LinkType.SpecialProductView, false, intent);
                break;
            case MyAccount:
                LinkHelper.openLink(context, LinkType.AccountViewLink, false, new Intent());
                break;
            case HsnProgramGuide:
                LinkHelper.openLink(context, LinkType.WebViewLink, true, IntentFactory.createProgramGuideIntent());
                break;
            case Product:
                // Example: the redirect key abc gives the absolute form of /products/slug/abc.
                url = String.format(UrlUtils.toAbsoluteUrl("/products/%s/%s"), "slug", widget.getRedirectKey());
                intent = new Intent();
                SpecialProductIntentBuilder specialProductIntentBuilder2 = new SpecialProductIntentBuilder(intent);
                specialProductIntentBuilder2.setUrl(url);
                specialProductIntentBuilder2.setFromSearch(true);
                LinkHelper.openLink(context, LinkType.WebViewLink, false, intent);
                break;
            case Ensemble:
                // Both path segments are URL-decoded before they are placed after the base URL.
                Object[] params = {UrlCoder.decodeUrl("slug"), UrlCoder.decodeUrl(widget.getRedirectKey())};
                url = String.format(SiteConfig.getBaseUrl() + "/ensemble/%s/%s", params);
                intent = new Intent();
                SpecialProductIntentBuilder specialProductIntentBuilder3 = new SpecialProductIntentBuilder(intent);
                specialProductIntentBuilder3.setUrl(url);
                specialProductIntentBuilder3.setAllowBack(false);
                specialProductIntentBuilder3.setFromSearch(true);

                LinkHelper.openLink(context, LinkType.WebViewLink, false, intent);
                break;
            case Article:
                LinkHelper.openLink(context, LinkType.WebViewLink, true, IntentFactory.createArticleIntent(widget.getRedirectKey()));
                break;
            case Homepage:
                LinkHelper.openLink(context, LinkType.HomeLink, false, new Intent());
                break;
            // Unknown and any unlisted type both open the widget's redirect URL in a web view.
            case Unknown:
                intent = new Intent();
                new SpecialProductIntentBuilder(intent).setUrl(widget.getRedirectUrl());
                LinkHelper.openLink(context, LinkType.WebViewLink, false, intent);
                break;
            case HsnWatchLive:
                VideoLinkHelper.trackAndOpen(context, true);
                break;
            default:
                intent = new Intent();
                new SpecialProductIntentBuilder(intent).setUrl(widget.getRedirectUrl());
                LinkHelper.openLink(context, LinkType.WebViewLink, false, intent);
                break;
        }
    }

    /**
     * Example: " a & b " trims to "a & b", then becomes "a and b", then "a%20and%20b". Only
     * ampersands and spaces are changed, and a null query throws.
     */
    public static String encodeQuery(String query)
    {
        return query.trim().replace("&", "and").replace(" ", "%20");
    }

    private void saveRecentQuery(String query)
    {
        try
        {
            // Html.fromHtml turns markup and entities into plain text, so "&amp;" is stored as
            // "&". The second line is a fixed label. Failures are logged and not rethrown.
            recentSuggestions.saveRecentQuery(Html.fromHtml(query).toString(), "Your Recent Search Term");
        }
        catch (Exception ex)
        {
            Logger.error("SearchHelper", ex);
        }
    }

    /**
     * Accessor used by the anonymous callback. The dialog is assigned before fetchLayout runs, so
     * the callbacks see it.
     */
    static LoadingDialog getDialog(SearchHelper helper)
    {
        return helper.progressDialog;
    }
}
