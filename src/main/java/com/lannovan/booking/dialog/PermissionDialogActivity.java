/*
 * Shows a dialog-style activity over a half-dimmed background, with an underlined access-right
 * label and one positive button. The button's label and click listener come from fields filled by
 * the two-argument constructor or by setPositiveButton. onCreate reads those fields once, so they
 * must be set on the same instance before onCreate runs; values set later leave the button as it
 * was.
 */
package com.lannovan.booking.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.utility.LogUtil;

public class PermissionDialogActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_STRING_WEB_URL_KEY = "EXTRA_STRING_WEB_URL_KEY";
    public static final String EXTRA_STRING_WEB_PARAM_KEY = "EXTRA_STRING_WEB_PARAM_KEY";
    public static final String EXTRA_INT_NETWORK_TYPE_KEY = "EXTRA_I_NETWORK_TYPE";

    private static final String tag = PermissionDialogActivity.class.getSimpleName();
    private final String logTag = tag + " HLOG";

    private Context mContext;

    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnPositive;
    private Button mBtnClose;
    private LinearLayout mBtnAccessRight;

    private String mTitle = null;
    private String mContent = null;
    private String mPositiveButtonName = null;

    private View.OnClickListener mPositiveClickListener = null;

    public PermissionDialogActivity() {
    }

    public PermissionDialogActivity(Context context, View.OnClickListener onClickListener){
        // Only the listener is used by the methods shown; onCreate attaches it to the positive
        // button.
        mContext = context;
        mPositiveClickListener = onClickListener;
    }

    /**
     * set's text and listener of the positive button
     *
     * @param text
     * @param onClickListener
     */
    public void setPositiveButton(String text, View.OnClickListener onClickListener) {
        mPositiveButtonName = text;
        mPositiveClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(logTag, "PermissionDialog onCreate");

        // A new LayoutParams replaces the window's attributes with defaults plus only the dim
        // flag; a dimAmount of 0.5 sits halfway between no dimming (0) and fully dark (1).
        WindowManager.LayoutParams lpWindows = new WindowManager.LayoutParams();
        lpWindows.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindows.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindows);

        setContentView(R.layout.permission_dialog);
        TextView mTvAccessRight = (TextView) findViewById(R.id.btn_access_right_text);
        // setPaintFlags replaces the label's paint flags instead of adding to them, so
        // UNDERLINE_TEXT_FLAG ends up as the only flag set.
        mTvAccessRight.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mBtnAccessRight = (LinearLayout) findViewById(R.id.btn_access_right);
        mBtnAccessRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        mBtnPositive = (Button) findViewById(R.id.btn_positive);

        // A null name keeps whatever label the layout gives the button.
        if (mPositiveButtonName != null) {
            mBtnPositive.setText(mPositiveButtonName);
        }

        // With no listener supplied this passes null, and the positive button gets no click
        // handler.
        setClickListener(mPositiveClickListener);
    }

    /**
     * set content text
     *
     * @param msg
     */
    private void setContent(String msg) {
        if (msg == null || msg.equals(""))
            mTvContent.setVisibility(LinearLayout.GONE);
        else {

            String tmpMsg = msg.replace("\n", "<br>").replace("color='", "color='#");

            LogUtil.d(logTag, "setContent : " + tmpMsg);
            mTvContent.setText(Html.fromHtml(tmpMsg));
        }
    }

    /**
     * set listener
     *
     * @param v
     */
    private void setClickListener(View.OnClickListener v) {
        mBtnPositive.setOnClickListener(v);
    }

    @Override
    public void onClick(View v) {

    }

    // the back key is ignored
    @Override
    public void onBackPressed() {
        // Returning without calling super.onBackPressed means the Back key never finishes this
        // activity.
        return;
    }

}
