/*
 * Shows a side menu rendered as a web page. onCreateView subscribes to two user-info
 * notifications, and initView either sends the user back to IntroActivity when no app data is
 * loaded, or sets up the WebView and loads the menu URL with shared common parameters in its query
 * string. WebClient hands tapped links to the host BaseActivity, and button clicks open
 * BaseActivity screens. The refresh button sends request 28 with the auto-login data behind a
 * loading dialog, which both response callbacks close. A failed response shows a dialog whose
 * confirm clears the login data.
 */
package com.lannovan.booking.extention.component.slidemenu;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannovan.booking.IntroActivity;
import com.lannovan.booking.R;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.CustomDialog;
import com.lannovan.booking.dialog.LoadingDialog;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.LeftMenuDataVO;
import com.lannovan.booking.extention.component.data.LeftSubMenuDataVO;
import com.lannovan.booking.extention.component.data.ResLoginDataVO;
import com.lannovan.booking.extention.component.slidemenu.adapter.LeftMenuExpandableAdapter;
import com.lannovan.booking.network.NetworkDataManager;
import com.lannovan.booking.network.consts.ConstAPIURL;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.StringUtil;
import com.lannovan.booking.utility.WebChromeClass;
import com.lannovan.booking.utility.notification.NotificationCenter;
import com.lannovan.booking.utility.notification.NotificationTarget;

import java.util.Map;

public class LeftMenuFragment extends Fragment implements WebChromeClass.OnWebProgressListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, View.OnClickListener, NotificationCenter.NotificationCallBack, NotificationCenter.NOTIFICATION_NAME, NetworkDataManager.OnResponseListener {
	private final String tag = "LeftMenuFragment";
	private final String logTag = tag + " HLOG";

	private ImageButton			mBtnFavorite;
	private ImageButton			mBtnPushMsg;
	private ImageButton			mBtnMyPage;
	private ImageButton			mBtnMyTalk;

	private ImageView			mIvPushMsgNew;
	
	private LinearLayout 		mLoginStatusView;
	private TextView			mTxtUserName;
	private TextView			mTxtUserGradeName;
	private ImageButton			mBtnRefreshUserInfo;
    private ImageButton			mBtnLoginSetting;
    
	private ImageView			mImgClubIcon;

	private TextView			mTxtXCash;
	private TextView			mTxtXPoint;
	private TextView			mTxtXClub;
	
	private TextView			mTxtBookingCount;
	private TextView			mTxtPackageCount;
	private TextView			mTxtSocialCount;
	
	private LinearLayout 		mLogoutStatusView;	
	private Button				mBtnLogin;
	private Button				mBtnRegist;
	private ImageButton			mBtnSetting;

	private Button				mBtnGoRoot;
	
	private CustomDialog		mCustomDialog;

	private WebView 			mMenuWebView;
	
	private LoadingDialog mLoadingDialog = null;
	/**
	 * Created without an explicit Looper, so messages run on the thread that built the fragment.
	 * hideLoadingIndicator posts here 500 ms after a dismiss throws, and handleMessage calls it
	 * again, so retries repeat every 500 ms for as long as dismiss keeps throwing.
	 */
	private Handler mIndicatorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 팝업 닫기에 실패한 경우 다시 시도
			hideLoadingIndicator();
		}
	};
	
	/**
	 * A retained instance survives configuration changes while its view is rebuilt, so fields such
	 * as mLoadingDialog and mCustomDialog outlive each onCreateView call.
	 */
	public LeftMenuFragment(){
		this.setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.menu_left_frame, container, false);

		// onCreateView runs again each time the view of the retained instance is rebuilt, so any
		// earlier registration is removed before both names are added back. Both names end in
		// notificationChange.
		NotificationCenter.defaultCenter().removeObserver(this);
		NotificationCenter.defaultCenter().addObserver(this, this , "NOTIFICATION_USER_INFO_CHANGE_NAME", null);
		NotificationCenter.defaultCenter().addObserver(this, this , "NOTIFICATION_USER_INFO_CHANGE_LEFT_MENU_ONLY", null);

		initView(fragmentView);
		return fragmentView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		NotificationCenter.defaultCenter().removeObserver(this);
	}

	private void initView(View view) {
		// With no app data the fragment starts IntroActivity and finishes the host, but still
		// returns the inflated view with mMenuWebView left null.
		if(AppUserDefault.sharedAppData().getAppData() == null){
			Intent mIntent = new Intent(getActivity(), IntroActivity.class);
			getActivity().startActivity(mIntent);
			getActivity().finish();
		}else{
			mMenuWebView =  ((WebView) view.findViewById(R.id.menu_web_view));
			mMenuWebView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mMenuWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			mMenuWebView.getSettings().setJavaScriptEnabled(true);
			// No-cache mode plus clearing cache and history makes each view creation fetch the
			// menu page fresh from the server.
			mMenuWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mMenuWebView.clearCache(true);
			mMenuWebView.clearHistory();
			mMenuWebView.setHorizontalScrollBarEnabled(false);
			mMenuWebView.setVerticalScrollBarEnabled(false);
			mMenuWebView.setBackgroundColor(Color.WHITE);
			mMenuWebView.setWebChromeClient(new WebChromeClass(LeftMenuFragment.this));	
			mMenuWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
			mMenuWebView.setClickable(true);
			mMenuWebView.setFocusable(true);
			mMenuWebView.setLongClickable(false);
			mMenuWebView.setFocusableInTouchMode(true);
			
			mMenuWebView.setWebViewClient(new WebClient());
			
			String strWebViewUrl = ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_MY_MENU);
			
			// Common parameters are laid over the base set; a key already present is removed and
			// then put again, so the common value always wins. Every value is stored as its
			// toString form.
			ContentValues webViewParam = StringUtil.getParameter("");
			ContentValues cv = AppUserDefault.sharedAppData().getWebViewCommonParam();
			if(cv != null){
				for(Map.Entry<String, Object> e : cv.valueSet()){
					String key = e.getKey().toString();
					String value = e.getValue().toString();
					if(webViewParam.containsKey(key)){
						webViewParam.remove(key);
					}
					webViewParam.put(key, value);
				}
			}

			NetworkDataManager networkDataManager = new NetworkDataManager();
			String param = networkDataManager.getWebParam(getActivity(), 1000, webViewParam);
			// Collapses separators left by joining parameter groups, for example "a=1&&b=2"
			// becomes "a=1&b=2" and "a=1&?b=2" becomes "a=1&b=2", before the string is appended
			// after "?".
			param = param.replace("&&", "&").replace("&?", "&");
			String strFullUrl = strWebViewUrl + "?" + param;
			LogUtil.d(logTag, "LeftMenuLink >> " + strFullUrl);
			
			mMenuWebView.loadUrl(strFullUrl);
		}
		
	}
	
	/**
	 * Binds the four bottom buttons and the new-message badge; each button's clicks go to onClick,
	 * where its id picks the destination.
	 */
	private void initBottomView(View view) {
		mBtnFavorite = (ImageButton) view.findViewById(R.id.btn_left_bottom_01);
		mBtnPushMsg = (ImageButton) view.findViewById(R.id.btn_left_bottom_02);
		mBtnMyPage = (ImageButton) view.findViewById(R.id.btn_left_bottom_03);
		mBtnMyTalk = (ImageButton) view.findViewById(R.id.btn_left_bottom_04);

		mIvPushMsgNew = (ImageView) view.findViewById(R.id.iv_left_bottm_02);
		
		mBtnFavorite.setOnClickListener(this);
		mBtnPushMsg.setOnClickListener(this);
		mBtnMyPage.setOnClickListener(this);
		mBtnMyTalk.setOnClickListener(this);
	}

	private void initLogoutView(View view) {
		mLogoutStatusView = (LinearLayout) view.findViewById(R.id.layout_logout);
		mBtnLogin = (Button) view.findViewById(R.id.btn_login);
		mBtnRegist = (Button) view.findViewById(R.id.btn_regist);
		mBtnSetting = (ImageButton) view.findViewById(R.id.btn_setting);

		mBtnLogin.setOnClickListener(this);
		mBtnRegist.setOnClickListener(this);
		mBtnSetting.setOnClickListener(this);
	}
	
	private void initLoginView(View view) {
		mLoginStatusView = (LinearLayout) view.findViewById(R.id.layout_login);
		
		mTxtUserName = (TextView) view.findViewById(R.id.txt_login_user_name);
		mTxtUserGradeName = (TextView) view.findViewById(R.id.txt_login_user_grade_name);
		mBtnRefreshUserInfo = (ImageButton) view.findViewById(R.id.btn_login_user_info);
		mBtnLoginSetting = (ImageButton) view.findViewById(R.id.btn_login_setting);
		
		mImgClubIcon = (ImageView) view.findViewById(R.id.img_club_icon);
		
		mTxtXCash = (TextView) view.findViewById(R.id.txt_login_xcash);
		mTxtXPoint = (TextView) view.findViewById(R.id.txt_login_xpoint);
		mTxtXClub = (TextView) view.findViewById(R.id.txt_login_xclub);
		
		mTxtBookingCount = (TextView) view.findViewById(R.id.txt_login_booking_count);
		mTxtPackageCount = (TextView) view.findViewById(R.id.txt_login_package_count);
		mTxtSocialCount = (TextView) view.findViewById(R.id.txt_login_social_count);

		mBtnRefreshUserInfo.setOnClickListener(this);
		mBtnLoginSetting.setOnClickListener(this);
	}
	
	/**
	 * Builds the adapter from the same left menu list that onGroupClick and onChildClick index by
	 * position.
	 */
	private void initExpendableList(View view){
		LeftMenuExpandableAdapter leftMenuExpandableAdapter = new LeftMenuExpandableAdapter(getActivity(), AppUserDefault.sharedAppData().getAppData().getLeftMenuList());
	}
	
	/**
	 * Only writes a log line; both notifications and the delayed step after a successful refresh
	 * end here.
	 */
	public void loginViewStatusChange() {
		LogUtil.d(logTag, "loginViewStatusChange() 사용안함");
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning false for a group with sub-menus lets ExpandableListView expand or collapse
		// it. Any other group opens its link when it has data, and returning true consumes the
		// click so it never expands.
		if (AppUserDefault.sharedAppData().getAppData().getLeftMenuList().get(groupPosition).hasSubMenu()) return false;

		LeftMenuDataVO mEnuVo = AppUserDefault.sharedAppData().getAppData().getLeftMenuList().get(groupPosition);
    	if(mEnuVo.hasData()){
			if(getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showWebViewFromURL(mEnuVo.getMenuLink(), null, true);
    	}

        return true;
    }

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Both positions index the stored menu list directly, so they must be in range of that
		// list and its sub-menu list, or get throws.
		LeftSubMenuDataVO mEnuVo = AppUserDefault.sharedAppData().getAppData().getLeftMenuList().get(groupPosition).getSubMenuList().get(childPosition);
    	if(mEnuVo.hasData()){
			if(getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showWebViewFromURL(mEnuVo.getMenuLink(), null, true);
    	}

		return true;
	}

	@Override
	public void onClick(View view) {
		// Clicks are ignored unless the host is a BaseActivity. The numeric URL types are passed
		// through as they are, and both setting buttons open type 19 with an empty string.
		BaseActivity activity = null;
		if(getActivity() instanceof BaseActivity) activity = (BaseActivity) getActivity();
		if(activity != null){
			switch(view.getId()){
			case R.id.btn_go_main:
				activity.popRootView();
				break;
				
				
				case R.id.btn_left_bottom_01:
					activity.showFavoriteActivity();
					break;
				case R.id.btn_left_bottom_02:
					activity.showWebViewFromURLType(16, null);
					break;
				case R.id.btn_left_bottom_03:
					activity.showWebViewFromURLType(15, null);
					break;
				case R.id.btn_left_bottom_04:
					activity.showWebViewFromURLType(17, null);
					break;
					
				case R.id.btn_setting:
					activity.showWebViewFromURLType(19, "");
					break;
					
					
				case R.id.btn_login:
					activity.showLoginView();
					break;
				case R.id.btn_regist:
					activity.showRegistView();
					break;
					
					
				case R.id.btn_login_user_info:
					refreshUserInfo();
					break;
				case R.id.btn_login_setting:
					activity.showWebViewFromURLType(19, "");
					break;
				
			}
		}
	}
	
	@Override
	public void notificationChange(NotificationTarget.Notification status, Object data) {
		loginViewStatusChange();
	}
	
	/**
	 * Does nothing, and shows no indicator, when logged out or when no auto-login data is stored.
	 * Request code 28 is the one OnNetworkResponseSuccess checks for.
	 */
	private void refreshUserInfo(){
		if(!AppUserDefault.sharedAppData().isLogout()){
			ContentValues cvLoginInfo = AppUserDefault.sharedAppData().getAutoLoginData();
			if(cvLoginInfo != null){
				showLoadingIndicator();
				
				NetworkDataManager networkDataManager = new NetworkDataManager();
				networkDataManager.sendData(getActivity(), 28, cvLoginInfo, null, this);
			}
		}
	}

	@Override
	public void OnWebProgressChanged(boolean loading, int progress) {
		
	}
	
	/**
	 * Returning true keeps the WebView from ever navigating itself, so every link, redirects
	 * included, goes to the host activity. If the host is not a BaseActivity, the link is simply
	 * dropped.
	 */
	class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	if(getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showWebViewFromURL(url, null, true);
    		return true;
        }
    }
	
    public void showLoadingIndicator() {
    	try {
    		// A new dialog is created only when none is showing, so repeated calls never stack
    		// loading dialogs.
    		if(mLoadingDialog == null || !mLoadingDialog.isShowing()) {
    			mLoadingDialog = LoadingDialog.show(getActivity(), null);
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void hideLoadingIndicator() {
		try {
			if(mLoadingDialog != null){
				mLoadingDialog.dismiss();
			}
			// Reached only after dismiss returns normally; when dismiss throws, the reference is
			// kept so the delayed retry can dismiss it again.
			mLoadingDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
			mIndicatorHandler.sendEmptyMessageDelayed(0, 500);
		}
	}
	
	@Override
	public void OnNetworkResponseSuccess(Integer requestCode, Integer msgType, BaseStructDataVO data) {
		hideLoadingIndicator();
		
		// Only a non-null, successful response counts as success. Anything else goes to
		// OnNetworkResponseError with the response's error text, or null when there is no
		// response.
		if(data != null && data.isSuccess()){
			if(requestCode == 28){
				// The cast relies on request 28 always returning a ResLoginDataVO. After storing
				// it, a 500 ms delayed message calls loginViewStatusChange.
				ResLoginDataVO cdvo = (ResLoginDataVO) data;
				AppUserDefault.sharedAppData().setLoginDataWithoutNoti(cdvo);
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						
						loginViewStatusChange();
					}
				};
				handler.sendEmptyMessageDelayed(0, 500);
			}
		}else{
			OnNetworkResponseError(requestCode, msgType, data != null ? data.getErrorMsg() : null);
		}
	}

	@Override
	public void OnNetworkResponseError(Integer requestCode, Integer msgType, String failMessage) {
		hideLoadingIndicator();
		
		// Dismisses any earlier dialog so only one is on screen. The new one shows a fixed message
		// whatever failMessage holds, and its confirm clears the stored login data with
		// setLoginData(null) before closing.
		if(mCustomDialog != null) mCustomDialog.dismiss();
		mCustomDialog = new CustomDialog(getActivity(), "알림"
				, "다른 기기에서 로그인하여 자동 로그아웃됩니다."
				, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppUserDefault.sharedAppData().setLoginData(null);
				mCustomDialog.dismiss();
			}
		});
		mCustomDialog.show();
	}
}
