package com.lannovan.booking.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.extention.component.data.GolfClubData;
import com.lannovan.booking.network.consts.ConstAPIURL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Class Preferences.java
 * @내용설명 : 공통으로 사용되는 PREFERENCES 저장소
 */
@SuppressWarnings({"rawtypes"})
public class Preferences {


    /****** PREFERENCES STORAGE DATA ******/
    /**
     * @Class PREFERENCES_NAME
     * @내용설명 : PREFERENCES 명 데이터 저장 ( KEY )
     */
    public interface PREFERENCES_NAME {
        /**
         * Keys into the shared store. Changing a string value orphans anything already saved under
         * the old one. The int members are in-code defaults, not keys.
         */
        public static final String MAIN_FIRST_YN = "MAIN_FIRST_YN";
        public static final String APP_AGENT_DATA = "APP_AGENT_DATA";

        /** 앱 광고식별자 확인 */
        public static final String ADID = "ADID";
        /** 앱 백그라운드 접근 유무 */
        public static final String APP_PERMISSION_VIEW_YN = "APP_PERMISSION_VIEW_YN";
        /** 앱 백그라운드 접근 시간 */
        public static final String APP_CALL_DATE = "APP_CALL_DATE";
        /** 앱 URL 타이틀 명 */
    	public static final String APP_URL_TITLE = "APP_URL_TITLE";
    	/** 로그인 요청 URL 주소 */
    	public static final String LOGIN_CALL_URL = "APP_LOGIN_CALL_URL";
    	
        /** 사용자 설정 타임 배너 노출 유무 날짜 */
        public static final String DEFAULT_NO_BANNER_DATE_KEY = "DEFAULT_NO_BANNER_DATE_KEY";
        /** 사용자 정의 소스 업데이트 날짜 설정 */
        public static final String DEFAULT_SOURCE_UPDATE_KEY = "DEFAULT_SOURCE_UPDATE_KEY";
        /** 레저차 비밀번호, 자동로그인 저장 */
        public static final String DEFAULT_USER_GPS_KEY = "DEFAULT_USER_GPS_KEY";
        /**
         * The auto-login flag, user ID and password are read and written through the generic
         * setters below, like every other key.
         */
        public static final String DEFAULT_USER_AUTOLOGIN_KEY = "DEFAULT_USER_AUTOLOGIN_KEY";
        public static final String DEFAULT_USER_ID_KEY = "DEFAULT_USER_ID_KEY";
        public static final String DEFAULT_USER_PWD_KEY = "DEFAULT_USER_PWD_KEY";
        /** 레저차 로그인 유무 저장 */
        public static final String DEFAULT_USER_AUTH_KEY = "DEFAULT_USER_AUTH_KEY";
        /** 기기 사이즈 저장 */
        public static final String DEFAULT_DEVICE_WIDTH_KEY = "DEFAULT_DEVICE_WIDTH_KEY";
        /** 레저차 PUSH 토큰 저장 */
        public static final String DEFAULT_PUSH_TOKEN = "DEFAULT_PUSH_TOKEN";
        public static final String DEFAULT_RUNNING_CODE = "DEFAULT_RUNNING_CODE"; // 웹 뷰 로딩시 푸시가 실행중이라는 정보 ( 푸시로 동영상 다시 실행 )
        public static final String DEFAULT_RUNNING_PUSH = "DEFAULT_RUNNING_PUSH"; // 푸시 실행중이라는 정보 ( 액티비티가 푸시정보 갖을수 없으니최초 푸시 수신용 )
        /**
         * The stored key is "PAUSH_IS_LOGIN", without the _KEY suffix the constant name carries.
         */
        public static final String PAUSH_IS_LOGIN_KEY = "PAUSH_IS_LOGIN";
        /** PUSH 알림 설정 ON/OFF */
        public static final String PAUSH_IS_YN_KEY = "PAUSH_IS_YN_KEY";

        /** 웹뷰 푸쉬 설정 ON/OFF */
        public static final String WEB_TDI_PUSH_YN = "WEB_TDI_PUSH_YN";
        /** 화면 종료시 PUSH 받지 안기 관련 */
        public static final String PUSH_INTO_YN_KEY = "PUSH_INTO_YN_KEY";
        /** 푸시 뱃지 카운트 저장 */
        public static final String DEFAULT_BADGE_COUNT_KEY = "DEFAULT_BADGE_COUNT_KEY";
        /** 메인 예약 날짜 저장 */
        public static final String DEFAULT_BOOKING_DATE_KEY = "DEFAULT_BOOKING_DATE_KEY";
        /** 메인 예약 골프장명 저장 */
        public static final String DEFAULT_BOOKING_GOLF_KEY = "DEFAULT_BOOKING_GOLF_KEY";
        /** 메인 예약 지역명 저장 */
        public static final String DEFAULT_BOOKING_AREA_KEY = "DEFAULT_BOOKING_AREA_KEY";
        /** 메인 예약 지역명 타입 저장 */
        public static final String DEFAULT_BOOKING_AREA_TYPE_KEY = "DEFAULT_BOOKING_AREA_TYPE_KEY";
        /** 사용자 그린피 최소 저장 */
        public static final String DEFAULT_GREEN_FEE_MIN_KEY = "DEFAULT_GREEN_FEE_MIN_KEY";
        /** 사용자 그린피 최대 저장 */
        public static final String DEFAULT_GREEN_FEE_MAX_KEY = "DEFAULT_GREEN_FEE_MAX_KEY";
        /** 그린피 최소 기본 값 */
        public static final int DEFAULT_GREEN_FEE_MIN = 9;
        /** 그린피 최대 기본 값 */
        public static final int DEFAULT_GREEN_FEE_MAX = 14;
        /** 사용자 인원수 저장 */
        public static final String DEFAULT_PERSONS_INDEX_KEY = "DEFAULT_PERSONS_INDEX_KEY";
        /** 인원수 기본 값 */
        public static final int DEFAULT_PERSONS_INDEX = 3;
        
        /** 메인 패키지 날짜 저장 */
        public static final String DEFAULT_PACKAGE_DATE_KEY = "DEFAULT_PACKAGE_DATE_KEY";
        /** 메인 패키지 골프장명 저장 */
        public static final String DEFAULT_PACKAGE_GOLF_KEY = "DEFAULT_PACKAGE_GOLF_KEY";
        /**
         * Sits with the other DEFAULT_PACKAGE_* keys for the main package search.
         */
        public static final String DEFAULT_PACKAGE_PRODUCT_KEY = "DEFAULT_PACKAGE_PRODUCT_KEY";
        /** 메인 패키지 지역명 저장 */
        public static final String DEFAULT_PACKAGE_AREA_KEY = "DEFAULT_PACKAGE_AREA_KEY";
        /** 메인 패키지 지역명 타입 저장 */
        public static final String DEFAULT_PACKAGE_AREA_TYPE_KEY = "DEFAULT_PACKAGE_AREA_TYPE_KEY";
        /** 사용자 패키지비 최소 저장 */
        public static final String DEFAULT_PACKAGE_FEE_MIN_KEY = "DEFAULT_PACKAGE_FEE_MIN_KEY";
        /** 사용자 패키지비 최대 저장 */
        public static final String DEFAULT_PACKAGE_FEE_MAX_KEY = "DEFAULT_PACKAGE_FEE_MAX_KEY";
        /** 패키지비 최소 기본 값 */
        public static final int DEFAULT_PACKAGE_FEE_MIN = 15;
        /** 패키지비 최대 기본 값 */
        public static final int DEFAULT_PACKAGE_FEE_MAX = 25;
        
        /** 메인 예약 시간 저장
         * -필터 사용시 해당 값 없음*/
        public static final String DEFAULT_BOOKING_TIME_MIN_KEY = "DEFAULT_BOOKING_TIME_MIN_KEY";
        /** 메인 예약 시간 저장
         * 
         */
        public static final String DEFAULT_BOOKING_TIME_MAX_KEY = "DEFAULT_BOOKING_TIME_MAX_KEY";
        /** 예약 시간 최소 기본 값 */
        public static final int DEFAULT_BOOKING_TIME_MIN = 7;
        /** 예약 시간 최대 기본 값 */
        public static final int DEFAULT_BOOKING_TIME_MAX = 13;
        
        /** 사용자 필터 인원 메모리 저장 */
        public static final String DEFAULT_FILTER_PERSONS_INDEX_KEY = "DEFAULT_FILTER_PERSONS_INDEX_KEY";
        /** 사용자 필터 예약 등록일 정렬 설정 */
        public static final String DEFAULT_FILTER_BOOKING_SORT_SAVE_KEY = "DEFAULT_FILTER_BOOKING_SORT_SAVE_KEY";
        /** 사용자 필터 예약 종류 정렬 설정 */
        public static final String DEFAULT_FILTER_BOOKING_SORT_TYPE_KEY = "DEFAULT_FILTER_BOOKING_SORT_TYPE_KEY";
        /** 사용자 필터 패키지 등록일 정렬 설정 */
        public static final String DEFAULT_FILTER_PACKAGE_SORT_SAVE_KEY = "DEFAULT_FILTER_PACKAGE_SORT_SAVE_KEY";
        /** 사용자 필터 패키지 종류 정렬 설정 */
        public static final String DEFAULT_FILTER_PACKAGE_SORT_TYPE_KEY = "DEFAULT_FILTER_PACKAGE_SORT_TYPE_KEY";
        
        /** 기본 지역 필터 유형 - 필터 사용시 해당 값 없음*/
        public static final String DEFAULT_AREA_TYPE = "AREA";
        /** 기본 골프 필터 유형 - 필터 사용시 해당 값 없음*/
        public static final String DEFAULT_GOLF_TYPE = "GOLF";
        
        /** 지역 타입 값 - 필터 사용시 해당 값 없음*/
        public static final String WEB_SEARCH_BOOKING_AREATYPE = "WEB_SEARCH_BOOKING_AREATYPE";
        /** 골프장 지역명 값 - 필터 사용시 해당 값 없음*/
        public static final String WEB_SEARCH_BOOKING_AREA = "WEB_SEARCH_BOOKING_AREA";
        /** 골프장 날짜 값 - 필터 사용시 해당 값 없음*/
        public static final String WEB_SEARCH_BOOKING_DATE = "WEB_SEARCH_BOOKING_DATE";
        /** 골프장 시간 값 - 필터 사용시 해당 값 없음*/
        public static final String WEB_SEARCH_BOOKING_TIME = "WEB_SEARCH_BOOKING_TIME";
        /** 골프장 가격 값 - 필터 사용시 해당 값 없음*/
        public static final String WEB_SEARCH_BOOKING_FEE = "WEB_SEARCH_BOOKING_FEE";

        /** 지역 타입 값 - 필터 사용시 해당 값 없음*/
        public static final String WEB_SEARCH_PACKAGE_AREATYPE = "WEB_SEARCH_PACKAGE_AREATYPE";
        /** 골프장 지역명 값 - 필터 사용시 해당 값 없음*/
        public static final String WEB_SEARCH_PACKAGE_AREA = "WEB_SEARCH_PACKAGE_AREA";
        /** 골프장 날짜 값 - 필터 사용시 해당 값 없음*/
        public static final String WEB_SEARCH_PACKAGE_DATE = "WEB_SEARCH_PACKAGE_DATE";
        public static final String WEB_SEARCH_PACKAGE_OPTION = "WEB_SEARCH_PACKAGE_OPTION";
        /** 골프장 가격 값 - 필터 사용시 해당 값 없음*/
        public static final String WEB_SEARCH_PACKAGE_FEE = "WEB_SEARCH_PACKAGE_FEE";

        /** 로딩 배너 */
        public static final String DEFAULT_LOADING_BANNER_KEY = "DEFAULT_LOADING_BANNER_KEY";
        /** 로딩 배너 배경색 */
        public static final String DEFAULT_LOADING_BANNER_BGCOLOR_KEY = "DEFAULT_LOADING_BANNER_BGCOLOR_KEY";
        /** 메인 검색 배너 */
        public static final String DEFAULT_MAIN_SEARCH_BANNER_KEY = "DEFAULT_MAIN_SEARCH_BANNER_KEY";
        /** 첫 실행 구분 */
        public static final String DEFAULT_FIRST_EXECUTE = "DEFAULT_FIRST_EXECUTE";
        /** 팝업창 노출 횟수 */
        public static final String POP_WINDOW_COUNT ="0";
      /** 검색창 자동완성 */
      public static final String WEB_AUTO_SAVE_SEARCH = "WEB_AUTO_SAVE_SEARCH";
      
      public static final String WEB_FINGER_ID_KEY = "WEB_FINGER_ID_KEY";
      public static final String WEB_FINGER_ID_USE = "WEB_FINGER_ID_USE";

  	public static final String DEFAULT_USER_PUSH_TYPE_KEY = "DEFAULT_USER_PUSH_TYPE_KEY";

  	public static final String WEB_SEARCH_WORD = "WEB_SEARCH_WORD";
  	public static final String WEB_PACKAGE_SEARCH_RESULT_ORDER = "WEB_PACKAGE_SEARCH_RESULT_ORDER";
  	public static final String WEB_BOOKING_SEARCH_RESULT_ORDER = "WEB_BOOKING_SEARCH_RESULT_ORDER";


    }

    /** 공통 PREFERENCES 저장소 이름 */
    public static final String LANNOVAN_PREFERENCES_STORAGE = "LANNOVAN_PREFERENCES_STORAGE";

    /**
     * @function getPreferences
     * @return
     * @내용설명 : SharedPreferences 객체를 얻는다.
     */
    private static SharedPreferences getPreferences() {
        // Uses the application context, so it works without an activity. The application context
        // must already be available before any call.
        return LannovanApplication.getAppContext()
                .getSharedPreferences(LANNOVAN_PREFERENCES_STORAGE,
                        Context.MODE_PRIVATE);
    }

    /**
     * @function getEditor
     * @return
     * @내용설명 : SharedPreferences Editor 객체를 얻는다.
     */
    private static SharedPreferences.Editor getEditor() {
        // Each call returns a new Editor. Every setter below writes and saves its own single
        // change.
        return LannovanApplication.getAppContext()
                .getSharedPreferences(LANNOVAN_PREFERENCES_STORAGE,
                        Context.MODE_PRIVATE).edit();
    }

    /**
     * @function hasKey
     * @return
     * @내용설명 : KEY 데이터가 존재하는지 확인
     */
    public static boolean hasKey(String key) {

        SharedPreferences prefs = getPreferences();
        // This is the only way to tell an absent key from a stored false, "" or -1, since the
        // getters return those same values when the key is missing.
        return prefs.contains(key);
    }

    /**
     * @function getBoolValue
     * @return
     * @내용설명 : Boolean 데이터 값을 가져온다.
     */
    public static boolean getBoolValue(String key) {

        SharedPreferences prefs = getPreferences();

        LogUtil.d("GET BOOLEAN KEY =========== " + key);
        LogUtil.d("GET BOOLEAN VALUE =========== " + prefs.getBoolean(key, true));

        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    /**
     * @function getStringValue
     * @return
     * @내용설명 : String 데이터 값을 가져온다.
     */
    public static String getStringValue(String key) {

        SharedPreferences prefs = getPreferences();

        LogUtil.d("GET STRING KEY =========== " + key);
        LogUtil.d("GET STRING VALUE =========== " + prefs.getString(key,""));

        // A missing key reads as "", never null.
        return prefs.getString(key, "");
    }

    /**
     * @function getInteger
     * @return
     * @내용설명 : Integer 데이터 값을 가져온다.
     */
    public static int getInteger(String key) {

        SharedPreferences prefs = getPreferences();

        LogUtil.d("GET INTEGER KEY =========== " + key);
        LogUtil.d("GET INTEGER VALUE =========== " + prefs.getInt(key, -1));

        // A missing key reads as -1. Defaults such as DEFAULT_PERSONS_INDEX are not applied here,
        // so callers must substitute them.
        return prefs.getInt(key, -1);
    }

    /**
     * @function getObjectValue
     * @return
     * @내용설명 : Object 데이터 값을 가져온다.
     */
    public static <T> Object getObjectValue(String key, Class<T> object) {

        SharedPreferences prefs = getPreferences();
        Gson gson = new Gson();
        // A missing key yields "", and Gson returns null for empty input. Malformed JSON makes
        // fromJson throw. The result is untyped and the caller casts it.
        String object_json = prefs.getString(key, "");

        LogUtil.d("GET OBJECT KEY =========== " + key);
        LogUtil.d("GET OBJECT VALUE =========== " + prefs.getString(key, ""));

        return gson.fromJson(object_json, object);
    }

    /**
     * @function setIntegerUserDefault
     * @param key
     * @param value
     * @내용설명 : int 사용자 기본값 저장
     */
    public static void setIntegerUserDefault(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        // commit() writes synchronously on the calling thread. Its success flag is not checked.
        editor.commit();
    }

    /**
     * @function setStringUserDefault
     * @param key
     * @param value
     * @내용설명 : String 사용자 기본값 저장
     */
    public static void setStringUserDefault(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * @function setObjectUserDefault
     * @param key
     * @param value
     * @내용설명 : Object 사용자 기본값 저장
     */
    public static void setObjectUserDefault(String key, Object value) {

        Gson gson = new Gson();

        // Stored as a JSON string. getObjectValue reverses this with the matching class.
        String json = gson.toJson(value);
        setStringUserDefault(key, json);
    }

    /**
     * @function setBoolUserDefault
     * @param key
     * @param value
     * @내용설명 : Boolean 사용자 기본값 저장
     */
    public static void setBoolUserDefault(String key, boolean value) {

        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /* 골프장 선택 데이터 저장 */
    public static void setGolfClubData(String key, ArrayList<GolfClubData> value) {
        setStringUserDefault(key, value.get(0).toString());
    }

    /**
     * ArrayList<String> 저장
     *
     * @param key
     * @param values
     */
    public static void setStringArrayList(String key, ArrayList<String> values)
    {
        SharedPreferences.Editor editor = getEditor();
        JSONArray a = new JSONArray();
        for (int i = 0; i < values.size(); i++)
        {
            a.put(values.get(i));
        }
        // An empty list stores null, which removes the key. getStringArrayList then returns an
        // empty list, the same as for a key never set.
        if (!values.isEmpty())
        {
            editor.putString(key, a.toString());
        }
        else
        {
            editor.putString(key, null);
        }
        // apply() saves asynchronously, unlike the commit() used by the single-value setters.
        editor.apply();
    }

    /**
     * ArrayList<String> 가져오기
     *
     * @param key
     * @return
     */
    public static ArrayList<String> getStringArrayList(String key)
    {

        SharedPreferences prefs = getPreferences();

        // A null default marks absence, and in that case an empty list is returned. JSON that
        // fails to parse also yields an empty list, because the exception is caught.
        String json = prefs.getString(key, null);
        ArrayList<String> urls = new ArrayList<>();
        if (json != null)
        {
            try
            {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++)
                {
                    String url = a.optString(i);
                    urls.add(url);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return urls;
    }

    /**
     * GCM 정보 저장
     *
     * @param codeval
     */
    public static void setGcmLinkUrlValues(String codeval) {
        // Stores a full link rather than the bare code. For code "123" the value is URL_TABLE
        // entry 20 followed by "123&read_div=M".
        Preferences.setStringUserDefault(LANNOVAN_GCM_MSG_CODE_KEY, ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_PUSH_FOWARD) + codeval + "&read_div=M");
    }

    // The push keys are private, so these values are reached only through the Gcm getters and
    // setters here.
    private static final String LANNOVAN_GCM_IMAGE_LINK_VALUE = "LANNOVAN_GCM_IMAGE_LINK_VALUE"; // PUSH VALUE KEY
    private static final String LANNOVAN_GCM_MESSAGE_VALUE = "LANNOVAN_GCM_MESSAGE_VALUE"; // PUSH VALUE KEY
    private static final String LANNOVAN_GCM_MSG_CODE_KEY = "LANNOVAN_GCM_MSG_CODE_KEY"; // PUSH VALUE KEY

    /**
     * @function getGcmLinkUrlValue
     * @return
     * @내용설명 : PUSH 연동 URL 값 확인
     */
    public static String getGcmLinkUrlValue() {

        String gcmMsgCode = getStringValue(LANNOVAN_GCM_MSG_CODE_KEY);

        // Empty is collapsed to null, so callers test only for null. getStringValue returns "" for
        // a missing key.
        if (gcmMsgCode != null && gcmMsgCode.isEmpty())
            gcmMsgCode = null;

        return gcmMsgCode;
    }

    /**
     * PUSH 연동 메시지 문자 데이터 가져오기
     * @return
     */
    public static String getGcmMessageValue() {
        // Same empty-to-null rule as getGcmLinkUrlValue.
        String message = getStringValue(LANNOVAN_GCM_MESSAGE_VALUE);
        if (message != null && message.isEmpty())
            message = null;

        return message;
    }

    /**
     * PUSH 연동 이미지 URL 가져오기
     * @return
     */
    public static String getGcmImageUrlValue() {
        // Same empty-to-null rule as getGcmLinkUrlValue.
        String imageLink = getStringValue(LANNOVAN_GCM_IMAGE_LINK_VALUE);
        if (imageLink != null && imageLink.isEmpty())
            imageLink = null;
        return imageLink;
    }

    /**
     * GCM Message 저장
     * @param value
     */
    public static void setGcmMessageValue(String value) {
        setStringUserDefault(LANNOVAN_GCM_MESSAGE_VALUE, value);
    }

    /**
     * GCM Image Url 저장
     * @param value
     */
    public static void setGcmImageUrlValue(String value) {
        setStringUserDefault(LANNOVAN_GCM_IMAGE_LINK_VALUE, value);
    }
}
