/*
 * Pairs a bitmap with a rotation in degrees and caches the size of its bounding box after
 * rotation. getImageMatrix uses those sizes to rotate the image about its centre and move it into
 * that box. The sizes are recomputed by setBitmap, only when the bitmap is non-null, and by
 * setRotation; with a null bitmap the earlier sizes stay.
 */
package com.zennetor.android.library.widgets.images.zoom;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class RotatedBitmap
{
	private Bitmap  mBitmap;
	private int     mHeight;
	private int     mRotatedHeight;
	private int     mRotatedWidth;
	private int     mRotation;
	private int     mWidth;


	public RotatedBitmap(Bitmap bitmap, int rotation)
	{
		// The constructor reduces rotation modulo 360, so 450 becomes 90 and -90 stays -90;
		// setRotation stores the raw value.
		mRotation = rotation % 360;
		setBitmap(bitmap);
	}

	private void updateRotatedDimensions()
	{
		Matrix m = new Matrix();
		m.preTranslate(-mWidth / 2, -mHeight / 2);
		m.postRotate(mRotation);
		m.postTranslate(mWidth / 2, mWidth / 2);

		RectF rect = new RectF(0, 0, mWidth, mHeight);
		m.mapRect(rect);
		// Example: a 400x300 bitmap at 90 degrees maps to a rect 300 wide and 400 tall.
		// Translations only move the rect, so they don't change its size.
		mRotatedWidth = (int) rect.width();
		mRotatedHeight = (int) rect.height();
	}

	public Bitmap getBitmap()
	{
		return mBitmap;
	}

	public int getRotatedHeight()
	{
		return mRotatedHeight;
	}

	public Matrix getImageMatrix()
	{
		Matrix matrix = new Matrix();
		// An unrotated bitmap gets the identity matrix. Otherwise the centre moves to the origin,
		// the image turns, and the centre lands at the middle of the rotated box, using integer
		// halves.
		if (mRotation != 0)
		{
			matrix.preTranslate(-mWidth / 2, -mHeight / 2);
			matrix.postRotate(mRotation);
			matrix.postTranslate(mRotatedWidth / 2, mRotatedHeight / 2);
		}

		return matrix;
	}

	public int getRotation()
	{
		return mRotation % 360;
	}

	public int getRotatedWidth()
	{
		return mRotatedWidth;
	}

	public void setBitmap(Bitmap bitmap)
	{
		mBitmap = bitmap;
		if (mBitmap != null)
		{
			mWidth = mBitmap.getWidth();
			mHeight = mBitmap.getHeight();
			updateRotatedDimensions();
		}
	}

	public void setRotation(int rotation)
	{
		mRotation = rotation;
		updateRotatedDimensions();
	}
}
