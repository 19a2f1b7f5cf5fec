/*
 * Shows a push popup over the lock screen and turns the display on. Its text and optional image
 * come from the push values stored on LannovanApplication. onCreate loads the layout and button
 * labels, and setLayout then hides the content frame and starts a FileDownloadTask for the image
 * link. When the task reports back, a Handler waits 500 ms and then reveals the frame, fills in
 * the text and image, and makes this activity the click listener for both buttons. The left button
 * clears notification 0 and opens IntroActivity_first; either button then ends the popup.
 */
package com.lannovan.booking.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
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

import java.util.List;

/**
 * Popup for a push message. While open it is held in LannovanApplication.popupDialog, and it clears
 * that reference when either button is pressed.
 */
public class PushBannerActivity extends Activity implements View.OnClickListener  {

    private FrameLayout frameLayout;
    private TextView tvMsg;
    private Button btnLeft, btnRight;
    private ImageView imageView;
    private String leftBtnName, rightBtnName;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_msg);

        // These flags let the window appear above the keyguard and switch the screen on when the
        // activity starts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mContext = this;
        leftBtnName = getString(R.string.show_text);
        rightBtnName = mContext.getString(R.string.close_text);

        setLayout();

        LannovanApplication.popupDialog = PushBannerActivity.this;
    }

    private void setLayout(){
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        tvMsg = (TextView)findViewById(R.id.tv_message);
        btnLeft = (Button) findViewById(R.id.bt_left);
        btnRight = (Button) findViewById(R.id.bt_right);
        imageView = (ImageView) findViewById(R.id.message_image);
        // The frame stays hidden until the download callback has been handled, so the window shows
        // none of this content before then.
        frameLayout.setVisibility(View.GONE);

        FileDownloadTask fileDownloadTask = new FileDownloadTask(LannovanApplication.getAppContext(), LannovanApplication.getGCM_IMAGE_LINK_VALUE(), new FileDownloadTask.OnFileDownloadListener() {

            @Override
            public void OnFileDownloadFinished(Bitmap dataStream) {
                // A Handler built without a Looper argument binds to the Looper of the thread that
                // runs this callback; the empty message only serves to delay the UI update by 500
                // ms.
                new Handler(){
                    public void handleMessage(Message msg) {

                        frameLayout.setVisibility(View.VISIBLE);
                        // A null or empty push message hides the text view instead of leaving a
                        // blank line; a null bitmap leaves the image view as the layout set it.
                        if ( LannovanApplication.getGCM_MESSAGE_VALUE()==null || LannovanApplication.getGCM_MESSAGE_VALUE().isEmpty() ) {
                            tvMsg.setVisibility(View.GONE);
                        } else {
                            tvMsg.setText(LannovanApplication.getGCM_MESSAGE_VALUE());
                        }
                        if (dataStream != null) {
                            imageView.setImageBitmap(dataStream);
                        }
                        btnLeft.setText(leftBtnName);
                        btnRight.setText(rightBtnName);
                        // The listeners are attached only here, so neither button reacts until the
                        // delayed message has been handled.
                        btnLeft.setOnClickListener(PushBannerActivity.this);
                        btnRight.setOnClickListener(PushBannerActivity.this);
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

                isTopState(mContext,"com.lannovan.booking.IntroActivity_first");
                Intent intent = new Intent(mContext, IntroActivity_first.class);
                // Every launch from this button sets INTO_PUSH_KEY to true on the intent.
                intent.putExtra("INTO_PUSH_KEY",true);

                startActivity(intent);

                break;

            case R.id.bt_right:
                /* 닫기 버튼 */

                break;

        }

        // Cleared before finish() so the static field does not keep pointing at an activity that
        // is going away.
        LannovanApplication.popupDialog = null;
        finish();
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
        // Passing true for force lets the platform panel theme's attributes override matching
        // attributes in the activity's own theme.
        theme.applyStyle(android.R.style.Theme_Panel, true);
    }

    //현재 위치 확인하는 함수
    private boolean isTopState(Context con,String pointName){
        // The cast holds because an Activity is a ContextWrapper; getRunningTasks lists the most
        // recently active task first, and on newer platform levels it returns only this app's own
        // tasks.
        ActivityManager am = (ActivityManager)((ContextWrapper)con).getBaseContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> Info = am.getRunningTasks(Integer.MAX_VALUE);

        // Only index 1 is checked. For example, tasks [current, one topped by IntroActivity_first]
        // gives true, and a list of one task gives false; contains matches the class name inside
        // the ComponentName string.
        if (1 < Info.size()) {
            if (Info.get(1).topActivity.toString().contains(pointName))
                return true;
            else
                return false;
        } else {
            return false;
        }
    }
}
