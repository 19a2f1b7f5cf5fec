/*
 * Shows a dimmed, translucent modal with a title, HTML content, an optional list of tappable
 * sub-items built from JSON, and positive and negative buttons. The constructors and setters only
 * store values. onCreate inflates the layout, finds the views, builds one row per valid JSON
 * element, applies the button labels and content, and then calls setClickListener. That call
 * decides which buttons stay visible based on which listeners are non-null. Each sub-item row has
 * its array index as its view id, so one shared sub click listener can tell which row was tapped.
 */
package com.lannovan.booking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovan.booking.R;
import com.lannovan.booking.utility.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkDialog extends Dialog {
    public final static String EXTRA_INT_NETWORK_TYPE_KEY = "EXTRA_I_NETWORK_TYPE";
    public final static String EXTRA_STRING_WEB_URL_KEY = "EXTRA_STRING_WEB_URL_KEY";
    public final static String EXTRA_STRING_WEB_PARAM_KEY = "EXTRA_STRING_WEB_PARAM_KEY";

    private static final String tag = "NetworkDialog";
    private final String logTag = tag + " HLOG";

    //Context, system 
    private Context mContext;
    //sub 처리시 필요한 변수들
    private LinearLayout mLlSubContent;
    /**
     * Stays null except in the JSON constructor. A non-null value makes onCreate build sub-item
     * rows and show their container.
     */
    private JSONArray mSubContent;
    /**
     * Sized to the array length in onCreate, with slot i holding the "sublink" of element i. Slots
     * for skipped elements stay null.
     */
    private String[] mSubContentLink;

    //UI component
    private TextView mTvTitle, mTvContent;
    private Button mBtnPositive, mBtnNegative, mBtnClose;


    //dialog 정보 
    private String mTitle = null;
    private String mContent = null;
    private String mPositiveButtonName = null, mNegativeButtonName = null;
    private View.OnClickListener mPositiveClickListener = null, mNegativeClickListener = null, mSubClickListener = null;
    /**
     * Set true only by the JSON constructor, and checked in onCreate when choosing the layout.
     */
    private boolean mMsgDialg = false;

    /**
     * With only a context, the title and content are null and no listener is set. The content view
     * is hidden, and both buttons are hidden unless setters run before show().
     */
    public NetworkDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mSubContent = null;
        this.mContext = context;
    }

    public NetworkDialog(Context context, String title, String content) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mSubContent = null;
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        mPositiveClickListener = null;
        mNegativeClickListener = null;
    }

    public NetworkDialog(Context context, String title, String content, View.OnClickListener PositiveClickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mSubContent = null;
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mPositiveClickListener = PositiveClickListener;
        mNegativeClickListener = null;

    }

    public NetworkDialog(Context context, String title, String content, View.OnClickListener PositiveClickListener, View.OnClickListener NegativeClickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mSubContent = null;
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mPositiveClickListener = PositiveClickListener;
        this.mNegativeClickListener = NegativeClickListener;

    }

    public NetworkDialog(Context context, String title, String content, String positive, View.OnClickListener PositiveClickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mSubContent = null;
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mPositiveButtonName = positive;
        this.mPositiveClickListener = PositiveClickListener;
        mNegativeClickListener = null;
    }

    public NetworkDialog(Context context, String title, String content, String positive, View.OnClickListener PositiveClickListener, String negative, View.OnClickListener NegativeClickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mSubContent = null;
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mPositiveButtonName = positive;
        this.mNegativeButtonName = negative;
        this.mPositiveClickListener = PositiveClickListener;
        this.mNegativeClickListener = NegativeClickListener;
    }

    /**
     * Each array element must be an object with "subtitle" and "sublink" keys. No positive or
     * negative listener is set here, so those buttons are hidden unless the setters are called
     * before show().
     */
    public NetworkDialog(Context context, String title, String content, JSONArray json, View.OnClickListener SubClickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mSubContent = json;
        this.mMsgDialg = true;
        mPositiveClickListener = null;
        mNegativeClickListener = null;
        this.mSubClickListener = SubClickListener;
    }


    /**
     * onCreate reads these fields once, so the setters take effect only if called before show().
     */
    public void setPositiveButton(String text, View.OnClickListener callBack) {
        mPositiveButtonName = text;
        mPositiveClickListener = callBack;
    }

    public void setNegativeButton(String text, View.OnClickListener callBack) {
        mNegativeButtonName = text;
        mNegativeClickListener = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(logTag, "CustomDialog onCreate");

        //Dim dialog background
        WindowManager.LayoutParams lpDim = new WindowManager.LayoutParams();
        lpDim.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpDim.dimAmount = 0.5f;
        getWindow().setAttributes(lpDim);

        if (mMsgDialg)
            setContentView(R.layout.network_msg_dialog);
        else
            setContentView(R.layout.network_msg_dialog);

        //View mapping
        mBtnClose = (Button) findViewById(R.id.btn_close);
        // The close button is always hidden here, though setClickListener may still attach a
        // listener to it.
        mBtnClose.setVisibility(View.GONE);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mLlSubContent = (LinearLayout) findViewById(R.id.ll_sub_content);
        // Null-checked, so a layout without a title view does not fail here.
        if(mTvTitle != null) {
            mTvTitle.setText(mTitle);
            mTvTitle.setVisibility(View.VISIBLE);
        }

        //subcontent 처리
        if(mSubContent != null){
            try {
                LogUtil.d(logTag, "mSubContent.length() > ["+mSubContent.length()+"]");
                // The array is sized once from the JSON length. Any label passed to a constructor
                // or setter is replaced by a fixed label whenever sub-content exists.
                mSubContentLink = new String[mSubContent.length()];
                mPositiveButtonName = "닫기";
                for(int i=0; i<mSubContent.length(); i++) {
                    String subtitle;
                    try {
                        // An element that is not an object, or lacks either key, is logged and
                        // skipped. No row is created for it. For three elements where the second
                        // lacks "sublink", rows are built only for indexes 0 and 2.
                        JSONObject json = mSubContent.getJSONObject(i);
                        subtitle = json.getString("subtitle");
                        mSubContentLink[i] =json.getString("sublink");
                    } catch(Exception e) {
                        LogUtil.d(logTag, "sub content item ["+i+"] skipped : " + e);
                        continue;
                    }
                    LogUtil.d(logTag, "subtitle ="+subtitle);
                    // Converts 40 dp to pixels for the current screen. At a density of 2.0 this
                    // gives 80 px.
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // This margin is a raw pixel value, not dp, so the gap looks smaller on denser
                    // screens.
                    tvParams.topMargin = 12;

                    tv.setLayoutParams(tvParams);
                    tv.setGravity(Gravity.CENTER);
                    // The single-argument setTextSize uses sp units.
                    tv.setTextSize(15);
                    tv.setText(subtitle);
                    tv.setTextColor(0xff626262);
                    // The row id is the JSON index, so ids can have gaps where elements were
                    // skipped.
                    tv.setId(i);
                    tv.setHeight(height);
                    tv.setBackgroundResource(R.drawable.xml_dialog_msgbtn_negative);
                    // Every row shares the same listener, which tells rows apart by view id.
                    tv.setOnClickListener(mSubClickListener);
                    mLlSubContent.addView(tv);
                }
            }catch (Exception e) {
            }
            // The container is shown whenever an array was given, even if it was empty or every
            // element was skipped.
            mLlSubContent.setVisibility(View.VISIBLE);
        }
        mBtnPositive = (Button) findViewById(R.id.btn_positive);
        // A null label keeps the button text from the layout.
        if(mPositiveButtonName != null){
            mBtnPositive.setText(mPositiveButtonName);
        }
        mBtnNegative = (Button) findViewById(R.id.btn_negative);
        if(mNegativeButtonName != null){
            mBtnNegative.setText(mNegativeButtonName);
        }
        // Content is applied before setClickListener, which needs all three buttons already found
        // above.
        setContent(mContent);
        setClickListener(mPositiveClickListener, mNegativeClickListener);
    }

    private void setContent(String content) {
        if(!TextUtils.isEmpty(content)) {
            // Newlines become HTML breaks, and bare color values gain '#'. For example, "A\n<font
            // color='626262'>B</font>" becomes "A<br><font color='#626262'>B</font>".
            String newContent  = content.replace("\n","<br>");
            newContent = newContent.replace("color='","color='#");

            LogUtil.d(logTag, "setContent : " + newContent);
            mTvContent.setText(Html.fromHtml(newContent));
        } else {
            // Null or empty content hides the content view instead of showing a blank area.
            mTvContent.setVisibility(View.GONE);
        }
    }

    private void setClickListener(View.OnClickListener PositiveClickListener, View.OnClickListener NegativeClickListener) {
        // Both listeners: each button gets its own, and close follows negative. Positive only: the
        // negative button is hidden. Negative only: the positive button is hidden. Neither: both
        // buttons are hidden.
        if (PositiveClickListener != null && NegativeClickListener != null) {
            mBtnPositive.setOnClickListener(PositiveClickListener);
            mBtnNegative.setOnClickListener(NegativeClickListener);
            mBtnClose.setOnClickListener(NegativeClickListener);
        } else if (PositiveClickListener != null && NegativeClickListener == null) {
            mBtnPositive.setOnClickListener(PositiveClickListener);
            mBtnNegative.setVisibility(View.GONE);
            // With only a positive listener, the close button also runs the positive action.
            mBtnClose.setOnClickListener(PositiveClickListener);
        } else if (PositiveClickListener == null && NegativeClickListener != null) {
            mBtnPositive.setVisibility(View.GONE);
            mBtnNegative.setOnClickListener(NegativeClickListener);
            mBtnClose.setOnClickListener(NegativeClickListener);
        } else {
            // With neither listener, the close button also gets no handler. Buttons are only ever
            // hidden here, never made visible again.
            mBtnPositive.setVisibility(View.GONE);
            mBtnNegative.setVisibility(View.GONE);
        }
    }
}
