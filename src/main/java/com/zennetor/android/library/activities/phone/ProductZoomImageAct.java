/*
 * Hosts the product detail fragment in a fragment container and listens for its load errors.
 */
package com.zennetor.android.library.activities.phone;

import android.os.Bundle;

import com.zennetor.android.library.activities.BaseActivity;

import resources.LayoutIds;
import resources.ViewIds;
import app.fragment.ProductDetailFragment;
import app.listener.ErrorResponse;
import app.listener.ProductDetailListener;
import callbacks.DataErrorCallback;

public class ProductZoomImageAct extends BaseActivity implements ProductDetailListener {

	/** A product whose detail could not be loaded offers to try again, or leaves the screen. */
	@Override
	public void onError(ErrorResponse response, String message) {
		showDataError(new DataErrorCallback() {
			@Override
			public void onCancel() {
				finish();
			}

			@Override
			public void onRetry() {
				// The rebuilt activity receives saved state, so onCreate skips adding a second
				// fragment.
				recreate();
			}
		}, message, true);
	}

	@Override
	public void onComplete() {
	}

	@Override
	protected void initContent() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.act_fragment_container);

		// Only on first creation; after rotation or recreate the fragment manager restores the
		// fragment tagged product_zoom, and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(ViewIds.content_container, ProductDetailFragment.newInstance(), "product_zoom").commit();
		}
	}
}
