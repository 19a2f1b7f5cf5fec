/*
 * Shows a dimmed, translucent modal with an HTML-formatted message and one positive button. The
 * constructor and setPositiveButton only store a label and listener. onCreate, which runs when the
 * dialog is first shown, inflates the layout, looks up the message view and the button, and
 * applies the stored values. Calls to setPositiveButton must therefore come before show().
 * setMessage changes the text only after onCreate has found the message view; an earlier call does
 * nothing.
 */
package com.lannovan.booking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.utility.LogUtil;

import org.json.JSONArray;

public class FingerIdDialog extends Dialog {
    public final static String EXTRA_INT_NETWORK_TYPE_KEY = "EXTRA_I_NETWORK_TYPE";
    public final static String EXTRA_STRING_WEB_URL_KEY = "EXTRA_STRING_WEB_URL_KEY";
    public final static String EXTRA_STRING_WEB_PARAM_KEY = "EXTRA_STRING_WEB_PARAM_KEY";

    private static final String tag = "FingerIdDialog";
    private final String logTag = tag + " HLOG";

    //Context, system 
    private Context mContext;
    //sub 처리시 필요한 변수들
    private LinearLayout mLlSubContent;
    private JSONArray mSubContent = null;
    private String[] mSubContentLink;

    //UI component
    private TextView mTvTitle, mFidMessage;
    private Button mBtnPositive, mBtnNegative, mBtnClose;


    //dialog 정보 
    private String mTitle;
    private String mContent;
    private String mPositiveButtonName = null;
    private String mNegativeButtonName = null;
    private View.OnClickListener mPositiveClickListener;
    private View.OnClickListener mNegativeClickListener = null;
    private View.OnClickListener mSubClickListener = null;
    private boolean mMsgDialg = false;

    public FingerIdDialog(Context context, String title, String content, View.OnClickListener PositiveClickListener) {
        // The translucent, title-less theme lets the dimmed activity show around the layout's own
        // panel.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mPositiveClickListener = PositiveClickListener;
    }

    public void setPositiveButton(String text, View.OnClickListener callBack) {
        mPositiveButtonName = text;
        mPositiveClickListener = callBack;
    }

    public void setNegativeButton(String text, View.OnClickListener callBack) {
        mNegativeButtonName = text;
        mNegativeClickListener = callBack;
    }

    public void setMessage(String msg) {
        if (mFidMessage != null) {
            mFidMessage.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

        LogUtil.d(logTag, "FingerDialog onCreate");

        //Dim dialog background
        WindowManager.LayoutParams lpDim = new WindowManager.LayoutParams();
        // FLAG_DIM_BEHIND with a dimAmount of 0.5 darkens everything behind the dialog by half.
        lpDim.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpDim.dimAmount = 0.5f;
        getWindow().setAttributes(lpDim);

        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.finger_id_dialog);

        //View mapping
        mFidMessage = (TextView) findViewById(R.id.fid_message);
        mBtnPositive = (Button) findViewById(R.id.btn_positive);

        // Content is applied before the listener, and both use views found just above.
        setContent(mContent);
        // A null listener leaves the button in place, with no click handler.
        setClickListener(mPositiveClickListener);
        // A null label keeps the text defined in the layout.
        if (mPositiveButtonName != null) {
            mBtnPositive.setText(mPositiveButtonName);
        }
    }

    private void setContent(String content) {
        if(!TextUtils.isEmpty(content)) {
            // Newlines become HTML line breaks, and bare color values gain a leading '#'. For
            // example, "Hi\n<font color='ff0000'>x</font>" becomes "Hi<br><font
            // color='#ff0000'>x</font>" before Html.fromHtml parses it.
            String newContent  = content.replace("\n","<br>");
            newContent = newContent.replace("color='","color='#");

            LogUtil.d(logTag, "setContent : " + newContent);
            mFidMessage.setText(Html.fromHtml(newContent));
        } else {
            // Null or empty content hides the message view completely instead of leaving a blank
            // line.
            mFidMessage.setVisibility(View.GONE);
        }
    }

    private void setClickListener(View.OnClickListener PositiveClickListener) {
        if (PositiveClickListener != null) {
        	mBtnPositive.setOnClickListener(PositiveClickListener);
        }
    }
}
