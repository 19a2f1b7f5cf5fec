/*
 * Turns a URL string into a command category and, for payment URLs, into an Intent that opens
 * ModalActivity. The constructor classifies the URL by prefix once. For the payment prefix it also
 * parses the URL's query as a JSON object and keeps it in mJsonData, which settingIntent and
 * getJsonCommand later read. A caller builds the parser, checks getJSCommander, then calls
 * settingIntent to get the Intent to start, which is null when nothing applies. The class also
 * holds the URL prefix strings and the key names shared by the payment JSON and the Intent extras.
 */
package com.lannovan.booking.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.lannovan.booking.ModalActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JSInterfaceParser {
	private final String tag = "JSInterfaceParser";
	/**
	 * logTag is the tag settingIntent passes to LogUtil; tag exists only to build it.
	 */
	private final String logTag = tag + " HLOG";

	public static final String WEB_LOCATION_CLOSE = "close://";
	public static final String WEB_LOCATION_LOGOUT = "logout://";
	public static final String WEB_LOCATION_MAILTO = "mailto:";
	public static final String WEB_LOCATION_TELEPHONE = "tel:";
	public static final String WEB_LOCATION_SMS = "sms:";

	public static final String WEB_LOCATION_EXTERNALS = "externals://";
	public static final String WEB_LOCATION_EXTERNAL = "external://";

	public static final String WEB_LOCATION_UPLOAD = "upload://";
	public static final String WEB_LOCATION_MULTI_UPLOAD = "multiupload://";
	public static final String WEB_LOCATION_MULTI_UPLOAD_NON = "multiuploadnon://";
	public static final String WEB_LOCATION_CALLNEXT = "lannovan://callnext";


	public static final String WEB_TITLE_PROTOCOL = "lannovan://title?";

	public static final String WEB_HISTORY_BACK_PROTOCOL = "lannovan://back?";
	public static final String WEB_LOADING_BAR_SHOW = "lannovan://loadingBarShow?";
	public static final String WEB_LOADING_BAR_HIDE = "lannovan://loadingBarHide?";

	public static final String WEB_CALL_QR_SCAN = "lannovan://callQr";
	public static final String WEB_CALL_TDI = "lannovan://tdi";

	public static final String WEB_REGISTER_USER_ID = "lannovan://registerid?";
	public static final String WEB_REQUEST_SAVEDATA = "lannovan://requestSaveData?";
	public static final String WEB_RESPONSE_SAVEDATA = "lannovan://responseSaveData?";


	public static final String WEB_TIME_LIST_PROTOCOL = "lannovan://timelist?";
	public static final String WEB_SHOW_TIME_LIST_PROTOCOL = "lannovan://showtimelist?";

	public static final String WEB_SEND_SMS_PROTOCOL = "lannovan://sms?";
	public static final String WEB_SEND_EMAIL_PROTOCOL = "lannovan://email?";
	public static final String WEB_KAKAO_LINK = "intent:kakaolink://send?";
	public static final String WEB_SEND_KAKAO_PROTOCOL = "lannovan://kakao?";
	public static final String WEB_AUTOLOGIN_PROTOCOL= "lannovan://autologin?";
	public static final String WEB_LOW_PRICE_POPUP= "lannovan://lowpricepopup?";

	public static final String WEB_APPLICATION_UPDATE= "lannovan://appupdate?";
	public static final String WEB_APP_FINISH = "lannovan://finish?";


	public static final String WEB_USEGPS_PROTOCOL = "lannovan://useGps?";

	public static final String WEB_GOTO_MAIN_PROTOCOL = "lannovan://gotoMain?";
	public static final String WEB_GOTO_SHOW_URL = "showurl://";
	public static final String WEB_GUIDE_FINISH_PROTOCOL = "lannovan://guideFinish?";

	public static final String WEB_ADD_SEARCH_WORD = "lannovan://addSearchWord?";
	public static final String WEB_FAVORITE_LOAD = "lannovan://favoriteload?";
	public static final String WEB_AUTO_SAVE_SEARCH_WORD = "lannovan://autoSaveSearchWord?";
	public static final String WEB_AUTO_LOAD_SEARCH_WORD = "lannovan://autoLoadSearchWord?";
	public static final String WEB_REMOVE_SEARCH_WORD = "lannovan://removeSearchWord?";
	public static final String WEB_LOAD_SEARCH_WORD = "lannovan://loadSearchWord?";
	public static final String WEB_CALL_POINTBOX = "lannovan://callPointBox?";

	public static final String WEB_MSGALERT_PROTOCOL= "lannovan://msgalert?";
	public static final String WEB_POPUP_PROTOCOL= "lannovan://popup?";
	public static final String WEB_ALERT_PROTOCOL= "lannovan://alert?";

	public static final String WEB_INICIS_PROTOCOL= "lannovan://payment?";

	//antivirus
	public static final String WEB_AHNLABV3_MOBILEPLUS= "ahnlabv3mobileplus:";
	public static final String WEB_CLEAR_HISTORY= "lannovan://clearHistory?";

	public static final String ISPMOBILE_STORE_URL = "market://details?id=kvp.jjy.MispAndroid320";
	public static final String PREFIX_ISPMOBILE = "ispmobile://";

	public static final String WEB_OPEN_WINDOW= "lannovan://openWindow?";

    public static final String PREFIX_INIPAYMOBILE = "INIpayMobile://";

	public static final String WEB_LOCATION_LOGIN = "login://";
	public static final String KAKAONAVI_STORE_URL = "market://details?id=com.locnall.KimGiSa";
	public static final String PREFIX_KAKAONAVI = "kakaonavi://";

	public static final String WEB_REFRESH_USER_INFO = "lannovan://refreshUserInfo?";
	public static final String WEB_CLUB_ADDRESS_COPY= "lannovan://copyadress?";

	public static final String WEB_GET_DEVICE_INFO= "lannovan://getDeviceInfo?";

	public static final String WEB_NAVER_LOGIN = "lannovan://naverLogin?";

	public static final String WEB_CALL_ADID = "lannovan://returnAddId";

	public static final String WEB_KEY_LOGIN = "lannovan://keyLogin?";

	public static final String PREFIX_KPAY= "kpay://";

	public static final String WEB_GET_SETTING_PUSH_TMPL_TYPE = "lannovan://settingPushTmplType?";

	public static final String WEB_SAVE_LOGIN_URL = "lannovan://setLoginUrl?";
	public static final String WEB_GET_LOGIN_URL = "lannovan://getLoginUrl";

	public static final String WEB_KAKAO_LOGIN= "lannovan://kakaoLogin?";

	public static final String WEB_SCROLL_TOP= "lannovan://callScrollTop?";

	public static final String WEB_LOAD_SEARCH_RESULT_ORDER = "lannovan://loadSearchResultOrder?";
	public static final String WEB_SAVE_SEARCH_RESULT_ORDER = "lannovan://saveSearchResultOrder?";
	public static final String WEB_GET_REQUEST_GPS = "lannovan://requestGps?";
	public static final String WEB_GET_SETTING_GPS = "lannovan://settingGps?";


	public static final String WEB_SAVE_APPCARD_TOKEN = "lannovan://saveAppcardToken?";

	public static final String WEB_OS_APP_SETTING= "lannovan://osAppSetting?";
	public static final String WEB_DOMAIN_TITLEIST = "http://team.titleist.co.kr";
	public static final String WEB_DOMAINS_TITLEIST = "https://team.titleist.co.kr";

	public static final String WEB_DOMAINS_YOUTUBE = "https://www.youtube.com";
	public static final String WEB_DOMAINS_YOUTUBE_ERR = "https://www.youtube.com";

	public static final String WEB_GET_TID_PUSH_YN = "lannovan://getTDIPushYn";
	public static final String WEB_SET_TDI_PUSH_YN = "lannovan://setTDIPushYn?";

	public static final String WEB_SET_PUSH_YN = "lannovan://setPushYn?";

	public static final String WEB_FINGER_PRINT_SAVE = "lannovan://fingerPrintSave?";
	public static final String WEB_FINGER_PRINT_LOAD = "lannovan://fingerPrintLoad?";
	public static final String WEB_FINGER_PRINT_DELETE = "lannovan://fingerPrintDelete?";

	/**
	 * Resolved once, when the class is initialized; with external storage at /storage/emulated/0
	 * this gives /storage/emulated/0/lannovan/, and LOCALWEB_DIR_PATH becomes
	 * /storage/emulated/0/lannovan/www/.
	 */
	public static final String ROOT_DIR_PATH	= Environment.getExternalStorageDirectory().getAbsolutePath() + "/lannovan/";
	public static final String LOCALWEB_DIR_PATH = ROOT_DIR_PATH + "www/";

	//결제관련
	public static final String CUSTOM_URL_SCHEME_PROTOCOL = "lannovan://?";
	/**
	 * These names serve both as keys read from the payment JSON and as the extra names on the
	 * Intent that settingIntent builds.
	 */
	public static final String JSON_KEY_COMMAND = "command";
	public static final String JSON_KEY_PG_TYPE = "pg_type";
	public static final String JSON_KEY_PAYMENTMETHOD = "paymentmethod";
	public static final String JSON_KEY_SENDDATA = "senddata";
	public static final String JSON_KEY_SUCCESS_URL = "successurl";
	public static final String JSON_KEY_BANKREDIRECT_URL = "bankRedirectURL";

	public static final String JSON_KEY_P_NOTI = "P_NOTI";


	public static final String JSON_KEY_RESULT = "result";
	public static final String JS_COMMAND_COMMERCE = "commerce";
	public static final String JSON_KEY_DATA = "data";



	public static final String JS_COMMAND_INICIS = "inicis";
	public static final String JS_COMMAND_ADVANCE = "advance";
	public static final String JSON_RESULT_SUCCESS = "success";
	public static final String JSON_RESULT_FAILED = "failed";

	/**
	 * Stays null unless the URL starts with WEB_INICIS_PROTOCOL and its query parses as JSON;
	 * settingIntent and getJsonCommand both treat null as nothing to read.
	 */
	JSONObject mJsonData = null;

	/**
	 * Within this class, only JS_ISPMOBILE and JS_LANNOVAN are ever assigned; every other URL
	 * keeps JS_UNKNOWN.
	 */
	public enum JS_COMMANDER {
		JS_UNKNOWN,
		JS_ISPMOBILE,
		JS_EXTERNAL,
		JS_LANNOVAN,
		JS_CALLNEXT
	}
	public enum JS_PARSER_RESULT {
		JS_PARSER_RESULT_BAD,
		JS_PARSER_RESULT_GOOD
	}

	private String mBasicUrlData;
	/**
	 * The default covers a null URL and any URL matching neither recognized prefix.
	 */
	private JS_COMMANDER mCommander = JS_COMMANDER.JS_UNKNOWN;
	/**
	 * All parsing happens here, once; a null URL skips it, so the commander stays JS_UNKNOWN and
	 * no JSON is held.
	 */
	public JSInterfaceParser (String basicData) {
		mBasicUrlData = basicData;
		if (mBasicUrlData != null) {
			extactBasicData();
		}
	}

	private void extactBasicData() {
		if (mBasicUrlData.startsWith(PREFIX_ISPMOBILE)) {
			mCommander = JS_COMMANDER.JS_ISPMOBILE;
		} else if (mBasicUrlData.startsWith(WEB_INICIS_PROTOCOL)) {
			mCommander = JS_COMMANDER.JS_LANNOVAN;
			try {
				// If the JSON is invalid, the commander is still JS_LANNOVAN but mJsonData remains
				// null.
				mJsonData = parssingCustomJsonData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public JSONObject parssingCustomJsonData() throws JSONException {
		Uri params = Uri.parse(mBasicUrlData);
		String customSchemeData = params.getQuery();
		LogUtil.d(customSchemeData);
		// getBytes and InputStreamReader both use the platform default charset, so the round trip
		// gives back the same text.
		InputStream stream = new ByteArrayInputStream(customSchemeData.getBytes());
		JSONObject jsonObject = new JSONObject(getStringFromInputStream(stream));
		return jsonObject;
	}

	/**
	 * get String from input stream
	 *
	 * @param is The input stream to read
	 * @return Returns String
	 */
	private String getStringFromInputStream(InputStream is) {
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		String line;
		try {
			br = new BufferedReader(new InputStreamReader(is));
			// Lines are appended with no separator, so line breaks in the input do not reach the
			// JSON parser.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return sb.toString();
	}
	/**
	 * get JSON str
	 *
	 * @param jsonObj
	 * @param key
	 * @return Returns String
	 * @throws JSONException
	 */

	public String getStringFromJson(JSONObject jsonObj, String key) throws JSONException {
		String strValue = "";
		// getString throws JSONException when the key is absent and turns a non-string value into
		// text, e.g. 5 becomes "5"; the empty initial value is never returned.
		strValue = jsonObj.getString(key);
		LogUtil.d(key + " = " + strValue);
		return strValue;
	}


	public JSONObject getJsonFromJson(JSONObject jsonObj, String key) throws JSONException {
		// Throws JSONException when the key is absent or its value is not a JSON object.
		return jsonObj.getJSONObject(key);
	}

	public JS_COMMANDER getJSCommander() {
		return mCommander;
	}
	public JS_PARSER_RESULT getJSParserResult() {
		JS_PARSER_RESULT ret = JS_PARSER_RESULT.JS_PARSER_RESULT_BAD;
		switch (mCommander) {
		case JS_ISPMOBILE:
		case JS_EXTERNAL:
			ret = JS_PARSER_RESULT.JS_PARSER_RESULT_GOOD;
			break;
		default:
			break;
		}
		// every commander is reported as good
		return JS_PARSER_RESULT.JS_PARSER_RESULT_GOOD;
	}

	/**
	 * Returns null for every commander except JS_ISPMOBILE and JS_LANNOVAN. For JS_LANNOVAN it also
	 * returns null when a required key is missing, because the exception fires before the intent
	 * is created.
	 */
	public Intent settingIntent(Activity activity) {
		Intent intent = null;
		switch (mCommander) {
		case JS_UNKNOWN:
			break;
		case JS_ISPMOBILE:
			Uri uri = Uri.parse(ISPMOBILE_STORE_URL);
			intent = new Intent(Intent.ACTION_VIEW, uri);
			break;
		case JS_EXTERNAL:
			break;
		case JS_LANNOVAN:
			// Without parsed JSON there is nothing to send, so the method returns null.
			if (mJsonData == null)
				break;
			try {
				// All four keys are required; if any is missing, JSONException jumps to the catch
				// below before the Intent is created, leaving it null.
				String command = getStringFromJson(mJsonData, JSON_KEY_COMMAND);
				String paymentMethod = getStringFromJson(mJsonData, JSON_KEY_PAYMENTMETHOD);
				JSONObject jsonData = getJsonFromJson(mJsonData, JSON_KEY_SENDDATA);
				String pgType = getStringFromJson(mJsonData, JSON_KEY_PG_TYPE);

				StringBuilder sb = new StringBuilder();
				// A placeholder first pair lets every real pair start with '&', so senddata
				// {"P_MID":"m1","P_RESERVED":"a=b&c"} becomes
				// tempdummy=&P_MID=m1&P_RESERVED=a%3Db%26c.
				sb.append("tempdummy=");
				Iterator<?> keys = jsonData.keys();
				while(keys.hasNext()){
					String key = (String)keys.next();
					String value = jsonData.get(key).toString();
					// Only P_RESERVED, matched ignoring case, is percent-encoded, so its own '='
					// and '&' cannot split the query string. Every other value is percent-decoded
					// instead, e.g. 10%25 becomes 10%, and '+' becomes a space.
					if (key.equalsIgnoreCase("P_RESERVED")) {
						LogUtil.d("HLOG", "==================================");
						LogUtil.d("HLOG", "==================================");
						LogUtil.d("HLOG", key + " = " + URLEncoder.encode(value));
						LogUtil.d("HLOG", "==================================");
						LogUtil.d("HLOG", "==================================");
						sb.append("&" + key + "=" + URLEncoder.encode(value));
					} else {
						sb.append("&" + key + "=" + URLDecoder.decode(value));
					}
				}

				intent = new Intent(activity, ModalActivity.class);
				// If ModalActivity already sits in the task, the activities above it are finished
				// and that instance receives the Intent instead of a new one being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(JSON_KEY_COMMAND, command);
				intent.putExtra(JSON_KEY_PG_TYPE, pgType);
				intent.putExtra(JSON_KEY_PAYMENTMETHOD, paymentMethod);
				// The encoded query string and the untouched senddata JSON travel as two separate
				// extras.
				intent.putExtra(JSON_KEY_SENDDATA, sb.toString());
				intent.putExtra("jsonstring", jsonData.toString());
				LogUtil.d(logTag, "mJsonData.has(JSON_KEY_BANKREDIRECT_URL) >> " + Boolean.toString(mJsonData.has(JSON_KEY_BANKREDIRECT_URL)));
				if (mJsonData.has(JSON_KEY_BANKREDIRECT_URL))
					LogUtil.d(logTag, "JSON_KEY_BANKREDIRECT_URL >> " + getStringFromJson(mJsonData, JSON_KEY_BANKREDIRECT_URL));
				
				// Both URLs are optional and are added only when present; the bank redirect goes
				// under the extra name nextredirect, not its JSON key.
				if (mJsonData.has(JSON_KEY_BANKREDIRECT_URL))
					intent.putExtra("nextredirect", getStringFromJson(mJsonData, JSON_KEY_BANKREDIRECT_URL));
				if (mJsonData.has(JSON_KEY_SUCCESS_URL))
					intent.putExtra(JSON_KEY_SUCCESS_URL, getStringFromJson(mJsonData, JSON_KEY_SUCCESS_URL));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case JS_CALLNEXT:
			break;
		default:
			break;
		}
		return intent;
	}

	/**
	 * Returns "" either when no payment JSON was parsed or when it has no command key, so callers
	 * cannot tell these two cases apart.
	 */
	public String getJsonCommand() {
		if (mJsonData == null)
			return "";
		try {
			return getStringFromJson(mJsonData, "command");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

}
