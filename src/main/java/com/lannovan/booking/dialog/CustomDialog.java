/*
 * Shows a dimmed, translucent popup with a title, an HTML-formatted body and up to two buttons,
 * or, when built from a JSON array, a column of tappable rows. Constructors and the two setters
 * only store values in fields. onCreate, which Dialog runs when the dialog is first created or
 * shown, reads them once to choose the layout, fill the views and wire clicks, so later changes
 * never reach the views. Button visibility is settled last, in setClickListener, from which
 * listeners are non-null.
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

public class CustomDialog extends Dialog {
	private final static String tag = CustomDialog.class.getSimpleName();
	private final String logTag = tag+" HLOG";
	public static final String EXTRA_INT_NETWORK_TYPE_KEY = "EXTRA_I_NETWORK_TYPE";
	public static final String EXTRA_STRING_WEB_URL_KEY = "EXTRA_STRING_WEB_URL_KEY";
	public static final String EXTRA_STRING_WEB_PARAM_KEY = "EXTRA_STRING_WEB_PARAM_KEY";
	
	private Context mContext;
	
	/**
	 * Found and hidden in onCreate; setClickListener still gives it the negative listener, or the
	 * positive one when no negative listener exists.
	 */
	private Button mBtnClose;
	private Button mBtnPositive;
	private Button mBtnNegative;
	private TextView mTvTitle;
	private TextView mTvContent;
	private LinearLayout mLlSubContent;
	
	private String mTitle = null;
	private String mContent = null;
	/**
	 * Non-null only through the JSONArray constructor; when set, onCreate builds one row per item
	 * and forces the positive label.
	 */
	private JSONArray mSubContent = null;
	private String mPositiveButtonName = null;
	private String mNegativeButtonName = null;
	/**
	 * Parallel to the rows: slot i holds item i's sublink and stays null when that item was
	 * skipped.
	 */
	private String[] mSubContentLink;
	private View.OnClickListener mPositiveClickListener = null;
	private View.OnClickListener mNegativeClickListener = null;
	/**
	 * Shared by all generated rows; a handler can tell them apart by View.getId(), which equals
	 * the item index.
	 */
	private View.OnClickListener mSubClickListener = null;
	private boolean mMsgDialg = false;
	
	/**
	 * Leaves every text and listener null, so unless the setters run before the first show, both
	 * buttons are hidden and the body view is gone.
	 */
	public CustomDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
	}
	
	public CustomDialog(Context context, String title, String content) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mTitle = title;
		mContent = content;
		mPositiveClickListener = null;
		mNegativeClickListener = null;
	}
	
	public CustomDialog(Context context, String title, String content, View.OnClickListener positiveListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mTitle = title;
		mContent = content;
		mPositiveClickListener = positiveListener;
		mNegativeClickListener = null;
	}
	
	public CustomDialog(Context context, String title, String content, View.OnClickListener positiveListener,
			View.OnClickListener negativeListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mTitle = title;
		mContent = content;
		mPositiveClickListener = positiveListener;
		mNegativeClickListener = negativeListener;
	}
	
	public CustomDialog(Context context, String title, String content, String positiveBtnStr,
			View.OnClickListener positiveListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mTitle = title;
		mContent = content;
		mPositiveButtonName = positiveBtnStr;
		mPositiveClickListener = positiveListener;
		mNegativeClickListener = null;
	}
	
	public CustomDialog(Context context, String title, String content, String positiveBtnStr,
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
	public CustomDialog(Context context, String title, String content, JSONArray subContents, View.OnClickListener subListener) {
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

	/**
	 * Only stores values, and onCreate is the one reader, so call this before the dialog is first
	 * shown. A null listener hides the button, and a null label keeps the layout's text.
	 */
	public void setPositiveButton(String positiveBtnStr, View.OnClickListener positiveBtnClickLis) {
		mPositiveButtonName = positiveBtnStr;
		mPositiveClickListener = positiveBtnClickLis;
	}
	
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
		
		// dimAmount runs from 0 (no dimming) to 1 (black); 0.5 darkens what lies behind by half,
		// and it takes effect only with FLAG_DIM_BEHIND set.
		params.dimAmount = .5f;
		getWindow().setAttributes(params);

		if(mMsgDialg == true){
			this.setContentView(R.layout.custom_msg_dialog);
		}else{
			this.setContentView(R.layout.custom_dialog);
		}
		// Not null-checked, so both layouts need a btn_close view; it starts hidden whatever
		// listeners exist.
		mBtnClose = (Button) findViewById(R.id.btn_close);
		mBtnClose.setVisibility(View.GONE);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mLlSubContent = (LinearLayout) findViewById(R.id.ll_sub_content);
		// Only the title lookup tolerates a layout that lacks the view; a null mTitle shows as an
		// empty title.
		if(mTvTitle != null) {
			mTvTitle.setText(mTitle);
			mTvTitle.setVisibility(View.VISIBLE);
		}
		if (mSubContent != null) {
			try {
				LogUtil.d(logTag, "mSubContent.length() > ["+mSubContent.length()+"]");
				mSubContentLink = new String[mSubContent.length()];
				// Overrides any label from a constructor or setPositiveButton; the button is
				// visible only if setPositiveButton also supplied a listener.
				mPositiveButtonName = "닫기";
				// One clickable row per sub item; the row id is the item's index
				for(int i=0;i < mSubContent.length(); i++) {
					// Each item must hold "subtitle" and "sublink". An item missing either key is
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
					// 40 dp in pixels for this screen: at density 2.0 that is 80 px, at 3.0 it is
					// 120 px, and the cast drops any fraction.
					final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());
					
			        TextView tvDynamic = new TextView(mContext);
			        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			        param.topMargin = 12;
			        tvDynamic.setLayoutParams(param);
			        tvDynamic.setGravity(Gravity.CENTER);
			        tvDynamic.setTextSize(15);
			        tvDynamic.setText(subtitle);
			        tvDynamic.setTextColor(0xFF626262);
			        // Ids keep the item index across skips: if item 1 fails, the rows carry ids 0
			        // and 2.
			        tvDynamic.setId(i);
			        tvDynamic.setHeight(height);
			        tvDynamic.setBackgroundResource(R.drawable.xml_dialog_msgbtn_negative);
			        tvDynamic.setOnClickListener(mSubClickListener);
			        mLlSubContent.addView(tvDynamic);
				}
			}catch(Exception e) {
				
			}
			// Runs even when the array was empty or every item was skipped, leaving a visible
			// container with no rows.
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
		
		// The sub-content constructor leaves both listeners null, so both buttons are hidden.
		setClickListener(mPositiveClickListener, mNegativeClickListener);
	}
	
	/**
	 * Example: "Pay\n<font color='ff0000'>now</font>" becomes "Pay<br><font
	 * color='#ff0000'>now</font>", so callers write colors without the leading '#'.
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
	 * Picks one of four cases; a button without a listener is hidden rather than left inert. The
	 * close button follows the negative listener when present, else the positive one. Example:
	 * positive only gives a wired positive button, a hidden negative button and a close button
	 * calling the positive listener.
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
			// Neither listener: no button remains, so dismissal is left to the rows' handler or to
			// Dialog's back-key cancelling.
			mBtnPositive.setVisibility(View.GONE);
			mBtnNegative.setVisibility(View.GONE);
		}
	}
}
