/*
 * Shows a push popup over a half-dimmed background, above the lock screen, and turns the screen
 * on. Its message text and optional image come from push values held on LannovanApplication.
 * setLayout keeps the content frame hidden while a FileDownloadTask fetches the image. Once the
 * task calls back, a Handler waits 500 ms before revealing the frame, filling text and image, and
 * wiring both buttons to onClick. The left button cancels notification 0 and starts
 * IntroActivity_first; both buttons then clear LannovanApplication.popupDialog and finish.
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
import com.lannovan.booking.utility.LogUtil;

import java.util.List;

/**
 * Push popup that dims the screen behind it. While open it is held in
 * LannovanApplication.popupDialog, and it clears that reference when a button is pressed.
 */
public class PushDialogActivity extends Activity implements View.OnClickListener  {

    private final String tag = PushDialogActivity.class.getSimpleName();
    /**
     * Appends the HLOG suffix to the class name, giving the tag used by the LogUtil calls in
     * onCreate.
     */
    private final String logTag = tag + " HLOG";

    private FrameLayout frameLayout;
    private TextView tvMsg;
    private Button btnLeft, btnRight;
    private ImageView imageView;
    private String leftBtnName, rightBtnName;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(logTag, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        LogUtil.d(logTag, "PushDialogActivity");
        LogUtil.d(logTag, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

        // A fresh LayoutParams resets the window attributes to defaults plus the dim flag; 0.5
        // darkens the content behind the popup to half brightness.
        WindowManager.LayoutParams lpWindows = new WindowManager.LayoutParams();
        lpWindows.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindows.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindows);


        // Called after setAttributes, so the dimmed window parameters are already in place when
        // the layout is inflated.
        setContentView(R.layout.dialog_banner_msg_new);

        // addFlags ORs these into the flags set above rather than replacing them, so the dim flag
        // survives.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mContext = this;
        leftBtnName = getString(R.string.show_text);
        rightBtnName = mContext.getString(R.string.close_text);

        setLayout();

        LannovanApplication.popupDialog = PushDialogActivity.this;
    }

    private void setLayout(){
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        tvMsg = (TextView)findViewById(R.id.tv_message);
        btnLeft = (Button) findViewById(R.id.bt_left);
        btnRight = (Button) findViewById(R.id.bt_right);
        imageView = (ImageView) findViewById(R.id.message_image);


        // Hidden until the download callback has been handled; before then only the dimmed window
        // shows.
        frameLayout.setVisibility(View.GONE);

        FileDownloadTask fileDownloadTask = new FileDownloadTask(LannovanApplication.getAppContext(), LannovanApplication.getGCM_IMAGE_LINK_VALUE(), new FileDownloadTask.OnFileDownloadListener() {

            @Override
            public void OnFileDownloadFinished(Bitmap dataStream) {
                // The Handler attaches to the Looper of whichever thread runs
                // OnFileDownloadFinished, and sendEmptyMessageDelayed pushes the UI work 500 ms
                // later.
                new Handler(){
                    public void handleMessage(Message msg) {

                        frameLayout.setVisibility(View.VISIBLE);
                        // With a null or empty message the text view is removed from the layout;
                        // with a null bitmap the image view keeps its layout content.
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
                        // The buttons have no listener until this point, so taps before the
                        // delayed message is handled do nothing.
                        btnLeft.setOnClickListener(PushDialogActivity.this);
                        btnRight.setOnClickListener(PushDialogActivity.this);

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
                // Removes the notification this app posted with id 0 and no tag.
                notificationManager.cancel(0);

                isTopState(mContext,"com.lannovan.booking.IntroActivity_first");
                Intent intent = new Intent(mContext, IntroActivity_first.class);
                // The intent always carries INTO_PUSH_KEY set to true, with no extra launch flags.
                intent.putExtra("INTO_PUSH_KEY",true);
                startActivity(intent);
                break;

            case R.id.bt_right:
                /* 닫기 버튼 */
                break;
        }

        // Runs after the switch for either button id, so the static reference is cleared on every
        // click before the activity finishes.
        LannovanApplication.popupDialog = null;
        finish();
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
        // force is true, so the panel theme's attributes replace matching ones from the activity's
        // declared theme.
        theme.applyStyle(android.R.style.Theme_Panel, true);
    }

    //현재 위치 확인하는 함수
    private boolean isTopState(Context con,String pointName){
        // The cast works because an Activity is a ContextWrapper; the running-task list is ordered
        // most recent first.
        ActivityManager am = (ActivityManager)((ContextWrapper)con).getBaseContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> Info = am.getRunningTasks(Integer.MAX_VALUE);

        // Only the second entry (index 1) is tested. A list holding just one task returns false;
        // [current, task topped by IntroActivity_first] returns true, since contains finds the
        // class name inside the ComponentName string.
        if (1 < Info.size()) {
            // Logs the index and top activity of the task that is tested.
            LogUtil.d("-- " + 1 + " / " + Info.get(1).topActivity.toString());
            if (Info.get(1).topActivity.toString().contains(pointName))
                return true;
            else
                return false;
        } else {
            return false;
        }
    }
}
