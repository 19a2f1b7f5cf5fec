/*
 * Builds share intents for a text message or an email from a MessageData and hands them to a
 * system chooser. When the data carries a bitmap, it is compressed to a JPEG at one fixed path in
 * external storage, and that file is attached as the intent's stream. Both send methods write that
 * same file, so each call overwrites the previous image. The SMS chooser is started for a result
 * under FILE_REMOVE_RESULT, while the email chooser is started without one.
 */
package com.lannovan.booking.utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
  * @FileName MessageUtil.java
  * @Class MessageUtil
  * @내용설명 : 메세지 관련 클래스 (SMS, Email)<br>
 
 */
public class MessageUtil{
	
	/**
	 * Immutable holder for one outgoing message; the two-argument constructor leaves the image
	 * null, which both send methods read as "no attachment".
	 */
	public static class MessageData {
		private final static String tag = MessageUtil.class.getSimpleName();
        private final String mSendTitle;
		private final String mSendMessage;
        private final String logTag = tag + " HLOG";
		private final Bitmap mSendImage;

		public MessageData(String sendTitle, String sendMessage) {
            this.mSendTitle = sendTitle;
			this.mSendMessage = sendMessage;
			this.mSendImage = null;
        }
		
		public MessageData(String sendTitle, String sendMessage, Bitmap sendImage) {
            this.mSendTitle = sendTitle;
			this.mSendMessage = sendMessage;
			this.mSendImage = sendImage;
        }
        
        public String getSendTitle() {
            return mSendTitle;
        }
		
        public String getSendMessage() {
            return mSendMessage;
        }
        
        public Bitmap getSendImage() {
            return mSendImage;
        }
	};
	
	/**
	 * SMS 메세지를 보낸다.
	 * 
	 * @param Activity activity 요청한 액티비티
	 * @param MessageData data 메세지 데이터
	 */
	public static void sendSMS(Activity activity, MessageData data) {

		// 메세지 보내기 인텐트 선언
		Intent messageIntent = null;
		Intent intent = new Intent(
				android.content.Intent.ACTION_SEND,
				Uri.parse("mms://"));
		intent.setType("image/jpeg");
		// Each literal "<br>" becomes a newline, so "Hi<br>there" arrives as two lines; a null
		// message throws here before any chooser opens.
		intent.putExtra("sms_body", data.getSendMessage().replaceAll("<br>", "\n"));
		
		if (data.getSendImage() != null) {

			String savePath = Environment.getExternalStorageDirectory() + File.separator + "lannovan_capture.jpeg";

			File file = new File(savePath);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				// JPEG quality 90 on the 0–100 scale.
				data.getSendImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();

				// The stream extra is added only after compress and flush succeed; a missing
				// directory or write error is just printed, and the intent still goes out with
				// text only.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the stream whether or not compression threw.
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		messageIntent = Intent.createChooser(intent,
				"메시지 보내기");
		// The calling activity can match FILE_REMOVE_RESULT in onActivityResult to learn when the
		// user returns from this chooser.
		activity.startActivityForResult(messageIntent, FILE_REMOVE_RESULT);
	}

	/**
	 * 메일 보내기
	 * 
	 * @param activity 요청한 액티비티
     * @param data  메일 데이터
	 */
	public static void sendEmail(Activity activity, MessageData data) {

		Intent messageIntent = null;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, data.getSendTitle());
        // Unlike the SMS path, the text is passed unchanged, so any "<br>" stays literal in the
        // mail body.
        intent.putExtra(Intent.EXTRA_TEXT, data.getSendMessage());

        intent.setType("text/plain");

		if (data.getSendImage() != null) {

			String savePath = Environment.getExternalStorageDirectory()
					+ File.separator + "lannovan_capture.jpeg";

			File file = new File(savePath);

			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				data.getSendImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();

				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		messageIntent = Intent.createChooser(intent, "Choose Email Client");
		// Started without a request code, so no result comes back to the activity.
		activity.startActivity(messageIntent);
	}

    public static final int FILE_REMOVE_RESULT = 1000; //request code for the SMS chooser

}
