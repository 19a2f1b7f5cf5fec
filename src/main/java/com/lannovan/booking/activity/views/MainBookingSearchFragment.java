/*
 * Booking search screen built on the calendar base class. It inflates the search layout and wires
 * two range seek bars whose picks are written straight into the shared AppSearchData singleton.
 * Chosen dates and areas (or golf clubs) are shown in two ScrollAddContentView lists whose
 * callbacks read that same singleton on every reload, so the fragment keeps no copy of the
 * selections apart from mBookingAreaType. Date picking opens the inherited calendar, while area
 * picking hides the main scroll view and shows an activity-owned area layout. Closing either panel
 * shows the main view again and reloads the matching list; onCreateView must run first because
 * every listener uses views found in initView.
 */
package com.lannovan.booking.activity.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannovan.booking.MainActivity;
import com.lannovan.booking.R;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.AreaSelectView;
import com.lannovan.booking.dialog.CTCalendarView;
import com.lannovan.booking.dialog.DateObject;
import com.lannovan.booking.dialog.Oneday;
import com.lannovan.booking.extention.component.RangeSeekBar;
import com.lannovan.booking.extention.component.ScrollAddContentView;
import com.lannovan.booking.extention.component.data.AreaSelectDataVO;
import com.lannovan.booking.extention.component.data.Range;
import com.lannovan.booking.utility.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Extends CTCalendarView, reusing its viewGroup, isShow flag and calendar show/hide calls, and
 * overrides its onTouched, getDateString, dismissCalendar and hasSaveDate hooks so calendar taps
 * read and write the shared booking dates.
 */
public class MainBookingSearchFragment extends CTCalendarView {
	private final String tag = "MainBookingSearchFragment";
	private final String logTag = tag + " HLOG";
	
	private Context mContext = null;
	private ScrollView mMainSearchView = null;
	private LinearLayout mDateContainer = null;
	private LinearLayout mAreaContainer = null;
	private LinearLayout mAreaEditTextContainer = null;
	private EditText mAreaEditText = null;
	private ScrollAddContentView mDateAddView = null;
	private ScrollAddContentView mAreaAddView = null;
	private LinearLayout mAddDateLinear = null;
	private LinearLayout mAddAreaLinear = null;
	private ImageButton mBtnSearch = null;
	private Button mLowPriceInfoButton = null;
	private AreaSelectView mAreaDialog = null;
	private RangeSeekBar<Integer> mSeekBarTime = null;
	private RangeSeekBar<Integer> mSeekBarGreenFee = null;
	private LinearLayout mAreaLayout = null;
	private ImageView mMainBanner;

	/**
	 * "AREA" makes the area list work on booking area codes, and any other value makes it work on
	 * booking golf clubs; it is re-read from AppSearchData whenever the area panel closes so the
	 * list callbacks branch on the current mode.
	 */
	private String mBookingAreaType = "AREA";
	
	private ArrayList<Image> images = new ArrayList<Image>();

	private int REQUEST_CODE_PICKER = 2000;

	
	private TextView mBtnHeeTest;

	/**
	 * Passes the booking search view type to the base so the calendar is set up for booking rather
	 * than another search mode.
	 */
	public MainBookingSearchFragment(Context context) {
		super(context, Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING);
		mContext = context;
	}

	/**
	 * This constructor leaves mContext null.
	 */
	public MainBookingSearchFragment() {
		super();
	}

	// LifeCycle Methods.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewGroup = inflater.inflate(R.layout.activity_main_content_reservation_search_view, container, false);
		initView();
		return viewGroup;
	}

	/**
	 * Range is stored as a start plus a length, so a drag ending at 6 and 18 is saved as location
	 * 6, length 12; initView adds the length back to restore the upper thumb.
	 */
	RangeSeekBar.OnRangeSeekBarChangeListener<Integer> timeRangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
		@Override
		public void onRangeSeekBarValuesChanged(RangeSeekBar<?> arg0, Integer arg1Start, Integer arg2End) {
			LogUtil.d("Select Booking Time MIN=" + arg1Start + ", MAX=" + arg2End);
			AppSearchData.sharedSearchData().setBookingTime(Range.RangeMake(arg1Start, arg2End - arg1Start));
		}
	};

	RangeSeekBar.OnRangeSeekBarChangeListener<Integer> greenFeeRangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
		@Override
		public void onRangeSeekBarValuesChanged(RangeSeekBar<?> arg0, Integer arg1Start, Integer arg2End) {
			LogUtil.d("Select Green Fee : MIN=" + arg1Start + ", MAX=" + arg2End);
			AppSearchData.sharedSearchData().setGreenFee(Range.RangeMake(arg1Start, arg2End - arg1Start));
		}
	};

	View.OnClickListener showBookingDialogAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showAndHideCalendar();
		}
	};

	/**
	 * reloadData runs before the panel is shown so the area dialog reflects selections made since
	 * it was last opened.
	 */
	View.OnClickListener showAreaDialogAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mAreaDialog.reloadData();
			mMainSearchView.setVisibility(View.GONE);
			mAreaLayout.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Empty; initView later sets another listener on the view with the same id, which replaces
	 * this one.
	 */
	View.OnClickListener showLowPriceDialogAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Searching is delegated to the host, and only when the host is a MainActivity.
	 */
	View.OnClickListener bookingSearchAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(getActivity() instanceof MainActivity ){
				((MainActivity)getActivity()).bookingSearch();
			}
		}
	};

	/**
	 * Shows the split header with the reservation half highlighted and the bottom slider bar
	 * hidden; only the right half gets a click handler, which switches the host activity to the
	 * package view.
	 */
	private void initActionBar() {
		String reservation_text = getResources().getString(R.string.string_reservation);
		String golf_package_text = getResources().getString(R.string.string_golfpackage);
		FrameLayout leftFrameLayout = (FrameLayout) viewGroup.findViewById(R.id.left_split_button);
		FrameLayout rightFrameLayout = (FrameLayout) viewGroup.findViewById(R.id.right_split_button);
		LinearLayout sliderBar = (LinearLayout) viewGroup.findViewById(R.id.right_bottom_bar);
		sliderBar.setEnabled(false);
		sliderBar.setVisibility(View.GONE);
		TextView leftTextView = (TextView) viewGroup.findViewById(R.id.left_split_title);
		TextView rightTextView = (TextView) viewGroup.findViewById(R.id.right_split_title);
		leftTextView.setText(reservation_text);
		rightTextView.setText(golf_package_text);
		// default is selected left.
		leftTextView.setTextColor(getResources().getColor(R.color.c187_210_83));
		rightTextView.setTextColor(getResources().getColor(R.color.c97_97_97));
		rightFrameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null && getActivity() instanceof MainActivity) {
					((MainActivity) getActivity()).switchContent(MainActivity.MAINVIEW_TYPE.MAINVIEW_TYPE_PACKAGE);
				}
			}
		});
	}
	
	/**
	 * True while either the area panel or the inherited calendar is open, letting the host decide
	 * whether a back press should close a panel first.
	 */
	public boolean isShowDialog() {
		return (mAreaLayout.getVisibility() == View.VISIBLE || isShow );
	}
	
	/**
	 * The area type is re-read before reloading the area list, because that list's count and texts
	 * depend on it.
	 */
	public void hideAllDialog() {
		mMainSearchView.setVisibility(View.VISIBLE);
		mAreaLayout.setVisibility(View.GONE);
		mBookingAreaType = AppSearchData.sharedSearchData().getBookingAreaType();
		mAreaAddView.reloadData();
		
		hideCalendar();
		mDateAddView.reloadData();
	}

	/**
	 * Every field is looked up here, so the listeners and list callbacks assume this has run;
	 * mAreaLayout comes from the activity's layout, not the fragment's, and must exist there.
	 */
	private void initView() {
		mBtnHeeTest = (TextView)viewGroup.findViewById(R.id.btn_hee_test);
		
		mBookingAreaType = AppSearchData.sharedSearchData().getBookingAreaType();

		mMainSearchView = (ScrollView) viewGroup.findViewById(R.id.booking_search_main);
		mDateContainer = (LinearLayout) viewGroup.findViewById(R.id.date_container);
		mAreaContainer = (LinearLayout) viewGroup.findViewById(R.id.area_container);
		mAreaEditTextContainer = (LinearLayout) viewGroup.findViewById(R.id.area_edit_text_container);
		mAreaEditText = (EditText) viewGroup.findViewById(R.id.area_edit_text);
		mAddDateLinear = (LinearLayout) viewGroup.findViewById(R.id.linear_date_add);
		mAddAreaLinear = (LinearLayout) viewGroup.findViewById(R.id.linear_area_add);
		mBtnSearch = (ImageButton) viewGroup.findViewById(R.id.btn_booking_search);
		mLowPriceInfoButton = (Button) viewGroup.findViewById(R.id.btn_lannovan_low_price_info);
		mMainBanner = (ImageView) viewGroup.findViewById(R.id.main_logo);

		mAreaLayout = (LinearLayout) getActivity().findViewById(R.id.layout_area);
		mAreaEditTextContainer.setVisibility(View.GONE);

		LinearLayout seekTimeLayout = (LinearLayout) viewGroup.findViewById(R.id.layout_range_seekbar_time);
		mSeekBarTime = new RangeSeekBar<Integer>(0, 24, getActivity(), 3);
		mSeekBarTime.setNotifyWhileDragging(false);
		mSeekBarTime.setOnRangeSeekBarChangeListener(timeRangeChangeListener);
		mSeekBarTime.setValueTextAppendString(getResources().getString(R.string.string_time));
		// Restores thumbs from the stored range: location 6, length 12 gives a minimum of 6 and a
		// maximum of 18.
		Range timeRange = AppSearchData.sharedSearchData().getBookingTimeRange();
		mSeekBarTime.setSelectedMinValue(timeRange.getLocation());
		mSeekBarTime.setSelectedMaxValue(timeRange.getLocation() + timeRange.getLength());
		seekTimeLayout.addView(mSeekBarTime);

		LinearLayout seekPriceLayout = (LinearLayout) viewGroup.findViewById(R.id.layout_range_seekbar_greenfee);
		mSeekBarGreenFee = new RangeSeekBar<Integer>(1, 30, getActivity(), 4);
		mSeekBarGreenFee.setNotifyWhileDragging(false);
		mSeekBarGreenFee.setOnRangeSeekBarChangeListener(greenFeeRangeChangeListener);
		mSeekBarGreenFee.setValueTextAppendString(getResources().getString(R.string.string_won));
		Range greenFeeRange = AppSearchData.sharedSearchData().getGreenFeeRange();
		mSeekBarGreenFee.setSelectedMinValue(greenFeeRange.getLocation());
		mSeekBarGreenFee.setSelectedMaxValue(greenFeeRange.getLocation() + greenFeeRange.getLength());
		seekPriceLayout.addView(mSeekBarGreenFee);

		Button btnDateAdd = (Button) viewGroup.findViewById(R.id.date_add_button);
		Button btnAreaAdd = (Button) viewGroup.findViewById(R.id.area_add_button);
		btnDateAdd.setOnClickListener(showBookingDialogAction);
		btnAreaAdd.setOnClickListener(showAreaDialogAction);
		mLowPriceInfoButton.setOnClickListener(showLowPriceDialogAction);
		mBtnSearch.setOnClickListener(bookingSearchAction);

		// The lists are built after initialize(); initAreaViews refers to mAreaDialog, created
		// just after, but only inside a click callback, so the ordering holds.
		initializeMainSearchBannerImage();
		initActionBar();
		initialize();

		initDateViews();
		initAreaViews();
		initAreaDialog();
		
		mBookingAreaType = AppSearchData.sharedSearchData().getBookingAreaType();
		
		// Same view as mLowPriceInfoButton, so this listener replaces showLowPriceDialogAction;
		// the cast to MainActivity is not checked.
		Button btnLowPriceInfo = (Button) viewGroup.findViewById(R.id.btn_lannovan_low_price_info);
		btnLowPriceInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showLowPrice();
			}
		});
	}

	/**
	 * Loads the banner only when app data names one and the stored preference path is non-empty,
	 * yet it decodes the fixed main_banner.jpg in the app's files directory; if that file cannot
	 * be decoded, decodeFile returns null and the image view is cleared.
	 */
	private void initializeMainSearchBannerImage() {
		if(TextUtils.isEmpty(AppUserDefault.sharedAppData().getMainSearchBanner()) == false){
			String storedImagePath = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("main_banner_image", "");
			if(TextUtils.isEmpty(storedImagePath) == false){
				String imagePath = getActivity().getFilesDir().getAbsolutePath() + File.separator + "main_banner.jpg";
				Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath);
				mMainBanner.setImageBitmap(imageBitmap);
			}
		}
	}

	/**
	 * Builds the date list; every callback reads the booking dates from AppSearchData, so
	 * reloadData always shows the current shared state.
	 */
	private void initDateViews() {
		mDateAddView = new ScrollAddContentView(getActivity(), getResources().getString(R.string.string_date_select_desc), R.layout.item_fixed_date_or_area);
		mDateAddView.setScrollAddContentListener(new ScrollAddContentView.ScrollAddContentListener() {
			@Override
			public boolean selectItem(int index) {
				// Tapping an item removes the date at that index; the boolean from AppSearchData
				// is passed back to the list.
				return AppSearchData.sharedSearchData().removeBookingDateDataAtIndex(index);
			}

			@Override
			public String getItemTextAtIndex(int index) {
				String contentText = "";
				// An index past the end yields an empty string instead of throwing.
				if (AppSearchData.sharedSearchData().getBookingDates().size() > index) {
					DateObject tmpDate = AppSearchData.sharedSearchData().getBookingDates().get(index);
					contentText = tmpDate.getStringFromFormat("MM/DD(EEE)");
				}
				return contentText;
			}

			@Override
			public int getItemCount() {
				int count = AppSearchData.sharedSearchData().getBookingDates().size();
				// Run on every reload, this shows the add-date row only while fewer than three
				// dates are chosen; with three, the row is hidden.
				mAddDateLinear.setVisibility(count < 3 ? View.VISIBLE : View.GONE);
				return count;
			}

			@Override
			public void showDialog() {
				showAndHideCalendar();
			}
		});
		mDateContainer.addView(mDateAddView);
		LogUtil.d("============================ " + mDateContainer.getWidth());
		mDateAddView.reloadData();
	}

	/**
	 * Same pattern as the date list, but each callback branches on mBookingAreaType to use either
	 * area codes or golf clubs.
	 */
	private void initAreaViews() {
		mAreaAddView = new ScrollAddContentView(getActivity(), getResources().getString(R.string.string_area_select_desc), R.layout.item_fixed_date_or_area);
		mAreaAddView.setScrollAddContentListener(new ScrollAddContentView.ScrollAddContentListener() {
			@Override
			public void showDialog() {
				mAreaDialog.reloadData();
				mMainSearchView.setVisibility(View.GONE);
				mAreaLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean selectItem(int index) {
				if( mBookingAreaType.equals("AREA") ) {
					return AppSearchData.sharedSearchData().removeBookingAreaDataAtIndex(index);
				} else {
					return AppSearchData.sharedSearchData().removeBookingGolfs(index);
				}
			}

			@Override
			public String getItemTextAtIndex(int index) {
				String areaName = "";

				if( mBookingAreaType.equals("AREA") ) {
					if (AppSearchData.sharedSearchData().getBookingAreas().size() > index) {
						// Finds the first app area whose code matches and keeps only the text
						// before the first "(", so "Abc(Def)" shows as "Abc"; an unmatched code
						// leaves the empty string.
						Integer areaCode = AppSearchData.sharedSearchData().getBookingAreas().get(index);
						ArrayList<AreaSelectDataVO> areaDataList = AppUserDefault.sharedAppData().getAppData().getBookAreaList();
						for (int i = 0; i < areaDataList.size(); ++i) {
							AreaSelectDataVO vo = areaDataList.get(i);
							if (vo.getAreaCode().intValue() == areaCode.intValue()) {
								areaName = vo.getAreaName();
								if (areaName.contains("(")) {
									String[] nameArr = areaName.split("\\(");
									areaName = nameArr[0];
								}
								break;
							}
						}
					}
				} else {
					if(AppSearchData.sharedSearchData().getBookingGolfs().size() > index ) {
						areaName = AppSearchData.sharedSearchData().getBookingGolfs().get(index).getClubName();
					}
				}

				return areaName;
			}

			@Override
			public int getItemCount() {
				int count = 0;
				if( mBookingAreaType.equals("AREA") ) {
					count = AppSearchData.sharedSearchData().getBookingAreas().size();
				} else {
					count = AppSearchData.sharedSearchData().getBookingGolfs().size();
				}
				// Same three-item limit as the date list, counted in whichever mode is active.
				mAddAreaLinear.setVisibility(count < 3 ? View.VISIBLE : View.GONE);
				return count;
			}
		});
		mAreaContainer.addView(mAreaAddView);
		mAreaAddView.reloadData();
		LogUtil.d("============================ " + mAreaContainer.getWidth());
	}

	private void initAreaDialog() {
		// canSelectAreaView works as a toggle: an area that is already chosen is removed and
		// reported as not selectable, otherwise the result of adding it is returned.
		mAreaDialog = new AreaSelectView(getActivity(), new AreaSelectView.AreaSelectListener() {
			@Override
			public void areaDidDateSelected(AreaSelectView dlg, AreaSelectDataVO vo) {
			}

			@Override
			public boolean canSelectAreaView(AreaSelectView dlg, AreaSelectDataVO vo) {
				boolean bExist = false;
				int index = -1;

				for (int i = 0; i < AppSearchData.sharedSearchData().getBookingAreas().size(); ++i) {
					Integer areaCode = AppSearchData.sharedSearchData().getBookingAreas().get(i);
					if (areaCode.intValue() == vo.getAreaCode().intValue()) {
						bExist = true;
						index = i;
						break;
					}
				}

				// an already selected area is toggled off
				if (bExist && index > -1) {
					AppSearchData.sharedSearchData().removeBookingAreaDataAtIndex(index);
					return false;
				}

				// The result of addArea decides whether the dialog treats the area as selected.
				return AppSearchData.sharedSearchData().addArea(vo.getAreaCode());
			}

			@Override
			public void dismissAreaDialog() {
				mMainSearchView.setVisibility(View.VISIBLE);
				mAreaLayout.setVisibility(View.GONE);

				mBookingAreaType = AppSearchData.sharedSearchData().getBookingAreaType();

				mAreaAddView.reloadData();
			}

			@Override
			public boolean selectedAreaCheck(AreaSelectView dlg, AreaSelectDataVO vo) {
				for (int i = 0; i < AppSearchData.sharedSearchData().getBookingAreas().size(); ++i) {
					Integer areaCode = AppSearchData.sharedSearchData().getBookingAreas().get(i);
					if (areaCode.intValue() == vo.getAreaCode().intValue()) {
						return true;
					}
				}
				return false;
			}
		}, Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING);
	}

	/**
	 * Toggles on the inherited isShow flag; closing also reloads the date list so dates added in
	 * the calendar appear.
	 */
	private void showAndHideCalendar() {
		if (isShow) {
			mMainSearchView.setVisibility(View.VISIBLE);
			hideCalendar();
			mDateAddView.reloadData();
		} else {
			mMainSearchView.setVisibility(View.GONE);
			// The search type is set before showCalendar so the calendar opens in booking mode.
			setSearchType(Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING);
			showCalendar();
		}
	}

	@Override
	protected Consts.ADD_STATUS onTouched(Oneday oneDay) {
		Consts.ADD_STATUS status = AppSearchData.sharedSearchData().addDate(getDateObject(oneDay.getYear(), oneDay.getMonth(), oneDay.getDay(), oneDay.getDayOfWeek()));
		reloadCalendarData();
		return status;
	}

	@Override
	protected String getDateString(int index) {
		// The base text is kept as a fallback for indexes beyond the stored booking dates.
		String contentText = super.getDateString(index);
		if (AppSearchData.sharedSearchData().getBookingDates().size() > index) {
			DateObject tmpDate = AppSearchData.sharedSearchData().getBookingDates().get(index);
			contentText = tmpDate.getStringFromFormat("MM/DD(EEE)");
		}
		return contentText;
	}

	@Override
	protected void dismissCalendar() {
		// After the base closes the calendar, showAndHideCalendar branches on isShow as the base
		// left it, which restores the main view and refreshes the date list.
		super.dismissCalendar();
		showAndHideCalendar();
	}

	@Override
	protected boolean hasSaveDate(Oneday date) {
		// A day counts as saved if the base says so or if any stored booking date matches its
		// year, month and day.
		boolean hasSave = super.hasSaveDate(date);
		for (DateObject tmpDate : AppSearchData.sharedSearchData().getBookingDates()) {
			if (tmpDate.isSameDate(date.getYear(), date.getMonth(), date.getDay())) {
				hasSave = true;
				break;
			}
		}
		return hasSave;
	}
}
