/*
 * Opens product pages in the web view by building an intent with IntentFactory.createProductIntent
 * and passing it to LinkHelper.openLink as a WebViewLink. It also builds category intents through
 * ContentIntentBuilder.
 */
package app.tracking2;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.PdHideOption;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import intents.ContentIntentBuilder;
import app.link.LinkHelper;
import layouts.PageLayoutHolder;
import app.util.StringUtils;

/**
 * Convenience methods for opening a standard link intent through {@link LinkHelper}.
 */
public abstract class LinkLauncher {

  /**
   * A new array is built on each call, so a caller can change its copy without affecting later
   * callers.
   */
  public static PdHideOption[] getDefaultHideOptions() {
    return new PdHideOption[] {PdHideOption.share, PdHideOption.more, PdHideOption.expanddesc};
  }

  public static void launchProductWebView(Context context, ProductWidget product, String order, PdHideOption[] hide, String term) {
    // Passes null for promo id and source, so the product URL gets no promoid parameter and the
    // intent gets no source.
    Intent intent = IntentFactory.createProductIntent(product, order, hide, term, null, null);
    LinkHelper.openLink(context, LinkType.WebViewLink, false, intent);
  }

  public static void launchProductWebViewWithPromo(Context context, ProductWidget product, String order, PdHideOption[] hide, String term, String promoId, String source) {
    Intent intent = IntentFactory.createProductIntent(product, order, hide, term, promoId, source);
    LinkHelper.openLink(context, LinkType.WebViewLink, false, intent);
  }

  public static Intent createCategoryIntent(String promoId, String t, String title, String query, String sort) {
    Intent intent = new Intent();
    ContentIntentBuilder ib = new ContentIntentBuilder(intent);

    // title and query must not be null. When both are empty only the term t is set; otherwise the
    // query, sub-category and sort are set and t is ignored. For example, title "" and query "x"
    // takes the second branch.
    if (title.equalsIgnoreCase("") && query.equalsIgnoreCase("")) {
      ib.setTerm(t);
    } else {
      ib.setQuery(title);
      ib.setSubCategory(query);
      ib.setSortType(ProductGridSortType.fromSort(sort));
    }

    if (promoId != null && !StringUtils.isNullOrEmpty(promoId)) {
      ib.setPromoId(promoId);
    }

    PageLayoutHolder.prepareIntent(intent);

    return intent;
  }

}
