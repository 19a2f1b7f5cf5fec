/*
 * Shows a full-screen push popup that appears over the lock screen. Unlike a dimmed dialog, it
 * sets no dim flag and keeps its declared theme. onCreate sets the window flags, loads the layout
 * and button labels, and calls setLayout, which hides the content frame and starts a
 * FileDownloadTask for the push image. When the task calls back, a Handler waits 500 ms, then
 * shows the frame, the push text and the image, and attaches onClick to both buttons. The left
 * button cancels notification 0 and opens IntroActivity_first, and either button finishes the
 * popup.
 */
package com.lannovan.booking.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovan.booking.IntroActivity_first;
import com.lannovan.booking.R;
import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.utility.FileDownloadTask;
import com.lannovan.booking.utility.LogUtil;

import java.util.List;

/**
 * Full-screen push popup that shows over the lock screen. It is held in
 * LannovanApplication.popupDialog until a button is pressed.
 */
public class ScreenOffDialogActivity extends Activity implements View.OnClickListener  {

    private final String tag = ScreenOffDialogActivity.class.getSimpleName();
    private final String logTag = tag + " HLOG";

    private FrameLayout frameLayout;
    private TextView tvMsg;
    private Button btnLeft, btnRight;
    private ImageView imageView;
    private String leftBtnName, rightBtnName;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags are set before super.onCreate and setContentView; FLAG_FULLSCREEN hides the
        // status bar while the popup is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // show over the lock screen and wake the display
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // super.onCreate runs only after the flags above are on the window.
        super.onCreate(savedInstanceState);

        LogUtil.d("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        LogUtil.d("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        LogUtil.d("ScreenOffDialogActivity");
        LogUtil.d("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        LogUtil.d("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

        setContentView(R.layout.screen_off_dialog_msg_new);

        mContext = this;
        leftBtnName = getString(R.string.show_text);
        rightBtnName = mContext.getString(R.string.close_text);

        setLayout();

        LannovanApplication.popupDialog = ScreenOffDialogActivity.this;
    }

    private void setLayout(){
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        tvMsg = (TextView)findViewById(R.id.tv_message);
        btnLeft = (Button) findViewById(R.id.bt_left);
        btnRight = (Button) findViewById(R.id.bt_right);
        imageView = (ImageView) findViewById(R.id.message_image);
        // The frame stays hidden until the download callback is handled, so nothing from the push
        // shows before then.
        frameLayout.setVisibility(View.GONE);

        FileDownloadTask fileDownloadTask = new FileDownloadTask(LannovanApplication.getAppContext(), LannovanApplication.getGCM_IMAGE_LINK_VALUE(), new FileDownloadTask.OnFileDownloadListener() {

            @Override
            public void OnFileDownloadFinished(Bitmap dataStream) {
                // Bound to the Looper of the thread that runs OnFileDownloadFinished; the empty
                // message only delays the UI update by 500 ms.
                new Handler(){
                    public void handleMessage(Message msg) {

                            frameLayout.setVisibility(View.VISIBLE);
                            // A null or empty message removes the text view; a null bitmap leaves
                            // the image view as the layout defines it.
                            if ( LannovanApplication.getGCM_MESSAGE_VALUE()==null || LannovanApplication.getGCM_MESSAGE_VALUE().isEmpty() ) {
                                tvMsg.setVisibility(View.GONE);
                            } else {
                                tvMsg.setText(LannovanApplication.getGCM_MESSAGE_VALUE());
                            }
                            if( dataStream != null ) {
                                imageView.setImageBitmap(dataStream);
                            }
                            btnLeft.setText(leftBtnName);
                            btnRight.setText(rightBtnName);
                            // The buttons gain their listeners only here, so taps before the
                            // delayed message is handled do nothing.
                            btnLeft.setOnClickListener(ScreenOffDialogActivity.this);
                            btnRight.setOnClickListener(ScreenOffDialogActivity.this);
                    };

                }.sendEmptyMessageDelayed(0, 500);

            }
        });
        fileDownloadTask.execute("");
    }

    /* 확인 / 닫기 버튼 */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_left:
                /* 확인 버튼 */
                NotificationManager notificationManager = (NotificationManager)this.getSystemService(this.NOTIFICATION_SERVICE);
                // Cancels the notification this app posted with id 0 and no tag.
                notificationManager.cancel(0);

                // "com.lannovan.booking.IntroActivity" is a prefix of IntroActivity_first, so the
                // contains check in isTopState also matches that class.
                isTopState(mContext,"com.lannovan.booking.IntroActivity");
                Intent intent = new Intent(mContext, IntroActivity_first.class);
                intent.putExtra("INTO_PUSH_KEY",true);

                startActivity(intent);

                break;

            case R.id.bt_right:
                /* 닫기 버튼 */

                break;

        }

        // Reached for both buttons, so the static reference is always cleared before finish().
        LannovanApplication.popupDialog = null;
        finish();
    }

    //현재 위치 확인하는 함수
    private boolean isTopState(Context con,String pointName){
        // The cast holds for an Activity, which is a ContextWrapper; the task list comes most
        // recent first.
        ActivityManager am = (ActivityManager)((ContextWrapper)con).getBaseContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> Info = am.getRunningTasks(Integer.MAX_VALUE);

        // Every task is checked from the most recent down, and the first whose top activity string
        // contains pointName returns true. For example, [other app, task topped by
        // IntroActivity_first] returns true at index 1, and an empty list returns false.
        for( int i = 0; i < Info.size(); i++) {
            // Logs each task's index and top activity as the loop checks it.
            LogUtil.d("-- " + i + " / " + Info.get(i).topActivity.toString());
            if( Info.get(i).topActivity.toString().contains(pointName)) {
                return true;
            }
        }
        return false;
    }
}
