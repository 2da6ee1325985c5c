package app.listener;

import com.zennetor.android.library.models.products.ProductDetail;

import details.DetailCallback;
import details.DetailPanel;

/**
 * A product-detail load's callback in the terms of its fragment: a shown detail is loaded, then
 * complete; a load that ends without one is complete; a failed load, whose panel the loader would
 * show, is an error with that panel's title.
 */
public abstract class ProductDetailCallback implements DetailCallback
{
	public abstract void onError(ErrorResponse response, String message);

	public abstract void onComplete();

	public abstract void onLoaded(ProductDetail productDetail);

	@Override
	public void showDetail(ProductDetail productDetail)
	{
		onLoaded(productDetail);
		onComplete();
	}

	@Override
	public void showPanel(DetailPanel panel, String title)
	{
		onError(new ErrorResponse(), title);
	}

	@Override
	public void dismiss()
	{
		onComplete();
	}
}
