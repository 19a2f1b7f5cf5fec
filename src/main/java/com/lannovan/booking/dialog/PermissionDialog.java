/*
 * Shows a full-screen, dimmed permission notice. Its underlined row opens this app's page in
 * system settings, and its positive button runs a caller-supplied click listener. The listener and
 * button label are kept in fields and applied only in onCreate. setPositiveButton therefore takes
 * effect only if called before the dialog is first shown.
 */
package com.lannovan.booking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lannovan.booking.R;
import com.lannovan.booking.utility.LogUtil;

public class PermissionDialog extends Dialog {
    private static final String tag = PermissionDialog.class.getSimpleName();

    public static final String EXTRA_STRING_WEB_URL_KEY = "EXTRA_STRING_WEB_URL_KEY";
    public static final String EXTRA_STRING_WEB_PARAM_KEY = "EXTRA_STRING_WEB_PARAM_KEY";
    public static final String EXTRA_INT_NETWORK_TYPE_KEY = "EXTRA_I_NETWORK_TYPE";

    private final String logTag = tag + " HLOG";
    private Button mBtnClose;   //  닫기버튼
    private LinearLayout mBtnAccessRight;
    private Button mBtnPositive;

    private TextView mTvTitle;
    private TextView mTvContent;
    private String mTitle = null;
    private String mContent = null;
    private String mPositiveButtonName = null;
    private Context mContext;
    private View.OnClickListener mPositiveClickListener;


    public PermissionDialog(Context context, View.OnClickListener positiveClickListener) {
        // The translucent no-title theme lets whatever is behind show through around the layout,
        // under the dim set in onCreate.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext =  context;
        mPositiveClickListener = positiveClickListener;
    }

    /**
     * Replaces the listener passed to the constructor. A null name keeps the layout's own button
     * label.
     */
    public void setPositiveButton(String positiveButtonName, View.OnClickListener onClickListener) {
        mPositiveButtonName = positiveButtonName;
        mPositiveClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(logTag, "PermissionDialog onCreate");

        //  dim the background behind the dialog
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // A fresh LayoutParams defaults to match-parent width and height, so the whole window area
        // behind is dimmed at half strength.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.permission_dialog_ver2);

        TextView tv = findViewById(R.id.btn_access_right_text);
        tv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        mBtnAccessRight = findViewById(R.id.btn_access_right);
        mBtnAccessRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package: URI with this app's own package name opens its details page in
                // system settings, where its permissions can be changed.
                Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getContext().getPackageName()));
                getContext().startActivity(appSettings);
            }
        });

        mBtnPositive = findViewById(R.id.btn_positive);
        if(null != mPositiveButtonName)
            mBtnPositive.setText(mPositiveButtonName);
        // Attaches whichever listener was set last, by the constructor or by setPositiveButton. A
        // null listener leaves the button with no click action.
        setClickListener(mPositiveClickListener);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // From Android 15 on, windows may draw behind system bars, so the root view is padded
            // by the bar and cutout insets to keep content clear. Returning CONSUMED stops these
            // insets reaching child views, so they are not padded a second time.
            ViewCompat.setOnApplyWindowInsetsListener(mBtnAccessRight.getRootView(), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout());

                // Apply the insets as padding to the view.
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    @Override
    public void onBackPressed() {
        //  back key is ignored
    }

    private void setContent(String contentString) {
        if(contentString == null || contentString.equals("")) {
            mTvContent.setVisibility(View.GONE);
        } else {
            contentString = contentString.replace("\n", "<br>").replace("color='", "color='#");
            LogUtil.d(logTag, "setContent : " + contentString);
            mTvContent.setText(Html.fromHtml(contentString));
        }
    }

    private void setClickListener(View.OnClickListener onClickListener) {
        mBtnPositive.setOnClickListener(onClickListener);
    }
}
