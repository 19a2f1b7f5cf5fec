/*
 * Launch screen that records how the app was opened and then hands off to MainActivity. onCreate
 * reads the push flag from an intent extra. For a URI containing rdt_seq=, it keeps that key plus
 * the text that follows. A Handler message sent 10 ms later copies these into LannovanApplication
 * static fields and starts MainActivity. onPause finishes this activity, and Back is ignored.
 */
package com.lannovan.booking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

public class FirstLoadActivity extends Activity {
/**
 * private final values..
 */
	private final String tag 			= "FirstLoadActivity";
	private final String logTag 		= tag + " HLOG";
	
	private boolean isIntoPushData 		= false;	// Notification 에서 진입이면 true;
	private String mCustomData 			= null;		// App이 설치된 상태에서 링크를 통한 접속일 경우 Custom Link Data 가 들어온다.
	
/**
 * private values..
 */
	private int mHandlerDelayed 		= 0;
	private int mMainLoadingDelayed 	= 0;

	private long appStartTime			= 0;
	private long appEndTime				= 0;
	
	// 지연 후 MainActivity 를 띄운다.
	Handler showMainHandler = new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
		 	// The handler is created on the UI thread, so this runs there and can start an
		 	// activity directly.
		 	super.handleMessage(msg);

			Intent intent = new Intent(FirstLoadActivity.this, MainActivity.class);

			// Flags reach MainActivity through static fields of LannovanApplication, not intent
			// extras.
			if( isIntoPushData )
			{
				// MainActivity 에는 Static 변수를 이용한 Flag 로 전달한다.
				LannovanApplication.isIntoPushData = isIntoPushData;
			}
			
			// Only a non-null link sets the scheme fields; a launch without one leaves any earlier
			// static values as they were.
			if( mCustomData != null )
			{	
				LannovanApplication.isIntoCustomScheme = true;
				LannovanApplication.ApplicationCustomSchemeParam = mCustomData;
			}
			
			// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity through onNewIntent instead
			// of stacking a second one.
			intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
			startActivity(intent);
		 }
	  };
	  
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
		    this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    
			setContentView(R.layout.activity_intro);
			
			isIntoPushData = getIntent().getBooleanExtra("INTO_PUSH_KEY", false);
			Uri recieveUri = getIntent().getData();
			
			// Delay in milliseconds before the hand-off message runs.
			mMainLoadingDelayed = 10;
			
			if( recieveUri != null ){
				try {
					String strRecieveUri = getIntent().getDataString();
					if( strRecieveUri != null && strRecieveUri.contains("rdt_seq=") ){
						// Keeps the text between the first rdt_seq= and the next one or the end,
						// so "x?rdt_seq=42&a=1" gives "rdt_seq=42&a=1". With nothing after the
						// key, index 1 does not exist and the catch sets null.
						mCustomData = "rdt_seq=" + strRecieveUri.split("rdt_seq=")[1];
					}
				} catch (Exception e) {
					mCustomData = null;
				}
			}

			showMainHandler.sendEmptyMessageDelayed(0, mMainLoadingDelayed);
		}
	
		@Override
		protected void onStart() {
			super.onStart();
		}
		
		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		protected void onRestart() {
			super.onRestart();
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			// Finishing on pause keeps this screen out of the back stack once MainActivity covers
			// it.
			finish();
		}

		@Override
		protected void onStop() {
			super.onStop();
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			
			appEndTime = System.currentTimeMillis();
		}
		
		@Override
		public void onBackPressed() {
			// Back is swallowed so the user cannot dismiss the intro before the hand-off runs.
			return;
		}
}
