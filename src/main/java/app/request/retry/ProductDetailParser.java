/*
 * Parses a product detail response into ProductDetail through the inherited fetch path, with an
 * empty base URL.
 */
package app.request.retry;

import com.zennetor.android.library.models.products.ProductDetail;

import org.json.JSONObject;

public class ProductDetailParser extends UrlJsonParser {
    public ProductDetailParser() {
        super("");
    }

    @Override
    protected ProductDetail parseObject(final JSONObject json) {
        return ProductDetail.parseJSON(json);
    }
}
