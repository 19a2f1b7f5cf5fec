/*
 * Receives Firebase push messages and, only when both stored push preferences are true, pulls the
 * message text, an optional link and an optional image link out of the data map. It stores them in
 * LannovanApplication's static push fields and then shows them. Without an image it goes straight
 * to showNotificationDialog; with one it downloads the bitmap first and shows the dialog 500 ms
 * after the download callback. showNotificationDialog plays the ringtone and posts a custom
 * status-bar notification built by setRemoteView. It opens PushDialogActivity only when the screen
 * is on and the template type is "C". The isDark field, kept current by a registered
 * ComponentCallbacks, picks the notification text colours, and onDestroy unregisters that
 * callback.
 */
package com.lannovan.booking.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lannovan.booking.IntroActivity_first;
import com.lannovan.booking.R;
import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.PushDialogActivity;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.ResLoginDataVO;
import com.lannovan.booking.utility.AlarmMng;
import com.lannovan.booking.utility.FileDownloadTask;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.Preferences;

import java.util.Map;
import java.util.Random;
import java.util.Set;

public class FcmListenerService extends FirebaseMessagingService {

	private final String tag = FcmListenerService.class.getSimpleName();
	private final String logTag = FcmListenerService.class.getSimpleName() + " HLOG";
	/**
	 * 1 when the UI night mode is dark, 0 when it is light. It is written by setRemoteView and by
	 * darkModeCallbacks, and read when colouring the notification text.
	 */
	private int isDark=0;
	/**
	 * Registered with the Application on the first setRemoteView call of this service instance and
	 * unregistered in onDestroy; null means it is not registered.
	 */
	private ComponentCallbacks darkModeCallbacks;

	public FcmListenerService(){

	}

	/**
	 * Called when message is received.
	 *
	 * @param message Object representing the message received from FCM.
	 */
	@Override
	public void onMessageReceived(RemoteMessage message) {
		
		LogUtil.d(logTag,"GCM action >>");
		
		Map<String, String> data = message.getData();
		Boolean mPaushLoginUse;
		Boolean mPaushYN;
		
		// Any exception from a preference read is treated as false, which blocks the notification.
		try {
			mPaushLoginUse = Preferences.getBoolValue("PAUSH_IS_LOGIN");  
		} catch (Exception e) {
			mPaushLoginUse = false;
			LogUtil.e(logTag, "mPaushLoginUse :" + Boolean.toString(mPaushLoginUse));
		}
		
		try {
			mPaushYN = Preferences.getBoolValue("PAUSH_IS_YN_KEY");
		} catch (Exception e) {
			mPaushYN = false;
		}	

		LogUtil.i(logTag,"mPaushLoginUse :" + Boolean.toString(mPaushLoginUse));
		LogUtil.i(logTag,"mPaushYN :" + Boolean.toString(mPaushYN));


		// Both flags must be true; otherwise the message is dropped without a notification or
		// dialog.
		if(mPaushLoginUse && mPaushYN ){	
			String strGCM_MESSAGE= null, strGCM_URL_VALUE= null, strGCM_IMAGE_LINK_VALUE= null;

			Set<String> set = data.keySet();
			String valueString, keyString;

			// Keys are matched case-insensitively, and unknown keys are only logged. A link taken
			// from "msg" and a "msg_link" value write the same variable, so whichever key the map
			// iterates later wins.
			for (String key : set)
			{
				keyString = key; 
				valueString = data.get(key).toString();

				LogUtil.d(logTag,"onMessage. " + keyString + " : " + valueString);
				if(keyString.equalsIgnoreCase("msg")) {
					if(valueString.contains(":http://")) {
						int pos = valueString.indexOf(":http://");
						strGCM_MESSAGE = valueString.substring(0, pos);
						if (valueString.length() > pos + 1)
							strGCM_URL_VALUE = valueString.substring(pos+1);
					}else{ 
						strGCM_MESSAGE = valueString;
					}
				}else if(keyString.equalsIgnoreCase("msg_link")) { 
					strGCM_URL_VALUE = valueString;
				}else if(keyString.equalsIgnoreCase("img_link")) { 
					strGCM_IMAGE_LINK_VALUE = parseUrlLink(valueString);
				}
			}

			// Nothing is shown when neither text nor image link has content; a link alone is not
			// enough.
			if((strGCM_MESSAGE == null || strGCM_MESSAGE.isEmpty()) && (strGCM_IMAGE_LINK_VALUE == null || strGCM_IMAGE_LINK_VALUE.isEmpty())) {
				return;
			}

			// The values are handed over through static fields that processingNotification,
			// setRemoteView and the dialog read back, so they must be set before
			// processingNotification runs.
			LannovanApplication.setGcmData(strGCM_MESSAGE, strGCM_URL_VALUE, strGCM_IMAGE_LINK_VALUE);


			this.processingNotification();
		}
	}

	// msgUrl가 http://, https://도 없이 전달될 경우를 대비한 코드
	private String parseUrlLink(String msgLink) {
		if(msgLink != null && !msgLink.isEmpty()) {
			if(!msgLink.startsWith("http://") && !msgLink.startsWith("https://")) {
				msgLink = "http://" + msgLink;
			}
		}
		return msgLink;
	}


	/** Stores the refreshed FCM token.
     *
     * @param token The new token.
     */
    
    private void sendRegistrationToServer(String token) 
    {
		LogUtil.d(logTag,"Refreshed token");

		// Persists the token through AppUserDefault only; no network call is made here.
		AppUserDefault.saveToken(token);
	}

	private void processingNotification() {
		// Clears the bitmap from an earlier push so that a text-only message doesn't show a stale
		// image.
		LannovanApplication.setGCM_IMAGE_BITMAP(null);
		
		// 이미지가 없는 경우. 다이얼로그만 바로 띄움
		if(LannovanApplication.getGCM_IMAGE_LINK_VALUE() == null) {
			showNotificationDialog(null);
		// 이미지가 있는 경우. 이미지를 다운받은 후 띄움
		} else {
			imageDownloadStart();
		}
	}
	
	// 이미지 다운로드
	private void imageDownloadStart() {
		// FileDownloadTask runs the download asynchronously. The listener stores the bitmap in the
		// shared static field, then shows the dialog through a Handler, so the bitmap shown is
		// whatever that field holds when the delayed message fires.
		FileDownloadTask downloadTask = new FileDownloadTask(LannovanApplication.getAppContext(), LannovanApplication.getGCM_IMAGE_LINK_VALUE(), new FileDownloadTask.OnFileDownloadListener() {
			@Override
			public void OnFileDownloadFinished(Bitmap mBitmap) {
				
				LannovanApplication.setGCM_IMAGE_BITMAP(mBitmap);

				// Show the notification after a short delay
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message nr) {
						showNotificationDialog(LannovanApplication.getGCM_IMAGE_BITMAP());
					}
				};
				// The no-argument Handler is bound to the looper of the thread running the
				// callback, which delivers the message 500 ms later.
				handler.sendEmptyMessageDelayed(0, 500);

			}
		});
		downloadTask.execute("");
	}
	
	// GCM 다이얼로그 or 푸시
	private void showNotificationDialog(Bitmap result){
		// The ringtone plays before the screen check, so it sounds even when the screen is off.
		AlarmMng.playRingtone();
		
		Context context = LannovanApplication.getAppContext();
		// The status-bar notification is posted whatever the screen state; only the dialog depends
		// on the screen being on.
		setRemoteView();
		if( !isScreenOn(context) ) return;

	    Intent intent = new Intent(context, PushDialogActivity.class);
	    
		// An earlier popup dialog is finished and cleared first, so a new push replaces it.
		if(LannovanApplication.popupDialog != null){			
			LannovanApplication.popupDialog.finish();
			LannovanApplication.popupDialog = null;
		}
	    // NEW_TASK is required to start an activity from a non-activity context; SINGLE_TOP reuses
	    // an instance already on top.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    // Only template type "C" opens the dialog; other types get just the notification.
	    if (isTmplType().equals("C")) context.startActivity(intent);
	}	
	
	public void OnNetworkResponseError(Integer paramInteger,	Integer paramInteger2, String paramString) {	
		// Request id 2 logs the user out; errors for other ids are ignored.
		if (paramInteger==2) {
			AppUserDefault.sharedAppData().logout();
			return;
		}
	}
	
	public void OnNetworkResponseSuccess(Integer paramInteger1, Integer paramInteger2, BaseStructDataVO paramBaseStructDataVO) {
		LogUtil.d(logTag,"OnNetworkResponseSuccess paramInteger1[" + Integer.toString(paramInteger1) + "] paramInteger2[" + Integer.toString(paramInteger2) + "]");
		// A null or unsuccessful response is routed to OnNetworkResponseError, with the server's
		// error message when there is one.
		if ((paramBaseStructDataVO == null) || (!paramBaseStructDataVO.isSuccess())) {
			OnNetworkResponseError(paramInteger1,paramInteger2,paramBaseStructDataVO != null ? paramBaseStructDataVO.getErrorMsg() : null);
			return;
		}
		// A successful response for request id 2 is cast to ResLoginDataVO, stored as login data,
		// and followed by a badge reload.
		if (paramInteger1 == 2) {
			AppUserDefault.sharedAppData().setLoginData((ResLoginDataVO) paramBaseStructDataVO);
			AppUserDefault.sharedAppData().reloadBadgeData();
		}
	}
	@Override
	public void onDestroy() {
		// Unregisters the callback so the Application no longer holds a reference to this service.
		if (darkModeCallbacks != null) {
			getApplication().unregisterComponentCallbacks(darkModeCallbacks);
			darkModeCallbacks = null;
		}
		super.onDestroy();
	}

	private void setRemoteView() {
		LogUtil.d(logTag , "setRemoteView()");
		// Masks uiMode down to its night bits; UI_MODE_NIGHT_UNDEFINED matches no case and leaves
		// isDark unchanged.
		int darkModeFlags = getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

		switch (darkModeFlags) {
			case Configuration.UI_MODE_NIGHT_YES:
				isDark = 1 ;
				break;
			case Configuration.UI_MODE_NIGHT_NO:
				isDark = 0 ;
				break;
		}

		// Registered once per service instance; later configuration changes update isDark with the
		// same mask logic and return early on undefined.
		if (darkModeCallbacks == null) {
			darkModeCallbacks = new ComponentCallbacks() {
			public void onConfigurationChanged(Configuration config) {
				int darkModeFlags = getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
				switch (darkModeFlags) {
					case Configuration.UI_MODE_NIGHT_YES:
						isDark = 1 ;
						break;
					case Configuration.UI_MODE_NIGHT_NO:
						isDark = 0 ;
						break;
					case Configuration.UI_MODE_NIGHT_UNDEFINED:
						return;
				}
			}
			public void onLowMemory() {
			}
			};
			getApplication().registerComponentCallbacks(darkModeCallbacks);
		}

		// With neither message text nor a bitmap, nothing is posted. That covers an image-only
		// push whose download produced no bitmap.
		if (LannovanApplication.getGCM_MESSAGE_VALUE() == null && LannovanApplication.getGCM_IMAGE_BITMAP() == null) {
			return;
		}

		Context context = LannovanApplication.getAppContext();

		//Title 설정
		String NOTI_TITLE = context.getString(R.string.lannovan_message_text);

		//본문 내용
		String NOTI_TEXT  = LannovanApplication.getGCM_MESSAGE_VALUE();
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intentMain = new Intent(context, IntroActivity_first.class);

		try {
			intentMain.putExtra("INTO_PUSH_KEY" ,true);  //노티를 클릭하면 푸시여부 true 값보냄.
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			// 뒤로 가기 버튼을 눌렀을 때 이전 화면으로 이동 액티비티.class <- 이전화면에 해당하는 클래스
			stackBuilder.addParentStack(IntroActivity_first.class);
			stackBuilder.addNextIntent(intentMain);

			// Request code 0 with FLAG_IMMUTABLE. The back stack is IntroActivity_first's parent
			// chain followed by the intent carrying INTO_PUSH_KEY=true.
			PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);

			// The custom layout statusbarver2 holds the title, the body text and the optional
			// image for the expanded view.
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.statusbarver2);

			LogUtil.d(logTag , "setRemoteView()");
			LogUtil.d(logTag , "dark_mode:"+isDark);
			// White title and body text in dark mode; a black title and dark-grey body otherwise.
			if(isDark == 1){ //다크 모드일때
				LogUtil.d(logTag , "dark");
				contentView.setTextColor(R.id.status_title, Color.parseColor("#ffffff"));
				contentView.setTextColor(R.id.status_text, Color.parseColor("#ffffff"));
			}else { //화이트 모드일때
				LogUtil.d(logTag , "white");
				contentView.setTextColor(R.id.status_title, Color.parseColor("#000000"));
				contentView.setTextColor(R.id.status_text, Color.parseColor("#444444"));
			}

			// The colours are set again with the same values. The body view is hidden when there
			// is no text, so an image-only push shows just the title and image.
			if (NOTI_TEXT != null && NOTI_TEXT.isEmpty() == false) {
				if(isDark == 1){
					contentView.setTextColor(R.id.status_title, Color.parseColor("#ffffff"));
					contentView.setTextColor(R.id.status_text, Color.parseColor("#ffffff"));
				}else{
					contentView.setTextColor(R.id.status_title, Color.parseColor("#000000"));
					contentView.setTextColor(R.id.status_text, Color.parseColor("#444444"));
				}
				contentView.setTextViewText(R.id.status_text, NOTI_TEXT);
			} else {
				contentView.setViewVisibility(R.id.status_text, View.GONE);
			}
			if (LannovanApplication.getGCM_IMAGE_BITMAP() != null) {
				contentView.setImageViewBitmap(R.id.status_image, LannovanApplication.getGCM_IMAGE_BITMAP());
			}
			// Notification defaults
			Integer strDefaults = Notification.DEFAULT_LIGHTS;

			if( isTmplType().equals("B")){
				strDefaults = Notification.DEFAULT_SOUND;
			}
			// Notification 생성
			Notification notification = null;
			// On Android 8 and later the notification appears only if the channel
			// "LANNOVAN_PUSH_NOTI" already exists.
			notification = new NotificationCompat.Builder(context)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setAutoCancel(true)
					.setContentText(NOTI_TEXT)	//메인 화면 본문영역
					.setContentTitle(NOTI_TITLE)		//메인 화면 Tile 영역
					.setDefaults(strDefaults)		//소리옵션
					.setChannelId("LANNOVAN_PUSH_NOTI")
					.setGroup("lannovan.booking.alram")
					.setPriority(NotificationCompat.PRIORITY_MAX)
					.setContentIntent(pendingIntent)
					.setStyle(new NotificationCompat.DecoratedCustomViewStyle())
					.build();

			// The custom RemoteViews becomes the expanded view; the collapsed view keeps the
			// builder's title and text.
			notification.bigContentView = contentView;
			getRamdomNumber() ;
			mNotificationManager.notify(0, notification);//id값은 같은 수신시 알림 메시지 갱신

		} catch (Exception e) {
			// A failure while building or posting is only logged, so showNotificationDialog still
			// goes on to the dialog step.
			LogUtil.e(logTag, "notiy Error : " + e.getLocalizedMessage());
		}
	}


	/**
	 * Returns a value from 0 to 99 from a fresh Random.
	 */
	public int getRamdomNumber(){

		Random random = new Random();
		return random.nextInt(100);
	}


	private boolean isScreenOn(Context context) {
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// isScreenOn reports whether the screen is interactive; false skips the dialog but not the
		// notification.
		return powerManager.isScreenOn();
	}

	/**
	 * The template type from AppUserDefault selects the behaviour: "B" uses sound defaults, and
	 * "C" also opens the dialog.
	 */
	private String isTmplType(){		
		String strTmplType 	= AppUserDefault.sharedAppData().getTmplType();
		return strTmplType;
	}

	public int isDarkUiMode(Configuration config){
		// Returns the raw uiMode, including non-night bits; mask it with UI_MODE_NIGHT_MASK before
		// comparing.
		return config.uiMode;
	}

	public boolean isNightMode(Context context) {
		// True only for explicit night mode; undefined counts as false.
		return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
	}
}
