/*
 * Holds the search conditions for the two search modes, booking and package, as one lazily created
 * instance. Each mode has dates, areas or golf clubs, fee and time ranges, a product, a sort
 * order, and an optional filter layer over them. On creation it loads each condition from
 * Preferences, fills in defaults, drops stale dates, and keeps only saved area codes found in the
 * app's area list. The add, remove and set methods change whichever half m_SearchType selects, so
 * the mode must be set before they can touch package data. getNetworkSendSearchData turns the
 * current half into ContentValues request parameters; with no filter active it first writes the
 * base conditions back to Preferences. Changes to search results, filters or sort post a named
 * notification through a Handler 300 ms later.
 */
package com.lannovan.booking.application.shareddata;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lannovan.booking.R;
import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.dialog.DateObject;
import com.lannovan.booking.extention.component.data.AreaData;
import com.lannovan.booking.extention.component.data.AreaSelectDataVO;
import com.lannovan.booking.extention.component.data.DetailAreaData;
import com.lannovan.booking.extention.component.data.GolfClubData;
import com.lannovan.booking.extention.component.data.Range;
import com.lannovan.booking.extention.component.data.ResSearchClubVO;
import com.lannovan.booking.extention.component.data.ResSearchPackageVO;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.Preferences;
import com.lannovan.booking.utility.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppSearchData
		implements
		Consts.BOOKING, Consts.PACKAGE,
		Preferences.PREFERENCES_NAME,
		NotificationCenter.NOTIFICATION_NAME,
		Consts.SORT_TYPE {

	private static final String tag = AppSearchData.class.getSimpleName();
	private static final String logTag = tag + " HLOG";

	/**
	 * Message codes for notificationHandler; handleMessage maps each code to one notification
	 * name.
	 */
	private final int HANDLER_SEARCH_DATA_CHANGE =1;
	private final int HANDLER_FILTER_DATA_CHANGE =2;
	/**
	 * Built with the no-argument constructor, so it delivers on the looper of the thread that
	 * constructs this instance. Each sendEmptyMessageDelayed call queues its own message, so
	 * several changes within 300 ms post several notifications.
	 */
	Handler notificationHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case HANDLER_SEARCH_DATA_CHANGE:
					NotificationCenter.defaultCenter().postNotification("NOTIFICATION_SEARCH_DATA_CHANGE_NAME", null);
					break;
				case HANDLER_FILTER_DATA_CHANGE:
					NotificationCenter.defaultCenter().postNotification("NOTIFICATION_FILTER_DATA_CHANGE_NAME", null);
					break;
			}

		}
	};

	/**
	 * Decides which half, booking or package, the mode-dependent methods read and change; initData
	 * starts it as booking.
	 */
	private Consts.SEARCH_VIEW m_SearchType;
	private Range m_BookingTimeRange;
	private Range m_GreenFeeRange;

	private Range m_PackageFeeRange;
	private int m_PackageProduct;

	/**
	 * Booking dates; addDate keeps at most MAX_SELECT_DATE entries, and saved dates that fall on
	 * today are dropped when loading.
	 */
	private ArrayList<DateObject> m_BookingDates;
	private ArrayList<Integer> m_BookingAreas;
	private ArrayList<GolfClubData> m_BookingGolfs;

	private ArrayList<DateObject> m_PackageDates;
	private ArrayList<Integer> m_PackageAreas;
	private ArrayList<GolfClubData> m_PackageGolfs;

	/**
	 * Set by setFilterAreas and emptied by initData and cancelFilter; the request builder takes
	 * sub-area codes from the stored search responses, not from this list.
	 */
	private ArrayList<Integer> m_FilterDetailAreas;

	public final Consts.SEARCH_VIEW getSearchType() { return m_SearchType; }
	public final ArrayList<DateObject> getBookingDates() { return m_BookingDates; }
	public final ArrayList<Integer> getBookingAreas() { return m_BookingAreas; }
	public final Range getBookingTimeRange() { return m_BookingTimeRange; }
	public final Range getGreenFeeRange() { return m_GreenFeeRange; }
	public final ArrayList<DateObject> getPackageDates() { return m_PackageDates; }
	public final ArrayList<Integer> getPackageAreas() { return m_PackageAreas; }
	public final Range getPackageFeeRange() { return m_PackageFeeRange; }
	public final int getPackageProducts() { return m_PackageProduct; }

	/**
	 * Holds "AREA" or "GOLF", which decides whether requests carry sAreaCode or sClubCode; any
	 * other value sends neither, and an empty saved value becomes "AREA" on load.
	 */
	private String m_BookingAreaType;
	private String m_PackageAreaType;

	// 통신 필터 정보
	private boolean m_UsingBookingFilter;							// 예약필터 사용여부
	private int m_BookingFilterSortType;							// 예약필터 시 정렬 타입
	private boolean m_BookingFilterSortIsSave;						// 예약필터 정렬 타입 저장 여부
	private Range m_BookingFilterBookingTimeRange;					// 예약필터 예약시간
	private Range m_BookingFilterBookingGreenFeeRange;				// 예약필터 그린피 (만원 단위)
	private int m_BookingFilterPersonsIndex;						// 예약필터 인원 인덱스
	private int m_BookingFilterOption;								// 예약필터 옵션 (1: 상관없음, 2,3,4,,,)
	public final boolean isUsingBookingFilter() { return m_UsingBookingFilter; }
	public final int getBookingFilterSortType() { return m_BookingFilterSortType; }
	public final boolean isBookingFilterSortIsSave() { return m_BookingFilterSortIsSave; }
	public final Range getBookingFilterBookingTimeRange() { return m_BookingFilterBookingTimeRange; }
	public final Range getBookingFilterBookingGreenFeeRange() { return m_BookingFilterBookingGreenFeeRange; }
	public final int getBookingFilterPersonsIndex() { return m_BookingFilterPersonsIndex; }
	public final int getBookingFilterOption() { return m_BookingFilterOption; }

	private ResSearchClubVO m_SearchClubData;		// 예약 리스트에 맞출 때 필터링 된 DetailAreaData 들어있음
	public final ResSearchClubVO getSearchClubData() { return m_SearchClubData; }

	// 통신 필터 정보
	private boolean m_UsingPackageFilter;							// 패키지필터 사용여부
	private int m_PackageFilterSortType;							// 패키지필터 시 정렬 타입
	private boolean m_PackageFilterSortIsSave;						// 패키지필터 정렬 타입 저장 여부
	private int m_PackageFilterProduct;								// 패키지필터 상품
	private Range m_PackageFilterPackageFeeRange;					// 패키지필터 상품 비용 (만원 단위)
	private int m_PackageFilterOption;								// 패키지필터 옵션 (1: 상관없음, 2,3,4,,,)
	public final boolean isUsingPackageFilter() { return m_UsingPackageFilter; }
	public final int getPackageFilterSortType() { return m_PackageFilterSortType; }
	public final boolean isPackageFilterSortIsSave() { return m_PackageFilterSortIsSave; }
	public final Range getPackageFilterPackageFeeRange() { return m_PackageFilterPackageFeeRange; }
	public final int getPackageFilterOption() { return m_PackageFilterOption; }
	public final int getPackageFilterProduct() { return m_PackageFilterProduct; }

	private ResSearchPackageVO m_SearchPackageData;	// 예약 리스트에 맞출 때 필터링 된 DetailAreaData 들어있음
	public final ResSearchPackageVO getSearchPackageData() { return m_SearchPackageData; }

	/**
	 * Caps checked by addDate and addArea; addDate uses MAX_SELECT_DATE for both modes.
	 */
	private final int MAX_SELECT_DATE = 3;
	private final int MAX_SELECT_AREA = 3;
	private final int MAX_PACKAGE_SELECT_DATE = 2;

	/**
	 * Logs each location update it receives; the other three callbacks do nothing.
	 */
	LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			Log.d("Location", location.toString());
		}

		@Override
		public void onProviderDisabled(String provider) {}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};

	private static AppSearchData __sharedSearchData = null;

	/**
	 * The first call constructs the instance, which loads everything from Preferences through
	 * initData; later calls return that same object.
	 */
	public static AppSearchData sharedSearchData()
	{
		if ( __sharedSearchData == null )
			__sharedSearchData = new AppSearchData();

		return __sharedSearchData;
	}

	private AppSearchData()
	{
		initData();

	}

	/**
	 * Reads happen in a fixed order: ranges, dates and golfs are loaded before area codes are
	 * screened, and m_PackageProduct must be loaded before m_PackageFilterProduct copies it at the
	 * end.
	 */
	private void initData() {

		m_SearchType = Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING;

		m_BookingAreas = new ArrayList<>();
		m_BookingDates = new ArrayList<>();
		m_FilterDetailAreas = new ArrayList<>();
		m_PackageDates = new ArrayList<>();
		m_PackageAreas = new ArrayList<>();
		m_BookingGolfs = new ArrayList<>();
		m_PackageGolfs = new ArrayList<>();

		// BOOKING START
		m_BookingTimeRange = getBookingTime();
		m_GreenFeeRange = getGreenFee();
		m_BookingDates.clear();
		m_BookingAreas.clear();
		ArrayList<DateObject> _bookingDates = getBookingDate();
		m_BookingDates.addAll(_bookingDates);
		ArrayList<GolfClubData> _bookingGolfs = getBookingGolf();
		m_BookingGolfs.clear();
		m_BookingGolfs.addAll(_bookingGolfs);

		m_BookingAreaType = Preferences.getStringValue("DEFAULT_BOOKING_AREA_TYPE_KEY");
		if (m_BookingAreaType.isEmpty()) {
			m_BookingAreaType = "AREA";
		}

		// PACKAGE START
		ArrayList<GolfClubData> _packageGolfs = getPackageGolf();
		m_PackageGolfs.clear();
		m_PackageGolfs.addAll(_packageGolfs);

		m_PackageAreaType = Preferences.getStringValue("DEFAULT_PACKAGE_AREA_TYPE_KEY");
		if (m_PackageAreaType.isEmpty()) {
			m_PackageAreaType = "AREA";
		}

		//예약 날짜 데이터 중 오늘 데이터는 지울 것.
		ArrayList<DateObject> m_overDates = new ArrayList<>();
		// Matches are collected first and removed after the loop, since removing from
		// m_BookingDates inside this for-each would throw ConcurrentModificationException.
		for (DateObject today: m_BookingDates) {
			if(DateObject.isTransferToday(today)) {
				m_overDates.add(today);
			}
		}
		m_BookingDates.removeAll(m_overDates);

		// Saved codes are joined as, for example, "11|26", so the bar-wrapped contains test below
		// can match each code on its own.
		String strSearchedAreaCode = TextUtils.join("|", getBookingArea());
		ArrayList<AreaSelectDataVO> arrayAreaSelectDataVOs = null;
		// arrayAreaSelectDataVOs stays null when app data is absent, which is why the package loop
		// further down checks it.
		if (AppUserDefault.sharedAppData().getAppData() != null) {
			arrayAreaSelectDataVOs = AppUserDefault.sharedAppData().getAppData().getBookAreaList();
			// Codes are taken from the app's area list, so the result follows that list's order
			// rather than the saved order. A code is kept when it is one of the saved codes
			// joined with "|" (whole entries, so 7621 does not keep 762). If the app data is null, both booking and package areas
			// stay empty.
			for (AreaSelectDataVO areaSelectDataVO : arrayAreaSelectDataVOs) {
				// 저장된 데이터중 지역코드가 존재하면 배열에 포함
				if (("|" + strSearchedAreaCode + "|").contains("|" + areaSelectDataVO.getAreaCode() + "|")) {
					m_BookingAreas.add(areaSelectDataVO.getAreaCode());
				}
			}
		}
		// PACKAGE START
		m_PackageDates.clear();
		m_PackageAreas.clear();
		ArrayList<DateObject> _packageDates = getPackageDate();
		m_PackageDates.addAll(_packageDates);

		//저장된 날짜들이 현재날짜보다 과거인지 체크하여 삭제한다.
		int current_year;
		int current_month;
		int current_day;
		int current_day_of_week;

		// todayDate takes Calendar.MONTH as is, which counts January as 0.
		Calendar calendar = Calendar.getInstance();
		current_year = calendar.get(Calendar.YEAR);
		current_month = calendar.get(Calendar.MONTH);
		current_day = calendar.get(Calendar.DAY_OF_MONTH);
		current_day_of_week = (calendar.get(Calendar.DAY_OF_WEEK));

		DateObject todayDate = new DateObject(current_year, current_month, current_day, current_day_of_week);

		// The first saved date that equals today, or for which todayDate.isBeforeDate holds,
		// clears the whole package list rather than only that date. The break right after the
		// clear stops iteration over the emptied list.
		for (DateObject checkDate: m_PackageDates) {
			if (todayDate.isSameDate(checkDate.getYear(),checkDate.getMonth(),checkDate.getDay())) {
				m_PackageDates.clear();
				break;
			}
			if (todayDate.isBeforeDate(checkDate.getYear(),checkDate.getMonth(),checkDate.getDay())) {
				m_PackageDates.clear();
				break;
			}
		}
		// The same bar-wrapped matching is reused for package codes, against the area list fetched
		// for booking.
		strSearchedAreaCode = TextUtils.join("|", getPackageArea());
		if(arrayAreaSelectDataVOs != null){
			for (AreaSelectDataVO areaSelectDataVO : arrayAreaSelectDataVOs) {
				// 저장된 데이터중 지역코드가 존재하면 배열에 포함
				if (("|" + strSearchedAreaCode + "|").contains("|" + areaSelectDataVO.getAreaCode() + "|")) {
					m_PackageAreas.add(areaSelectDataVO.getAreaCode());
				}
			}
		}

		// 필터 정보
		// BOOKING
		m_UsingBookingFilter = false;
		// Sort type and the save flag come from Preferences, so a sort saved through commitSort
		// with isSave true survives a restart, while the filter ranges start unset.
		m_BookingFilterSortType = getFilterSortType(Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING);
		m_BookingFilterSortIsSave = getFilterSortSave(Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING);

		// Persons index 1 and option 1 mean no restriction: getNetworkSendSearchData sends no
		// sPerson for index 1 and no sDivis for option 1.
		m_BookingFilterPersonsIndex = 1;
		m_FilterDetailAreas.clear();
		m_BookingFilterOption = 1;

		// PACKAGE

		m_PackageFeeRange = getPackageFee();
		m_PackageProduct = getPackageProduct();
		m_UsingPackageFilter = false;
		m_PackageFilterSortType = getFilterSortType(Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE);
		m_PackageFilterSortIsSave = getFilterSortSave(Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE);
		// Starts from the saved product; setSearchPackageDataVO later replaces it with the value
		// in each package response.
		m_PackageFilterProduct = m_PackageProduct;
		m_PackageFilterOption = 1;
	}

	// 예약 > 기본 조건 데이터 불러오기/저장하기
	private Range getBookingTime() {

		Range range;

		int _min;
		int _max;

		// The MAX key holds the range length, not an end hour. The defaults give min 7 and length
		// 13 - 7 = 6, that is hours 7 to 13. A negative minimum or a length below 1 is replaced
		// and written back, so later reads find the default.
		_min = Preferences.getInteger("DEFAULT_BOOKING_TIME_MIN_KEY");
		_max = Preferences.getInteger("DEFAULT_BOOKING_TIME_MAX_KEY");
		if (_min < 0)
		{
			_min = 7;		// default
			Preferences.setIntegerUserDefault("DEFAULT_BOOKING_TIME_MIN_KEY", _min);
		}
		if (_max < 1)
		{
			_max = 13 - _min;
			Preferences.setIntegerUserDefault("DEFAULT_BOOKING_TIME_MAX_KEY", _max);
		}
		range = Range.RangeMake(_min, _max);

		return range;
	}
	private Range getGreenFee() {

		Range range;
		Integer _min;
		Integer _max;
		// Same scheme in units of 10,000: default min 9 and length 14 - 9 = 5, covering 9 to 14.
		// Here a minimum of 0 also counts as unset, while booking time accepts 0.
		_min = Preferences.getInteger("DEFAULT_GREEN_FEE_MIN_KEY");
		_max = Preferences.getInteger("DEFAULT_GREEN_FEE_MAX_KEY");
		if (_min < 1)
		{
			_min = 9;		// default
			Preferences.setIntegerUserDefault("DEFAULT_GREEN_FEE_MIN_KEY", _min);
		}
		if (_max < 1)
		{
			_max = 14 - _min;
			Preferences.setIntegerUserDefault("DEFAULT_GREEN_FEE_MAX_KEY", _max);
		}
		range = Range.RangeMake(_min, _max);

		return range;
	}
	// 패키지 > 기본 조건 데이터 불러오기/저장하기
	private Range getPackageFee() {

		Range range;

		Integer _min = 0;				// [만원] 단위
		Integer _max = 0;				// [만원] 단위

		// Defaults give min 15 and length 25 - 15 = 10, covering 15 to 25 in units of 10,000.
		_min = Preferences.getInteger("DEFAULT_PACKAGE_FEE_MIN_KEY");
		_max = Preferences.getInteger("DEFAULT_PACKAGE_FEE_MAX_KEY");

		if (_min < 1)
		{
			_min = 15;		// default
			Preferences.setIntegerUserDefault("DEFAULT_PACKAGE_FEE_MIN_KEY", _min);
		}
		if (_max < 1)
		{
			_max = 25 - _min;
			Preferences.setIntegerUserDefault("DEFAULT_PACKAGE_FEE_MAX_KEY", _max);
		}
		range = Range.RangeMake(_min, _max);

		return range;
	}

	// BOOKING Date
	private ArrayList<DateObject> getBookingDate()
	{
		ArrayList<DateObject> resArr = new ArrayList<>();

		// setBookingDate stores a JSON array whose elements are themselves JSON strings, one per
		// DateObject, so each element is parsed a second time below.
		String strData = Preferences.getStringValue("DEFAULT_BOOKING_DATE_KEY");
		if (!strData.isEmpty()) {
			Gson gson = new Gson();
			String[] strArray = gson.fromJson(strData, String[].class);
			for(String str : strArray) {
				LogUtil.d(str);
				resArr.add(new Gson().fromJson(str, DateObject.class));
			}
		}

		return resArr;
	}

	/**
	 * A null argument leaves the saved value untouched, while an empty list saves "[]", which
	 * getBookingDate reads back as no dates.
	 */
	private void setBookingDate(ArrayList<DateObject> objDates)
	{
		if (objDates == null)
			return;

		List<String> strDatesArr = new ArrayList<>();

		for(DateObject bookingDate : objDates) {
			String strDate = new Gson().toJson(bookingDate);
			LogUtil.d(strDate);
			strDatesArr.add(strDate);
		}

		Preferences.setStringUserDefault("DEFAULT_BOOKING_DATE_KEY", new Gson().toJson(strDatesArr));
	}

	// BOOKING Area
	private ArrayList<Integer> getBookingArea()
	{
		ArrayList<Integer> resArr = new ArrayList<>();

		// setBookingArea writes a JSON number array such as [11,26]; Gson reads those numbers into
		// String[] here, and parseInt turns them back into codes.
		String strData = Preferences.getStringValue("DEFAULT_BOOKING_AREA_KEY");
		if (!strData.isEmpty()) {
			Gson gson = new Gson();
			String[] strArray = gson.fromJson(strData, String[].class);
			for (String str : strArray) {
				resArr.add(Integer.parseInt(str));
			}
		}

		return resArr;
	}

	private void setBookingArea(ArrayList<Integer> evtAreas)
	{
		if (evtAreas == null)
			return;

		Preferences.setStringUserDefault("DEFAULT_BOOKING_AREA_KEY", new Gson().toJson(evtAreas));
	}

	// PACKAGE Date
	private ArrayList<DateObject> getPackageDate()
	{
		ArrayList<DateObject> resArr = new ArrayList<DateObject>();

		// Same double-encoded format as booking dates, written by setPackageDate.
		String strData = Preferences.getStringValue("DEFAULT_PACKAGE_DATE_KEY");
		if (!strData.isEmpty()) {
			Gson gson = new Gson();
			String[] strArray = gson.fromJson(strData, String[].class);
			for(String str : strArray) {
				LogUtil.d(str);
				resArr.add(new Gson().fromJson(str, DateObject.class));
			}
		}

		return resArr;
	}

	private void setPackageDate(ArrayList<DateObject> objDates)
	{
		if (objDates == null)
			return;

		List<String> strDatesArr = new ArrayList<>();

		for(DateObject packageDate : objDates) {
			String strDate = new Gson().toJson(packageDate);
			LogUtil.d(strDate);
			strDatesArr.add(strDate);
		}

		Preferences.setStringUserDefault("DEFAULT_PACKAGE_DATE_KEY", new Gson().toJson(strDatesArr));
	}

	// PACKAGE Area
	private ArrayList<Integer> getPackageArea()
	{
		ArrayList<Integer> resArr = new ArrayList<Integer>();

		String strData = Preferences.getStringValue("DEFAULT_PACKAGE_AREA_KEY");
		if (!strData.isEmpty()) {
			Gson gson = new Gson();
			String[] strArray = gson.fromJson(strData, String[].class);
			for (String str : strArray) {
				resArr.add(Integer.parseInt(str));
			}
		}

		return resArr;
	}

	private void setPackageArea(ArrayList<Integer> evtAreas)
	{
		if (evtAreas == null)
			return;

		Preferences.setStringUserDefault("DEFAULT_PACKAGE_AREA_KEY", new Gson().toJson(evtAreas));
	}

	/**
	 * A stored value of 0 or less falls back to 1 for booking and 2 for package, the same defaults
	 * commitSort saves when a sort is not kept. A mode that is neither returns -1.
	 */
	private Integer getFilterSortType(Consts.SEARCH_VIEW searchType) {
		Integer sortType = -1;

		Integer _defaultType = 0;
		switch (searchType) {
			case e_SEARCH_VIEW_BOOKING:
				_defaultType = Preferences.getInteger("DEFAULT_FILTER_BOOKING_SORT_TYPE_KEY");
				if (_defaultType <= 0)
					_defaultType = 1;
				sortType = _defaultType;
				break;
			case e_SEARCH_VIEW_PACKAGE:
				_defaultType = Preferences.getInteger("DEFAULT_FILTER_PACKAGE_SORT_TYPE_KEY");
				if (_defaultType <= 0)
					_defaultType = 2;
				sortType = _defaultType;
				break;
		}

		return sortType;
	}

	/**
	 * A missing key is written as true on first read, so keeping the sort is on by default.
	 */
	private boolean getFilterSortSave(Consts.SEARCH_VIEW searchType) {
		boolean sortIsSave = false;
		String _defaultKey = "";

		if (searchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE)
			_defaultKey = "DEFAULT_FILTER_PACKAGE_SORT_SAVE_KEY";
		else
			_defaultKey = "DEFAULT_FILTER_BOOKING_SORT_SAVE_KEY";

		boolean isExist = Preferences.hasKey(_defaultKey);
		if (isExist)
			sortIsSave = Preferences.getBoolValue(_defaultKey);
		else {
			Preferences.setBoolUserDefault(_defaultKey, true);
			sortIsSave = true;
		}

		return sortIsSave;
	}

	/**
	 * Changes the flag of the current mode only; a mode that is neither returns before anything is
	 * persisted.
	 */
	public void setFilterSortSave(boolean isSave) {
		String _defaultKey = "";
		switch (m_SearchType) {
			case e_SEARCH_VIEW_BOOKING:
				_defaultKey = "DEFAULT_FILTER_BOOKING_SORT_SAVE_KEY";
				m_BookingFilterSortIsSave = isSave;
				break;
			case e_SEARCH_VIEW_PACKAGE:
				_defaultKey = "DEFAULT_FILTER_PACKAGE_SORT_SAVE_KEY";
				m_PackageFilterSortIsSave = isSave;
				break;
			default:
				return;
		}

		Preferences.setBoolUserDefault(_defaultKey, isSave);
	}

	/**
	 * Persists under the current mode's key; it does not touch the in-memory sort fields.
	 */
	private void setFilterSortType(int filterSortType) {
		String _defaultKey = "";
		switch (m_SearchType) {
			case e_SEARCH_VIEW_BOOKING:
				_defaultKey = "DEFAULT_FILTER_BOOKING_SORT_TYPE_KEY";
				break;
			case e_SEARCH_VIEW_PACKAGE:
				_defaultKey = "DEFAULT_FILTER_PACKAGE_SORT_TYPE_KEY";
				break;
			default:
				return;
		}
		Preferences.setIntegerUserDefault(_defaultKey, filterSortType);
	}

	// 패키지 상품
	private int getPackageProduct() {
		// Only a stored -1 becomes the default 2; any other value, including 0, is returned
		// unchanged.
		int product;
		product = Preferences.getInteger("DEFAULT_PACKAGE_PRODUCT_KEY");
		if (product == -1) {
			product = 2;
		}
		return product;
	}

	public void setSearchHomeType(Consts.SEARCH_VIEW eType)
	{
		m_SearchType = eType;
	}

	/**
	 * Passing null clears the stored response. In either case a search-data notification is queued
	 * 300 ms later.
	 */
	public void setSearchClubDataVO(ResSearchClubVO evtSearchClubData)
	{
		if (m_SearchClubData != null) {
			m_SearchClubData = null;
		}

		if (evtSearchClubData != null) {
			m_SearchClubData = evtSearchClubData;
		}

		notificationHandler.sendEmptyMessageDelayed(HANDLER_SEARCH_DATA_CHANGE, 300);
	}

	/**
	 * Besides storing the response, it copies the response's package filter product, so the
	 * product sent while the package filter is active follows the latest search.
	 */
	public void setSearchPackageDataVO(ResSearchPackageVO evtSearchPackageData)
	{
		if (m_SearchPackageData != null) {
			m_SearchPackageData = null;
		}

		if (evtSearchPackageData != null) {
			m_SearchPackageData = evtSearchPackageData;
			m_PackageFilterProduct = evtSearchPackageData.getPackageFilterProduct();
		}

		notificationHandler.sendEmptyMessageDelayed(HANDLER_SEARCH_DATA_CHANGE, 300);
	}

	/**
	 * Turns off both filters and reloads sort settings from Preferences, so a sort chosen with
	 * isSave false reverts to the saved value. Selected AreaData entries inside the stored
	 * responses are left as they are.
	 */
	public void cancelFilter() {
		// BOOKING
		m_UsingBookingFilter = false;
		m_BookingFilterSortType = getFilterSortType(Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING);
		m_BookingFilterSortIsSave = getFilterSortSave(Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING);

		m_BookingFilterPersonsIndex = 1;
		m_FilterDetailAreas.clear();
		m_BookingFilterOption = 1;

		// PACKAGE
		m_UsingPackageFilter = false;
		m_PackageFilterSortType = getFilterSortType(Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE);
		m_PackageFilterSortIsSave = getFilterSortSave(Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE);
		m_PackageFilterProduct = m_PackageProduct;
		m_PackageFilterOption = 1;

		sendFilterDataChangeNotification();
	}

	/**
	 * The in-memory sort type changes for the current mode before the save flag and the stored
	 * type are written.
	 */
	public void commitSort(int evtSortType, boolean isSave) {
		switch (m_SearchType) {
			case e_SEARCH_VIEW_BOOKING:
				m_BookingFilterSortType = evtSortType;
				break;
			case e_SEARCH_VIEW_PACKAGE:
				m_PackageFilterSortType = evtSortType;
				break;
			default:
				break;
		}

		setFilterSortSave(isSave);

		// When the sort is not kept, the stored type is reset to the mode default, 1 for booking
		// or 2 for package, while the in-memory sort stays evtSortType for this session.
		if (isSave) {
			setFilterSortType(evtSortType);
		} else {
			switch (m_SearchType) {
				case e_SEARCH_VIEW_BOOKING:
					setFilterSortType(1);
					break;
				case e_SEARCH_VIEW_PACKAGE:
					setFilterSortType(2);
					break;
				default:
					break;
			}
		}

		sendFilterDataChangeNotification();
	}

	/**
	 * In package mode evtGreenFeeRange is taken as the package fee range, and evtBookingRange and
	 * evtPersonsIdx are ignored. The Range objects are kept as given, not copied.
	 */
	public void commitFilter(Range evtBookingRange, Range evtGreenFeeRange, int evtPersonsIdx, int evtFilterOption) {
		// BOOKING
		switch (m_SearchType) {
			case e_SEARCH_VIEW_BOOKING:

				m_UsingBookingFilter = true;
				m_BookingFilterBookingTimeRange = evtBookingRange;
				m_BookingFilterBookingGreenFeeRange = evtGreenFeeRange;
				m_BookingFilterPersonsIndex = evtPersonsIdx;
				m_BookingFilterOption = evtFilterOption;

				break;
			case e_SEARCH_VIEW_PACKAGE:
				m_UsingPackageFilter = true;
				m_PackageFilterPackageFeeRange = evtGreenFeeRange;
				m_PackageFilterOption = evtFilterOption;
				break;
		}

		sendFilterDataChangeNotification();
	}

	private void sendFilterDataChangeNotification() {
		notificationHandler.sendEmptyMessageDelayed(HANDLER_FILTER_DATA_CHANGE, 300);
	}

	/**
	 * Builds the request parameters for the current mode from the filter values when that mode's
	 * filter is on, otherwise from the base conditions. Area or club codes, coordinates and sOrder
	 * are added in both cases.
	 */
	public ContentValues getNetworkSendSearchData() {
		ContentValues conSearchData = new ContentValues();

		Boolean isGPS = AppUserDefault.sharedAppData().isGps();
		LogUtil.d(logTag,"isGPS[" + isGPS + "]");

		String strLatitude = "0";	// 위도 관련 정보
		String strLongitude = "0";

		if(isGPS) {
			Context context = LannovanApplication.getAppContext();
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// The network provider is tried only when the GPS provider is enabled but has no last
			// fix; with GPS disabled, both coordinates stay "0".
			boolean isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			if(isGpsEnable) {
				Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				LogUtil.d(logTag, "GPS - location : " + location);
				if (location != null) {
					strLatitude = Double.toString(location.getLatitude());
					strLongitude = Double.toString(location.getLongitude());
				} else {
					Location mLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					LogUtil.d(logTag, "NETWORK - location : " + mLocation);
					if (mLocation != null) {
						strLatitude = Double.toString(mLocation.getLatitude());
						strLongitude = Double.toString(mLocation.getLongitude());
					}
				}
			}

			LogUtil.d(logTag, "latitude[" + strLatitude + "] | longitude[" + strLongitude + "]");
		}

		String strBookTime = "";	// 타임 정보
		String strGreenfee = "";	// 비용 정보
		String strAreaCode = "";	// 하위 지역 정보

		int nStartMinute;
		int nEndMinute;
		int nStartHour;
		int nEndHour;

		int nStartGreenFee;
		int nEndGreenFee;
		int nStartPackageFee;
		int nEndPackageFee;

		if (m_SearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {

			// Filter values require commitFilter to have run, since the filter ranges are read
			// directly here.
			if (m_UsingBookingFilter) {
				// BOOKING 필터 사용

				nStartMinute = m_BookingFilterBookingTimeRange.getLocation();
				nEndMinute = m_BookingFilterBookingTimeRange.getLocation() + m_BookingFilterBookingTimeRange.getLength();

				// Range values are used unchanged as hours and zero-padded: location 7 with length
				// 6 gives "[07,13]".
				nStartHour = nStartMinute;
				nEndHour = nEndMinute;

				// For example, location 9 with length 5 gives "[90000,140000]".
				nStartGreenFee = m_BookingFilterBookingGreenFeeRange.getLocation() * 10000;	// 만원 단위임. 따라서 만을 곱해줘야 한다
				nEndGreenFee = (m_BookingFilterBookingGreenFeeRange.getLocation() + m_BookingFilterBookingGreenFeeRange.getLength()) * 10000;

				strBookTime = "[" + String.format("%02d", nStartHour) + "," + String.format("%02d", nEndHour) + "]";
				strGreenfee = "[" + nStartGreenFee + "," + nEndGreenFee + "]";

				conSearchData.put("sBookTime", strBookTime);
				conSearchData.put("sGreenfee", strGreenfee);

				// Index 1 sends no sPerson, and indexes 2, 3 and 4 send "4", "3" and "2". Any
				// other index also sends nothing.
				switch (m_BookingFilterPersonsIndex) {
					case 1:
						break;
					case 2:
						conSearchData.put("sPerson", "4");
						break;
					case 3:
						conSearchData.put("sPerson", "3");
						break;
					case 4:
						conSearchData.put("sPerson", "2");
						break;
				}

				if (m_BookingFilterOption != 1)
					conSearchData.put("sDivis", m_BookingFilterOption);

				// Codes come from AreaData entries marked selected in the stored club response;
				// sSubAreaCode is added only when at least one is selected, for example
				// [1101,1102].
				ArrayList<Integer> arrDetailAreas = new ArrayList<>();

				if (m_SearchClubData != null) {

					ArrayList<DetailAreaData> arrDetailAreaDatas = m_SearchClubData.getDetailArea();
					for(DetailAreaData detailAreaData : arrDetailAreaDatas) {
						for (AreaData areaData : detailAreaData.getDetailAreaList()) {
							if (areaData.isSelected()) {
								LogUtil.d("filter area = %@" + areaData.getAreaName());
								arrDetailAreas.add(Integer.parseInt(areaData.getAreaCode()));
							}
						}
					}
					if(arrDetailAreas.size() > 0) {
						strAreaCode = "[" + TextUtils.join(",", arrDetailAreas) + "]";
						conSearchData.put("sSubAreaCode", strAreaCode);
					}
				}
			} else {

				// Without a filter, the current base conditions are written to Preferences first,
				// so this call is where booking dates, areas and golfs get saved.
				setBookingDate(m_BookingDates);
				setBookingArea(m_BookingAreas);
				setBookingGolfs(m_BookingGolfs);

				// 기존값들 다시 저장해 주기
				Preferences.setIntegerUserDefault("DEFAULT_GREEN_FEE_MIN_KEY", m_GreenFeeRange.getLocation());
				// The MAX keys receive the range length, matching how getGreenFee and
				// getBookingTime read them back.
				Preferences.setIntegerUserDefault("DEFAULT_GREEN_FEE_MAX_KEY", m_GreenFeeRange.getLength());

				Preferences.setIntegerUserDefault("DEFAULT_BOOKING_TIME_MIN_KEY", m_BookingTimeRange.getLocation());
				Preferences.setIntegerUserDefault("DEFAULT_BOOKING_TIME_MAX_KEY", m_BookingTimeRange.getLength());

				nStartMinute = m_BookingTimeRange.getLocation();
				nEndMinute = m_BookingTimeRange.getLocation() + m_BookingTimeRange.getLength();

				nStartHour = nStartMinute;
				nEndHour = nEndMinute;

				nStartGreenFee = m_GreenFeeRange.getLocation() * 10000;	// 만원 단위임. 따라서 만을 곱해줘야 한다
				nEndGreenFee = (m_GreenFeeRange.getLocation() + m_GreenFeeRange.getLength()) * 10000;

				strBookTime = "[" + String.format("%02d", nStartHour) + "," + String.format("%02d", nEndHour) + "]";
				strGreenfee = "[" + nStartGreenFee + "," + nEndGreenFee + "]";

				conSearchData.put("sBookTime", strBookTime);
				conSearchData.put("sGreenfee", strGreenfee);

				// The filter ranges now point to the same Range objects as the base ranges, so a
				// later setGreenFee or setBookingTime, which change those objects in place, also
				// changes the filter ranges.
				m_BookingFilterBookingTimeRange = m_BookingTimeRange;
				m_BookingFilterBookingGreenFeeRange = m_GreenFeeRange;

			}

			//공통
			if (m_BookingAreaType.equals("AREA")) {
				// Codes are sent comma-joined in list order, for example "[11,26]"; an empty list
				// sends "[]".
				conSearchData.put("sAreaCode", "[" + TextUtils.join(",", m_BookingAreas) + "]");
			}
			else if(m_BookingAreaType.equals("GOLF")) {
				// Club codes are joined with a comma between entries and none after the last, then
				// wrapped in brackets; an empty list sends "[]".
				String gsonGolfCode = "";
				for (int i=0; i<m_BookingGolfs.size(); i++) {
					gsonGolfCode += m_BookingGolfs.get(i).getClubCode();
					if (i < m_BookingGolfs.size() -1) gsonGolfCode += ",";
				}
				LogUtil.d(logTag, "검색 : golfCode >> " + gsonGolfCode);
				conSearchData.put("sClubCode", "[" + gsonGolfCode + "]");
			}

			// Coordinates are added only when both differ from "0", which is what they stay when
			// GPS is off or no fix was found.
			if (!strLatitude.equals("0") && !strLongitude.equals("0")) {
				conSearchData.put("sLatitude", strLatitude);
				conSearchData.put("sLongitude", strLongitude);
			}

			// The filter sort type is sent even without a filter, because initData, cancelFilter
			// and commitSort keep it set.
			conSearchData.put("sOrder", m_BookingFilterSortType);

		} else if (m_SearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE) {
			// Package filter values require commitFilter in package mode to have set
			// m_PackageFilterPackageFeeRange.
			if (m_UsingPackageFilter) {

				nStartPackageFee = m_PackageFilterPackageFeeRange.getLocation() * 10000;	// 만원 단위임. 따라서 만을 곱해줘야 한다
				nEndPackageFee = (m_PackageFilterPackageFeeRange.getLocation() + m_PackageFilterPackageFeeRange.getLength()) * 10000;

				strGreenfee = "[" + nStartPackageFee + "," + nEndPackageFee + "]";

				conSearchData.put("sGreenfee", strGreenfee);

				ArrayList<Integer> arrDetailAreas = new ArrayList<>();

				if (m_SearchPackageData != null) {

					ArrayList<DetailAreaData> arrDetailAreaDatas = m_SearchPackageData.getDetailArea();
					for(DetailAreaData detailAreaData : arrDetailAreaDatas) {
						for (AreaData areaData : detailAreaData.getDetailAreaList()) {
							if (areaData.isSelected()) {
								LogUtil.d("filter area = %@" + areaData.getAreaName());
								arrDetailAreas.add(Integer.parseInt(areaData.getAreaCode()));
							}
						}
					}
					if(arrDetailAreas.size() > 0) {
						strAreaCode = "[" + TextUtils.join(",", arrDetailAreas) + "]";
						conSearchData.put("sSubAreaCode", strAreaCode);
					}
				}

				// In package mode sDivis carries the product, while in booking mode it carries the
				// filter option.
				conSearchData.put("sDivis", m_PackageFilterProduct);

				if (m_PackageFilterOption != 1)
					conSearchData.put("sBenefit", m_PackageFilterOption);

			} else {
				// As in booking mode, the unfiltered path is what saves the package conditions,
				// including the product, to Preferences.
				setPackageDate(m_PackageDates);
				setPackageArea(m_PackageAreas);
				setPackageGolfs(m_PackageGolfs);

				// 기존값들 다시 저장해 주기
				Preferences.setIntegerUserDefault("DEFAULT_PACKAGE_PRODUCT_KEY", m_PackageProduct);

				Preferences.setIntegerUserDefault("DEFAULT_PACKAGE_FEE_MIN_KEY", m_PackageFeeRange.getLocation());
				Preferences.setIntegerUserDefault("DEFAULT_PACKAGE_FEE_MAX_KEY", m_PackageFeeRange.getLength());

				nStartPackageFee = m_PackageFeeRange.getLocation() * 10000;	// 만원 단위임. 따라서 만을 곱해줘야 한다
				nEndPackageFee = (m_PackageFeeRange.getLocation() + m_PackageFeeRange.getLength()) * 10000;

				strGreenfee = "[" + nStartPackageFee + "," + nEndPackageFee + "]";

				conSearchData.put("sGreenfee", strGreenfee);

				conSearchData.put("sDivis", m_PackageProduct);

				// The filter fee range now shares the base Range object, so setPackageFee also
				// changes it in place.
				m_PackageFilterProduct = m_PackageProduct;
				m_PackageFilterPackageFeeRange = m_PackageFeeRange;
			}

			//공통
			if (m_PackageAreaType.equals("AREA")) {
				conSearchData.put("sAreaCode", "[" + TextUtils.join(",", m_PackageAreas) + "]");
			}
			else if(m_PackageAreaType.equals("GOLF")) {
				String gsonGolfCode = "";
				for (int i=0; i<m_PackageGolfs.size(); i++) {
					gsonGolfCode += m_PackageGolfs.get(i).getClubCode();
					if (i < m_PackageGolfs.size() -1) gsonGolfCode += ",";
				}
				LogUtil.d(logTag, "검색 : golfCode >> " + gsonGolfCode);
				conSearchData.put("sClubCode", "[" + gsonGolfCode + "]");
			}

			if (!strLatitude.equals("0") && !strLongitude.equals("0")) {
				conSearchData.put("sLatitude", strLatitude);
				conSearchData.put("sLongitude", strLongitude);
			}

			conSearchData.put("sOrder", m_PackageFilterSortType);

		}

		return conSearchData;
	}

	/**
	 * Returns -1 when the index is past the end of the current mode's list or the mode is neither
	 * booking nor package.
	 */
	public Integer getAreaCodeFromIndex(Integer index)
	{
		Integer areaCode = -1;

		if (m_SearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {
			if (m_BookingAreas.size() > index) {
				areaCode = m_BookingAreas.get(index);
			}
		}
		else if (m_SearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE) {
			if (m_PackageAreas.size() > index) {
				areaCode = m_PackageAreas.get(index);
			}
		}

		return areaCode;
	}

	/**
	 * Returns false without change when not in booking mode or when the index is past the end.
	 * remove(int) removes by position here, because index is a primitive int.
	 */
	public boolean removeBookingAreaDataAtIndex(int index)
	{
		if (m_SearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {
			if (m_BookingAreas.size() > index) {
				m_BookingAreas.remove(index);
				return true;
			}
		}

		return false;
	}

	public boolean removeBookingDateDataAtIndex(int index)
	{
		if (m_SearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {
			if (m_BookingDates.size() > index) {
				m_BookingDates.remove(index);
				return true;
			}
		}

		return false;
	}

	public boolean removePackageAreaDataAtIndex(int index)
	{
		if (m_SearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE) {
			if (m_PackageAreas.size() > index) {
				m_PackageAreas.remove(index);
				return true;
			}
		}

		return false;
	}

	public boolean removePackageDateDataAtIndex(int index)
	{
		if (m_SearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE) {
			if (m_PackageDates.size() > index) {
				m_PackageDates.remove(index);
				return true;
			}
		}

		return false;
	}

	/**
	 * Acts as a toggle: a date already present is removed and REMOVE is returned. Otherwise MAX is
	 * returned once the list holds MAX_SELECT_DATE entries, or the date is inserted and ADDED is
	 * returned.
	 */
	public Consts.ADD_STATUS addDate(DateObject dateObject) {

		Consts.ADD_STATUS retStatus = Consts.ADD_STATUS.e_ADD_STATUS_ADDED;
		if (m_SearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING)
		{
			Range range = rangeOfDate(dateObject);
			// -32767 is the not-found marker set by rangeOfDate; any other location is the index
			// of the matching date.
			if (range.getLocation() != -32767)
			{
				retStatus = Consts.ADD_STATUS.e_ADD_STATUS_REMOVE;
				removeBookingDateDataAtIndex(range.getLocation());
				return retStatus;
			}

			if (m_BookingDates.size() >= MAX_SELECT_DATE)
				return Consts.ADD_STATUS.e_ADD_STATUS_MAX;

			int insertIndex = 0;
			// Inserts before the first existing entry for which isBeforeDate holds against the new
			// date, and appends when none does, so the list keeps the order isBeforeDate defines.
			for (insertIndex=0; insertIndex<m_BookingDates.size(); insertIndex++)
			{
				DateObject tempDate = m_BookingDates.get(insertIndex);
				if (tempDate.isBeforeDate(dateObject.getYear(), dateObject.getMonth(), dateObject.getDay()))
				{
					m_BookingDates.add(insertIndex, dateObject);
					return retStatus;
				}
			}

			m_BookingDates.add(dateObject);
		} else if (m_SearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE)
		{
			// Same toggle, cap and insertion rules as booking, applied to m_PackageDates through
			// rangeOfPackageDate.
			Range range = rangeOfPackageDate(dateObject);
			if (range.getLocation() != -32767)
			{
				retStatus = Consts.ADD_STATUS.e_ADD_STATUS_REMOVE;
				removePackageDateDataAtIndex(range.getLocation());
				return retStatus;
			}

			if (m_PackageDates.size() >= MAX_SELECT_DATE)
				return Consts.ADD_STATUS.e_ADD_STATUS_MAX;

			int insertIndex = 0;
			for (insertIndex=0; insertIndex<m_PackageDates.size(); insertIndex++)
			{
				DateObject tempDate = m_PackageDates.get(insertIndex);
				if ( tempDate.isBeforeDate(dateObject.getYear(), dateObject.getMonth(), dateObject.getDay()) )
				{
					m_PackageDates.add(insertIndex, dateObject);
					return retStatus;
				}
			}

			m_PackageDates.add(dateObject);
		}

		return retStatus;
	}

	/**
	 * Any mode other than booking adds to package areas. Duplicates are not checked, so one code
	 * can take several of the three slots; false means the cap was reached.
	 */
	public boolean addArea(Integer areaCode) {
		if (m_SearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING)
		{
			if (m_BookingAreas.size() >= MAX_SELECT_AREA)
				return false;

			m_BookingAreas.add(areaCode);
		}
		else
		{
			if (m_PackageAreas.size() >= MAX_SELECT_AREA)
				return false;

			m_PackageAreas.add(areaCode);
		}

		return true;
	}

	/**
	 * Only location is meaningful: the index of the first date that isSameDate matches, or -32767
	 * when none does. Length stays 0.
	 */
	public Range rangeOfDate(DateObject dateObject) {

		Range range = Range.RangeMake(-32767, 0);

		DateObject tempObject;

		int index;
		for (index=0; index<m_BookingDates.size(); index++)
		{
			tempObject = m_BookingDates.get(index);
			if (dateObject.isSameDate(tempObject.getYear(), tempObject.getMonth(), tempObject.getDay())) {
				range.setLocation(index);
				return range;
			}
		}

		return range;
	}

	public Range rangeOfPackageDate(DateObject dateObject) {

		Range range = Range.RangeMake(-32767, 0);

		DateObject tempObject;

		int index;
		for(index = 0; index < m_PackageDates.size(); index++)
		{
			tempObject = m_PackageDates.get(index);
			if (dateObject.isSameDate(tempObject.getYear(), tempObject.getMonth(), tempObject.getDay())) {
				range.setLocation(index);
				return range;
			}
		}

		return range;
	}

	/**
	 * Unset parts fall back like getGreenFee: (0,0) becomes (9,5), and (10,0) becomes (10,4),
	 * because the default length uses the corrected location.
	 */
	public void setGreenFee(Range greenfee) {

		int location = greenfee.getLocation();
		Integer _objectLocation = location;
		int legnth = greenfee.getLength();
		Integer _objectLength = legnth;

		if (location < 1) { /* default */
			_objectLocation = 9;
		}
		if (legnth < 1) { /* default */
			_objectLength = 14 - _objectLocation;
		}

		// The existing Range is changed in place, so any holder of the object from
		// getGreenFeeRange, or the filter range after an unfiltered request, sees the new values.
		if (m_GreenFeeRange == null)
		{
			m_GreenFeeRange = Range.RangeMake(_objectLocation, _objectLength);
		}
		else
		{
			m_GreenFeeRange.setLocation(_objectLocation);
			m_GreenFeeRange.setLength(_objectLength);
		}
	}

	/**
	 * Unlike the fee setters, location 0 is kept here; only a negative location becomes 7. For
	 * example, (0,0) becomes (0,13).
	 */
	public void setBookingTime(Range bookingTime) {

		int location = bookingTime.getLocation();
		Integer _objectLocation = location;
		int legnth = bookingTime.getLength();
		Integer _objectLength = legnth;

		if (location < 0) { /* default */
			_objectLocation = 7;
		}
		if (legnth < 1) { /* default */
			_objectLength = 13 - _objectLocation;
		}

		if (m_BookingTimeRange == null)
		{
			m_BookingTimeRange = Range.RangeMake(_objectLocation, _objectLength);
		}
		else
		{
			m_BookingTimeRange.setLocation(_objectLocation);
			m_BookingTimeRange.setLength(_objectLength);
		}
	}

	/**
	 * (0,0) becomes (15,10), covering 15 to 25; the Range is updated in place as in setGreenFee.
	 */
	public void setPackageFee(Range packageFee) {

		int location = packageFee.getLocation();
		Integer _objectLocation = location;
		int legnth = packageFee.getLength();
		Integer _objectLength = legnth;

		if (location < 1) { /* default */
			_objectLocation = 15;
		}
		if (legnth < 1) { /* default */
			_objectLength = 25 - _objectLocation;
		}

		if (m_PackageFeeRange == null)
		{
			m_PackageFeeRange = Range.RangeMake(_objectLocation, _objectLength);
		}
		else
		{
			m_PackageFeeRange.setLocation(_objectLocation);
			m_PackageFeeRange.setLength(_objectLength);
		}
	}

	/**
	 * Copies the given codes into the existing list, so later changes to the caller's list do not
	 * reach it; null just empties it.
	 */
	public void setFilterAreas(ArrayList<Integer> filterAreas) {
		m_FilterDetailAreas.clear();
		if (filterAreas != null)
			m_FilterDetailAreas.addAll(filterAreas);
	}

	public final ArrayList<Integer> getFilterDetailAreas() { return m_FilterDetailAreas; }

	/**
	 * Maps sort codes 1 to 9 and 1000 to string resources; any other code returns an empty string.
	 */
	public String getSortString(Context context, int sortType) {

		String strType = "";

		int eType = sortType;

		switch (eType)
		{
			case 1:
				strType = context.getResources().getString(R.string.string_sort_type_lannovan_recommand);
				break;
			case 2:
				strType = context.getResources().getString(R.string.string_sort_type_low_price);
				break;
			case 3:
				strType = context.getResources().getString(R.string.string_sort_type_high_price);
				break;
			case 4:
				strType = context.getResources().getString(R.string.string_sort_type_grade_point);
				break;
			case 5:
				strType = context.getResources().getString(R.string.string_sort_type_18hole_over);
				break;
			case 6:
				strType = context.getResources().getString(R.string.string_sort_type_18hole_under);
				break;
			case 7:
				strType = context.getResources().getString(R.string.string_sort_type_title_asc);
				break;
			case 8:
				strType = context.getResources().getString(R.string.string_sort_type_favorite);
				break;
			case 9:
				strType = context.getResources().getString(R.string.string_sort_type_distance);
				break;
			case 1000:
				strType = context.getResources().getString(R.string.string_sort_type_save);
				break;
		}

		return strType;
	}

	public void setSearchPackageFilterProduct(int package_filter_product_index) {
		// Memory only; unlike setSearchPackageProduct, this value is not written to Preferences by
		// getNetworkSendSearchData.
		m_PackageFilterProduct = package_filter_product_index;
	}

	public void setSearchPackageProduct(int package_product_index) {
		// Memory only; it reaches Preferences the next time getNetworkSendSearchData runs in
		// package mode without the package filter.
		m_PackageProduct = package_product_index;
	}

	// START GOLF CLUB
	public void setBookingGolfs(ArrayList<GolfClubData> bookingGolfs) {

		for (int i=0 ; i<bookingGolfs.size() ; i++) {
			LogUtil.d(logTag, " setPackageGolfs : " + bookingGolfs.get(i).toJsonString());
		}

		if (bookingGolfs == null)
			return;

		// Each club is encoded as its own JSON string inside a JSON array, the format
		// getBookingGolf parses back.
		List<String> strGolfsArr = new ArrayList<>();

		for(GolfClubData bookingGolf : bookingGolfs) {
			String strGolf = new Gson().toJson(bookingGolf);
			LogUtil.d(strGolf);
			strGolfsArr.add(strGolf);
		}

		Preferences.setStringUserDefault("DEFAULT_BOOKING_GOLF_KEY", new Gson().toJson(strGolfsArr));

		// The caller's list becomes the live m_BookingGolfs, so later changes the caller makes to
		// it also change the search state.
		m_BookingGolfs = bookingGolfs;
	}

	public ArrayList<GolfClubData> getBookingGolfs() {
		return m_BookingGolfs;
	}

	private ArrayList<GolfClubData> getBookingGolf() {
		ArrayList<GolfClubData> resArr = new ArrayList<>();

		String strData = Preferences.getStringValue("DEFAULT_BOOKING_GOLF_KEY");
		if (!strData.isEmpty()) {
			Gson gson = new Gson();
			String[] strArray = gson.fromJson(strData, String[].class);
			for(String str : strArray) {
				LogUtil.d(str);
				resArr.add(new Gson().fromJson(str, GolfClubData.class));
			}
		}

		return resArr;
	}

	/**
	 * An out-of-range index throws inside remove and is reported as false. Unlike the date and
	 * area removers, it does not check the search mode.
	 */
	public boolean removeBookingGolfs(int index) {
		try {
			m_BookingGolfs.remove(index);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void setPackageGolfs(ArrayList<GolfClubData> packageGolfs) {

		for (int i=0 ; i<packageGolfs.size() ; i++) {
			LogUtil.d(logTag, " setPackageGolfs : " + packageGolfs.get(i).toString());
		}


		if (packageGolfs == null)
			return;

		// Same double-encoded format as booking golfs, read back by getPackageGolf.
		List<String> strGolfsArr = new ArrayList<>();

		for(GolfClubData packageGolf : packageGolfs) {
			String strGolf = new Gson().toJson(packageGolf);
			LogUtil.d(strGolf);
			strGolfsArr.add(strGolf);
		}

		Preferences.setStringUserDefault("DEFAULT_PACKAGE_GOLF_KEY", new Gson().toJson(strGolfsArr));

		// As with booking golfs, the caller's list is kept as the live list rather than copied.
		m_PackageGolfs = packageGolfs;
	}

	public ArrayList<GolfClubData> getPackageGolfs() {
		return m_PackageGolfs;
	}

	private ArrayList<GolfClubData> getPackageGolf() {
		ArrayList<GolfClubData> resArr = new ArrayList<>();

		String strData = Preferences.getStringValue("DEFAULT_PACKAGE_GOLF_KEY");
		if (!strData.isEmpty()) {
			Gson gson = new Gson();
			String[] strArray = gson.fromJson(strData, String[].class);
			for(String str : strArray) {
				LogUtil.d(str);
				resArr.add(new Gson().fromJson(str, GolfClubData.class));
			}
		}

		return resArr;
	}

	/**
	 * Returns false when remove throws for an index out of range; the search mode is not checked.
	 */
	public boolean removePackageGolfs(int index) {
		try {
			m_PackageGolfs.remove(index);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	// END GOLF CLUB

	// START AREA STRING
	public String getBookingAreaType() {
		return m_BookingAreaType;
	}

	/**
	 * Saved to Preferences immediately, while dates and areas are saved only when
	 * getNetworkSendSearchData runs without a filter.
	 */
	public void setBookingAreaType(String areaType) {
		Preferences.setStringUserDefault("DEFAULT_BOOKING_AREA_TYPE_KEY", areaType);
		m_BookingAreaType = areaType;
	}

	public String getPackageAreaType() {
		return m_PackageAreaType;
	}

	public void setPackageAreaType(String areaType) {
		Preferences.setStringUserDefault("DEFAULT_PACKAGE_AREA_TYPE_KEY", areaType);
		m_PackageAreaType = areaType;
	}
	// END AREA STRING

}
