package app.tracking2;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.models.products.ProductDetail;
import com.zennetor.android.library.models.products.ProductDetailImage;

import java.util.ArrayList;

import details.DetailCallback;
import details.DetailPanel;
import app.link.LinkHelper;
import loading.BaseLoader;

/**
 * Convenience class for loading and displaying product details.
 */
public abstract class ProductDetailLoader {

  /**
   * Only the latest loader is kept, so cancelLoad cancels only the most recent request.
   */
  private static app.data.loader.ProductDetailLoader loader;

  public static void loadProductDetail(Context context, int webPid, final DetailCallback host) {

    // A new load cancels the previous one before replacing the stored loader.
    cancelLoad();
    loader = new app.data.loader.ProductDetailLoader(context, webPid);
    loader.execute(113, new BaseLoader.Callback() {
      public void onLoaded(BaseLoader baseloader, Object obj) {
        onProductDetailLoaded(baseloader, (ProductDetail) obj);
      }

      public void onProductDetailLoaded(BaseLoader baseloader, ProductDetail productdetail) {
        app.data.loader.ProductDetailLoader productdetailloader = (app.data.loader.ProductDetailLoader) baseloader;

        // On a fatal error, shows a panel whose cancel shows the detail received, possibly null.
        // On a non-fatal error, dismisses the host. On success with a null detail, shows an empty
        // ProductDetail.
        if (productdetailloader.hasError()) {
          if (productdetailloader.hasFatalError()) {
            if (productdetail != null) {
              DetailPanel panel = createCancelListener(host, productdetail);
              host.showPanel(panel, "Product Detail");
            } else {
              DetailPanel panel = createCancelListener(host, null);
              host.showPanel(panel, "Product Detail");
              return;
            }
          } else {
            host.dismiss();
          }
        } else if (productdetail != null) {
          host.showDetail(productdetail);
        } else {
          host.showDetail(new ProductDetail());
        }
      }
    });
  }

  /**
   * Creates a panel that shows the given detail on the host again when the panel is cancelled.
   *
   * @param host the detail view calling this method
   * @param productDetail {@link ProductDetail} instance to be reopened if the panel is cancelled
   * @return a {@link DetailPanel} instance
   */
  private static DetailPanel createCancelListener(final DetailCallback host, final ProductDetail productDetail) {
    // onShow does nothing.
    return new DetailPanel() {
      public void onShow() {
      }

      public void onCancel() {
        host.showDetail(productDetail);
      }
    };
  }

  /**
   * Converts a "+" delimited string of product image names into image entries for the product.
   *
   * @param primaryImages optional String name of the primary product image(s)
   * @param alternateImages optional Strings of alternate name(s) of the primary product image(s)
   * @param webPid of the product
   * @return ArrayList of ProductDetailImage instances parsed from the input data
   */
  public static ArrayList parseProductImages(String primaryImages, String alternateImages, int webPid) {

    // Use the alternate image names when the primary list is not available
    String images = (primaryImages != null && primaryImages.length() != 0) ? primaryImages : alternateImages;
    // A null alternate list throws when the primary list is empty. Each '+'-separated name becomes
    // one entry with the same webPid, e.g. "a+b" gives two entries. Trailing empty names are
    // dropped.
    String parts[] = images.split("[+]");
    ArrayList<ProductDetailImage> list = new ArrayList<ProductDetailImage>();

    for (String part : parts) {
      ProductDetailImage mediaData = new ProductDetailImage();
      mediaData.setName(part);
      mediaData.setWebPID(webPid);
      list.add(mediaData);
    }

    return list;
  }

  public static void openWebView(Context context, String link) {
    Intent intent = IntentFactory.createPageIntent(link, false);
    LinkHelper.openLink(context, LinkType.WebViewLink, false, intent);
  }

  /**
   * Does nothing if no load has started.
   */
  public static void cancelLoad() {
    if (loader != null) {
      loader.cancel();
    }
  }
}
