package com.zennetor.android.library.activities.phone;

import android.os.Bundle;

import com.zennetor.android.library.activities.BaseActivity;

import resources.LayoutIds;
import resources.ViewIds;
import app.fragment.ProductDetailFragment;

public class ProductZoomImageAct extends BaseActivity {

	@Override
	protected void initContent() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.act_fragment_container);

		// The fragment is added only on first creation. After recreation, the fragment manager
		// restores the existing one, so adding it again would duplicate it.
		if (savedInstanceState == null) {
			T().n().o(ViewIds.content_container, ProductDetailFragment.newInstance(), "product_zoom").g();
		}
	}
}
