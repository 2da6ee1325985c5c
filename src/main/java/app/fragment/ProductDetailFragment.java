/*
 * Shows product images in a zoomable flipper placed inside an inflated frame. When the intent
 * carries a positive product id, the details are fetched asynchronously: loaded images go to the
 * flipper, and errors and completion go to the hosting activity if it implements
 * ProductDetailListener. Otherwise the images are built directly from the URL and count in the
 * intent. A configuration change refreshes the screen metrics and resets the zoom, and pausing
 * cancels the load.
 */
package app.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zennetor.android.library.models.products.ProductDetail;

import app.display.ScreenMetrics;
import app.display.ScreenScaleHelper;
import intents.ZoomIntentBuilder;
import app.listener.ErrorResponse;
import app.listener.ProductDetailCallback;
import app.listener.ProductDetailListener;
import resources.LayoutIds;
import resources.ViewIds;
import app.tracking2.ProductDetailLoader;
import app.zoom.ImageZoomFlipperLayout;

import java.util.ArrayList;

public class ProductDetailFragment extends BaseFragment
{
	private ImageZoomFlipperLayout		contentView;

	private ProductDetailListener	listener;

	public static ProductDetailFragment newInstance()
	{
		ProductDetailFragment az = new ProductDetailFragment();

		return az;
	}

	private void setImages(final ArrayList imgs)
	{
		// A null or empty list is ignored, leaving any images already shown.
		if (imgs != null && imgs.size() > 0)
			contentView.setProductImages(imgs);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			// If the activity does not implement ProductDetailListener, the cast fails, listener
			// stays null, and error and completion callbacks are dropped.
			listener = (ProductDetailListener) activity;
		}
		catch (ClassCastException ex)
		{
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		ScreenMetrics.refreshScreen();
		contentView.resetZoom();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		contentView = new ImageZoomFlipperLayout(getActivity(), ScreenScaleHelper.getPortMultiplier());
		{
			contentView.setBackgroundColor(0xffcacaca);
		}

		View v = inflater.inflate(LayoutIds.fragmentFrame, container, false);

		FrameLayout fl = (FrameLayout) v.findViewById(ViewIds.frameContainer);
		{
			fl.addView(contentView);
		}

		ZoomIntentBuilder pi = new ZoomIntentBuilder(getActivity().getIntent());

		// A positive id triggers the asynchronous fetch. With zero or a negative id, the images
		// are parsed from the intent's URL, with the count passed as a string.
		if (pi.getProductId() > 0)
		{
			ProductDetailLoader.loadProductDetail(getActivity(), pi.getProductId(), new ProductDetailCallback()
			{
				@Override
				public void onError(ErrorResponse response, String message)
				{
					if (listener != null)
						listener.onError(response, message);
				}

				@Override
				public void onComplete()
				{
					if (listener != null)
						listener.onComplete();
				}

				@Override
				public void onLoaded(ProductDetail pd)
				{
					if (pd.getImages() != null)
						setImages(pd.getImages());
				}

			});
		}
		else
		{
			ArrayList imgs = ProductDetailLoader.parseProductImages(pi.getImageUrl(), String.valueOf(pi.getImageCount()), pi.getProductId());
			setImages(imgs);
		}

		return v;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Stops the load started in onCreateView when the fragment leaves the foreground.
		ProductDetailLoader.cancelLoad();
	}

}
