/*
 * Builds the package search screen on top of the calendar base class. It inflates the layout and
 * wires the product buttons, a fee range seek bar, and two ScrollAddContentView lists for chosen
 * dates and areas. Every choice is read from and written to the shared AppSearchData singleton
 * rather than kept in fields. The main scroll view is hidden while the calendar or the
 * activity-level area layout is showing, and hideAllDialog or the area dialog's dismiss callback
 * brings it back and reloads the lists. Calendar touches reach AppSearchData through onTouched,
 * and the search button hands off to MainActivity.packageSearch.
 */
package com.lannovan.booking.activity.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannovan.booking.MainActivity;
import com.lannovan.booking.R;
import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.AreaSelectView;
import com.lannovan.booking.dialog.CTCalendarView;
import com.lannovan.booking.dialog.DateObject;
import com.lannovan.booking.dialog.Oneday;
import com.lannovan.booking.extention.component.GapRangeSeekBar;
import com.lannovan.booking.extention.component.ScrollAddContentView;
import com.lannovan.booking.extention.component.data.AreaSelectDataVO;
import com.lannovan.booking.extention.component.data.Range;
import com.lannovan.booking.utility.AnimationHelper;
import com.lannovan.booking.utility.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainPackageSearchFragment extends CTCalendarView implements Consts.PACKAGE {
	 
	private ScrollView mMainSearchView = null;
	private LinearLayout mDateContainer = null;
	private LinearLayout mAreaContainer = null;
	
	private ImageView mMainBanner = null;
	
	private ScrollAddContentView mDateAddView = null;
	private ScrollAddContentView mAreaAddView = null;
	
	private LinearLayout mDateView = null;
	private TextView mDateTitle = null;
	
	private LinearLayout mAddDateLinear = null;
	private LinearLayout mAddAreaLinear = null;
	
	private ImageButton mBtnSearch = null;
	private Button mLowPriceInfoButton = null;
	
	private AreaSelectView mAreaDialog = null;
	private GapRangeSeekBar<Integer> mSeekBarGreenFee = null;
	
	private ImageButton mProduct1 = null;
	private ImageButton mProduct2 = null;
	private ImageButton mProduct3 = null;
	private ImageButton mProduct4 = null;
	private ImageButton mProduct5 = null;
	private ImageButton mProduct6 = null;
	private ImageButton mProduct7 = null;
	
	private LinearLayout mAreaLayout = null;
	
	/**
	 * Leaves the base class at its default search type; showAndHideCalendar sets the package type
	 * before it shows the calendar.
	 */
	public MainPackageSearchFragment() {
		
	}
	
	public MainPackageSearchFragment(Context context) {
		super(context, Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewGroup = inflater.inflate(R.layout.activity_main_content_package_search_view, container, false);
		initView();
		return viewGroup;
	}
	
	/**
	 * True while the activity-level area layout is visible or while the base class isShow flag
	 * marks the calendar as open, so a caller can close whichever one is up with hideAllDialog.
	 */
	public boolean isShowDialog() {
		return mAreaLayout.getVisibility() == View.VISIBLE || isShow;
	}
	
	/**
	 * Returns to the main search view from either overlay. The area type is re-read before the
	 * area list reloads because that list's callbacks branch on mPackageAreaType. The calendar is
	 * then hidden and the date list refreshed.
	 */
	public void hideAllDialog() {
		mMainSearchView.setVisibility(View.VISIBLE);
		mAreaLayout.setVisibility(View.GONE);
		mPackageAreaType = AppSearchData.sharedSearchData().getPackageAreaType();
		mAreaAddView.reloadData();
		hideCalendar();
		reloadDateView();
	}
	
	/**
	 * Highlights the right title, greys the left one and hides the bottom left bar. The split
	 * button switches MainActivity to the reservation view and does nothing when the host is
	 * another activity.
	 */
	private void initActionBar() {
		String leftTitle = getResources().getString(R.string.string_reservation);
		String rightTitle = getResources().getString(R.string.string_golfpackage);
		
		FrameLayout splitButton = (FrameLayout) viewGroup.findViewById(R.id.left_split_button);
		LinearLayout bottomLeftBar = (LinearLayout) viewGroup.findViewById(R.id.left_bottom_bar);
		
		bottomLeftBar.setEnabled(false);
		bottomLeftBar.setVisibility(View.GONE);
		
		TextView leftTitleLabel = (TextView) viewGroup.findViewById(R.id.left_split_title);
		TextView rightTitleLabel = (TextView) viewGroup.findViewById(R.id.right_split_title);
		
		leftTitleLabel.setText(leftTitle);
		rightTitleLabel.setText(rightTitle);
		leftTitleLabel.setTextColor(getResources().getColor(R.color.c97_97_97));
		rightTitleLabel.setTextColor(getResources().getColor(R.color.c187_210_83));
		
		splitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getActivity() != null && getActivity() instanceof MainActivity) {
					((MainActivity)getActivity()).switchContent(MainActivity.MAINVIEW_TYPE.MAINVIEW_TYPE_RESERVATION);
				}
			}
		});
	}
	
	private void initView() {
		mMainSearchView = (ScrollView) viewGroup.findViewById(R.id.package_search_main);
		mDateContainer = (LinearLayout) viewGroup.findViewById(R.id.date_package_new_container);
		mDateContainer.setVisibility(View.VISIBLE);
		mAreaContainer = (LinearLayout) viewGroup.findViewById(R.id.area_package_container); 
		
		mAddDateLinear = (LinearLayout) viewGroup.findViewById(R.id.linear_package_date_add);
		mAddAreaLinear = (LinearLayout) viewGroup.findViewById(R.id.linear_package_area_add);
		
		mBtnSearch = (ImageButton) viewGroup.findViewById(R.id.btn_package_search);
		mLowPriceInfoButton = (Button) viewGroup.findViewById(R.id.btn_package_lannovan_low_price_info);
		mMainBanner = (ImageView) viewGroup.findViewById(R.id.main_logo);
		
		// The area layout belongs to the activity's view tree, not to this fragment's inflated
		// layout, so it is found through getActivity() and needs the fragment to be attached.
		mAreaLayout = (LinearLayout) getActivity().findViewById(R.id.layout_area);
		
		mProduct1 = (ImageButton) viewGroup.findViewById(R.id.btn_ic01);
		mProduct2 = (ImageButton) viewGroup.findViewById(R.id.btn_ic02);
		mProduct3 = (ImageButton) viewGroup.findViewById(R.id.btn_ic03);
		mProduct4 = (ImageButton) viewGroup.findViewById(R.id.btn_ic04);
		mProduct5 = (ImageButton) viewGroup.findViewById(R.id.btn_ic05);
		mProduct6 = (ImageButton) viewGroup.findViewById(R.id.btn_ic06);
		mProduct7 = (ImageButton) viewGroup.findViewById(R.id.btn_ic07);
		
		mProduct1.setOnClickListener(packageProductAction);
		mProduct2.setOnClickListener(packageProductAction);
		mProduct3.setOnClickListener(packageProductAction);
		mProduct4.setOnClickListener(packageProductAction);
		mProduct5.setOnClickListener(packageProductAction);
		mProduct6.setOnClickListener(packageProductAction);
		mProduct7.setOnClickListener(packageProductAction);
		
		// Marks the buttons from the stored flag set before any click can change it;
		// reloadPackageProductButton only selects, so buttons start unselected for clear bits.
		reloadPackageProductButton(AppSearchData.sharedSearchData().getPackageProducts());
		
		LinearLayout greenFeeLayout = (LinearLayout) viewGroup.findViewById(R.id.layout_range_seekbar_greenfee);
		
		mSeekBarGreenFee = new GapRangeSeekBar<Integer>(5, 60, LannovanApplication.getAppContext(), 5, 5);
		mSeekBarGreenFee.setNotifyWhileDragging(false);
		mSeekBarGreenFee.setOnGapRangeSeekBarChangeListener(greenFeeRangeChangeListener);
		mSeekBarGreenFee.setValueTextAppendString("만원");
		
		// The stored fee Range holds a start and a length, so the selected max is location plus
		// length; location 10 with length 20 selects 10 to 30.
		Range greenFeeRange = AppSearchData.sharedSearchData().getPackageFeeRange();
		mSeekBarGreenFee.setSelectedMinValue(greenFeeRange.getLocation());
		mSeekBarGreenFee.setSelectedMaxValue((greenFeeRange.getLocation()+greenFeeRange.getLength()));
		
		greenFeeLayout.addView(mSeekBarGreenFee);
		
		Button btnAddDate = (Button) viewGroup.findViewById(R.id.date_add_button);
		Button btnAddArea = (Button) viewGroup.findViewById(R.id.area_add_button);
		
		btnAddDate.setOnClickListener(showPackageDialogAction);
		btnAddArea.setOnClickListener(showAreaDialogAction);
		
		mLowPriceInfoButton.setOnClickListener(showLowPriceDialogAction);
		mBtnSearch.setOnClickListener(packageSearchAction);
		
		initializeMainSearchBannerImage();
		
		initActionBar();
		initialize();
		
		initDateViews();
		// Set before initAreaViews because that method's reloadData asks the listener for a count
		// and labels, and both branch on this field.
		mPackageAreaType = AppSearchData.sharedSearchData().getPackageAreaType();
		initAreaViews();
		
		initAreaDialog();
		
		// Read again after initAreaViews. The area list's first reloadData already used the
		// stored type.
		mPackageAreaType = AppSearchData.sharedSearchData().getPackageAreaType();
		
		Button btnLowPriceInfo = (Button) viewGroup.findViewById(R.id.btn_package_lannovan_low_price_info);
		
		// Both lookups resolve the same view id, so this listener is the one that takes effect and
		// opens the low-price screen through MainActivity.
		btnLowPriceInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).showLowPrice();
			}
		});
	}
	
	/**
	 * A banner is loaded only when AppUserDefault records a main search banner and a URL is stored
	 * under main_banner_image in default preferences. The bitmap itself comes from main_banner.jpg
	 * in the app files directory, not from the URL. If that file cannot be decoded, decodeFile
	 * returns null and the image view is cleared.
	 */
	private void initializeMainSearchBannerImage() {
		if(!TextUtils.isEmpty(AppUserDefault.sharedAppData().getMainSearchBanner())) {
			
			String url = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("main_banner_image", "");
			if(TextUtils.isEmpty(url)) {
				return;
			}
			
			String path = getActivity().getFilesDir().getAbsolutePath()+File.separator+"main_banner"+".jpg";
			Bitmap bm = BitmapFactory.decodeFile(path);
			mMainBanner.setImageBitmap(bm);
		}
	}
	
	/**
	 * The dialog's selection state is AppSearchData's list of package area codes:
	 * selectedAreaCheck reports whether a code is in it, and canSelectAreaView toggles it.
	 */
	private void initAreaDialog() {
		mAreaDialog = new AreaSelectView(getActivity(), new AreaSelectView.AreaSelectListener() {
			
			@Override
			public boolean selectedAreaCheck(AreaSelectView view,
					AreaSelectDataVO areaData) {
				for(int i=0 ; i < AppSearchData.sharedSearchData().getPackageAreas().size() ; i++) {
					int f = AppSearchData.sharedSearchData().getPackageAreas().get(i);
					if(f == areaData.getAreaCode()) {
						return true;
					}
				}
				return false;
			}
			
			@Override
			public void dismissAreaDialog() {
				mMainSearchView.setVisibility(View.VISIBLE);
				mAreaLayout.setVisibility(View.GONE);
				// Same restore steps as hideAllDialog without the calendar. The type is re-read
				// from AppSearchData so the reloaded list uses whichever kind of entry is stored.
				mPackageAreaType = AppSearchData.sharedSearchData().getPackageAreaType();
				mAreaAddView.reloadData();
			}
			
			@Override
			public boolean canSelectAreaView(AreaSelectView view,
					AreaSelectDataVO areaData) {
				// A tapped area that is already chosen is removed at its list index and false is
				// returned; any other area goes to addArea, and that result is returned to the
				// dialog. With stored codes [3, 7], tapping 7 removes index 1 and leaves [3].
				boolean isFind = false;
				int datasetIdx = -1;
				for(int i=0 ; i < AppSearchData.sharedSearchData().getPackageAreas().size() ; i++) {
					int f = AppSearchData.sharedSearchData().getPackageAreas().get(i);
					if(f == areaData.getAreaCode()) {
						datasetIdx = i;
						isFind = true;
						break;
					}
				}
				
				if(isFind && datasetIdx > -1) {
					AppSearchData.sharedSearchData().removePackageAreaDataAtIndex(datasetIdx);
					return false;
				}
				
				return AppSearchData.sharedSearchData().addArea(areaData.getAreaCode());
			}
			
			@Override
			public void areaDidDateSelected(AreaSelectView view,
					AreaSelectDataVO areaData) {
			}
		}, Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE);
	}
	
	/**
	 * The date list is backed by AppSearchData's package dates: tapping an entry removes that
	 * date, and labels use the MM/DD(EEE) format.
	 */
	private void initDateViews() {
		mDateAddView = new ScrollAddContentView(getActivity(), getResources().getString(R.string.string_term_select_desc), R.layout.item_fixed_date_or_area);
		mDateAddView.setScrollAddContentListener(new ScrollAddContentView.ScrollAddContentListener() {
			
			@Override
			public boolean selectItem(int index) {
				
				return AppSearchData.sharedSearchData().removePackageDateDataAtIndex(index);
			}
			
			@Override
			public String getItemTextAtIndex(int index) {
				
				if(AppSearchData.sharedSearchData().getPackageDates().size() > index) {
					return AppSearchData.sharedSearchData().getPackageDates().get(index).getStringFromFormat("MM/DD(EEE)");
				}
				
				return "";
			}
			
			@Override
			public int getItemCount() {
				int count =  AppSearchData.sharedSearchData().getPackageDates().size();
				// The add row's visibility is updated only here, so it changes when the list
				// reloads; it shows at 0 to 2 dates and hides at 3 or more.
				mAddDateLinear.setVisibility(count < 3 ? View.VISIBLE : View.GONE);
				return count;
			}

			@Override
			public void showDialog() {
				showAndHideCalendar();
			}
		});
		mDateContainer.addView(mDateAddView);
		mDateAddView.reloadData();
	}
	
	private void reloadDateView() {
		mDateAddView.reloadData();
	}
	
	private void initAreaViews() {
		mAreaAddView = new ScrollAddContentView(getActivity(), getResources().getString(R.string.string_area_select_desc), R.layout.item_fixed_date_or_area);

		mAreaAddView.setScrollAddContentListener(new ScrollAddContentView.ScrollAddContentListener() {
			
			@Override
			public boolean selectItem(int index) {
				LogUtil.d("Select Itme = " + index);
				// Each callback branches on mPackageAreaType. The exact string AREA selects area
				// codes, and any other value selects golf club entries, so the field must match
				// the data in AppSearchData or the indexes hit the wrong list.
				if(mPackageAreaType.equals("AREA")) {
					return AppSearchData.sharedSearchData().removePackageAreaDataAtIndex(index);
				} else {
					return AppSearchData.sharedSearchData().removePackageGolfs(index);
				}
			}
			
			@Override
			public String getItemTextAtIndex(int index) {
				if(mPackageAreaType.equals("AREA")) {
					if(AppSearchData.sharedSearchData().getPackageAreas().size() > index) {
						int areacode = AppSearchData.sharedSearchData().getPackageAreas().get(index);
						
						// The code is mapped to a name through AppUserDefault's package area list.
						// Everything from the first opening parenthesis on is dropped, so a name
						// such as East(12) shows as East. An unknown code falls through to an
						// empty label.
						ArrayList<AreaSelectDataVO> packageAreas = AppUserDefault.sharedAppData().getAppData().getPackageAreaList();
						for(int i=0 ; i < packageAreas.size(); i++) {
							AreaSelectDataVO areaVo = packageAreas.get(i);
							if(areaVo.getAreaCode() == areacode) {
								String areaName = areaVo.getAreaName();
								if(areaName.contains("(")) {
									areaName = areaName.split("\\(")[0];
								}
								return areaName;
							}
						}
					}
				} else {
					if(AppSearchData.sharedSearchData().getPackageGolfs().size() > index) {
						return AppSearchData.sharedSearchData().getPackageGolfs().get(index).getClubName();
					}
				}
				return "";
			}
			
			@Override
			public int getItemCount() {
				int count;
				if(mPackageAreaType.equals("AREA")) {
					count =  AppSearchData.sharedSearchData().getPackageAreas().size();
				} else {
					count =  AppSearchData.sharedSearchData().getPackageGolfs().size();
				}
				
				mAddAreaLinear.setVisibility(count < 3 ? View.VISIBLE : View.GONE);
				return count;
			}

			@Override
			public void showDialog() {
				// The dialog is reloaded so its checks match the current AppSearchData before it
				// becomes visible; showAreaDialogAction runs the same steps for the add button.
				mAreaDialog.reloadData();
				mMainSearchView.setVisibility(View.GONE);
				mAreaLayout.setVisibility(View.VISIBLE);
			}
		});
		mAreaContainer.addView(mAreaAddView);
		mAreaAddView.reloadData();
		LogUtil.d("============================ " + mAreaContainer.getWidth());
	}
	
	GapRangeSeekBar.OnGapRangeSeekBarChangeListener<Integer> greenFeeRangeChangeListener = new GapRangeSeekBar.OnGapRangeSeekBarChangeListener<Integer>() {
		
		@Override
		public void onGapRangeSeekBarValuesChanged(GapRangeSeekBar<?> bar,
				Integer minValue, Integer maxValue) {
			LogUtil.d("Select Green Fee : MIN=" + minValue + ", MAX=" + maxValue);
			// Converts min and max back into a start and a length, the form initView reads; 10 and
			// 30 become location 10 and length 20.
			AppSearchData.sharedSearchData().setPackageFee(Range.RangeMake(minValue, maxValue-minValue));
		}
	};
	
	View.OnClickListener showPackageDialogAction = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showAndHideCalendar();
		}
	};
	
	View.OnClickListener showAreaDialogAction = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mAreaDialog.reloadData();
			mMainSearchView.setVisibility(View.GONE);
			mAreaLayout.setVisibility(View.VISIBLE);
		}
	};
	
	View.OnClickListener showLowPriceDialogAction = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};
	
	View.OnClickListener packageSearchAction = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Does nothing when the host is not a MainActivity.
			if(getActivity() instanceof MainActivity)
				((MainActivity)getActivity()).packageSearch();
		}
	};
	
	/**
	 * Toggles a product filter button and updates the searched product flags.
	 */
	View.OnClickListener packageProductAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ImageButton btn = (ImageButton)v;
			packageProductBtnStatusChange(btn);
			searchProductChange();
		}
	};
	
	/**
	 * Toggles on the base class isShow flag. Showing hides the main scroll view and sets the
	 * package search type before showCalendar. Hiding restores the scroll view and reloads the
	 * date list so newly touched dates appear.
	 */
	private void showAndHideCalendar() {
		if(isShow) {
			mMainSearchView.setVisibility(View.VISIBLE);
			hideCalendar();
			reloadDateView();
		} else {
			mMainSearchView.setVisibility(View.GONE);
			setSearchType(Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE);
			showCalendar();
		}
	}
	
	private String mPackageAreaType = "AREA";

		
	/**
	 * The toggle runs after the base dismissal. If isShow is still set it takes the hide branch;
	 * if the base call has cleared it, the toggle opens the calendar again.
	 */
	@Override
	protected void dismissCalendar() {
		super.dismissCalendar();
		showAndHideCalendar();
		reloadDateView();
	}
	@Override
	protected Consts.ADD_STATUS onTouched(Oneday oneday) {
		Consts.ADD_STATUS status = AppSearchData.sharedSearchData().addDate(getDateObject(oneday.getYear(), oneday.getMonth(), oneday.getDay(), oneday.getDayOfWeek()));
		reloadCalendarData();
		return status;
	}
	
	
	@Override
	protected boolean hasSaveDate(Oneday oneday) {
		boolean hasDate = super.hasSaveDate(oneday);
		
		List<DateObject> dates = AppSearchData.sharedSearchData().getPackageDates();
		for(DateObject obj : dates) {
			if(obj.isSameDate(oneday.getYear(), oneday.getMonth(), oneday.getDay())) {
				return true;
			}
		}
		
		return hasDate;
	}
	
	@Override
	protected String getDateString(int index) {
		String dateStr = super.getDateString(index);
		
		if(AppSearchData.sharedSearchData().getPackageDates().size() > index) {
			dateStr = AppSearchData.sharedSearchData().getPackageDates().get(index).getStringFromFormat("MM/DD(EEE)");
		}
		LogUtil.d("Package Date = " + dateStr);
		return dateStr;
	}
	
	/**
	 * The seven buttons map to bits 2, 4, 8, 0x80, 0x20, 0x40 and 0x10, in button order. For
	 * example, flags 0x0A select buttons 1 and 3. A clear bit leaves its button unchanged.
	 */
	private void reloadPackageProductButton(int flags) {
		if((flags & 2) == 2) {
			mProduct1.setSelected(true);
		}
		if((flags & 4) == 4) {
			mProduct2.setSelected(true);
		}
		if((flags & 8) == 8) {
			mProduct3.setSelected(true);
		}
		if((flags & 0x80) == 0x80) {
			mProduct4.setSelected(true);
		}
		if((flags & 0x20) == 0x20) {
			mProduct5.setSelected(true);
		}
		if((flags & 0x40) == 0x40) {
			mProduct6.setSelected(true);
		}
		if((flags & 0x10) == 0x10) {
			mProduct7.setSelected(true);
		}
	}
	
	/**
	 * Only flips this button's own state and plays the bounce; searchProductChange then rebuilds
	 * the stored flags.
	 */
	private void packageProductBtnStatusChange(ImageButton btn) {
		btn.setSelected(!btn.isSelected());
		btn.startAnimation(AnimationHelper.getInstance().getAnimation(LannovanApplication.getAppContext(), R.anim.icon_bounce_animation));
	}
	
	/**
	 * Rebuilds the flag set from all seven buttons, so the buttons' selected state decides the
	 * result. With buttons 2 and 7 selected, the result is 1 | 4 | 0x10 = 0x15.
	 */
	private void searchProductChange() {
		int flags = 0;
		
		if(mProduct1.isSelected()) {
			flags |= 2;
		}
		// the base flag is always included
		flags |= 1;
		
		if(mProduct2.isSelected()) {
			flags |= 4;
		}
		if(mProduct3.isSelected()) {
			flags |= 8;
		}
		if(mProduct4.isSelected()) {
			flags |= 0x80;
		}
		if(mProduct5.isSelected()) {
			flags |= 0x20;
		}
		if(mProduct6.isSelected()) {
			flags |= 0x40;
		}
		if(mProduct7.isSelected()) {
			flags |= 0x10;
		}
		AppSearchData.sharedSearchData().setSearchPackageProduct(flags);
		// Re-applying the flags can only select buttons, so it does not undo the toggle just made.
		reloadPackageProductButton(flags);
	}
}
