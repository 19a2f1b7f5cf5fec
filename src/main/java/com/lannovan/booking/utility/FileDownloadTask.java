package com.lannovan.booking.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the image at the URL given to the constructor (the execute() argument is not used) and
 * hands the decoded Bitmap to the listener on the main thread. The listener is always called: with
 * null when the URL is empty, the server does not answer 200 or the data is not an image.
 */
public class FileDownloadTask extends AsyncTask<String, Integer, Bitmap> {

	private final String logTag = FileDownloadTask.class.getSimpleName() + " HLOG";

	private final String mUrl;
	private final OnFileDownloadListener mListener;

	public interface OnFileDownloadListener {
		void OnFileDownloadFinished(Bitmap bitmap);
	}

	/**
	 * The context is accepted for the callers' sake; the download does not need it.
	 */
	public FileDownloadTask(Context context, String url, OnFileDownloadListener listener) {
		super();
		mUrl = url;
		mListener = listener;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		if (mUrl == null || mUrl.trim().isEmpty())
			return null;

		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(mUrl.trim()).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			connection.setInstanceFollowRedirects(true);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.e(logTag, "download failed [" + connection.getResponseCode() + "] " + mUrl);
				return null;
			}
			InputStream input = new BufferedInputStream(connection.getInputStream());
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			LogUtil.e(logTag, "download failed " + mUrl + " : " + e);
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (mListener != null)
			mListener.OnFileDownloadFinished(result);
	}
}
