/*
 * Holds the app's server endpoints as string constants and maps each integer request type to one
 * full endpoint, in a shared table keyed by that type. Every address is built at compile time by
 * joining a protocol, a host and a path, and the USING_TEST flag picks the production or test
 * host, and for app data also the path. Callers are expected to run initializeURLTable once before
 * reading URL_TABLE, because the table starts empty and nothing else fills it. After that call the
 * table holds 58 entries: one for every e_NETWORK_TYPE constant except e_NETWORK_TYPE_CUSTOM_URL.
 */
package com.lannovan.booking.network.consts;

import java.util.HashMap;

public class ConstAPIURL {
    /**
     * Because this flag is a compile-time constant, every ternary that reads it below folds into a
     * single literal. With false, the production host names are baked into all URLs, so switching
     * environments means changing this value and rebuilding.
     */
    public static final boolean USING_TEST = false;

    public static final String GCM_REGISTER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Marks a request with no known type; initializeURLTable never adds a key of -1, so it has no
     * table entry.
     */
    public static final int NETWORK_TYPE_UNKNOWN = -1;
    /**
     * The request-type codes are table keys and must stay distinct, because a second put with the
     * same key would replace the first URL. The numbering has gaps (3, 5, 6 and 9 are not
     * declared) and is not in source order near the end, so check the existing values before
     * adding a new one.
     */
    public static final int e_NETWORK_TYPE_APP_DATA = 1;
    public static final int e_NETWORK_TYPE_LOGIN = 2;
    public static final int e_NETWORK_TYPE_BOOKING_NORMAL = 4;
    public static final int e_NETWORK_TYPE_BOOKING_SEARCH = 7;
    public static final int e_NETWORK_TYPE_BOOKING_TIME = 8;
    public static final int e_NETWORK_TYPE_FAVORIT_ADD = 10;
    public static final int e_NETWORK_TYPE_FAVORIT_REMOVE = 11;
    public static final int e_NETWORK_TYPE_REGIST = 12;
    public static final int e_NETWORK_TYPE_FIND_ID_PWD = 13;
    public static final int e_NETWORK_TYPE_GET_HISTORY_PASS = 14;
    public static final int e_NETWORK_TYPE_MYTALK_ADD = 15;
    public static final int e_NETWORK_TYPE_MESSAGE_BOX = 16;
    public static final int e_NETWORK_TYPE_MYPAGE = 17;
    public static final int e_NETWORK_TYPE_IMAGE_UPLOAD = 18;
    public static final int e_NETWORK_TYPE_SETTING = 19;
    public static final int e_NETWORK_TYPE_PUSH_FOWARD = 20;
    public static final int e_NETWORK_TYPE_KAKAO_IMG_UPLOAD = 21;
    public static final int e_NETWORK_TYPE_PACKAGE_SEARCH = 22;
    public static final int e_NETWORK_TYPE_PACKAGE_TIME = 23;
    public static final int e_NETWORK_TYPE_PACKAGE_NORMAL = 24;
    public static final int e_NETWORK_TYPE_FAVORITE_LIST = 25;
    public static final int e_NETWORK_TYPE_USED_CONTENT_LIST = 26;
    public static final int e_NETWORK_TYPE_PACKAGE_PHOTO = 27;
    public static final int e_NETWORK_TYPE_USER_DATA = 28;
    public static final int e_NETWORK_TYPE_DEEP_LINK = 29;
    public static final int e_NETWORK_TYPE_GUIDE = 30;
    public static final int e_NETWORK_TYPE_BOOKING_NORMAL_TIME = 31;
    public static final int e_NETWORK_TYPE_BANNER_LISTENER = 32;
    public static final int e_NETWORK_TYPE_BADGE_RESET = 33;
    public static final int e_NETWORK_TYPE_BOOK_AREA_CLUBLIST = 34;
    public static final int e_NETWORK_TYPE_INTOUR_AREA_CLUBLIST = 35;
    public static final int e_NETWORK_TYPE_BOOK_SEARCH_CLUB = 36;
    public static final int e_NETWORK_TYPE_PACKAGE_NEW_SEARCH_CLUB = 37;
    public static final int e_NETWORK_TYPE_GET_PUSH_COUNT = 38;
    public static final int e_NETWORK_TYPE_APP_EXEC_UID = 39;
    public static final int e_NETWORK_TYPE_EPILOGUE_LIST = 40;
    public static final int e_NETWORK_TYPE_GPS_USE_UPDATE = 41;
    public static final int e_NETWORK_TYPE_IMAGE_MULTI_UPLOAD = 42;
    public static final int e_NETWORK_TYPE_PUSH_TMPL_TYPE = 43;
    public static final int e_NETWORK_TYPE_MAIN_PAGE = 44;
    public static final int e_NETWORK_TYPE_MY_MENU = 45;
    public static final int e_NETWORK_TYPE_SEARCH = 46;

    /**
     * Selects the third upload address, whose endpoint differs from the multi-upload one only in
     * its script name.
     */
    public static final int e_NETWORK_TYPE_IMAGE_MULTI_UPLOAD_NON = 47;

    public static final int e_NETWORK_TYPE_NHN_LIGIN_PROCESS = 48;
    public static final int e_NETWORK_TYPE_WEB_FINISH_BANNER_JS = 49;

    public static final int e_NETWORK_TYPE_WEB_TONGDO_USER_AGREE = 50;

    public static final int e_NETWORK_TYPE_WEB_FILE_MAIN_SEARCH = 51;

    public static final int e_NETWORK_TYPE_WEB_FILE_MAIN_BOOKING = 52;

    public static final int e_NETWORK_TYPE_WEB_FILE_MAIN_PACKAGE = 53;
    public static final int e_NETWORK_TYPE_KAKAO_LIGIN_PROCESS = 54;
    public static final int e_NETWORK_TYPE_MOBILE_AUTH = 55;
    public static final int e_NETWORK_TYPE_WEB_DORMANCY = 58;

    public static final int e_NETWORK_TYPE_CARD_LIGIN_PROCESS = 59;
    public static final int e_NETWORK_TYPE_MOBILE_SEARCH_LOCATION = 60;
    public static final int e_NETWORK_TYPE_CARD_LIGIN_TOKEN_PROCESS = 61;

    public static final int e_NETWORK_TYPE_GUIDE_MEMBER = 62;
    /**
     * Value 57 is declared after 62 and 56 after it; the key is the number, not the position, so
     * this order does not affect the table.
     */
    public static final int e_NETWORK_TYPE_SET_PWD = 57;


    public static final int e_NETWORK_TYPE_FIND_ID = 56;

    /**
     * Set far above the other codes, and initializeURLTable gives it no entry, so a lookup of this
     * key in URL_TABLE finds nothing.
     */
    public static final int e_NETWORK_TYPE_CUSTOM_URL = 1000;

    /**
     * The single lookup table from request type to URL. Its reference is final, but the map stays
     * mutable and starts empty at class load. initializeURLTable fills it only while it is empty,
     * so any entry added earlier by other code would stop the whole fill.
     */
    public static final HashMap<Integer, String> URL_TABLE = new HashMap<>();

    public static final String WEB_PROTOCOL = "https://";

    /**
     * Unlike WEB_URL_CONTEXT, this value includes the protocol and ignores USING_TEST. It names
     * the production web host even in a test build.
     */
    public static final String WEB_LOAD_CONTEXT = "https://web.teetime.example";

    /**
     * Host only, with no protocol or path; the WEB_*_URL constants below prepend WEB_PROTOCOL to
     * it and append a page path.
     */
    public static final String WEB_URL_CONTEXT = (!USING_TEST) ? "web.teetime.example" : "webtest.teetime.example";

    private static final String API_PROTOCOL = "https://";

    /**
     * Every API_*_URL constant is this host between API_PROTOCOL and an API_FILE_* path. For
     * example, the login URL is the protocol, then this host, then the path /loginVer2.
     */
    private static final String API_URL_CONTEXT = (!USING_TEST) ? "api.teetime.example" : "apitest.teetime.example";

    /**
     * The app-data path also depends on the flag: production reads /menu_1508, while test reads
     * /menu, so the two servers expose this data under different names.
     */
    private static final String API_FILE_APPDATA = (!USING_TEST) ? "/menu_1508" : "/menu";
    private static final String API_APPDATA_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_APPDATA;

    private static final String API_FILE_LOGIN = "/loginVer2";
    private static final String API_LOGIN_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_LOGIN;

    /**
     * The full register URL repeats the same literal path as WEB_FILE_REGIST instead of reusing
     * it, so a change to the path must be made in both places. The path already has a mode query
     * parameter, so further parameters must be joined with an ampersand.
     */
    private static final String WEB_USER_REGISTER_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + "/setting/user_info/renewal/nice/auth.asp?mode=gaip";
    public static final String WEB_FILE_REGIST = "/setting/user_info/renewal/nice/auth.asp?mode=gaip";

    private static final String WEB_FIND_ID_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + "/setting/user_info/renewal/find_id.asp";

    private static final String WEB_FILE_FIND_ID = "/setting/user_info/renewal/find_id.asp";

    /**
     * Despite the _URL suffix, this is only a path with no protocol or host. Its table entry under
     * e_NETWORK_TYPE_FIND_ID is therefore relative, unlike the full address stored for
     * e_NETWORK_TYPE_FIND_ID_PWD.
     */
    private static final String WEB_FIND_ID__URL = "/setting/user_info/renewal/find_id_ver2.asp";

    /**
     * This is also a bare path, so the value stored under e_NETWORK_TYPE_SET_PWD carries no scheme
     * or host.
     */
    private static final String WEB_FILE_PW_SET_URL = "/setting/user_info/renewal/find_password_step01_ver2.asp";

    private static final String WEB_GET_HISTORY_BACK_PASS_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + "/historyBackPass.asp";
    private static final String WEB_FILE_GET_HISTORY_BACK_PASS = "/historyBackPass.asp";

    private static final String WEB_MYTALK_ADD_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + "/community/talk/mytalk_add.asp";
    private static final String WEB_FILE_MYTALK_ADD = "/community/talk/mytalk_add.asp";

    private static final String WEB_MESSAGE_BOX_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + "/mypage/push_list.asp";
    private static final String WEB_FILE_MESSAGE_BOX = "/mypage/push_list.asp";

    private static final String WEB_MYPAGE_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + "/mypage/my_page.asp";
    private static final String WEB_FILE_MYPAGE = "/mypage/my_page.asp";


    private static final String API_FILE_FAVORITE_ADD = "/favorite/add";
    private static final String API_FAVORITE_ADD_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_FAVORITE_ADD;

    private static final String API_FILE_FAVORITE_REMOVE = "/favorite/remove";
    private static final String API_FAVORITE_REMOVE_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_FAVORITE_REMOVE;

    /**
     * The upload endpoints are written as complete literals with their own scheme and port, rather
     * than built from the protocol and host constants above. Each has its own production and test
     * pair chosen by USING_TEST.
     */
    private static final String UPLOAD_IMAGE_URL = (!USING_TEST) ? "http://upload.teetime.example:8080/file_upload.php" : "http://uploadtest.teetime.example:8080/file_upload.php";
    private static final String UPLOAD_MULTI_IMAGE_URL = (!USING_TEST) ? "http://upload.teetime.example:8080/file_multi_upload.php" : "http://uploadtest.teetime.example:8080/file_multi_upload.php";

    private static final String UPLOAD_MULTI_IMAGE_NON_URL = (!USING_TEST) ? "http://upload.teetime.example:8080/file_multi_upload_non.php" : "http://uploadtest.teetime.example:8080/file_multi_upload_non.php";

    private static final String API_FILE_BOOK_SEARCH = "/book/search";
    private static final String API_FILE_BOOK_TIME = "/book/time";

    private static final String API_BOOKING_SEARCH_RESULT_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_BOOK_SEARCH;
    private static final String API_BOOKING_SEARCH_TIME_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_BOOK_TIME;

    private static final String API_FILE_APP_PUSH_TMPL_TYPE_UPDATE = "/tmplTypeUpdate";
    private static final String API_APP_PUSH_TMPL_TYPE_UPDATE_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_APP_PUSH_TMPL_TYPE_UPDATE;

    private static final String WEB_FILE_SETTING = "/setting/user_info/renewal/setting.asp";
    private static final String WEB_SETTING_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_SETTING;


    private static final String WEB_FILE_BOOKING_INFO = "/booking/normal/booking_info.asp";
    private static final String WEB_BOOKING_INFO_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_BOOKING_INFO;

    /**
     * This upload endpoint is chosen by the flag like the other three, and it is the one stored
     * under e_NETWORK_TYPE_KAKAO_IMG_UPLOAD.
     */
    private static final String UPLOAD_KAKAO_MESSAGE_IMAGE_URL = (!USING_TEST) ? "http://upload.teetime.example:8080/file_upload_img.php" : "http://uploadtest.teetime.example:8080/file_upload_img.php";

    private static final String API_FILE_PACKAGE_SEARCH = "/intour/search/product";
    /**
     * This URL is built from an inline path, not from API_FILE_PACKAGE_SEARCH above, so editing
     * that constant leaves the package search URL unchanged. The inline path is the same string as
     * API_FILE_PACKAGE_NEW_SEARCH.
     */
    private static final String API_PACKAGE_SEARCH_RESULT_URL = API_PROTOCOL + API_URL_CONTEXT + "/intour/product/date/list";

    private static final String API_FILE_PACKAGE_TIME = "/intour/search/book";
    private static final String API_PACKAGE_SEARCH_TIME_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_PACKAGE_TIME;

    private static final String WEB_FILE_PACKAGE_INFO = "/intour/package/new_book.asp";
    private static final String WEB_PACKAGE_INFO_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_PACKAGE_INFO;

    private static final String API_FILE_FAVORITE_LIST_URL = "/favorite/mylist";
    private static final String API_FAVORITE_LIST_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_FAVORITE_LIST_URL;

    private static final String API_FILE_USED_CONTENT_LIST_URL = "/used/list";
    private static final String API_USED_CONTENT_LIST_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_USED_CONTENT_LIST_URL;

    private static final String WEB_FILE_PACKAGE_PHOTO = "/intour/package/package_gallery.asp";
    private static final String WEB_PACKAGE_PHOTO_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_PACKAGE_PHOTO;

    private static final String API_FILE_USER_INFO_URL = "/user/info";
    private static final String API_USER_INFO_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_USER_INFO_URL;

    private static final String WEB_FILE_DEEP_LINK =  "/deep_link/redirect_deep_link.asp";
    private static final String WEB_DEEP_LINK_URL_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_DEEP_LINK;

    private static final String WEB_FILE_GUIDE = "/app_guide/app_guide.asp";
    private static final String WEB_GUIDE_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_GUIDE;

    /**
     * The path ends in an open query parameter, so callers complete it by appending a sequence
     * value. For example, appending 123 yields a URL ending in redirect_push.asp?rdt_seq=123.
     */
    private static final String WEB_FILE_PUSH_FOWARD = "/mypage/push/redirect_push.asp?rdt_seq=";
    private static final String WEB_PUSH_FOWARD_URL =  WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_PUSH_FOWARD;

    private static final String WEB_FILE_BOOKING_INFO_TIME = "/booking/normal/booking_normal_list_app.asp";
    private static final String WEB_BOOKING_INFO_TIME_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_BOOKING_INFO_TIME;

    private static final String WEB_FILE_BANNER_LISTENER = "/banner/applink.asp";
    private static final String WEB_BANNER_LISTENER_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_BANNER_LISTENER;

    private static final String API_FILE_BADGE_RESET_URL = "/appExec";
    private static final String API_BADGE_RESET_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_BADGE_RESET_URL;

    private static final String API_FILE_BOOK_AREA_CLUBLIST = "/book/areaClubList";
    private static final String API_BOOK_AREA_CLUBLIST_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_BOOK_AREA_CLUBLIST;

    private static final String API_FILE_INTOUR_AREA_CLUBLIST = "/intour/product/intourAreaClubList";
    private static final String API_INTOUR_AREA_CLUBLIST_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_INTOUR_AREA_CLUBLIST;

    private static final String API_FILE_BOOK_SEARCH_CLUB = "/book/searchClub";
    private static final String API_BOOK_SEARCH_CLUB_URL = API_PROTOCOL + API_URL_CONTEXT + API_FILE_BOOK_SEARCH_CLUB;

    private static final String API_FILE_PACKAGE_NEW_SEARCH = "/intour/product/date/list";

    private static final String API_FILE_PACKAGE_NEW_SEARCH_CLUB = "/intour/product/date/listClub";
    private static final String API_BOOK_PACKAGE_NEW_SEARCH_CLUB = API_PROTOCOL + API_URL_CONTEXT + API_FILE_PACKAGE_NEW_SEARCH_CLUB;


    private static final String API_FILE_GET_PUSH_COUNT = "/getPushCount";
    private static final String API_GET_PUSH_COUNT_URL =  API_PROTOCOL + API_URL_CONTEXT +  API_FILE_GET_PUSH_COUNT;

    private static final String API_FILE_APP_EXEC_UID = "/appExecUid";
    private static final String API_APP_EXEC_UID_URL =  API_PROTOCOL + API_URL_CONTEXT +  API_FILE_APP_EXEC_UID;

    private static final String WEB_EPILOGUE_LIST_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + "/community/epilogue/epilogue_list.asp";
    private static final String WEB_FILE_EPILOGUE_LIST = "/community/epilogue/epilogue_list.asp";

    private static final String API_FILE_APP_GPS_USE_UPDATE = "/gpsUseUpdate";
    private static final String API_APP_GPS_USE_UPDATE_URL =  API_PROTOCOL + API_URL_CONTEXT +  API_FILE_APP_GPS_USE_UPDATE;

    private static final String WEB_MAIN_PAGE_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + "/main/index.asp";
    private static final String WEB_FILE_MAIN_PAGE = "/main/index.asp";

    private static final String WEB_FILE_MAIN_BOOKING = "/main/main_booking.asp";
    private static final String WEB_FILE_MAIN_BOOKING_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_MAIN_BOOKING;

    private static final String WEB_FILE_MAIN_PACKAGE = "/main/main_package.asp";
    private static final String WEB_FILE_MAIN_PACKAGE_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_MAIN_PACKAGE;


    /**
     * The path already carries a tab query parameter, so the stored URL opens tab 1, and any extra
     * parameter must start with an ampersand.
     */
    private static final String WEB_FILE_MY_MENU = "/mypage/my_menu.asp?tab=1";
    private static final String WEB_MY_MENU_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_MY_MENU;

    private static final String WEB_FILE_SEARCH = "/search/index.asp";
    private static final String WEB_SEARCH_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_SEARCH;

    private static final String WEB_NHN_LIGIN_PROCESS = "/setting/user_info/nhn_login/nhn_login.asp";
    private static final String WEB_NHN_LIGIN_PROCESS_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_NHN_LIGIN_PROCESS;


    private static final String WEB_FINISH_BANNER_JS = "/banner/js_banner.asp";
    private static final String WEB_FINISH_BANNER_JS_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FINISH_BANNER_JS;

    private static final String WEB_TONGDO_USER_AGREE = "/setting/user_info/renewal/agent_swap.asp";
    private static final String WEB_TONGDO_USER_AGREE_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_TONGDO_USER_AGREE;

    private static final String WEB_FILE_MAIN_SEARCH = "/main/main_search.asp";
    private static final String WEB_FILE_MAIN_SEARCH_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_FILE_MAIN_SEARCH;

    private static final String WEB_KAKAO_LIGIN_PROCESS = "/setting/user_info/renewal/kakao_login.asp";
    private static final String WEB_KAKAO_LIGIN_PROCESS_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_KAKAO_LIGIN_PROCESS;
    private static final String WEB_MOBILE_AUTH = "/setting/user_info/renewal/mobile_auth.asp";
    private static final String WEB_MOBILE_AUTH_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_MOBILE_AUTH;
    private static final String WEB_DORMANCY = "/setting/user_info/renewal/nice/auth_dormancy.asp";
    private static final String WEB_DORMANCY_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_DORMANCY;

    private static final String WEB_CARD_LOGIN = "/login/appCardLoginVer2.asp";
    private static final String WEB_CARD_LOGIN_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_CARD_LOGIN;

    private static final String WEB_CARD_LOGIN_TOKEN = "/api/getTVhubLoginInfoToken.asp";
    private static final String WEB_CARD_LOGIN_TOKEN_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_CARD_LOGIN_TOKEN;

    private static final String WEB_MOBILE_SEARCH_LOCATION = "/search/search_location.asp";
    private static final String WEB_MOBILE_SEARCH_LOCATION_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_MOBILE_SEARCH_LOCATION;
    /**
     * This path already carries two query parameters, a category and a sub-category, and the
     * stored URL keeps both.
     */
    private static final String WEB_GUID_MEMBER = "/community/qna/qna_list.asp?category_code=5&sub_category=17";
    private static final String WEB_GUID_MEMBER_URL = WEB_PROTOCOL + WEB_URL_CONTEXT + WEB_GUID_MEMBER;

    /**
     * URL 테이블을 초기화한다.
     * URL_TABLE이 비어 있을 때만 네트워크 타입을 키값으로 URL을 지정한다.
     */
    public static void initializeURLTable() {
        // The emptiness check makes repeated calls do nothing: the first call adds all 58 entries,
        // and every later call sees a size above zero and returns. If any entry was put
        // beforehand, this branch is skipped entirely and none of these defaults are added.
        if (URL_TABLE.size() == 0) {
            // 앱 기본 정보 URL
            URL_TABLE.put(e_NETWORK_TYPE_APP_DATA, API_APPDATA_URL);

            // 로그인
            URL_TABLE.put(e_NETWORK_TYPE_LOGIN, API_LOGIN_URL);

            // 회원가입
            URL_TABLE.put(e_NETWORK_TYPE_REGIST, WEB_USER_REGISTER_URL);

            //아이디 찾기
            URL_TABLE.put(e_NETWORK_TYPE_FIND_ID_PWD, WEB_FIND_ID_URL);
            // Maps the history-back-pass page, which is grouped with the find-ID entry above but
            // has its own request type, 14.
            URL_TABLE.put(e_NETWORK_TYPE_GET_HISTORY_PASS, WEB_GET_HISTORY_BACK_PASS_URL);

            //마이톡 공통
            URL_TABLE.put(e_NETWORK_TYPE_MYTALK_ADD, WEB_MYTALK_ADD_URL);

            //메세지 박스 목록
            URL_TABLE.put(e_NETWORK_TYPE_MESSAGE_BOX, WEB_MESSAGE_BOX_URL);

            //마이페이지
            URL_TABLE.put(e_NETWORK_TYPE_MYPAGE, WEB_MYPAGE_URL);

            //관심목록 추가
            URL_TABLE.put(e_NETWORK_TYPE_FAVORIT_ADD, API_FAVORITE_ADD_URL);

            //관심목록 제거
            URL_TABLE.put(e_NETWORK_TYPE_FAVORIT_REMOVE, API_FAVORITE_REMOVE_URL);


            // The three upload types get the flag-selected upload addresses, which are the only
            // table values here that skip both protocol constants.
            URL_TABLE.put(e_NETWORK_TYPE_IMAGE_UPLOAD, UPLOAD_IMAGE_URL);
            URL_TABLE.put(e_NETWORK_TYPE_IMAGE_MULTI_UPLOAD, UPLOAD_MULTI_IMAGE_URL);
            URL_TABLE.put(e_NETWORK_TYPE_IMAGE_MULTI_UPLOAD_NON, UPLOAD_MULTI_IMAGE_NON_URL);

            // Booking search and booking time both use API-host URLs, while
            // e_NETWORK_TYPE_BOOKING_NORMAL below points at a page on the web host.
            URL_TABLE.put(e_NETWORK_TYPE_BOOKING_SEARCH, API_BOOKING_SEARCH_RESULT_URL);
            URL_TABLE.put(e_NETWORK_TYPE_BOOKING_TIME, API_BOOKING_SEARCH_TIME_URL);

            URL_TABLE.put(e_NETWORK_TYPE_SETTING, WEB_SETTING_URL);

            // 예약 상세 정보로 이동
            URL_TABLE.put(e_NETWORK_TYPE_BOOKING_NORMAL, WEB_BOOKING_INFO_URL);

            // Stores the separate image-upload endpoint for e_NETWORK_TYPE_KAKAO_IMG_UPLOAD; it
            // does not reuse the general image upload address.
            URL_TABLE.put(e_NETWORK_TYPE_KAKAO_IMG_UPLOAD, UPLOAD_KAKAO_MESSAGE_IMAGE_URL);

            // Package search is served from the date-list path, package time from the search-book
            // path, and package detail from a web page. All three keys share the package group of
            // codes, 22 to 24.
            URL_TABLE.put(e_NETWORK_TYPE_PACKAGE_SEARCH, API_PACKAGE_SEARCH_RESULT_URL);
            URL_TABLE.put(e_NETWORK_TYPE_PACKAGE_TIME, API_PACKAGE_SEARCH_TIME_URL);
            URL_TABLE.put(e_NETWORK_TYPE_PACKAGE_NORMAL, WEB_PACKAGE_INFO_URL);

            URL_TABLE.put(e_NETWORK_TYPE_FAVORITE_LIST, API_FAVORITE_LIST_URL);

            URL_TABLE.put(e_NETWORK_TYPE_USED_CONTENT_LIST, API_USED_CONTENT_LIST_URL);

            URL_TABLE.put(e_NETWORK_TYPE_PACKAGE_PHOTO, WEB_PACKAGE_PHOTO_URL);

            URL_TABLE.put(e_NETWORK_TYPE_USER_DATA, API_USER_INFO_URL);

            // The deep-link and guide types point at redirect and guide pages on the web host; the
            // values come from constants whose names end in _URL_URL and _URL.
            URL_TABLE.put(e_NETWORK_TYPE_DEEP_LINK, WEB_DEEP_LINK_URL_URL);
            URL_TABLE.put(e_NETWORK_TYPE_GUIDE, WEB_GUIDE_URL);

            // Stored with its trailing parameter left open, so whatever reads this entry must
            // append the sequence value before loading it.
            URL_TABLE.put(e_NETWORK_TYPE_PUSH_FOWARD, WEB_PUSH_FOWARD_URL);

            URL_TABLE.put(e_NETWORK_TYPE_BOOKING_NORMAL_TIME, WEB_BOOKING_INFO_TIME_URL);
            URL_TABLE.put(e_NETWORK_TYPE_BANNER_LISTENER, WEB_BANNER_LISTENER_URL);

            //Badge 카운트 리셋
            URL_TABLE.put(e_NETWORK_TYPE_BADGE_RESET, API_BADGE_RESET_URL);

            //예약 strip clubList URL
            URL_TABLE.put(e_NETWORK_TYPE_BOOK_AREA_CLUBLIST, API_BOOK_AREA_CLUBLIST_URL);

            //intour strip clubList URL
            URL_TABLE.put(e_NETWORK_TYPE_INTOUR_AREA_CLUBLIST, API_INTOUR_AREA_CLUBLIST_URL);

            //예약 srip club 검색 API
            URL_TABLE.put(e_NETWORK_TYPE_BOOK_SEARCH_CLUB, API_BOOK_SEARCH_CLUB_URL);

            // 패키지 new search URL
            URL_TABLE.put(e_NETWORK_TYPE_PACKAGE_NEW_SEARCH_CLUB, API_BOOK_PACKAGE_NEW_SEARCH_CLUB);

            //Api 서버 Push Count
            URL_TABLE.put(e_NETWORK_TYPE_GET_PUSH_COUNT, API_GET_PUSH_COUNT_URL);

            //Api UID Update
            URL_TABLE.put(e_NETWORK_TYPE_APP_EXEC_UID, API_APP_EXEC_UID_URL);

            //골프로그 리스트
            URL_TABLE.put(e_NETWORK_TYPE_EPILOGUE_LIST, WEB_EPILOGUE_LIST_URL);
            // Maps the GPS-use update type, 41, to its API-host endpoint; it has no comment of its
            // own but sits in the same API group as the push count and UID entries.
            URL_TABLE.put(e_NETWORK_TYPE_GPS_USE_UPDATE, API_APP_GPS_USE_UPDATE_URL);

            //알림톡 Push Type Api
            URL_TABLE.put(e_NETWORK_TYPE_PUSH_TMPL_TYPE, API_APP_PUSH_TMPL_TYPE_UPDATE_URL);

            // 메인페이지
            URL_TABLE.put(e_NETWORK_TYPE_MAIN_PAGE, WEB_MAIN_PAGE_URL);

            // MY메뉴
            URL_TABLE.put(e_NETWORK_TYPE_MY_MENU, WEB_MY_MENU_URL);

            // 검색 페이지
            URL_TABLE.put(e_NETWORK_TYPE_SEARCH, WEB_SEARCH_URL);

            // The NHN, banner-script and agent-swap entries are web-host pages keyed by codes 48,
            // 49 and 50.
            URL_TABLE.put(e_NETWORK_TYPE_NHN_LIGIN_PROCESS, WEB_NHN_LIGIN_PROCESS_URL);

            URL_TABLE.put(e_NETWORK_TYPE_WEB_FINISH_BANNER_JS, WEB_FINISH_BANNER_JS_URL);
            URL_TABLE.put(e_NETWORK_TYPE_WEB_TONGDO_USER_AGREE, WEB_TONGDO_USER_AGREE_URL);

            // The three main-section pages, for search, booking and package, get codes 51 to 53,
            // one for each web path.
            URL_TABLE.put(e_NETWORK_TYPE_WEB_FILE_MAIN_SEARCH, WEB_FILE_MAIN_SEARCH_URL);

            URL_TABLE.put(e_NETWORK_TYPE_WEB_FILE_MAIN_BOOKING, WEB_FILE_MAIN_BOOKING_URL);

            URL_TABLE.put(e_NETWORK_TYPE_WEB_FILE_MAIN_PACKAGE, WEB_FILE_MAIN_PACKAGE_URL);

            // The Kakao login and mobile auth pages use codes 54 and 55, and both sit under the
            // same renewal settings path on the web host.
            URL_TABLE.put(e_NETWORK_TYPE_KAKAO_LIGIN_PROCESS, WEB_KAKAO_LIGIN_PROCESS_URL);

            URL_TABLE.put(e_NETWORK_TYPE_MOBILE_AUTH, WEB_MOBILE_AUTH_URL);

            URL_TABLE.put(e_NETWORK_TYPE_MOBILE_SEARCH_LOCATION, WEB_MOBILE_SEARCH_LOCATION_URL);
            // These two entries store bare paths, while every other entry built from a web path
            // here includes the protocol and host. Callers reading codes 56 or 57 must supply the
            // host themselves.
            URL_TABLE.put(e_NETWORK_TYPE_FIND_ID, WEB_FIND_ID__URL);
            URL_TABLE.put(e_NETWORK_TYPE_SET_PWD, WEB_FILE_PW_SET_URL);
            // Code 58 is the dormancy check page, which sits under the same nice settings folder
            // as the registration page.
            URL_TABLE.put(e_NETWORK_TYPE_WEB_DORMANCY, WEB_DORMANCY_URL);

            // The two card-login types map to a web login page and a token lookup on the web host.
            // The token lookup is served from that host's api folder, not from the API host.
            URL_TABLE.put(e_NETWORK_TYPE_CARD_LIGIN_PROCESS, WEB_CARD_LOGIN_URL);

            URL_TABLE.put(e_NETWORK_TYPE_CARD_LIGIN_TOKEN_PROCESS, WEB_CARD_LOGIN_TOKEN_URL);

            // This is the last of the 58 entries. It maps code 62 to the member Q&A list with its
            // category query already attached, which leaves e_NETWORK_TYPE_CUSTOM_URL as the only
            // request-type constant without an entry.
            URL_TABLE.put(e_NETWORK_TYPE_GUIDE_MEMBER, WEB_GUID_MEMBER_URL);


        }
    }

}
