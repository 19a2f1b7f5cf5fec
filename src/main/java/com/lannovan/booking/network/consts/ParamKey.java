/*
 * Defines the request side of the protocol: HTTP header names and values, an upload size limit,
 * and the form field names used in requests to the server. It has no methods or state; other code
 * pairs these keys with values when it builds requests. Several field names are the same strings
 * as JsonKey members, and changing a constant here does not update its twin there.
 */
package com.lannovan.booking.network.consts;

public class ParamKey
{
    /**
     * The header name is written with upper-case letters and hyphens; HTTP matches header names
     * without regard to case.
     */
    public static final String HEADER_USER_KEY              = "HEADER-USER-KEY";
    public static final String HEADER_USER_VALUE            = "YOUR_HEADER_USER_VALUE";

    public static final String HEADER_CONTENT_TYPE_KEY      = "Content-Type";
    /**
     * The form-urlencoded media type carries a body of name=value pairs joined by '&', with
     * percent-encoding. Every PARAM_ name below uses only ASCII letters and underscores, so none
     * of them needs escaping.
     */
    public static final String HEADER_CONTENT_TYPE_VALUE    = "application/x-www-form-urlencoded";

    /**
     * 1024 * 1024 * 20 = 20,971,520 bytes, i.e. 20 MiB. This is far below the int maximum, so the
     * product cannot overflow.
     */
    public static final int    UPLOAD_SIZE                  = 1024 * 1024 * 20;

    public static final String PARAM_DEVICE_TYPE            = "divisType";                      // 단말기 구분
    public static final String PARAM_MOBILE_NAME            = "mobileName";                     // 모델명
    /**
     * Field names mix styles: "os_version", "app_version", "mobile_up_file" and the "pr_" names
     * use underscores, while most others use camelCase, so copy each exactly as written.
     */
    public static final String PARAM_OS_VERSION             = "os_version";                     // 안드로이드버전
    public static final String PARAM_APP_WIDTH              = "appw";                           // 디바이스 가로사이즈
    public static final String PARAM_APP_VERSION            = "app_version";                    // 어플리케이션 버전
    public static final String PARAM_MOBILE_TYPE            = "mobileType";                     // 단말기 종류
    public static final String PARAM_MOBILE_UID             = "mobileUid";                      // 단말기 UUID
    public static final String PARAM_MOBILE_PUSH_UID        = "mobilePushUid";                  // 푸시 토큰
    public static final String PARAM_FINGER_ID              = "fingerId";                       // 핑거프린트
    public static final String PARAM_KAKAO_ID               = "kakaoId";                        // 카카오 톡 아이디
    public static final String PARAM_NHN_ID                 = "nhnId";

    public static final String PARAM_USER_ID                = "userId";                         // 사용자아이디
    public static final String PARAM_USER_PWD               = "userPw";                         // 사용자비밀번호
    public static final String PARAM_USER_GUID              = "userGuid";                       // 사용자 고유번호
    public static final String PARAM_USER_GPS_YN            = "gpsYn";                          // GPS 수집여부

    public static final String PARAM_SEARCH_LATITUDE        = "sLatitude";                      // 위도값
    public static final String PARAM_SEARCH_LONGITUDE       = "sLongitude";                     // 경도값

    public static final String PARAM_SEARCH_AREA_CODE       = "sAreaCode";
    public static final String PARAM_SEARCH_SDIVIS          = "sDivis";                         // 검색조건-평일/주말
    public static final String PARAM_SEARCH_SBOOK_DATE      = "sBookDate";                      // 검색조건-요일
    public static final String PARAM_SEARCH_GREEN_FEE       = "sGreenfee";                      // 검색조건-그린피
    public static final String PARAM_SEARCH_SBENE_FIT       = "sBenefit";                       // 검색조건-혜택
    public static final String PARAM_SEARCH_OPTION_PERSON   = "sPerson";                        // 검색조건-인원
    /**
     * Unlike the other search fields, this key has no "s" prefix. It is "bookDate", the same
     * string as JsonKey.JSON_KEY_BOOK_DATE, and PARAM_SEARCH_PRODUCT_CODE below is likewise plain
     * "productCode".
     */
    public static final String PARAM_SEARCH_BOOK_DATE       = "bookDate";                       // 검색조건-예약날짜/순번
    public static final String PARAM_SEARCH_BOOK_TIME       = "sBookTime";                      // 검색조건-예약시간
    public static final String PARAM_SEARCH_ORDER           = "sOrder";                         // 검색조건-정렬
    public static final String PARAM_SEARCH_CLUB_CODE       = "sClubCode";                      // 검색조건-클럽코드
    public static final String PARAM_SEARCH_SSUB_AREA_CODE  = "sSubAreaCode";                   // 검색조건-서브 지역코드
    public static final String PARAM_SEARCH_PRODUCT_CODE    = "productCode";                    // 상품코드

    public static final String PARAM_BANNER_CODE            = "bannerCode";                     // 배너 코드
    public static final String PARAM_BANNER_OS              = "bannerOS";                       // 배너 OS
    public static final String PARAM_BANNER_LOADING_TYPE    = "loadingType";                    // 배너 로딩 타입

    /**
     * These three reuse the strings "clubCode", "clubName" and "address", which are also defined
     * in JsonKey.
     */
    public static final String PARAM_TIME_CLUB_CODE         = "clubCode";                       // 타임 프로필 클럽 코드
    public static final String PARAM_TIME_CLUB_NAME         = "clubName";                       // 타임 프로필 클럽 이름
    public static final String PARAM_TIME_CLUB_ADDRESS      = "address";                        // 타임 프로필 클럽 주소
    public static final String PARAM_TIME_TYPE_DIVIS        = "typeDivis";                      // 타입 구분

    /**
     * "type" and "status" are generic names; "type" equals JsonKey.JSON_KEY_AREA_TYPE.
     */
    public static final String PARAM_FAVORITE_TYPE          = "type";                           // 즐겨찾기 타입
    public static final String PARAM_FAVORITE_CP_CODE       = "cpCode";                         // 즐겨찾기 클럽 코드
    public static final String PARAM_FAVORITE_STATUS        = "status";                         // 즐겨찾기 등록/삭제 상태값

    public static final String PARAM_MOBILE_UP_FILE         = "mobile_up_file";

    public static final String PARAM_PUSH_TYPE              = "tmplType";

    public static final String PARAM_VERSION_CODE           = "versionCode";

    public static final String PARAM_PR_HIST_SEQ            = "pr_hist_seq";
    public static final String PARAM_PR_PRODUCT_CODE        = "pr_product_code";
}
