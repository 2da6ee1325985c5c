/*
 * A checkable list row whose check image and label style follow its checked state. The child views
 * are looked up in onFinishInflate, so setChecked must not run before inflation finishes. When
 * checked, the image shows and the label is bold. When unchecked, the image is hidden but keeps
 * its space, and the label uses a medium typeface.
 */
package com.zennetor.android.library.widgets.gridfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tracking2.DimensionResources;

import app.tracking2.Typefaces;

import resources.ViewIds;

public class GridFilterSelectListItemWidget extends RelativeLayout implements Checkable 
{
	/**
	 * This is a boxed Boolean, set to false in the constructor so that isChecked can unbox it.
	 */
	private Boolean   mChecked;
	private ImageView mCheckImage;
	private TextView  mLabel;


	public GridFilterSelectListItemWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mChecked = false;
	}

	@Override
	public boolean isChecked()
	{
		return mChecked;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		mCheckImage = (ImageView) findViewById(ViewIds.filterCheckImage);
		mLabel     = (TextView) findViewById(ViewIds.filterLabel);
	}

	@Override
	public void setChecked(boolean checked)
	{
		mChecked = checked;
		mCheckImage.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);

		if (checked)
		{
			mLabel.setTextColor(DimensionResources.getLargeSpacing(getContext()));
			mLabel.setTypeface(Typefaces.getBoldTypeface(getContext()));
		}
		else
		{
			mLabel.setTextColor(DimensionResources.getSmallSpacing(getContext()));
			mLabel.setTypeface(Typefaces.getMediumTypeface(getContext()));
		}
	}

	@Override
	public void toggle()
	{
		// Only the flag flips here; the image and label keep their old look until setChecked is
		// called.
		mChecked = !mChecked;
	}
}
