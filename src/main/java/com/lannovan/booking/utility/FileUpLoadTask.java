/*
 * Uploads the file behind a content Uri as a single multipart POST part on a background thread,
 * while a horizontal progress dialog tracks bytes sent, then hands the server's reply text and a
 * success flag to a listener. onPreExecute shows the dialog. doInBackground resolves the Uri to a
 * path, checks the size, sends the request and stores the outcome in resultText and succeeded.
 * onPostExecute passes those fields to the listener and dismisses the dialog. The target URL is
 * the first argument given to execute.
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FileUpLoadTask extends AsyncTask<String, Integer, Long>{

	private final Context mContext;
	private final Uri mPhotoUri;
	private final String PARAM_FILE_UPLOAD_NAME = "mobile_up_file";
	private final OnFileUploadListener mListener;
	private ProgressDialog mDialog = null;
	private String resultText = null;
	private Boolean succeeded = false;
	/**
	 * Upper bound in bytes (2000000 * 10 = 20,000,000); sizeCheck accepts only files strictly
	 * smaller than this.
	 */
	public static int FILE_SIZE = 2000000 * 10;

	/**
	 * Byte length of the whole multipart body, used as the dialog maximum so that the byte counts
	 * published during the send fill the bar.
	 */
	long totalSize;

	public FileUpLoadTask(Context context, Uri uri, OnFileUploadListener listener) {
		super();
		mContext = context;
		mPhotoUri = uri;
		mListener = listener;

		// The dialog is built here rather than in onPreExecute so that onCancelled and
		// onPostExecute always have a non-null dialog to dismiss.
		mDialog = new ProgressDialog(context);
	}

	public static interface OnFileUploadListener{
		public void OnFileUploadSuccess(String result, boolean isSucceed);
	}

	@Override
	protected void onPostExecute(Long result) {
		super.onPostExecute(result);
		if(mListener != null) {
			// If mPhotoUri was null, doInBackground did nothing, so the listener receives a null
			// text and false.
			mListener.OnFileUploadSuccess(resultText, succeeded);
		}
			
		mDialog.dismiss();
	}


	@Override
	protected void onCancelled() {
		super.onCancelled();
		mDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setCancelable(true);
		mDialog.setOnCancelListener(cancelListener);
		mDialog.setMessage(LannovanApplication.getAppContext().getString(R.string.dialog_progress_upload_text));
		mDialog.show();
		
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		mDialog.setProgress(values[0]);
	}


	@Override
	protected Long doInBackground(String... params) {
		if(mPhotoUri != null) {
			String url = "";
			String result = "false";
			String absoultePath =  FileUtils.getPath(mContext, mPhotoUri);	
			LogUtil.d("URI : " + mPhotoUri + "  absolutePath : " + absoultePath);
			
			HttpClient client = null;
			try {
				url = params[0];

				File f = new File(absoultePath);
				if (sizeCheck(f)) {
					client = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(url);
					CustomMultipartEntity multipartContent = new CustomMultipartEntity(new CustomMultipartEntity.ProgressListener() {

						@Override
						public void transferred(long num) {
							// Each byte count is cast to int and published; onProgressUpdate
							// applies it to the dialog on the UI thread.
							publishProgress((int) (num));
						}
					});
					multipartContent.getContentLength();
					multipartContent.addPart(PARAM_FILE_UPLOAD_NAME, new FileBody(f));
					// The length is read after the file part is added, so it covers the file plus
					// the multipart framing.
					totalSize = multipartContent.getContentLength();      
					mDialog.setMax( (int)totalSize);
					httpPost.setEntity(multipartContent);
					HttpResponse response = client.execute(httpPost);

					HttpEntity entity = response.getEntity();
					LogUtil.d("size : " + multipartContent.getContentLength());
					if (entity != null) {
						result = EntityUtils.toString(entity);
					} else {
						result = "false";
					}
				} else {
					result = "false";
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = "false";
			} finally {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}

			resultText = result;
			LogUtil.d("result = " + result);
			// Every failure path above stores the literal "false", so any other reply counts as
			// success, including an empty body.
			if("false".equals(result)) {
				succeeded = false;
			} else {
				succeeded = true;
			}
		}
		// The Long result carries nothing; the outcome travels through resultText and succeeded.
		return 0L;
	}
	
	 
    private boolean sizeCheck(File f) {
        // A path that names no file has length 0 and passes; the send then throws, and the catch
        // records "false".
        int size = (int) f.length();
        if (size < FILE_SIZE) {
            return true;
        } else {
            return false;
        }
    }
	
	private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {

		}
	};
}
