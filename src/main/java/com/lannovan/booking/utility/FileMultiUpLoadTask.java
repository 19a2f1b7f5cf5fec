/*
 * AsyncTask that uploads to the URL passed as the first execute argument and shows a horizontal
 * progress dialog while it runs. doInBackground hands the request to MultipartUtility.finish,
 * stores the reply in resultText and sets uploadSucceeded; a reply of "false", a null reply or any
 * exception counts as failure. Progress published through the CustomMultipartEntity listener
 * reaches onProgressUpdate, which moves the bar and counts finished files against mPhotoSize. The
 * dialog is shown in onPreExecute and dismissed on completion or cancellation.
 */
package com.lannovan.booking.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;

import com.lannovan.booking.R;
import com.lannovan.booking.LannovanApplication;

import java.io.File;
import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class FileMultiUpLoadTask extends AsyncTask<String, Integer, Long> {

	private final String tag = FileMultiUpLoadTask.class.getSimpleName();
	private final String logTag = FileMultiUpLoadTask.class.getSimpleName() + " HLOG";
	private final String PARAM_FILE_UPLOAD_NAME =  "mobile_up_file[]";

	private ProgressDialog mDialog = null;
	/**
	 * Content length in bytes, set in doInBackground; it is the bar maximum and the threshold for
	 * the final message.
	 */
	long totalSize;
	private String resultText = null;

	private Boolean uploadSucceeded = false;
	/**
	 * Per-file limit in bytes used by sizeCheck. 20,000,000 is decimal, slightly under 20 ×
	 * 1,048,576.
	 */
	public static int FILE_SIZE = 20000000;	// 20MB
	private Uri[] mPhotoUri = new Uri[0];
	/**
	 * Byte sizes of the files in upload order; onProgressUpdate sums them to find how many files
	 * are complete.
	 */
	private Long[] mPhotoSize;

	public FileMultiUpLoadTask(Context context) {
		super();
		mDialog = new ProgressDialog(context);
	}

	public long byteToMB( long bytesize ) 
	{
		// Integer division by 1,048,576 truncates, so 3,000,000 bytes gives 2.
		return bytesize / 1048576;
	}


	public interface OnFileUploadListener
	{
		void OnFileUploadSuccess(String result, boolean state);
	}

	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) { }
	};

	@Override
	protected void onPostExecute(Long result) 
	{
		super.onPostExecute(result);
		mDialog.dismiss();
	}

	@Override
	protected void onCancelled() 
	{
		super.onCancelled();
		mDialog.dismiss();
	}


	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();

		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setCancelable(true);
		mDialog.setOnCancelListener(cancelListener);
		// Shows "0 / 0" until the first progress update writes completed / total files.
		mDialog.setProgressNumberFormat("0 / 0");
		mDialog.setMessage(LannovanApplication.getAppContext().getString(R.string.dialog_progress_upload_text));
		// This overrides the earlier setCancelable(true), so back cannot dismiss the dialog even
		// though a cancel listener is set.
		mDialog.setCancelable(false);
		mDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate( progress );

		mDialog.setProgress(progress[0]);

		// Count how many files have been fully transferred
		long addSize = 0;
		int currentIndex = 0;
		// Running sums are compared with the byte progress. With sizes {100, 200, 300} and
		// progress 350, the sums are 100, 300 and 600; two are within 350, so the dialog shows "2
		// / 3".
		for( int ii = 0; ii < mPhotoSize.length; ii++ ) {
			addSize += mPhotoSize[ii];
			if ( progress[0] >= addSize ) {
				currentIndex = ii + 1;
			}
		}

		mDialog.setProgressNumberFormat(currentIndex + " / " + mPhotoSize.length);

		// Once progress reaches the total, the message switches to
		// dialog_progress_upload_image_text.
		if( totalSize <= progress[0] ){
			mDialog.setMessage(LannovanApplication.getAppContext().getString(R.string.dialog_progress_upload_image_text));
		}
	}

	@Override
	protected Long doInBackground(String... params) {
		// A null array ends the task at once with 0, and onPostExecute still dismisses the dialog.
		if( mPhotoUri == null ){
			return 0L;
		}
		String uploadResult = "true";

		LogUtil.d(logTag, "\ub2e4\uc911\uc5c5\ub85c\ub4dc doInBackground \uc2e4\ud589");

		try 
		{
			String serverURL = params[0];
			MultipartUtility multipart = new MultipartUtility(serverURL, "UTF-8");

			CustomMultipartEntity mEntity = new CustomMultipartEntity( new CustomMultipartEntity.ProgressListener()
			{
				@Override
				public void transferred(long num)
				{
					// Byte counts above Integer.MAX_VALUE would wrap negative in this cast.
					int nProgress = (int)num;
					publishProgress(nProgress);
				}
			});
			totalSize = mEntity.getContentLength();

			mDialog.setMax( (int)totalSize );

			LogUtil.d(logTag, "totalSize[" + Long.toString( totalSize ) + "]");
			// finish() returns the server reply; a null reply is mapped to "false" so that it
			// counts as failure.
			uploadResult = multipart.finish();

			if(uploadResult == null) {
				uploadResult = "false";
			}

			LogUtil.d( "uploadResult = "+ uploadResult);
		} catch (Exception e) {

			e.printStackTrace();
			uploadResult = "false";
		}

		resultText = uploadResult;
		LogUtil.d("result = "+ uploadResult);
		// Only the exact string "false" marks failure; any other reply, including an empty one,
		// counts as success.
		if( "false".equals(uploadResult) ) {
			uploadSucceeded = false;
		} else {
			uploadSucceeded = true;
		}
		// Always returns 0; the outcome is kept in resultText and uploadSucceeded.
		return 0L;
	}

	private HttpClient getHttpClient()
	{
		// Builds an HTTP/1.1 UTF-8 client over a freshly loaded empty keystore. URLs without a
		// port connect on 8080 for http, and on 8088 for https through SFSSLSocketFactory. Any
		// setup exception falls back to a plain DefaultHttpClient.
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new SFSSLSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 8080));
			registry.register(new Scheme("https", sf, 8088));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}

	private boolean sizeCheck(File sourceFile)
	{
		// A file must be strictly smaller than FILE_SIZE; one of exactly 20,000,000 bytes fails.
		int filesize = (int) sourceFile.length();
		return filesize < FILE_SIZE;
	}

}
