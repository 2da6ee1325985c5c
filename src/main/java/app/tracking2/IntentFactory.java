package app.tracking2;

import android.content.Intent;
import android.text.TextUtils;

import com.zennetor.android.library.enumerator.PdHideOption;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import java.util.ArrayList;

import intents.CarouselIntentBuilder;
import intents.ContentIntentBuilder;
import intents.HomeIntentBuilder;
import intents.SpecialProductIntentBuilder;
import app.util.StringUtils;

/**
 * Factory class that constructs intents wherever needed within the application.
 */
public abstract class IntentFactory {

  /**
   * The template is made absolute before formatting, then the result goes through toAbsoluteUrl
   * again. "slug" fills the first %s and articlePath the second.
   */
  public static Intent createArticleIntent(String articlePath) {
    Intent intent = new Intent();
    new SpecialProductIntentBuilder(intent).setUrl(
            UrlUtils.toAbsoluteUrl(String.format(UrlUtils.toAbsoluteUrl("/article/%s/%s"), "slug", articlePath)));
    return intent;
  }

  public static Intent createCarouselIntent(ArrayList displays, boolean autoScroll) {
    Intent intent = new Intent();
    CarouselIntentBuilder ib = new CarouselIntentBuilder(intent);
    ib.setAutoScroll(autoScroll);
    ib.setItems(displays);
    return intent;
  }

  public static Intent createSearchIntent(String query) {
    Intent intent = new Intent();
    HomeIntentBuilder ib = new HomeIntentBuilder(intent);
    ib.setQuery(query);
    // Searches always start with the default sort.
    ib.setSortType(ProductGridSortType.getDefault());
    return intent;
  }

  /**
   * Using a ProductWidget instance, build and return an intent to display a product.
   *
   * @param product {@link ProductWidget} product
   * @param order value of the "o" url parameter (or null)
   * @param hide Array of {@link PdHideOption} to exclude parts of the view
   * @param term Term used to search for the product (or null)
   * @param promoId value of the "promoid" url parameter (or null)
   * @param source source passed on to the intent (or null)
   * @return {@link Intent} for displaying a product
   */
  public static Intent createProductIntent(ProductWidget product, String order, PdHideOption[] hide, String term, String promoId, String source) {
    Intent intent = new Intent();
    SpecialProductIntentBuilder ib = new SpecialProductIntentBuilder(intent);
    // The product identity becomes the path segment after the fixed "slug".
    String url = String.format(UrlUtils.toAbsoluteUrl("/products/%s/%s"), "slug", product.getIdentity());

    // order param
    if (!StringUtils.isNullOrEmpty(order)) {
      // Each parameter adds '?' if the URL has none yet, else '&'. Order is o, term, hide,
      // promoid, e.g. order "new" and term "red" give ".../products/slug/ID?o=new&term=red".
      url = String.format(!url.contains("?") ? "%s?o=%s" : "%s&o=%s", url, order);
    }

    // term param
    if (!StringUtils.isNullOrEmpty(term)) {
      url = String.format(!url.contains("?") ? "%s?term=%s" : "%s&term=%s", url, term);
    }

    // hide params, joined with "-"
    if (hide != null) {
      String format = !url.contains("?") ? "%s?hide=%s" : "%s&hide=%s";
      StringBuilder sb = new StringBuilder();
      for (PdHideOption option : hide) {
        // Each name gets a leading '-' and the first is then dropped, so [share, more] becomes
        // "share-more".
        sb.append("-").append(option.name());
      }
      String joined = sb.toString();
      url = String.format(format, url, sb.length() > 0 ? sb.substring(1) : joined);
    }

    if (!TextUtils.isEmpty(promoId))
    {
      url = String.format(!url.contains("?") ? "%s?promoid=%s" : "%s&promoid=%s", url, promoId);
    }
    ib.setUrl(url);
    // The product id is also set on the builder, separately from the URL.
    ib.setProductId(product.getIdentity());
    if (!StringUtils.isNullOrEmpty(source))
      ib.setSource(source);

    return intent;
  }

  public static Intent createProgramGuideIntent() {
    return createPageIntent("/watch/program-guide", false);
  }

  /**
   * Builds the same intent as createPageIntent: an absolute URL plus the external flag passed
   * through.
   */
  public static Intent createUrlIntent(String url, boolean requestsWebULR) {
    Intent intent = new Intent();
    SpecialProductIntentBuilder builder = new SpecialProductIntentBuilder(intent);
    builder.setUrl(UrlUtils.toAbsoluteUrl(url));
    builder.setExternal(requestsWebULR);
    return intent;
  }

  public static Intent createPageIntent(String pageUrl, boolean requestsWebULR) {
    Intent intent = new Intent();
    SpecialProductIntentBuilder builder = new SpecialProductIntentBuilder(intent);
    builder.setUrl(UrlUtils.toAbsoluteUrl(pageUrl));
    builder.setExternal(requestsWebULR);
    return intent;
  }
}
