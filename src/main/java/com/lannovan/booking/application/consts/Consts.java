package com.lannovan.booking.application.consts;

import android.content.Context;

import com.lannovan.booking.R;
import com.lannovan.booking.LannovanApplication;

public class Consts {
	private static Context context = LannovanApplication.getAppContext();
	public static final String LANNOVAN_APPLICATION_VERSION = context.getString(R.string.app_ver_name);
	
	public static final String LANNOVAN_TEST_TOAST_TEXT = " Alpha "+context.getString(R.string.app_ver_date)+" \n Ver."+LANNOVAN_APPLICATION_VERSION;

	public static final boolean isFirstPlan = false; //(false 상시노출, true 최초1회 노출)
	public static final boolean useTestPlan = true; //200,320 허용여부 true = 허용

	public static final boolean usingCustomWebHeader = true;
	
	public interface BOOKING {
		int e_BOOKING_OPTION_NONE			= 1;		//0001
		int e_BOOKING_OPTION_XCASH			= 2;		//0010 : X-Cash 사용
		int e_BOOKING_OPTION_TWO_PERSONS	= 8;		//1000 : 2인플레이
		int e_BOOKING_OPTION_NIGHTROUND		= 16;		//10000 : 나이트라운드
		
		int e_BOOKING_OPTION_COMP_TEAM		= 256;
		
		int e_BOOKING_OPTION_HALFPANTS		= 64;		//1000000 : 반바지 추가
		int e_BOOKING_OPTION_NO_CADDIE		= 32;
		int e_BOOKING_OPTION_CHARGE			= 128;

		
		int PERSONS_SELECT_ALL				= 1;		// 전체
		int PERSONS_SELECT_FOUR				= 2;		// 4인
		int PERSONS_SELECT_THREE			= 3;		// 3인
		int PERSONS_SELECT_TWO				= 4;		// 2인
	}

	public interface PACKAGE {
		
		int e_PACKAGE_OPTION_NONE				= 1;		//0001
		int e_PACKAGE_OPTION_XCASH				= 2;		// X-Cash 사용
		int e_PACKAGE_OPTION_GIFT				= 4;		// 사은품
		int e_PACKAGE_OPTION_NEW				= 32;		// 신규골퍼
		
		int e_PACKAGE_PRODUCT_NONE				= 1;			//0x0001
		int e_PACKAGE_PRODUCT_ONE_NIGHT			= 2;			//0b00000010
		int e_PACKAGE_PRODUCT_TWO_NIGHTS		= 4;			//0b00000100
		int e_PACKAGE_PRODUCT_TWOPERSON_ROUND	= 8;			//0b00001000
		int e_PACKAGE_PRODUCT_ROON_RESERVATION	= 16;			//0b00010000
		int e_PACKAGE_PRODUCT_EARLY				= 32;			//0b00100000
		int e_PACKAGE_PRODUCT_45_HOLE			= 64;			//0b01000000
		int e_PACKAGE_PRODUCT_119				= 128;			//0b10000000
		
	
	}
	
	public interface SORT_TYPE {
		int SORT_TYPE_LANNOVAN_NONE 			= 0;		// 리스트 기본값
		int SORT_TYPE_LANNOVAN_RECOMMAND 		= 1;		// X Golf 추천순
		int SORT_TYPE_LOW_PRICE				= 2;		// 낮은 가격순
		int SORT_TYPE_HIGH_PRICE			= 3;		// 높은 가격순
		int SORT_TYPE_GRADE_POINT 			= 4;		// 높은 평점순
		int SORT_TYPE_18HOLE_OVER			= 5;		// 18홀 이상
		int SORT_TYPE_18HOLE_UNDER			= 6;		// 18홀 이하
		int SORT_TYPE_TITLE_ASE				= 7;		// 골프장 명칭
		int SORT_TYPE_FAVORITE				= 8;		// 즐겨찾기만
		int SORT_TYPE_DISTANCE				= 9;		// 거리순

		int SORT_TYPE_SAVE					= 1000;
	}
	
	public enum ADD_STATUS {									// 추가 or 삭제
		e_ADD_STATUS_ADDED,
		e_ADD_STATUS_REMOVE,
		e_ADD_STATUS_SAME,		// 입력 데이터가 저장된 데이터와 동일.
		e_ADD_STATUS_MAX,
	}
	
	public enum SEARCH_VIEW {
		e_SEARCH_VIEW_BOOKING,
		e_SEARCH_VIEW_PACKAGE,
		e_SEARCH_VIEW_FAVORITE,
	}
	
	public enum BOOKING_AREA_TYPE {												//지역 타입
		e_BOOKING_AREA_TYPE,
		e_BOOKING_GOLF_TYPE,
	}
	
	public enum PACKING_AREA_TYPE {
		e_PACKAGE_AREA_TYPE,
		e_PACKAGE_GOLF_TYPE
	}
}
