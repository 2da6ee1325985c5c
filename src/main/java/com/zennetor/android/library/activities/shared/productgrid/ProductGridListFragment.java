/*
 * Shows products in a ListView with scaled dividers and an optional web-view promo header, using
 * the paging fields take, skip, isLoading and pageAdapter from ProductGridBaseFragment.
 * createContentView builds the list and an AuthFlowOrchestrator, setProductWidgets attaches a
 * ProductWidgetAdapter and a scroll listener, and handleProductList appends each further page and
 * stores the next take and skip. Scrolling past the middle of the list calls loadResults for the
 * next page, and activity results are passed on to the auth flow.
 */
package com.zennetor.android.library.activities.shared.productgrid;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.ScreenSize;
import com.zennetor.android.library.helpers.auth.AuthFlowOrchestrator;
import com.zennetor.android.library.models.pagelayout.ProductList;
import com.zennetor.android.library.widgets.webview.GapWebViewLayout;

import java.util.ArrayList;

import app.tracking2.UrlCoder;
import app.tracking2.UrlUtils;
import app.util.StringUtils;
import app.display.ScreenScaleHelper;
import adapters.ProductWidgetAdapter;
import logging.Logger;
import config.TestSettings;

/**
 * Displays product grid data in a list view layout.
 */
public class ProductGridListFragment extends ProductGridBaseFragment {
	private static final ScreenSize screenSize = ScreenSize.PHONE_BASE;
	private String tag = "ProductGridListFragment";
	private ListView listView2;
	private float itemScale = 1.0F;
	private AuthFlowOrchestrator authFlow;

	public ProductGridListFragment() {
		super();
		// The first page size is 12; later sizes come from each ProductList's next take.
		this.take = 12;
		this.defaultTitle = "List";
	}

	public static ProductGridListFragment create() {
		return new ProductGridListFragment();
	}

	@Override
	protected void loadPromoUrl(String url) {
		try {
			if (!StringUtils.isNullOrEmpty(url)) {
				String previewDt = TestSettings.getDateTime();
				String abCode = TestSettings.getTestId();

				if (!StringUtils.isNullOrEmpty(previewDt) && !StringUtils.isNullOrEmpty(url)) {
					// Example: "a/b" becomes "a/b?preview_dt=..." and "a/b?x=1" becomes
					// "a/b?x=1&preview_dt=..."; the ab_cd step then sees the "?" and appends with
					// "&".
					String urlFormat = (!url.contains("?") ? "%s?preview_dt=%s" : "%s&preview_dt=%s");
					url = String.format(urlFormat, url, UrlCoder.encodeUrl(previewDt));
				}

				if (!StringUtils.isNullOrEmpty(abCode)) {
					String urlFormat = (!url.contains("?") ? "%s?ab_cd=%s" : "%s&ab_cd=%s");
					String urlParams = UrlCoder.encodeUrl(abCode);
					url = String.format(urlFormat, url, urlParams);
				}

				GapWebViewLayout webView = webViewContainer;
				// The first promo builds the header web view, exposes this fragment to page script
				// and clears the adapter before addHeaderView, since older ListView versions
				// reject headers added after an adapter is set; later promos only load the new URL
				// into the existing view.
				if (webView == null) {
					webViewContainer = new GapWebViewLayout(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
					webViewContainer.setIsGridPromo(true);
					webViewContainer.getWebView().addJavascriptInterface(this, "HSNShopApp");
					webViewContainer.openUrl(url);
					listView2.setAdapter(null);
					listView2.addHeaderView(webViewContainer, null, false);
				} else {
					webView.getWebView().loadUrl(url);
				}
			}
		} catch (Exception e) {
			Logger.logError(tag, "HandleGrid Promo with url" + url, e);
		}
	}

	@Override
	protected boolean handleProductList(ProductList productList) {
		boolean success = false;
		// If any level of the response is missing, take, skip and isLoading stay unchanged and
		// false is returned.
		if (pageAdapter != null && productList != null && productList.getProducts() != null && productList.getProducts().getProductWidgets() != null) {
			take = productList.getProducts().getNextTake();
			skip = productList.getProducts().getNextSkip();
			// Appends to the current adapter, so earlier pages stay in the list.
			pageAdapter.addAll(productList.getProducts().getProductWidgets());
			isLoading = false;
			success = true;
		}
		return success;
	}

	@Override
	protected View createContentView() {
		// Created once per fragment and only while attached; setProductWidgets passes it to the
		// adapter, so it has to exist before that runs.
		if (authFlow == null && getActivity() != null) {
			authFlow = new AuthFlowOrchestrator(UrlUtils.toAbsoluteUrl("/"), getActivity().getApplicationContext());
		}

		itemScale = ScreenScaleHelper.getDesignMultiplier(screenSize);
		
		int dividerHeight = ScreenScaleHelper.scaleInt(2);

		//Product grid
		GradientDrawable dividerColor = new GradientDrawable();
		// The same colour value is used for the divider, background and cache hints so the gaps
		// between items blend with the list.
		dividerColor.setColor(-3487030);
		dividerColor.setSize(ViewGroup.LayoutParams.FILL_PARENT, dividerHeight);

		//The list view that actually holds the data for the list.
		listView2 = new ListView(getActivity());
		listView2.setDivider(dividerColor);
		listView2.setDrawSelectorOnTop(true);
		listView2.setBackgroundColor(-3487030);
		listView2.setCacheColorHint(-3487030);
		listView2.setDrawingCacheBackgroundColor(-3487030);
		listView2.setDrawingCacheEnabled (true);
		listView2.setPadding(dividerHeight, dividerHeight, dividerHeight, dividerHeight);

		listView2.setOnItemClickListener(createItemClickListener());

		return listView2;
	}

	@Override
	protected void setProductWidgets(ArrayList prods) {
		if (getActivity() != null) {
			// A new adapter replaces the old one, dropping products already shown, and the new
			// scroll listener starts with its trigger state reset.
			pageAdapter = new ProductWidgetAdapter(getActivity(), prods, ImageRecipe.icn126, itemScale, this, authFlow);
			listView2.setAdapter(pageAdapter);
			listView2.setOnScrollListener(createScrollListener());
		}
	}

	@Override
	protected void hidePromo() {
		try {
			// Only a header added by loadPromoUrl is removed; the web view is destroyed and the
			// field cleared so the next promo builds a fresh header.
			if (listView2.getHeaderViewsCount() > 0 && webViewContainer != null) {
				listView2.removeHeaderView(webViewContainer);
				if (webViewContainer.getWebView() != null) {
				    webViewContainer.removeAllViews();
					webViewContainer.getWebView().destroy();
				}
				webViewContainer = null;
			}
		} catch (Exception e) {
			Logger.logError(tag, e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (authFlow != null) {
			// Passes every result to the auth flow, which picks out its own request codes.
			authFlow.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected AbsListView.OnScrollListener createScrollListener () {
		return new AbsListView.OnScrollListener() {
			private int lastFirstItem = -1;
			private boolean isScrolling = false;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: with 40 items and 6 visible, loading starts once firstVisibleItem
				// reaches 14 (14+6 = 20); after that it fires again only when the first visible
				// item goes past 14+6, so from 21 on.
				if (firstVisibleItem + visibleItemCount >= (totalItemCount / 2) && isScrolling) {
					if (lastFirstItem != firstVisibleItem && (lastFirstItem == -1 || firstVisibleItem > lastFirstItem + visibleItemCount)) {
						lastFirstItem = firstVisibleItem;
						loadResults();
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change, the first touch included, enables loading; onScroll
				// calls made during the initial layout are ignored until then.
				isScrolling = true;
			}
		};
	}
}
