/*
 * Shows package search results for one of up to three booking dates and lets the user sort,
 * filter, mark favorites and open package details. onCreate registers notification observers,
 * builds the views and sends the first search; the search response is stored in the shared
 * AppSearchData singleton, and the observer for the search-data-change notification rebuilds the
 * list adapter from that shared data. The date tabs, the sort and filter popups and the favorite
 * toggles all go back through getSearchData or sendNetworkData, and their results return in
 * OnNetworkResponseSuccess or OnNetworkResponseError. m_SelectedDateIndex and m_FavoriteIndex
 * carry state between a request and its response.
 */
package com.lannovan.booking;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannovan.booking.activity.adapter.PackageSearchResultAdapter;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.DateObject;
import com.lannovan.booking.dialog.FilterView;
import com.lannovan.booking.dialog.SortOptionView;
import com.lannovan.booking.extention.component.data.AreaSelectDataVO;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.GolfClubData;
import com.lannovan.booking.extention.component.data.PackageData;
import com.lannovan.booking.extention.component.data.ResSearchPackageVO;
import com.lannovan.booking.network.NetworkDataManager;
import com.lannovan.booking.utility.AnimationHelper;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.notification.NotificationCenter;
import com.lannovan.booking.utility.notification.NotificationTarget;

import java.util.ArrayList;

public class PackageSearchActivity extends BaseActivity implements NotificationCenter.NOTIFICATION_NAME {
	private final String tag = "PackageSearchActivity";
	private final String logTag = tag + " HLOG";
 
	/**
	 * Set just before the first request, so onCreate issues the initial search only once for this
	 * instance.
	 */
	private boolean isGetInitData = false;
	/**
	 * Row position whose favorite toggle is waiting for a response; -1 means none, and both
	 * response handlers reset it to -1.
	 */
	private int m_FavoriteIndex = -1;
	/**
	 * Index into AppSearchData's package dates (0 to 2). It selects the sBookDate sent in
	 * getSearchData and the header tab drawn highlighted.
	 */
	private int m_SelectedDateIndex = 0;

	private FrameLayout mSortPopupButton = null;
	private TextView mTxtSortTitle = null;
	private LinearLayout mSortBottomBar = null;
	private FrameLayout mFilterPopupButton = null;
	private TextView mTxtFilterTitle = null;
	private LinearLayout mFilterBottomBar = null;
	
	private TextView mNoView = null;
	private ListView mListView = null;
	private PackageSearchResultAdapter mAdapter = null;

	private LinearLayout mTopDate1 = null;
	private LinearLayout mTopDate2 = null;
	private LinearLayout mTopDate3 = null;
	
	private TextView mTopDateTxt1 = null;
	private TextView mTopDateCnt1 = null;
	private TextView mTopDateTxt2 = null;
	private TextView mTopDateCnt2 = null;
	private TextView mTopDateTxt3 = null;
	private TextView mTopDateCnt3 = null;
	
	private FrameLayout mSliderView = null;
	private TextView mSliderTimeTxt = null;
	private TextView mSliderAreaTxt = null;
	private LinearLayout mSliderToggleContainer = null;
	private ImageButton mSliderToggle = null;
	
	private LinearLayout mSortFilterContainer = null;

	/**
	 * Observers are registered before the first search so the notification that follows the
	 * response is received. initView runs first so the list and header views exist when results
	 * arrive.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		
		initNotification();
		initView();
		
		if(!isGetInitData) {
			isGetInitData = true;
			getSearchData();
		}
		
		setTitleString("검색결과");
	}
	
	private void initView() {
		mSortFilterContainer = (LinearLayout)findViewById(R.id.linear_sort_filter_container);
		
		initActionBar();
		setLeftMenu();
		initTopSplitButton();
		initTopDesc();
		initSliderView();
		initListView();
	}
	
	/**
	 * Unregisters the observers and clears the shared search result and filter, so the next search
	 * screen does not start with this screen's data.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		NotificationCenter.defaultCenter().removeObserver(this);
		AppSearchData.sharedSearchData().setSearchPackageDataVO(null);
		AppSearchData.sharedSearchData().cancelFilter();
		finish();
		overridePendingTransition(R.anim.animation_none, R.anim.slide_up_out);
	}
	
	/**
	 * Ends in the NONE state, so both underline bars start hidden and neither title is
	 * highlighted.
	 */
	private void initTopSplitButton() {
		mSortPopupButton = (FrameLayout)findViewById(R.id.left_split_button);
		mTxtSortTitle = (TextView)findViewById(R.id.left_split_title);
		mSortBottomBar = (LinearLayout)findViewById(R.id.left_bottom_bar);

		mFilterPopupButton = (FrameLayout)findViewById(R.id.right_split_button);
		mTxtFilterTitle = (TextView)findViewById(R.id.right_split_title);
		mFilterBottomBar = (LinearLayout)findViewById(R.id.right_bottom_bar);

		LinearLayout dividerBar = (LinearLayout)findViewById(R.id.linear_split_button_center_separator);
		dividerBar.setVisibility(View.VISIBLE);
		
		mTxtSortTitle.setText(getString(R.string.sort_text));
		mTxtFilterTitle.setText(getString(R.string.filter_text));
		
		mSortPopupButton.setOnClickListener(topSpliteAction);
		mFilterPopupButton.setOnClickListener(topSpliteAction);

		topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_NONE);
	}
	
	/**
	 * Which popup the split buttons are switching to; NONE resets both buttons.
	 */
	enum OPTION_POPUP_TYPE {
		e_OPTION_NONE,
		e_OPTION_SORT,
		e_OPTION_FILTER
	}
	/**
	 * The state change returns true only if the tapped button turned on. For example, a first tap
	 * on sort shows its bar and the sort popup, and a second tap turns the bar off and removes the
	 * popup. Taps are ignored when canShowSortAndFilter refuses.
	 */
	View.OnClickListener topSpliteAction = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(canShowSortAndFilter() == false) {
				return;
			}

			switch(view.getId()) {
				case R.id.left_split_button :
					if(topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_SORT)) {
						showSortPopup();
					}else {
						removeFilterOrSortPopup();
					}
					break;
				case R.id.right_split_button : 
					if(topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_FILTER)) {
						showFilterPopup();
					}else {
						removeFilterOrSortPopup();
					}
					break;
			}
		}
	};

	/**
	 * Maps the three header tabs to indexes 0 to 2 and only re-searches when a different date is
	 * chosen, so tapping the current tab sends no request.
	 */
	View.OnClickListener topDateSelectAction = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int nIndex = -1;

			switch(view.getId()) {
				case R.id.linear_top_select_date1 : nIndex = 0; break;
				case R.id.linear_top_select_date2 : nIndex = 1; break;
				case R.id.linear_top_select_date3 : nIndex = 2; break;
			}
			
			if(nIndex > -1 && nIndex != m_SelectedDateIndex) {
				m_SelectedDateIndex = nIndex;
				getSearchData();
			}
		}
	};
	
	/**
	 * Any message hides the slider: the panel slides up and is set GONE at the end of the
	 * animation, while the toggle moves up by the panel's height to follow it.
	 */
	Handler mSliderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mSliderView.startAnimation(AnimationHelper.getInstance().getHideTopMenuAni(new Runnable() {
				@Override
				public void run() {
					mSliderView.setVisibility(View.GONE);
				}
			}));
			mSliderToggleContainer.startAnimation(AnimationHelper.getInstance().getTopToggleAni(-mSliderView.getHeight()));
		}
	};
	/**
	 * Tabs past the number of available dates are disabled. For example, with one date, tabs 2 and
	 * 3 are disabled, and with two dates only tab 3 is. With zero or three or more dates all three
	 * tabs stay enabled.
	 */
	private void initTopDesc() {
		mTopDate1 = (LinearLayout)findViewById(R.id.linear_top_select_date1);
		mTopDate2 = (LinearLayout)findViewById(R.id.linear_top_select_date2);
		mTopDate3 = (LinearLayout)findViewById(R.id.linear_top_select_date3);
		
		mTopDateTxt1 = (TextView)findViewById(R.id.txt_top_select_date1);
		mTopDateCnt1 = (TextView)findViewById(R.id.txt_top_select_count1);

		mTopDateTxt2 = (TextView)findViewById(R.id.txt_top_select_date2);
		mTopDateCnt2 = (TextView)findViewById(R.id.txt_top_select_count2);

		mTopDateTxt3 = (TextView)findViewById(R.id.txt_top_select_date3);
		mTopDateCnt3 = (TextView)findViewById(R.id.txt_top_select_count3);
		
		mTopDate1.setEnabled(true);
		mTopDate2.setEnabled(true);
		mTopDate3.setEnabled(true);
		
		mTopDate1.setOnClickListener(topDateSelectAction);
		mTopDate2.setOnClickListener(topDateSelectAction);
		mTopDate3.setOnClickListener(topDateSelectAction);
		
		switch(AppSearchData.sharedSearchData().getPackageDates().size()) {
			case 1 : {
				mTopDate2.setEnabled(false);
				mTopDate3.setEnabled(false);
			} break;
			case 2 : {
				mTopDate3.setEnabled(false);
			} break;
		}
		
		settingTopDateText();
	}
	
	/**
	 * Clears all six labels and then fills one tab per date, up to three. Only the selected tab
	 * shows the row count, which is taken from the current adapter. For example, with dates [d0,
	 * d1], selection 1 and 5 rows: tab 1 shows d0 small and gray, tab 2 shows d1 large with the
	 * count string "(…5…)", and tab 3 stays empty.
	 */
	private void settingTopDateText() {
		mTopDateTxt1.setText("");
		mTopDateCnt1.setText("");
		
		mTopDateTxt2.setText("");
		mTopDateCnt2.setText("");
		
		mTopDateTxt3.setText("");
		mTopDateCnt3.setText("");
		
		int count = 0;
		if(mAdapter != null) {
			count = mAdapter.getCount();
		}else {
			count = 0;
		}
		
		TextView[] aryTopDateText = {
			mTopDateTxt1, mTopDateTxt2, mTopDateTxt3
		};
		
		TextView[] aryTopCountText = {
				mTopDateCnt1, mTopDateCnt2, mTopDateCnt3
		};
		
		int index = 0;
		
		for(DateObject dateObj : AppSearchData.sharedSearchData().getPackageDates()) {
			if(index == m_SelectedDateIndex) {
				aryTopDateText[index].setText(dateObj.getStringFromFormat("MM.DD(EEE)"));
				aryTopDateText[index].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)16);
				aryTopDateText[index].setTextColor(getResources().getColor(R.color.c616161));
				
				// The count is put into the localized template by replacing its [XXXXX]
				// placeholder.
				String strCount = getString(R.string.to_no_cnt).replace("[XXXXX]", Integer.toString(count));
				aryTopCountText[index].setText("("+strCount+")");
				aryTopCountText[index].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)16);
				aryTopCountText[index].setTextColor(getResources().getColor(R.color.cBCD457));
			}else {
				aryTopDateText[index].setText(dateObj.getStringFromFormat("MM.DD(EEE)"));
				aryTopDateText[index].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)13.33);
				aryTopDateText[index].setTextColor(getResources().getColor(R.color.c959595));
			}
			
			index++;
			
			// There are only three tab views, so any further dates are not shown.
			if(index >= 3) {
				break;
			}
		}
	}
	
	/**
	 * Fills the summary slider with the chosen areas or golf clubs and sets the toggle. Tapping
	 * while the slider is hidden shows it and schedules a hide after 3000 ms. Tapping while it is
	 * shown hides it at once.
	 */
	private void initSliderView() {
		mSliderView = (FrameLayout)findViewById(R.id.layout_search_top_slider);
		mSliderTimeTxt = (TextView)findViewById(R.id.txt_top_desc_time);
		mSliderAreaTxt = (TextView)findViewById(R.id.txt_top_desc_area);
		
		mSliderToggleContainer = (LinearLayout)findViewById(R.id.layout_top_desc_toggle);
		mSliderToggle = (ImageButton)findViewById(R.id.btn_top_desc_toggle);
		
		mSliderTimeTxt.setVisibility(View.GONE);
		// Area types other than AREA and GOLF leave the area text as the layout set it.
		if(AppSearchData.sharedSearchData().getPackageAreaType().equals("AREA")) {
			mSliderAreaTxt.setText(getAreaText());
		}else if(AppSearchData.sharedSearchData().getPackageAreaType().equals("GOLF")) {
			mSliderAreaTxt.setText(getGolfText());
		}
		
		mSliderToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops any pending auto-hide, so an earlier timer cannot close a slider the user
				// has just opened again.
				mSliderHandler.removeMessages(0);
				if(mSliderView.getVisibility() == View.GONE) {
					LogUtil.d("=============== "+mSliderView.getHeight());
					mSliderView.startAnimation(AnimationHelper.getInstance().getShowTopMenuAni(new Runnable() {
						@Override
						public void run() {
							mSliderView.setVisibility(View.VISIBLE);
						}
					}));
					
					mSliderToggleContainer.startAnimation(AnimationHelper.getInstance().getTopToggleAni(mSliderView.getHeight()));
					mSliderHandler.sendEmptyMessageDelayed(0, 3000);
				}else {
					mSliderHandler.sendEmptyMessage(0);
				}
			}
		});
		// Auto-hides the slider 3000 ms after the screen opens.
		mSliderHandler.removeMessages(0);
		mSliderHandler.sendEmptyMessageDelayed(0, 3000);
	}
	
	/**
	 * For each selected area index, looks up the area code in the app's book area list and joins
	 * the matching names with "/". Codes with no match are skipped, so codes [1, 9] where only 1
	 * maps to "A" give "A".
	 */
	private String getAreaText() {
		StringBuilder sbAreaText = new StringBuilder();
		for(int i=0; i<AppSearchData.sharedSearchData().getPackageAreas().size(); i++) {
			Integer areaCode = AppSearchData.sharedSearchData().getAreaCodeFromIndex(i);
			String areaName = null;
			for(AreaSelectDataVO areaVO : AppUserDefault.sharedAppData().getAppData().getBookAreaList()) {
				if(areaVO.getAreaCode().intValue() == areaCode.intValue()) {
					areaName = areaVO.getAreaName();
					break;
				}
			}
			
			if(areaName != null) {
				if(sbAreaText.length() > 0) {
					sbAreaText.append("/");
				}
				sbAreaText.append(areaName);
			}
		}
		
		return sbAreaText.toString();
	}
	
	/**
	 * Joins the selected club names in order, with "/" between items and not after the last. For
	 * example, two clubs "X" and "Y" give "X/Y".
	 */
	private String getGolfText() {
		StringBuilder sbAreaText = new StringBuilder();
		
		for(int i=0; i<AppSearchData.sharedSearchData().getPackageGolfs().size(); i++) {
			String golfName = ((GolfClubData)AppSearchData.sharedSearchData().getPackageGolfs().get(i)).getClubName();
			sbAreaText.append(golfName);
			if(i < AppSearchData.sharedSearchData().getPackageGolfs().size()-1) {
				sbAreaText.append("/");
			}
		}
		
		return sbAreaText.toString();
	}
	
	/**
	 * The empty-result label starts hidden; reloadListView decides later which of the list and the
	 * label is visible. Row taps open the package reservation page.
	 */
	private void initListView() {
		mListView = (ListView)findViewById(R.id.list_search_result);
		mListView.setItemsCanFocus(false);
		
		mNoView = (TextView)findViewById(R.id.txt_no_view);
		mNoView.setVisibility(View.GONE);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
				PackageData item = mAdapter.getItem(index);
				if(item != null) {
					showPackageReservation(item);
				}
			}
		});
	}
	
	/**
	 * Sends the package code and history sequence as web parameters to the reservation web view.
	 */
	private void showPackageReservation(PackageData packageData) {
		ContentValues sendData = new ContentValues();
		sendData.put("pr_product_code", packageData.getProductPackageCode());
		sendData.put("pr_hist_seq", packageData.getProductHistSeq());

		String sendDataWebParam = new NetworkDataManager().getWebParam(this, 1000, sendData);
		showWebViewFromURLType(24, sendDataWebParam);
	}
	
	/**
	 * Adds a typeDivis of "2" and the product code to the shared search parameters and opens the
	 * time list for that package, titled with the package name.
	 */
	private void showTimeList(PackageData packageData) {
		ContentValues contentValues = AppSearchData.sharedSearchData().getNetworkSendSearchData();
		contentValues.put("typeDivis", "2");
		contentValues.put("productCode", packageData.getProductPackageCode());
		
		String sendData = new NetworkDataManager().getWebParam(this, 1000, contentValues);
		
		Intent intent = new Intent(this, TimeListActivity.class);
		intent.putExtra("EXTRA_INT_TIME_LIST_SEARCH_TYPE", 
				"2");
		intent.putExtra("EXTRA_STRING_TIME_LIST_SEARCH_DATA", 
				sendData);
		intent.putExtra("EXTRA_STRING_TIME_LIST_DISPLAY_DATE", 
				packageData.getProductPackageName());
		startActivity(intent);
		overridePendingTransition(R.anim.animation_none, R.anim.slide_up_out);
	}
	
	/**
	 * Opens the package gallery web page for the tapped row. The product code goes as a web
	 * parameter key, and the encoded search parameters and package name go as extras.
	 */
	private void showPackageGallery(Integer position) {
		PackageData packageData = mAdapter.getItem(position);
		
		ContentValues contentValues = AppSearchData.sharedSearchData().getNetworkSendSearchData();
		contentValues.put("typeDivis", "2");
		contentValues.put("productCode", packageData.getProductPackageCode());
		
		String sendData = new NetworkDataManager().getWebParam(this, 1000, contentValues);

		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("EXTRA_I_NETWORK_TYPE", 27);
		intent.putExtra("EXTRA_STRING_WEB_PARAM_KEY", "pr_product_code="+packageData.getProductPackageCode());
		intent.putExtra("EXTRA_STRING_TIME_LIST_SEARCH_DATA", sendData);
		intent.putExtra("EXTRA_STRING_TIME_LIST_DISPLAY_DATE", 
				packageData.getProductPackageName());
		startActivity(intent);
		overridePendingTransition(R.anim.animation_none, R.anim.slide_up_out);
	}
	
	/**
	 * Turns the other button off, then toggles the requested one: a visible bar is hidden and
	 * false is returned, a hidden bar is shown and highlighted and true is returned. NONE turns
	 * both off and returns false.
	 */
	private boolean topSpliteButtonStatusChange(OPTION_POPUP_TYPE optionType) {
		boolean isOn = false;
		
		switch(optionType) {
			case e_OPTION_NONE : {
				isOn = false;

				mTxtSortTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
				mSortBottomBar.setVisibility(View.GONE);

				mTxtFilterTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
				mFilterBottomBar.setVisibility(View.GONE);
			}break;
			case e_OPTION_SORT : {
				mTxtFilterTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
				mFilterBottomBar.setVisibility(View.GONE);
				if(mSortBottomBar.getVisibility() == View.VISIBLE) {
					isOn = false;

					mTxtSortTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
					mSortBottomBar.setVisibility(View.GONE);
				}else {
					isOn = true;

					mTxtSortTitle.setTextColor(getResources().getColor(R.color.c187_210_83));
					mSortBottomBar.setVisibility(View.VISIBLE);
				}
			}break;
			case e_OPTION_FILTER : {
				mTxtSortTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
				mSortBottomBar.setVisibility(View.GONE);

				if(mFilterBottomBar.getVisibility() == View.VISIBLE) {
					isOn = false;

					mTxtFilterTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
					mFilterBottomBar.setVisibility(View.GONE);
				}else {
					isOn = true;

					mTxtFilterTitle.setTextColor(getResources().getColor(R.color.c187_210_83));
					mFilterBottomBar.setVisibility(View.VISIBLE);
				}
			}break;
		}
		
		return isOn;
	}
	
	/**
	 * Removes any earlier registrations first so repeated calls do not stack duplicate callbacks.
	 * The three observers handle a new search result, a filter change (search again) and a user
	 * info change (redraw only).
	 */
	private void initNotification() {
		NotificationCenter.defaultCenter().removeObserver(this);
		NotificationCenter.defaultCenter().addObserver(
				this, 
				new NotificationCenter.NotificationCallBack() {
					@Override
					public void notificationChange(NotificationTarget.Notification notification, Object param) {
						// No shared result means the list has no adapter, and reloadListView then
						// shows the empty label.
						if(AppSearchData.sharedSearchData().getSearchPackageData() == null) {
							mAdapter = null;
							mListView.setAdapter(null);
						}else {
							mAdapter = new PackageSearchResultAdapter(
									PackageSearchActivity.this, 
									R.layout.row_package_search_result, 
									0, 
									AppSearchData.sharedSearchData().getSearchPackageData().getPackageList(),
									new PackageSearchResultAdapter.OnPackageFavoriteListener() {
										@Override
										public void OnFavoriteListener(Integer position) {
											// Remembered so the favorite response handler knows
											// which row to update.
											m_FavoriteIndex = position;
											
											PackageData packageItem = mAdapter.getItem(position);
											if(packageItem.isFavorite()) {
												// 즐겨찾기 제거
												removeFavorite(Integer.valueOf(packageItem.getProductPackageCode()), packageItem.getFPackageType());
											}else {
												// 즐겨찾기 등록
												addFavorite(Integer.valueOf(packageItem.getProductPackageCode()), packageItem.getFPackageType());
											}
										}
										
										@Override
										public void OnShowPackageGallery(Integer position) {
											showPackageGallery(position);
										}

										@Override
										public void OnEpilogueListener(Integer position) {
											LogUtil.d(logTag, "PackageSearchActivity OnEpilogueListener >> " + Integer.toString(position));
											// The review page is opened with the row's package
											// product code as its search code.
											String clubCode = mAdapter.getItem(position).getProductPackageCode();
											LogUtil.d(logTag, "PackageSearchActivity clubCode >> " + clubCode);
											showWebViewFromURLType(40, "pr_search_product_code=" + clubCode);
										}
									}
								);
							
							mListView.setAdapter(mAdapter);
						}
						
						reloadListView();
					}
				}, 
				"NOTIFICATION_SEARCH_DATA_CHANGE_NAME", 
				null
			);
		
		NotificationCenter.defaultCenter().addObserver(
				this, 
				new NotificationCenter.NotificationCallBack() {
					@Override
					public void notificationChange(NotificationTarget.Notification notification, Object param) {
						getSearchData();
					}
				}, 
				"NOTIFICATION_FILTER_DATA_CHANGE_NAME", 
				null
		);
		
		NotificationCenter.defaultCenter().addObserver(
				this, 
				new NotificationCenter.NotificationCallBack() {
					@Override
					public void notificationChange(NotificationTarget.Notification notification, Object param) {
						reloadListView();
					}
				}, 
				"NOTIFICATION_USER_INFO_CHANGE_NAME", 
				null
		);
	}
	
	/**
	 * Invalidates and then re-notifies so every row is redrawn. The empty label is shown when
	 * there is no adapter or it has zero rows. The header count is refreshed afterwards because it
	 * reads the adapter count.
	 */
	private void reloadListView() {
		if(mAdapter != null) {
			mAdapter.notifyDataSetInvalidated();
			mAdapter.notifyDataSetChanged();
			
			if(mAdapter.getCount() == 0) {
				mListView.setVisibility(View.GONE);
				mNoView.setVisibility(View.VISIBLE);
			}else{
				mListView.setVisibility(View.VISIBLE);
				mNoView.setVisibility(View.GONE);
			}
		}else {
			mListView.setVisibility(View.GONE);
			mNoView.setVisibility(View.VISIBLE);
		}
		
		settingTopDateText();
	}
	
	/**
	 * Starts from the shared search parameters, adds the selected date as YYYYMMDD and, when
	 * logged in, the auto-login data. Area type AREA sends request 22 and GOLF sends 37; any other
	 * type sends nothing.
	 */
	public void getSearchData() {
		ContentValues sendData = AppSearchData.sharedSearchData().getNetworkSendSearchData();
		sendData.put(
				"sBookDate", 
				((DateObject)AppSearchData.sharedSearchData().getPackageDates().get(m_SelectedDateIndex)).getStringFromFormat("YYYYMMDD"));
		if(AppUserDefault.sharedAppData().isLogout() == false) {
			sendData.putAll(AppUserDefault.sharedAppData().getAutoLoginData());
		}
		
		LogUtil.d(logTag, "검색시작 :: ConstAPIURL.e_NETWORK_TYPE_PACKAGE_SEARCH >> "+AppSearchData.sharedSearchData().getPackageAreaType());

		if(AppSearchData.sharedSearchData().getPackageAreaType().equals("AREA")) {
			sendNetworkData(sendData, 22);
		}else if(AppSearchData.sharedSearchData().getPackageAreaType().equals("GOLF")) {
			sendNetworkData(sendData, 37);
		}
	}
	

	// 즐겨찾기 제거
	public void removeFavorite(Integer clubCode, Integer type) {
		// Status "3" with request type 11 removes the favorite. The success handler later treats
		// 11 as "not favorite".
		ContentValues sendData = AppUserDefault.sharedAppData().getAutoLoginData();
		sendData.put("cpCode", (String) String.valueOf(clubCode));
		sendData.put("type", (String) String.valueOf(type));
		sendData.put("status", "3");
		sendNetworkData(sendData, 11);
	}

	// 즐겨찾기 등록
	public void addFavorite(Integer clubCode, Integer type) {
		// Status "1" with request type 10 adds the favorite, and the success handler marks the row
		// as a favorite for type 10.
		ContentValues sendData = AppUserDefault.sharedAppData().getAutoLoginData();
		sendData.put("cpCode", (String) String.valueOf(clubCode));
		sendData.put("type", (String) String.valueOf(type));
		sendData.put("status", "1");
		sendNetworkData(sendData, 10);
	}
	
	// 정렬, 필터 가능한 경우인지 체크
	private boolean canShowSortAndFilter() {
		// With no result but an active filter, the popups stay available so the user can change
		// the filter that caused the empty result. With no result, or an empty list and no filter,
		// an alert is shown and the popups are refused.
		if(AppSearchData.sharedSearchData().getSearchPackageData() == null && AppSearchData.sharedSearchData().isUsingPackageFilter()) {
			return true;
		}
		
		if(AppSearchData.sharedSearchData().getSearchPackageData() == null) {
			showAlert(getString(R.string.noti_text), getString(R.string.search_no_text));
			return false;
		}
		
		if(AppSearchData.sharedSearchData().getSearchPackageData().getPackageList().size() <= 0 && AppSearchData.sharedSearchData().isUsingPackageFilter() == false) {
			showAlert(getString(R.string.noti_text), getString(R.string.search_no_text));
			return false;
		}
		
		return true;
	}
	
	// 정렬 버튼
	private void showSortPopup() {
		// If a popup is already in the container, it is animated out and cleared before the sort
		// view is built, so the two never overlap. Dismissing the sort view resets both split
		// buttons.
		if(mSortFilterContainer.getChildCount() > 0) {
			mSortFilterContainer.startAnimation(AnimationHelper.getInstance().getHideTopMenuAni(new Runnable() {
				@Override
				public void run() {
					mSortFilterContainer.removeAllViews();
					
					new SortOptionView(PackageSearchActivity.this, mSortFilterContainer, Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE, new SortOptionView.OnSortViewDelegate() {
						@Override
						public void dismissSortView() {
							topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_NONE);
						}
					});
				}
			}));
		}else {
			new SortOptionView(this, mSortFilterContainer, Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE, new SortOptionView.OnSortViewDelegate() {
				@Override
				public void dismissSortView() {
					topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_NONE);
				}
			});
		}
	}
	
	// 필터 버튼
	private void showFilterPopup() {
		// Same replace-then-build sequence as the sort popup, but for the filter view. Dismissing
		// it resets both buttons.
		if(mSortFilterContainer.getChildCount() > 0) {
			mSortFilterContainer.startAnimation(AnimationHelper.getInstance().getHideTopMenuAni(new Runnable() {
				@Override
				public void run() {
					mSortFilterContainer.removeAllViews();
					
					new FilterView(PackageSearchActivity.this, mSortFilterContainer, Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE, new FilterView.OnFilterViewDelegate() {
						@Override
						public void dismissFilterView() {
							topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_NONE);
						}
					});
				}
			}));
		}else {
			new FilterView(this, mSortFilterContainer, Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE, new FilterView.OnFilterViewDelegate() {
				@Override
				public void dismissFilterView() {
					topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_NONE);
				}
			});
		}
	}
	
	/**
	 * Clears the container only after the hide animation ends, so the popup is visible while it
	 * slides away.
	 */
	private void removeFilterOrSortPopup() {
		mSortFilterContainer.startAnimation(AnimationHelper.getInstance().getHideTopMenuAni(new Runnable() {
			@Override
			public void run() {
				mSortFilterContainer.removeAllViews();
			}
		}));
	}
	
	/**
	 * Search responses (22, 37) are stored in the shared search data. Favorite responses (10, 11)
	 * update the same row in the shared list and in the adapter, then show an added or removed
	 * alert.
	 */
	@Override
	public void OnNetworkResponseSuccess(Integer networkType, Integer requestCode, BaseStructDataVO resultVO) {
		super.OnNetworkResponseSuccess(networkType, requestCode, resultVO);
		
		if(resultVO != null && resultVO.isSuccess()) {
			switch(networkType) {
				case 22 : 
				case 37 :{
					AppSearchData.sharedSearchData().setSearchPackageDataVO((ResSearchPackageVO)resultVO);
				} break;
				case 10 :
				case 11 : {
					if(m_FavoriteIndex > -1) {
						ArrayList<PackageData> packageList = AppSearchData.sharedSearchData().getSearchPackageData().getPackageList();
						// Guards against a list that shrank, for example after a new search, while
						// the favorite request was pending.
						if(packageList.size() > m_FavoriteIndex) {
							packageList.get(m_FavoriteIndex).setIsFavorite((networkType.intValue() == 10));
							mAdapter.getItem(m_FavoriteIndex).setIsFavorite((networkType.intValue() == 10));
							reloadListView();
							
							m_FavoriteIndex = -1;
						}
						
						if(networkType.intValue() == 10) {
							showAlert(getString(R.string.noti_text), getString(R.string.msg_favorite_add_text));
						}else {
							showAlert(getString(R.string.noti_text), getString(R.string.msg_favorite_del_text));
						}
					}
				} break;
			}
		}else {
			// Failures go through OnNetworkResponseError, which also clears the shared result for
			// search types. Error code -301 on an add request shows an extra favorite notice.
			OnNetworkResponseError(networkType, requestCode, resultVO.getErrorMsg());
			
			if(networkType.intValue() == 10 &&
				resultVO.getErrorCode() == -301) {
				showAlert(getString(R.string.noti_text), getString(R.string.msg_favorite_add_info_text));
			}
		}
		
		// Reset on every outcome so a later response cannot update a stale row.
		m_FavoriteIndex = -1;
	}
	
	@Override
	public void OnNetworkResponseError(Integer networkType,	Integer requestCode, String errorMsg) {
		super.OnNetworkResponseError(networkType, requestCode, errorMsg);

		// A failed search clears the shared result, so canShowSortAndFilter then treats the screen
		// as having no results.
		switch(networkType) {
			case 22 : 
			case 37 : {
				AppSearchData.sharedSearchData().setSearchPackageDataVO(null);
			}break;
		}
		
		m_FavoriteIndex = -1;
	}
}
