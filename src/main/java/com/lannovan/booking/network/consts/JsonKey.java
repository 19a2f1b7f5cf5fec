/*
 * Holds the JSON field names the app reads from and writes to server payloads, as string constants
 * grouped by topic: result status, menus, areas, banners, clubs and booking products, user profile
 * and points, settings flags and update checks. The class has no state or methods, so there is no
 * call order to respect. Other code passes these strings to JSON lookups, where a difference in
 * spelling or letter case finds no field. Several keys repeat strings defined elsewhere here or in
 * ParamKey, so renaming one leaves its twins unchanged.
 */
package com.lannovan.booking.network.consts;

public class JsonKey
{
    /**
     * NET_RESPONSE_OK_CODE is the one int member of this class; every other member holds a key
     * string.
     */
    public static final String NET_RESPONSE_RESULT_MESSAGE  = "resultMsg";
    /**
     * Holds the same string "resultCode" as JSON_KEY_RESULT_CODE, so code using either constant
     * reads the same field, and editing only one of them makes them differ.
     */
    public static final String NET_RESPONSE_RESULT_KEY      = "resultCode";
    public static final int    NET_RESPONSE_OK_CODE         = 0;

    public static final String JSON_KEY_RESULT_CODE         = "resultCode";

    public static final String JSON_KEY_SOURCE_UPDATE       = "sourceUpdate";                   // 메인 리소스 업데이트 여부

    /**
     * Same string as ParamKey.PARAM_FINGER_ID, so a request parameter and a response field share
     * this name; changing one constant does not change the other.
     */
    public static final String JSON_KEY_FINGER_ID           = "fingerId";                       // 핑거프린트 아이디
    public static final String JSON_KEY_XCASH_CHARGE        = "xcashCharge";                    // 골프 L 페이 충전
    public static final String JSON_KEY_FIX_DIV             = "fixDiv";                         // 고정입금 구분
    public static final String JSON_KEY_TIME_LIST           = "timeList";                       // 시간 리스트
    public static final String JSON_KEY_TXT_BOOK_DATE       = "txtBookDate";                    // 예약요일
    public static final String JSON_KEY_BOOK_DATE           = "bookDate";                       // 예약날짜
    public static final String JSON_KEY_TXT_TIME            = "txtTime";                        // 예약시간 옵션
    public static final String JSON_KEY_BOOK_TIME           = "bookTime";                       // 예약시간
    public static final String JSON_KEY_EVENT_CONTENT       = "eventContent";                   // 이벤트 내용

    public static final String JSON_KEY_MENU_CODE           = "menuCode";
    public static final String JSON_KEY_MENU_NAME           = "menuName";
    public static final String JSON_KEY_MENU_LINK           = "menuLink";
    /**
     * The key string is "menuDivis", without the "SUB" that appears in the constant name, so match
     * server output against the string rather than the constant name.
     */
    public static final String JSON_KEY_MENU_SUB_DIVIS      = "menuDivis";
    public static final String JSON_KEY_MENU_ORDER          = "menuOrder";
    /**
     * The stored string is the short "subList", not "subMenuList".
     */
    public static final String JSON_KEY_SUB_MENU_LIST       = "subList";

    public static final String JSON_KEY_AREA_CODE           = "areaCode";
    public static final String JSON_KEY_AREA_NAME           = "areaName";
    /**
     * The string is only "type"; ParamKey.PARAM_FAVORITE_TYPE holds the same word, so the two
     * constants are equal strings although they are named for different features.
     */
    public static final String JSON_KEY_AREA_TYPE           = "type";
    public static final String JSON_KEY_SUB_AREA_CODE       = "subAreaCode";
    public static final String JSON_KEY_AREA_ORDER          = "areaOrder";
    public static final String JSON_KEY_SUB_AREA_NAME       = "subAreaName";

    public static final String JSON_KEY_ICON_LIST           = "iconList";
    public static final String JSON_KEY_IMAGE_URL           = "imageUrl";
    public static final String JSON_KEY_LINK_URL            = "linkUrl";

    public static final String JSON_KEY_BANNER_LIST         = "bannerList";
    public static final String JSON_KEY_POPUP_BANNER_LIST   = "popupBannerList";
    public static final String JSON_KEY_BANNER_AREA_CODE    = "bannerAreaCode";
    public static final String JSON_KEY_BANNER_CODE         = "bannerCode";
    /**
     * The string lacks the "List" suffix of the constant name: it is "slideMenu".
     */
    public static final String JSON_KEY_SLIDE_MENU_LIST     = "slideMenu";
    public static final String JSON_KEY_REAL_TIME           = "realtime";

    public static final String JSON_KEY_BEST_CLUB           = "bestClub";
    public static final String JSON_KEY_CLUB_CODE           = "clubCode";
    public static final String JSON_KEY_CLUB_NAME           = "clubName";
    public static final String JSON_KEY_SUB_AREA            = "subArea";
    public static final String JSON_KEY_DETAIL_AREA         = "detailArea";
    public static final String JSON_KEY_ADDRESS             = "address";

    /**
     * The key is "areaList", with no "book" part, so any lookup of "areaList" reads the same field
     * as this constant.
     */
    public static final String JSON_KEY_BOOK_AREA_LIST      = "areaList";
    public static final String JSON_KEY_CLUB_LIST           = "clubList";
    public static final String JSON_KEY_BOOK_SORT           = "bookSort";                       // 부킹 정렬방식
    public static final String JSON_KEY_TOUR_SORT           = "tourSort";                       // 투어 정렬방식

    public static final String JSON_KEY_SUB_AREA_LIST       = "subAreaList";
    public static final String JSON_KEY_GOLF_AREA_FLAG      = "golfAreaFlag";
    /**
     * The string is spelled "benefitIconList" as one word, while the constant name splits it as
     * BENE_FIT.
     */
    public static final String JSON_KEY_BENE_FIT_ICON_LIST  = "benefitIconList";
    public static final String JSON_KEY_BOOK_COUNT          = "bookCnt";
    /**
     * Keys are case-sensitive: "greenfee" has a lowercase f, as do "maxGreenfee" and "minGreenfee"
     * below, so "greenFee" would not match any of them.
     */
    public static final String JSON_KEY_GREEN_FEE           = "greenfee";

    public static final String JSON_KEY_BOOK_CRS            = "bookCrs";
    public static final String JSON_KEY_BOOK_CRS_NAME       = "bookCrsName";
    public static final String JSON_KEY_BOOK_TYPE           = "bookType";

    public static final String JSON_KEY_DISTANCEKM          = "distanceKm";
    public static final String JSON_KEY_BOOK_SUB_CODE       = "bookSubCode";
    public static final String JSON_KEY_MAIN_IMAGE_URL      = "mainImageUrl";
    public static final String JSON_KEY_PRODUCT_LIST        = "productList";
    public static final String JSON_KEY_PRODUCT_DIV         = "productDiv";
    public static final String JSON_KEY_PRODUCT_DIV_NAME    = "productDivName";
    public static final String JSON_KEY_PRODUCT_CODE        = "productCode";
    public static final String JSON_KEY_PRODUCT_NAME        = "productName";

    public static final String JSON_KEY_SALE_COST           = "saleCost";
    public static final String JSON_KEY_SALE_DIVIS          = "saleDivis";
    public static final String JSON_KEY_BG_COLOR            = "bgColor";
    public static final String JSON_KEY_SOCIAL_COMMERCE     = "socialCommerce";
    /**
     * Letter case differs between the point keys: "userXpoint" has a lowercase p, while
     * JSON_KEY_DAILY_XPOINT holds "dailyXPoint" and JSON_KEY_DAILY_XPOINT_YN holds
     * "dailyXPointYn", both with a capital P, so each must be copied exactly.
     */
    public static final String JSON_KEY_USER_XPOINT         = "userXpoint";
    public static final String JSON_KEY_USER_XCASH          = "userXcash";
    public static final String JSON_KEY_TOT_AVG_POINT       = "totAvgPoint";
    public static final String JSON_KEY_TOT_COUNT           = "totCount";

    public static final String JSON_KEY_CLUB_BIGO           = "clubBigo";

    public static final String JSON_KEY_USER_GRADE          = "userGrade";
    public static final String JSON_KEY_USER_GRADE_NAME     = "userGradeName";
    public static final String JSON_KEY_USER_NAME           = "userName";
    public static final String JSON_KEY_USER_ID             = "userId";
    public static final String JSON_KEY_USER_GUID           = "userGuid";
    public static final String JSON_KEY_USER_SUM_BOOK       = "userSumBook";
    public static final String JSON_KEY_USER_SUM_SHOP       = "userSumShop";
    public static final String JSON_KEY_USER_SUM_SOCI       = "userSumSoci";
    public static final String JSON_KEY_USER_SUM_TOUR       = "userSumTour";
    public static final String JSON_KEY_USER_XCLUB_CODE     = "userXclubCode";
    public static final String JSON_KEY_USER_XCLUB_NAME     = "userXclubName";
    public static final String JSON_KEY_DAILY_XPOINT        = "dailyXPoint";
    public static final String JSON_KEY_USER_XCASH_NAME     = "userXcashName";
    public static final String JSON_KEY_USER_XCASH_RATIO    = "userXcashRatio";
    public static final String JSON_KEY_PAYMENT_LIMIT       = "paymentLimit";
    public static final String JSON_KEY_PAYMENT_TIME        = "paymentTime";

    /**
     * "rStatus", "fType" and "fStatus" begin with a lowercase letter followed by an uppercase one;
     * keep that casing when editing.
     */
    public static final String JSON_KEY_RSTATUS             = "rStatus";
    public static final String JSON_KEY_F_TYPE              = "fType";
    public static final String JSON_KEY_F_STATUS            = "fStatus";

    public static final String JSON_KEY_GOLF_AREA_STEP      = "golfAreaStep";
    public static final String JSON_KEY_GOLF_AREA_CODE      = "golfAreaCode";
    public static final String JSON_KEY_GOLF_AREA_NAME      = "golfAreaName";
    public static final String JSON_KEY_DAILY_XPOINT_YN     = "dailyXPointYn";
    public static final String JSON_KEY_PERSONS_CNT         = "personsCnt";
    public static final String JSON_KEY_MAX_GREEN_FEE       = "maxGreenfee";
    public static final String JSON_KEY_MIN_GREEN_FEE       = "minGreenfee";
    public static final String JSON_KEY_MIN_SELL_PRICE      = "minSellPrice";

    /**
     * Settings keys are not prefixed the same way: this one is "userPushYn", but
     * JSON_KEY_USER_GPS_YN is just "gpsYn", the same string as ParamKey.PARAM_USER_GPS_YN.
     */
    public static final String JSON_KEY_USER_PUSH_YN        = "userPushYn";                     // 사용자 푸시여부
    public static final String JSON_KEY_USER_AUTO_LOGIN_YN  = "userAutoLoginYn";                // 로그인 유지여부
    public static final String JSON_KEY_USER_GPS_YN         = "gpsYn";                          // GPS 사용여부
    public static final String JSON_KEY_USER_PUSHCHECK_YN   = "pushCheckYn";                    // PUSH 수신여부
    /**
     * Holds "tmplType", the same string as ParamKey.PARAM_PUSH_TYPE, even though the constant
     * names differ.
     */
    public static final String JSON_KEY_USER_PUSH_TYPE      = "tmplType";                       // 화면구분 코드
    public static final String JSON_KEY_USER_PUSHCOUNT      = "pushCount";                      // 푸시 카운트
    public static final String JSON_KEY_USER_AGENT_CODE     = "agentCode";                      // 대리점 코드

    public static final String JSON_KEY_HIST_SEQ            = "histSeq";

    public static final String JSON_KEY_PROGRESS_STATUS     = "progressStatus";                 // 구매 결제 진행현황

    public static final String JSON_KEY_UPDATE_FLAG         = "updateFlag";                     // 업데이트관련 플래그
    public static final String JSON_KEY_UPDATE_VERSION      = "updateVersion";                  // 업데이트관련 버전
    public static final String JSON_KEY_UPDATE_MUST         = "updateMust";                     // 강제 업데이트 여부
}
