/*
 * Downloads an image off the UI thread: doInBackground opens the URL in the first array element,
 * decodes the stream into a Bitmap and closes it, and onPostExecute passes that Bitmap with the
 * stored file name to SplashAct.saveSplashImage back on the UI thread.
 */
package com.zennetor.android.library.activities.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;


import java.io.InputStream;
import java.net.URL;

import logging.Logger;

/**
 * An asynchronous task that downloads an image and hands it to {@link SplashAct}.
 */
class ImageDownloadTask extends AsyncTask<String[], Void, Bitmap> {
	private String url;
	private String fileName;
	private Context context;

	public ImageDownloadTask(Context context) {
		this.context = context;
	}

	@Override
	protected Bitmap doInBackground(String[]... params) {
		String[] strings = params[0];
		try {
			Bitmap bmp;
			url = strings[0];
			// Kept in a field because onPostExecute only receives the Bitmap, and showBitmap needs
			// the name later.
			fileName = strings[1];
			InputStream inputStream = new URL(strings[0])
					.openStream();
			try {
				bmp = BitmapFactory.decodeStream(inputStream);
			} finally {
				inputStream.close();
			}
			return bmp;
		} catch (Exception e) {
			Logger.logError("DownloadImgTask", "File download Error " + url, e);
		}
		// Any failure to open or decode is only logged, so a null Bitmap is still handed to
		// SplashAct.saveSplashImage.
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

	protected void showBitmap(Bitmap bmp) {
		SplashAct.saveSplashImage(context, bmp, fileName);
	}
}
