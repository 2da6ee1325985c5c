package app.listener;

/**
 * The screen that hosts a product's detail: told when the detail could not be loaded, and when a
 * load has finished.
 */
public interface ProductDetailListener
{
	void onError(ErrorResponse response, String message);

	void onComplete();
}
