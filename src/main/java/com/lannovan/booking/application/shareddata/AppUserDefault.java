/*
 * Keeps the signed-in user's session in one lazily created shared instance, copying most fields to
 * Preferences so they survive restarts. The constructor loads the stored id, auth key, auto-login
 * flag, badge count and push type; setLoginData and setLoginDataWithoutNoti replace the session
 * from a server reply, and logout and logoutWithoutNotification clear it. The variants without
 * "WithoutNoti" also post a user-info-change notification on the main thread 300 ms later.
 * Builders such as getAutoLoginData turn the id and auth key into request parameters, and
 * refreshUserData sends them so a successful reply returns through OnNetworkResponseSuccess into
 * setLoginData.
 */
package com.lannovan.booking.application.shareddata;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.extention.component.data.AppDataVO;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.ResHistoryBackPassVO;
import com.lannovan.booking.extention.component.data.ResLoginDataVO;
import com.lannovan.booking.network.NetworkDataManager;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.Preferences;
import com.lannovan.booking.utility.notification.NotificationCenter;

import java.util.Map;
import java.util.Set;

public class AppUserDefault implements NotificationCenter.NOTIFICATION_NAME, Preferences.PREFERENCES_NAME,
		NetworkDataManager.OnResponseListener {

	/**
	 * The network listener callbacks, login updates and the agent-data dump all log under this tag
	 * plus a suffix.
	 */
	private final String tag = AppUserDefault.class.getSimpleName();
	private final String logTag = tag + " HLOG";
	
	/**
	 * The only message the handler acts on; other "what" values fall through the switch and do
	 * nothing.
	 */
	private final int HANDLER_USER_INFO_CHANGE			= 1;
	/**
	 * Static login flag kept in step with the "PAUSH_IS_LOGIN" preference by
	 * setLoginDataWithoutNoti and logoutWithoutNotification, so isPaushLogin can be read without
	 * the shared instance.
	 */
	private static Boolean m_paushLogin = false;
	/**
	 * The constructor sets this to null right after this initializer runs, so it only holds a
	 * value again once initData finds a stored push type or setTmplType is called.
	 */
	private String m_TmplType = "C";
	private String m_FingerID = null;
	private Boolean m_popView = false;

	/**
	 * Bound to the main looper, so the notification is always posted on the UI thread even when
	 * setLoginData or logout runs on a network or worker thread.
	 */
	Handler notificationHandler = new Handler(Looper.getMainLooper()) {						// 실제 노티를 날리는 핸들러

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case HANDLER_USER_INFO_CHANGE:
				NotificationCenter.defaultCenter().postNotification("NOTIFICATION_USER_INFO_CHANGE_NAME", null);
				break;
			}
		}
	};
	
	public static Boolean isPaushLogin() {return m_paushLogin;}


	/**
	 * Created on the first sharedAppData call; every later call returns the same object.
	 */
	private static AppUserDefault __sharedAppUserDefault = null;			// 싱글톤.
	
	boolean isGetUserData = false;


	public final AppDataVO getAppData() {return m_appData;}

	public final ResHistoryBackPassVO getHistoryPassData() {return m_historyPassData;}

	public final ResLoginDataVO getLoginData() {return m_LoginData;}

	public final boolean isAutoLogin() {return m_isAutoLogin;}
	public boolean isGps() {return m_isGps;}

	public boolean isPopView() {return m_popView;}


	public final String getUserID() {
		return m_UserID;
	}
	public final String getUserPWD() {return m_UserPWD;}
	public final String getUserAuthKey() {return m_UserAuthKey;}

	public final boolean isLogout() {return m_isLogout;}

	/**
	 * Falls back to "A" both when the value is empty and when it is null, since calling isEmpty on
	 * null throws and the catch assigns "A". Example: after logout sets it to null, the next call
	 * returns "A" and keeps it.
	 */
	public String getTmplType()
	{
		try {
			if(m_TmplType.isEmpty())
			{
				m_TmplType = "A";
			}
		}catch (Exception e){
			m_TmplType = "A";
		}


		return m_TmplType;}

	public final String getNoBannerDate() {
		String iza = Preferences.getStringValue("DEFAULT_NO_BANNER_DATE_KEY");
		return iza;
	}

	public final String getDeviceWidthValue() {
		String iza = Preferences.getStringValue("DEFAULT_DEVICE_WIDTH_KEY");
		return iza;
	}

	private String m_UserID 		= null;							// 아이디
	private String m_UserPWD		= null;							// 패스
	private boolean m_isAutoLogin	= false;
	private boolean m_isGps	= false;
	/**
	 * Starts true, so the session counts as logged out until setLoginDataWithoutNoti receives
	 * non-null data.
	 */
	private boolean m_isLogout 		= true;

	private ResHistoryBackPassVO m_historyPassData = null;
	private AppDataVO m_appData = null;

	private String m_UserAuthKey = null;
	private ResLoginDataVO m_LoginData = null;

	private int m_badgeCount = 0;												// 뱃지 카운트
	
	private String m_RegisterID;												// 회원가입 UserID
	private String m_NoBannerDate;

	/**
	 * Clears login data, badge count and push type before initData, which restores only the values
	 * found in Preferences.
	 */
	public AppUserDefault() {
		m_LoginData = null;
		m_badgeCount = 0;
		m_TmplType = null;
		m_FingerID = null;	// 초기화
		initData();

	}

	/**
	 * Each stored string replaces the in-memory field only when it is non-empty, so missing keys
	 * leave the field at its null default. The badge count is taken only when above zero.
	 */
	private void initData() {
		
		String pwd = null;
	
		pwd = Preferences.getStringValue("DEFAULT_USER_ID_KEY");
		if( !pwd.isEmpty()) {
			m_UserID = new String(pwd);
		}
		
		pwd = Preferences.getStringValue("DEFAULT_USER_PWD_KEY");
		if( !pwd.isEmpty()) {
			m_UserPWD = new String(pwd);
		}
		
		// Goes through setAutoLogin, which writes the same value straight back to its preference
		// key.
		setAutoLogin(Preferences.getBoolValue("DEFAULT_USER_AUTOLOGIN_KEY"));
		
		pwd = Preferences.getStringValue("DEFAULT_USER_AUTH_KEY");
		if( !pwd.isEmpty()) {
			m_UserAuthKey = new String(pwd);
		}

		int badge = Preferences.getInteger("DEFAULT_BADGE_COUNT_KEY");
		if (badge > 0) {
			m_badgeCount = badge;
		}

		try{
			pwd = Preferences.getStringValue("DEFAULT_USER_PUSH_TYPE_KEY");
			if( !pwd.isEmpty()) {
				m_TmplType = new String(pwd);
			}
		}catch (Exception e){
			m_TmplType = "A";
		}

	}
	
	public static void saveToken(String token) {
		Preferences.setStringUserDefault("DEFAULT_PUSH_TOKEN", token);
	}
	
	public static final String getToken() {
		String tokenVal = Preferences.getStringValue("DEFAULT_PUSH_TOKEN");
		return tokenVal;
	}

	
	/**
	 * Reads the flag before writing false, so the value returned is the state before this call;
	 * the read defaults to true when the key has never been written.
	 */
	public static final boolean isFirstExecute() {
		Context context = LannovanApplication.getAppContext();
		SharedPreferences sharedPreference = context.getSharedPreferences("LANNOVAN_PREFERENCES_STORAGE", 0);
		boolean isFirstExecute = sharedPreference.getBoolean("DEFAULT_FIRST_EXECUTE", true);


		Preferences.setBoolUserDefault("DEFAULT_FIRST_EXECUTE", false);
		return isFirstExecute;
	}
	


	public static AppUserDefault sharedAppData() {
		if(__sharedAppUserDefault == null) {
			__sharedAppUserDefault = new AppUserDefault();
		}
		
		return __sharedAppUserDefault;
	}


	public void setResAppData(AppDataVO vo) {
		m_appData = vo;
	}

	public void setResHostoryPassData(ResHistoryBackPassVO vo) {
		m_historyPassData = vo;
	}
	
	/**
	 * Updates the session first, then queues the change notification 300 ms later; the send result
	 * is only logged.
	 */
	public void setLoginData(ResLoginDataVO loginData) {
		setLoginDataWithoutNoti(loginData);
		
		Boolean result = notificationHandler.sendEmptyMessageDelayed(HANDLER_USER_INFO_CHANGE, 300);
		LogUtil.d(logTag, "noti result : " + result.toString());

		
	}
	
	public void setBadgeCount(int count) {
		Preferences.setIntegerUserDefault("DEFAULT_BADGE_COUNT_KEY", count);
		m_badgeCount = count;
	}

	public void setM_popView(Boolean m_popView) {
		this.m_popView = m_popView;
	}

	public int getBadgeCount() {
		return m_badgeCount;
	}


	/**
	 * A null argument marks the session as logged out, and any other value marks it as logged in,
	 * in memory and in the "PAUSH_IS_LOGIN" preference. Only non-null data overwrites the auth key
	 * and the stored auto-login, GPS, push type and finger id; with null those fields keep their
	 * previous values.
	 */
	public void setLoginDataWithoutNoti(ResLoginDataVO loginData) {
		if(loginData == null) {
			m_isLogout = true;
			m_paushLogin = false;
			Preferences.setBoolUserDefault("PAUSH_IS_LOGIN", false);

		}
		else {
			m_isLogout = false;
			m_paushLogin = true;
			Preferences.setBoolUserDefault("PAUSH_IS_LOGIN", true);

		}
		m_LoginData = loginData;
		LogUtil.d(logTag, "loginData = " + m_LoginData);

		if(m_LoginData != null) {
			// The user GUID from the reply becomes the auth key that every parameter builder below
			// requires.
			m_UserAuthKey = new String(m_LoginData.getUserGuid());
			setAutoLogin(m_LoginData.isUserAutoLoginYn());
			setIsGps(m_LoginData.isUserGpsYn());
			setTmplType(m_LoginData.getM_strUserPushType());
			setFingerID(m_LoginData.getFingerID());

			Preferences.setStringUserDefault("DEFAULT_USER_AUTH_KEY", m_UserAuthKey);

			m_LoginData.isProvideXPoint();

		}

	}

	/**
	 * Clears the in-memory session and writes null or false to the matching preference keys. Badge
	 * count, finger id and the registration id are left untouched.
	 */
	public void logoutWithoutNotification() {
		m_isLogout = true;
		m_isAutoLogin = false;
		m_isGps = false;
		m_LoginData = null;
		m_UserAuthKey = null;
		m_UserID		= null;
		m_UserPWD		= null;
		m_TmplType = null;
		m_paushLogin = false;

		// preference
		Preferences.setBoolUserDefault("PAUSH_IS_LOGIN", false);
		setAutoLogin(false);
		Preferences.setStringUserDefault("DEFAULT_USER_AUTOLOGIN_KEY", null);
		Preferences.setStringUserDefault("DEFAULT_USER_ID_KEY", null);
		Preferences.setStringUserDefault("DEFAULT_USER_PWD_KEY", null);
		Preferences.setStringUserDefault("DEFAULT_USER_AUTH_KEY", null);
		Preferences.setStringUserDefault("DEFAULT_NO_BANNER_DATE_KEY", null);
		Preferences.setStringUserDefault("DEFAULT_USER_GPS_KEY", null);
		Preferences.setStringUserDefault("DEFAULT_USER_PUSH_TYPE_KEY", null);
	}

	/**
	 * Same clearing as logoutWithoutNotification, followed by the delayed user-info-change
	 * notification.
	 */
	public void logout() {
		logoutWithoutNotification();
		notificationHandler.sendEmptyMessageDelayed(HANDLER_USER_INFO_CHANGE, 300);

	}

	public final String getMobileType() {return "2"; }
	public final String getMobileName() { return Build.DEVICE;}


	
	/**
	 * Returns null when no auth key is held, so callers must check before sending. The password is
	 * always sent empty; the user GUID identifies the session instead.
	 */
	public final ContentValues getAutoLoginData() {
		
		if( m_UserAuthKey == null ) {
			return null;
		}
		
		ContentValues param = new ContentValues();
		String user = m_UserID;
		
		param.put("userId", 	((user != null) ? user : "") );
		param.put("userPw", 	"");		//pwd 배제
		param.put("userGuid", 	m_UserAuthKey);
		param.put("mobilePushUid", 	getToken());
		param.put("mobileType", 	getMobileType());
		param.put("mobileName", getMobileName());
		param.put("app_version",	Consts.LANNOVAN_APPLICATION_VERSION);
		param.put("os_version", 	Build.VERSION.SDK_INT);
		try {
			param.put("tmplType",getTmplType());
		}catch (Exception e) {

		}

		// Agent data
		StringBuilder builder = new StringBuilder();
		// Joins every parameter into one "&key=value" string, each pair prefixed with "&", for
		// example "&userId=abc&userPw=&...". The pair order follows valueSet iteration, not the
		// order of the put calls.
		Set<Map.Entry<String, Object>> set = param.valueSet();
		for (Map.Entry<String, Object> entry : set) {
			String key = entry.getKey().toString();
			String value = entry.getValue().toString();

			if (param.containsKey(key)) {
				builder.append("&" + key + "=" + value);
			}
		}


		// Overwritten on every call, so the stored agent string always reflects the most recent
		// parameter build.
		Preferences.setStringUserDefault("APP_AGENT_DATA", builder.toString());
		Log.d(logTag, "저장된 결과 출력 : " + Preferences.getStringValue("APP_AGENT_DATA"));

		return param;
	}

	/**
	 * Like the other builders, this returns null without an auth key; a missing user id is sent as
	 * an empty string.
	 */
	public final ContentValues getAutoBadgeData() {

		if (m_UserAuthKey == null) {
			return null;
		}
		ContentValues param = new ContentValues();
		String user = m_UserID;
		if (user == null) user = "";

		param.put("userId", user);

		return param;
	}

	public final ContentValues getGpsUpdateData(String value) {
		
		if( m_UserAuthKey == null ) {
			return null;
		}
		
		ContentValues param = new ContentValues();
		String user = m_UserID;
		if(user == null) user = "";
		
		param.put("userId", 			user);
		param.put("gpsYn", 											value);
		
		return param;
	}

	// 푸시유형 업데이트
	public final ContentValues getPushTmplUpdateData(String value) {

		if( m_UserAuthKey == null ) {
			return null;
		}

		ContentValues param = new ContentValues();
		String user = m_UserID;
		if(user == null) user = "";

		param.put("userId", 			user);
		param.put("tmplType", 											value);

		return param;
	}


	// 웹뷰 초기화를 위한 공통데이터
	public final ContentValues getWebViewCommonParam() {
		// Never returns null: when logged out or without an auth key the result is an empty
		// ContentValues. Unlike getAutoLoginData, the push token is always sent blank here.
		ContentValues param = new ContentValues();
		if( !isLogout() && m_UserAuthKey != null ) {
			String user = m_UserID;
			if(user == null) user = "";

			String authKey = m_UserAuthKey;
			if(authKey == null) authKey = "";

			param.put("userId", user);						// 사용자ID
			param.put("userGuid", 	authKey);			// 사용자고유키
			param.put("mobilePushUid", 	"");				// 푸시토큰
			param.put("mobileType", 	getMobileType());
			param.put("mobileName", getMobileName());
			param.put("app_version",	Consts.LANNOVAN_APPLICATION_VERSION);
			param.put("os_version", 	Build.VERSION.SDK_INT);
		}

		return param;
	}
	
	/**
	 * A null id is ignored, leaving any earlier value in place.
	 */
	public void setRegisterUserID(String uid) {
		if(uid == null) {
			return;
		}
		
		m_RegisterID = new String(uid);

	}
	
	/**
	 * Returns "" instead of null so callers can use the value directly.
	 */
	public String getRegisterUserID() {
		return (m_RegisterID == null) ? "" : m_RegisterID;
	}

	public void releaseRegisterUserID() {
		m_RegisterID = null;
	}

	/**
	 * A null id is ignored rather than clearing the stored one; logoutWithoutNotification is the
	 * path that clears it.
	 */
	public void setUserID(String userID) {
		if( userID == null ) {
			return;
		}
		
		m_UserID = new String(userID);
		Preferences.setStringUserDefault("DEFAULT_USER_ID_KEY", m_UserID);
	}

	public void setNoBannerDate(String date) {

		Preferences.setStringUserDefault("DEFAULT_NO_BANNER_DATE_KEY", date);

	}

	public void setDeviceWidth(String width) {

		Preferences.setStringUserDefault("DEFAULT_DEVICE_WIDTH_KEY", width);

	}

	public void setUserPassword(String userPwd) {
		if( userPwd == null ) {
			return;
		}
		
		m_UserPWD = new String(userPwd);
		// Kept in memory only: auto-login sends the user key, so no plain-text copy is stored,
		// and one stored before is cleared.
		Preferences.setStringUserDefault("DEFAULT_USER_PWD_KEY", null);
	}
	
	
	public void setAutoLogin(boolean isAutoLogin) {
		m_isAutoLogin = isAutoLogin;
		Preferences.setBoolUserDefault("DEFAULT_USER_AUTOLOGIN_KEY", m_isAutoLogin);
	}

	public void setIsGps(boolean isGps) {
		m_isGps = isGps;
		Preferences.setBoolUserDefault("DEFAULT_USER_GPS_KEY", m_isGps);
	}

	public void setTmplType(String type) {
		m_TmplType = type;
		Preferences.setStringUserDefault("DEFAULT_USER_PUSH_TYPE_KEY", m_TmplType);
	}

	public void setRunningPushNotification(boolean isRunningPush) {
		Preferences.setBoolUserDefault("DEFAULT_RUNNING_PUSH", isRunningPush);
	}

	public void setPushFowardCode(String code) {
		Preferences.setStringUserDefault("DEFAULT_RUNNING_CODE", code);
	}

	public final boolean isRunAtPushNOtification() {
		boolean is = Preferences.getBoolValue("DEFAULT_RUNNING_PUSH");
		return is;
	}

	public final String getPushForwardCode() {
		String code = Preferences.getStringValue("DEFAULT_RUNNING_CODE");
		return code;
	}
	
	public void setLoadingBanner(String link) {
		Preferences.setStringUserDefault("DEFAULT_LOADING_BANNER_KEY" , link);
	}

	public void setLoadingBannerBgColr(String color) {
		Preferences.setStringUserDefault("DEFAULT_LOADING_BANNER_BGCOLOR_KEY" , color);
	}

	public final String getLoadingBanner() {
		return Preferences.getStringValue("DEFAULT_LOADING_BANNER_KEY");
	}
	
	public final String getLoadingBannerBgColor() {
		return Preferences.getStringValue("DEFAULT_LOADING_BANNER_BGCOLOR_KEY");
	}

	public void setMainSearchBanner(String url) {
		Preferences.setStringUserDefault("DEFAULT_MAIN_SEARCH_BANNER_KEY" , url);
	}
	
	public final String getMainSearchBanner() {
		return Preferences.getStringValue("DEFAULT_MAIN_SEARCH_BANNER_KEY");
	}

	public void setFingerID(String id) {
		Preferences.setStringUserDefault("WEB_FINGER_ID_KEY", id);
		m_FingerID = id;
	}

	public String getFingerID() { return m_FingerID; }

	/**
	 * Sends nothing while logged out or when getAutoLoginData returns null for lack of an auth
	 * key. The command number 28 matches the case in OnNetworkResponseSuccess, which feeds the
	 * reply into setLoginData.
	 */
	public void refreshUserData() {
		if(!isGetUserData) {
			if(!isLogout()) {
				ContentValues values = sharedAppData().getAutoLoginData();
				if( values != null ) {
					Context context = LannovanApplication.getAppContext();
					NetworkDataManager manager = new NetworkDataManager();
					manager.sendData(context, 28, values, null, this);
				}
			}
		}
	}

	/**
	 * Increments by one and pushes the new count to BaseActivity.setBadge, stopping at 16.
	 * Example: a count of 15 becomes 16, and a count of 16 stays 16.
	 */
	public void reloadBadgeData() {
		if(getBadgeCount() < 16) {
			int i = getBadgeCount() + 1;
			setBadgeCount(i);
			BaseActivity.setBadge(LannovanApplication.getAppContext(), i);
		}
	}

	public void resetBadgeData() {
		setBadgeCount(0);
	}

	/**
	 * Sends command 33 only when an auth key is held; the success callback has no case for 33, so
	 * the reply changes no state here.
	 */
	public void updateBadgeData() {						// 뱃지 업데이트
		ContentValues values = sharedAppData().getAutoBadgeData();
		if (values != null) {
			Context context = LannovanApplication.getAppContext();
			NetworkDataManager manager = new NetworkDataManager();

			manager.sendData(context, 33, values, null, this);

		}
	}

	@Override
	public void OnNetworkResponseSuccess(Integer cmd, Integer arg2, BaseStructDataVO vo) {
		LogUtil.d(logTag, "OnNetworkResponseSuccess commandID[" + Integer.toString(cmd) + "]");
		// A reply is acted on only when it is non-null and reports success, and only command 28
		// has a case: its reply is cast to ResLoginDataVO and stored with notification.
		if(vo != null && vo.isSuccess()) {
			switch (cmd) {
			case 28:
				sharedAppData().setLoginData((ResLoginDataVO) vo);
				break;
			}
		}
	}
	
	@Override
	public void OnNetworkResponseError(Integer cmd, Integer arg2, String errString) {

	}
}
