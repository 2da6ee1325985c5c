package details;

import com.zennetor.android.library.models.products.ProductDetail;

/**
 * The view that shows a product detail load: the detail, a panel with a title, or nothing.
 */
public interface DetailCallback {
    void showDetail(ProductDetail productDetail);

    void showPanel(DetailPanel panel, String title);

    void dismiss();
}
