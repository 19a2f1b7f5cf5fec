/*
 * Downloads one image URL on a background thread, decodes it into a Bitmap, and on the main thread
 * sets it as the target view's background and passes it to the listener. Any failure yields null,
 * which onPostExecute ignores.
 */
package com.lannovan.booking.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ImageLoader extends AsyncTask<String, Integer, Bitmap> {

	public interface ImageLoadListener {
		public void imgLoadComplete(Bitmap bitmap);
	}

	ImageView view;
	ImageLoadListener listener;

	public ImageLoader() {

	}

	public ImageLoader(ImageView imageView) {
		view = imageView;
	}

	public void setListener(ImageLoadListener listener) {
		this.listener = listener;
	}

	@Override
	protected Bitmap doInBackground(String... sUrls) {

		try {
			// Only the first URL is used; an empty string skips the request and returns null.
			String sUrl = sUrls[0];
			if (!sUrl.equals("")) {
				URL url = new URL(sUrl);
				URLConnection urlConnection = url.openConnection();
				urlConnection.connect();

				int lenLengthOfFile = urlConnection.getContentLength();
				String sContentType = urlConnection
						.getHeaderField("content-type");
				// A length of 0 means an empty body, so the connection is released without
				// decoding.
				if (lenLengthOfFile == 0) {
					release(urlConnection);
					return null;
				}
				// Only image/ content types are decoded; others fall through to release and return
				// null. Buffer sizing example: a 20000-byte image gets a 20000-byte buffer, and an
				// unknown length of -1 gets 8192.
				if (sContentType != null && sContentType.startsWith("image/")) {
					// content length is -1 when the server does not send it
					BufferedInputStream inputstream = new BufferedInputStream(
							urlConnection.getInputStream(), lenLengthOfFile > 0 ? lenLengthOfFile : 8192);
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
						return bitmap;
					} finally {
						inputstream.close();
					}
				}
				release(urlConnection);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	private static void release(URLConnection connection) {
		if (connection instanceof HttpURLConnection) {
			((HttpURLConnection) connection).disconnect();
		}
	}

	@Override
	protected void onCancelled() {
		
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			if (view != null)
				view.setBackgroundDrawable(new BitmapDrawable(result));
			if (listener != null) {
				listener.imgLoadComplete(result);
			}	
		}
	}
}
