/*
 * Fetches one product's details by building its URL with UrlBuilder and parsing the response into
 * a fresh ProductDetail through ProductDetailParser. Failures are stored in the inherited error
 * slots and null is returned.
 */
package app.data.loader;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.products.ProductDetail;

import app.request.retry.JsonParser;
import app.request.retry.ProductDetailParser;
import app.urls.UrlBuilder;

public class ProductDetailLoader extends ErrorTrackingLoader {
    private String productId;

    public ProductDetailLoader(Context context, int productId) {
        super(context);
        // Kept as text because UrlBuilder.productDetailUrl receives it as a string.
        this.productId = String.valueOf(productId);
    }

    @Override
    public ProductDetail loadInBackground() {
        JsonParser parser = new ProductDetailParser();
        try {
            // Errors are not cleared on success here, so an error recorded by an earlier run of
            // this loader remains.
            return (ProductDetail) parser.parseInto(new ProductDetail(), UrlBuilder.productDetailUrl(this.productId));
        } catch (PathUrlException e) {
            setPathUrlError(e);
            return null;
        } catch (DataException e2) {
            setDataError(e2);
            return null;
        }
    }
}
