/*
 * Presents a translucent, dimmed popup with a title and HTML body, plus either up to two buttons
 * or a list of tappable rows built from a JSON array. All configuration goes into fields through
 * the constructors and the two setters. Only onCreate, run by Dialog on first creation or show,
 * turns those fields into views, so configuration must come before that moment. A failure while
 * building rows is logged, and onCreate carries on with whatever rows were added.
 */
package com.lannovan.booking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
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

public class CustomDialogLogin extends Dialog {
	private final static String tag = CustomDialogLogin.class.getSimpleName();
	private final String logTag = tag+" HLOG";
	public static final String EXTRA_INT_NETWORK_TYPE_KEY = "EXTRA_I_NETWORK_TYPE";
	public static final String EXTRA_STRING_WEB_URL_KEY = "EXTRA_STRING_WEB_URL_KEY";
	public static final String EXTRA_STRING_WEB_PARAM_KEY = "EXTRA_STRING_WEB_PARAM_KEY";
	
	private Context mContext;
	
	private Button mBtnClose;
	private Button mBtnPositive;
	private Button mBtnNegative;
	private TextView mTvTitle;
	private TextView mTvContent;
	private LinearLayout mLlSubContent;
	
	private String mTitle = null;
	private String mContent = null;
	private JSONArray mSubContent = null;
	private String mPositiveButtonName = null;
	private String mNegativeButtonName = null;
	private String[] mSubContentLink;
	private View.OnClickListener mPositiveClickListener = null;
	private View.OnClickListener mNegativeClickListener = null;
	/**
	 * One listener serves every generated row; the clicked row's getId() gives the item index.
	 */
	private View.OnClickListener mSubClickListener = null;
	/**
	 * Only the JSONArray constructor sets this; it makes onCreate inflate custom_msg_dialog.
	 */
	private boolean mMsgDialg = false;
	
	/**
	 * Nothing but the context is set, so without setter calls before the first show the dialog has
	 * an empty title, no body and no buttons.
	 */
	public CustomDialogLogin(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
	}
	
	public CustomDialogLogin(Context context, String title, String content) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mTitle = title;
		mContent = content;
		mPositiveClickListener = null;
		mNegativeClickListener = null;
	}
	
	/**
	 * With only a positive listener the negative button is hidden, and the close button forwards
	 * to this listener.
	 */
	public CustomDialogLogin(Context context, String title, String content, View.OnClickListener positiveListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mTitle = title;
		mContent = content;
		mPositiveClickListener = positiveListener;
		mNegativeClickListener = null;
	}
	
	public CustomDialogLogin(Context context, String title, String content, View.OnClickListener positiveListener,
			View.OnClickListener negativeListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mTitle = title;
		mContent = content;
		mPositiveClickListener = positiveListener;
		mNegativeClickListener = negativeListener;
	}
	
	public CustomDialogLogin(Context context, String title, String content, String positiveBtnStr,
			View.OnClickListener positiveListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mTitle = title;
		mContent = content;
		mPositiveButtonName = positiveBtnStr;
		mPositiveClickListener = positiveListener;
		mNegativeClickListener = null;
	}
	
	public CustomDialogLogin(Context context, String title, String content, String positiveBtnStr,
			View.OnClickListener positiveListener, String negativeBtnStr, View.OnClickListener negativeListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mTitle = title;
		mContent = content;
		mPositiveButtonName = positiveBtnStr;
		mNegativeButtonName = negativeBtnStr;
		mPositiveClickListener = positiveListener;
		mNegativeClickListener = negativeListener;
	}
	/**
	 * Button listeners are nulled here; the rows answer taps through subListener, and a later
	 * setter call can still add a button.
	 */
	public CustomDialogLogin(Context context, String title, String content, JSONArray subContents, View.OnClickListener subListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mTitle = title;
		mContent = content;
		mSubContent = subContents;
		mMsgDialg = true;
		mPositiveClickListener = null;
		mNegativeClickListener = null;
		mSubClickListener = subListener;
	}

	public void setPositiveButton(String positiveBtnStr, View.OnClickListener positiveBtnClickLis) {
		mPositiveButtonName = positiveBtnStr;
		mPositiveClickListener = positiveBtnClickLis;
	}
	
	/**
	 * Stored only; since onCreate reads these fields just once, a call after the first show has no
	 * visible effect. Passing a null listener leaves this button hidden.
	 */
	public void setNegativeButton(String negativeBtnStr, View.OnClickListener negativeBtnClickLis) {
		mNegativeButtonName = negativeBtnStr;
		mNegativeClickListener = negativeBtnClickLis;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(logTag, "CustomDialog onCreate");
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		
		// Dims whatever lies behind by half; the value counts only because the dim-behind flag is
		// set.
		params.dimAmount = .5f;
		getWindow().setAttributes(params);

		// Chosen before the lookups below, which search whichever layout is installed here.
		if(mMsgDialg == true){
			this.setContentView(R.layout.custom_msg_dialog);
		}else{
			this.setContentView(R.layout.custom_dialog);
		}
		mBtnClose = (Button) findViewById(R.id.btn_close);
		mBtnClose.setVisibility(View.GONE);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mLlSubContent = (LinearLayout) findViewById(R.id.ll_sub_content);
		// The title view may be missing from a layout; the close button and the two action buttons
		// may not.
		if(mTvTitle != null) {
			mTvTitle.setText(mTitle);
			mTvTitle.setVisibility(View.VISIBLE);
		}
		if (mSubContent != null) {
			try {
				LogUtil.d(logTag, "mSubContent.length() > ["+mSubContent.length()+"]");
				mSubContentLink = new String[mSubContent.length()];
				// Replaces any label from a constructor or setPositiveButton; the button shows
				// only if setPositiveButton also gave a listener.
				mPositiveButtonName = "닫기";
				// One clickable row per sub item; the row id is the item's index
				for(int i=0;i < mSubContent.length(); i++) {
					// Every item needs "subtitle" and "sublink". An item missing either key is
					// logged and skipped, and the remaining items are still added.
					String subtitle;
					try {
						JSONObject item = mSubContent.getJSONObject(i);
						subtitle = item.getString("subtitle");
						mSubContentLink[i] = item.getString("sublink");
					} catch(Exception e) {
						LogUtil.d(logTag, "sub content item ["+i+"] skipped : " + e);
						continue;
					}
					LogUtil.d(logTag, "subtitle ="+subtitle);
					// Converts 40 dp to pixels on each pass: density 1.5 gives 60 px and density
					// 2.75 gives 110 px, truncated by the cast.
					final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());
					
			        TextView tvDynamic = new TextView(mContext);
			        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			        // Raw pixels, unlike the height, so 12 px is a wider gap on low-density
			        // screens than on dense ones.
			        param.topMargin = 12;
			        tvDynamic.setLayoutParams(param);
			        tvDynamic.setGravity(Gravity.CENTER);
			        // Interpreted as 15 sp, so the row text grows with the system font scale.
			        tvDynamic.setTextSize(15);
			        tvDynamic.setText(subtitle);
			        tvDynamic.setTextColor(0xFF626262);
			        // Skipped items leave gaps: with only items 0 and 2 valid, the ids are 0 and
			        // 2, never 0 and 1.
			        tvDynamic.setId(i);
			        tvDynamic.setHeight(height);
			        tvDynamic.setBackgroundResource(R.drawable.xml_dialog_msgbtn_negative);
			        tvDynamic.setOnClickListener(mSubClickListener);
			        mLlSubContent.addView(tvDynamic);
				}
			}catch(Exception e) {
				// Failures outside the per-item catch end the loop here; rows already added stay,
				// and onCreate continues.
				LogUtil.d(logTag, "sub content failed : " + e);
			}
			mLlSubContent.setVisibility(View.VISIBLE);
		}
		
		mBtnPositive = (Button) findViewById(R.id.btn_positive);
		if(mPositiveButtonName != null) {
			mBtnPositive.setText(mPositiveButtonName);
		}
		
		mBtnNegative = (Button) findViewById(R.id.btn_negative);
		if(mNegativeButtonName != null) {
			mBtnNegative.setText(mNegativeButtonName);
		}
		
		setContent(mContent);
		
		// Both listeners are null after the sub-content constructor, so both buttons are hidden.
		setClickListener(mPositiveClickListener, mNegativeClickListener);
	}
	
	/**
	 * Null or empty text hides the body. Otherwise "A\nB <font color='00ff00'>C</font>" reaches
	 * Html.fromHtml as "A<br>B <font color='#00ff00'>C</font>", which is why colors are passed
	 * without '#'.
	 */
	private void setContent(String text) {
		if(text == null || text.equals("")) {
			/* No body text: hide the content view. */
			mTvContent.setVisibility(View.GONE);
		}
		else {
			/* Turn line breaks into <br> and prefix color values with '#' for Html.fromHtml. */
			text = text.replace("\n", "<br>").replace("color='", "color='#");
			LogUtil.d(logTag, "setContent : " + text);
			mTvContent.setText(Html.fromHtml(text));
		}
	}

	/**
	 * Wires the buttons from which listeners are set, hiding any button left without one.
	 * Close-button taps go to the negative listener if present, otherwise to the positive one.
	 * Example: negative only gives a hidden positive button, with both the negative and close
	 * buttons calling the negative listener.
	 */
	private void setClickListener(android.view.View.OnClickListener positiveListener,
			android.view.View.OnClickListener negativeListener) {
		if(positiveListener!= null && negativeListener != null) {
			mBtnPositive.setOnClickListener(positiveListener);
			mBtnNegative.setOnClickListener(negativeListener);
			mBtnClose.setOnClickListener(negativeListener);
			
		}
		else if(positiveListener != null && negativeListener == null) {
			mBtnPositive.setOnClickListener(positiveListener);
			mBtnNegative.setVisibility(View.GONE);
			mBtnClose.setOnClickListener(positiveListener);
		}
		else if(positiveListener == null && negativeListener != null) {
			mBtnPositive.setVisibility(View.GONE);
			mBtnNegative.setOnClickListener(negativeListener);
			mBtnClose.setOnClickListener(negativeListener);
		}
		else {
			// Both listeners null, as in the JSONArray variant by default: both buttons are hidden
			// and the close button keeps no listener.
			mBtnPositive.setVisibility(View.GONE);
			mBtnNegative.setVisibility(View.GONE);
		}
	}
}
