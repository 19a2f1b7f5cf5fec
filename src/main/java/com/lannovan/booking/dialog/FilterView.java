/*
 * Shows a filter panel for booking or package search by inflating its layout into itself and
 * placing itself as the only child of a parent layout, then sliding it in. The working values are
 * the time range, fee range, person index, option and package product. They are loaded from the
 * shared AppSearchData store, edited through seek bars, person buttons and option views, and
 * written back only when the user commits. Any edit switches the cancel button into reset mode,
 * and a second press restores the stored values. Selected detail areas appear as chips built from
 * the club or package data's selection flags, and a NotificationCenter observer registered on
 * construction and removed on detach keeps them current.
 */
package com.lannovan.booking.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovan.booking.DetailAreaSelectActivity;
import com.lannovan.booking.R;
import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.extention.component.GapRangeSeekBar;
import com.lannovan.booking.extention.component.RangeSeekBar;
import com.lannovan.booking.extention.component.ScrollAddContentView;
import com.lannovan.booking.extention.component.data.AreaData;
import com.lannovan.booking.extention.component.data.DetailAreaData;
import com.lannovan.booking.extention.component.data.Range;
import com.lannovan.booking.utility.AnimationHelper;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.notification.NotificationCenter;
import com.lannovan.booking.utility.notification.NotificationTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that holds the inflated filter layout. The constructor both builds and shows the
 * panel, so creating an instance is enough to display it inside the given parent.
 */
public class FilterView extends LinearLayout implements NotificationCenter.NOTIFICATION_NAME, Consts.BOOKING, Consts.PACKAGE {

    private final Context mContext;
    /**
     * Container this view adds itself to; it is emptied on construction and again whenever the
     * panel closes.
     */
    private final LinearLayout mParent;
    /**
     * Fixed at construction and decides which defaults, seek bars and option view are built;
     * commit and reset check AppSearchData's current search type in some places instead.
     */
    private final Consts.SEARCH_VIEW mSearchType;
    /**
     * May be null; both close paths check it before calling.
     */
    private final OnFilterViewDelegate mListener;

    /**
     * True while nothing has been edited since opening or the last reset, so the cancel button
     * closes the panel; false after any edit, so it resets the values instead.
     */
    private boolean mIsCancel = true;
    private LinearLayout mTimeRangeContainer, mGreenFeeRangeContainer;

    // Range SeekBar
    private RangeSeekBar<Integer> mSeekBarTime;
    /**
     * Created only in booking mode, together with mSeekBarTime; both stay null in package mode.
     */
    private RangeSeekBar<Integer> mSeekBarGreenFee;
    /**
     * Created only in package mode; stays null in booking mode, which cancelData checks before
     * restoring it.
     */
    private GapRangeSeekBar<Integer> mPackageGreenFee = null;

    /**
     * Only one of these two option views is created, depending on the search type, and the other
     * stays null.
     */
    private PackageFilterProductOptionView mPackageProductOption = null;
    private BookingFilterOptionView mBookingOption = null;

    private LinearLayout mIconContainer;
    private LinearLayout mAreaContainer;
    private Button mBtnDetailArea;
    private Button mBtnPersonAll;
    private Button mBtnPerson4p;
    private Button mBtnPerson3p;
    private Button mBtnPerson2p;
    private Button mBtnFilterCommit;
    private Button mBtnFilterCancel;
    private LinearLayout mAreaZone;
    /**
     * Created only when the area type is "AREA", otherwise null, which is why the notification
     * callback and reset check it.
     */
    private ScrollAddContentView mAreaAddView;
    private TextView mTxtFilterTitle;
    private LinearLayout mLinearPersonContainer;

    // 기본/상세검색 data set
    private Range mTimeRange;
    /**
     * Ranges hold a start location and a length, so the upper value is location + length.
     */
    private Range mGreenFeeRange;
    /**
     * 1 = all, 2 = 4p, 3 = 3p, 4 = 2p, matching personButtonAction; package mode uses 0, which
     * highlights no button.
     */
    private Integer mPersonsIndex;
    private Integer mFilterOption;
    /**
     * Used only in package mode; the value 1 makes commit show a dialog instead of saving. In
     * booking mode it stays at its default 0.
     */
    private int mFilterPackageProduct;

    /**
     * Kept so a repeated commit press dismisses the earlier dialog before showing a new one.
     */
    private CustomDialog mCustomDialog;

    public FilterView(Context context, LinearLayout parent,
                      Consts.SEARCH_VIEW type, OnFilterViewDelegate listener) {
        super(context);

        // Clearing the parent first leaves this panel as its only child.
        parent.removeAllViews();

        mContext = context;
        mParent = parent;
        mSearchType = type;
        mListener = listener;

        // Inflating with this view as root makes the layout's children reachable through
        // findViewById in initView.
        LayoutInflater inflater = (LayoutInflater)LannovanApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if( inflater != null )
            inflater.inflate(R.layout.view_filter_dialog, this);

        // Must run before the filter setup, because initPackageFilter passes mFilterOption to its
        // option view, and before personStatusChange, which reads mPersonsIndex.
        makeDefaultData();
        initNotification();
        initView();
        if( type == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING )
            initBookingFilter();
        else
            initPackageFilter();

        // Highlights the stored person choice; in package mode the index is 0 and no case matches.
        personStatusChange(mPersonsIndex);

        parent.addView(this);

        // The slide-in animation starts after the view has been added to the parent.
        startAnimation(AnimationHelper.getInstance().getShowTopMenuAni(null));
    }

    /**
     * Removing this view's registration before adding one means repeated calls leave a single
     * observer. A refresh notification reloads the chip list and marks the panel as edited;
     * without a chip list it does nothing.
     */
    private void initNotification() {
        NotificationCenter.defaultCenter().removeObserver(this);

        NotificationCenter.defaultCenter().addObserver(this, new NotificationCenter.NotificationCallBack() {
            @Override
            public void notificationChange(NotificationTarget.Notification notification, Object data) {
                if( mAreaAddView != null ) {
                    mAreaAddView.reloadData();
                    cancelButtonStatusChange();
                }
            }
        }, "NOTIFICATION_DETAIL_AREA_REFRESH_NAME", null);
    }

    /**
     * Removes the observer added during construction, so a detached panel no longer receives
     * refreshes.
     */
    @Override
    protected void onDetachedFromWindow() {
        NotificationCenter.defaultCenter().removeObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visible) {
        // A change of system bar flags keeps the area-refresh observer registered once. It is
        // removed when the view leaves the window.
        initNotification();
        super.onWindowSystemUiVisibilityChanged(visible);
    }

    /**
     * Repeats the observer removal when the object is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        NotificationCenter.defaultCenter().removeObserver(this);
        super.finalize();
    }

    /**
     * Reads the last committed filter values from the shared store. It is used both on
     * construction and on reset, so a reset returns to the committed state rather than to the full
     * ranges. In package mode the time range is an empty range at 0 and the person index is 0,
     * because those controls are hidden.
     */
    private void makeDefaultData() {
        if( mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING ) {
            // 예약 검색 기본 데이터
            mTimeRange = AppSearchData.sharedSearchData().getBookingFilterBookingTimeRange();
            mGreenFeeRange = AppSearchData.sharedSearchData().getBookingFilterBookingGreenFeeRange();
            mPersonsIndex = AppSearchData.sharedSearchData().getBookingFilterPersonsIndex();
            mFilterOption = AppSearchData.sharedSearchData().getBookingFilterOption();
        }
        else {
            // 패키지 검색 기본 데이터
            mTimeRange = Range.RangeMake(0, 0);
            mGreenFeeRange = AppSearchData.sharedSearchData().getPackageFilterPackageFeeRange();
            mPersonsIndex = 0;
            mFilterOption = AppSearchData.sharedSearchData().getPackageFilterOption();
            mFilterPackageProduct = AppSearchData.sharedSearchData().getPackageFilterProduct();
        }
    }

    /**
     * Binds the inflated views and wires their listeners, so it must run after inflation. The four
     * person buttons share one listener that maps each view id to an index.
     */
    private void initView() {
        mTimeRangeContainer = findViewById(R.id.layout_filter_range_seekbar_time);
        mGreenFeeRangeContainer = findViewById(R.id.layout_filter_range_seekbar_greenfee);
        mBtnPersonAll = findViewById(R.id.btn_filter_person_all);
        mBtnPerson4p = findViewById(R.id.btn_filter_person_4p);
        mBtnPerson3p = findViewById(R.id.btn_filter_person_3p);
        mBtnPerson2p = findViewById(R.id.btn_filter_person_2p);
        mIconContainer = findViewById(R.id.linear_icon_container);
        mBtnFilterCancel = findViewById(R.id.btn_filter_cancel);
        mBtnFilterCommit = findViewById(R.id.btn_filter_commit);
        mAreaZone = findViewById(R.id.area_zone);
        mAreaContainer = findViewById(R.id.area_container);
        mBtnDetailArea = findViewById(R.id.area_add_button);
        mTxtFilterTitle = findViewById(R.id.txt_filter_time_greenfee_title);
        mLinearPersonContainer = findViewById(R.id.linear_filter_person_select_area);


        // set listener...
        mBtnDetailArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetailAreaActivity();
            }
        });
        mBtnPersonAll.setOnClickListener(personButtonAction);
        mBtnPerson4p.setOnClickListener(personButtonAction);
        mBtnPerson3p.setOnClickListener(personButtonAction);
        mBtnPerson2p.setOnClickListener(personButtonAction);
        mBtnFilterCancel.setOnClickListener(cancelButtonAction);
        mBtnFilterCommit.setOnClickListener(commitButtonAction);
    }

    /**
     * An area type of "AREA" adds the chip list, "GOLF" hides the whole area zone, and any other
     * value leaves the zone visible without chips. The option view starts from the stored option
     * and reports each change into mFilterOption.
     */
    private void initBookingFilter() {
        initSeekBar();

        String areaType = AppSearchData.sharedSearchData().getBookingAreaType();
        if( areaType.equals("AREA") ) {
            initDetailArea();
        }

        int option = AppSearchData.sharedSearchData().getBookingFilterOption();
        if (areaType.equals("GOLF")) {
            mAreaZone.setVisibility(GONE);
        }


        mBookingOption = new BookingFilterOptionView(mContext, mIconContainer, option, new BookingFilterOptionView.BookingFilterOptionListener() {
            @Override
            public void OnFilterOptionChange(int optionIndex) {
                mFilterOption = optionIndex;

                cancelButtonStatusChange();
            }
        });
    }

    /**
     * Package mode hides the title, the time bar and the person buttons, leaving fee, area and the
     * product and option choices.
     */
    private void initPackageFilter() {
        mTxtFilterTitle.setVisibility(GONE);
        mTimeRangeContainer.setVisibility(GONE);
        mLinearPersonContainer.setVisibility(GONE);

        initSeekBar();

        String areaType = AppSearchData.sharedSearchData().getPackageAreaType();
        if( areaType.equals("AREA") ) {
            initDetailArea();
        }

        if (areaType.equals("GOLF")) {
            mAreaZone.setVisibility(GONE);
        }

        // The option view starts from mFilterOption. Product changes go to mFilterPackageProduct
        // and option changes to mFilterOption, and both count as an edit.
        mPackageProductOption = new PackageFilterProductOptionView(mContext, mIconContainer, mFilterOption,
                new PackageFilterProductOptionView.PackageFilterListener() {
            @Override
            public void OnPackageProductChange(int productIndex) {

                mFilterPackageProduct = productIndex;
                cancelButtonStatusChange();
            }

            @Override
            public void OnPackageOptionChange(int optionIndex) {
                mFilterOption = optionIndex;

                cancelButtonStatusChange();
            }
        });

    }

    /**
     * Because notify-while-dragging is off, this runs on release. It converts the bounds to
     * location and length: min 6, max 18 gives RangeMake(6, 12).
     */
    RangeSeekBar.OnRangeSeekBarChangeListener<Integer> timeRangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
            LogUtil.d("Select Booking Time MIN=" + minValue + ", MAX=" + maxValue);

            mTimeRange = Range.RangeMake(minValue, maxValue - minValue);
            cancelButtonStatusChange();
        }
    };


    /**
     * Same conversion for the booking fee: min 5, max 20 gives a location of 5 and a length of 15.
     */
    RangeSeekBar.OnRangeSeekBarChangeListener<Integer> greenFeeRangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
            LogUtil.d("Select Green Fee : MIN=" + minValue + ", MAX=" + maxValue);

            mGreenFeeRange = Range.RangeMake(minValue, maxValue - minValue);
            cancelButtonStatusChange();
        }
    };

    /**
     * Package-mode counterpart that writes the fee range from the gap seek bar.
     */
    GapRangeSeekBar.OnGapRangeSeekBarChangeListener<Integer> packageGreenFeeRangeChangeListener = new GapRangeSeekBar.OnGapRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onGapRangeSeekBarValuesChanged(GapRangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
            LogUtil.d("Select Green Fee : MIN=" + minValue + ", MAX=" + maxValue);

            mGreenFeeRange = Range.RangeMake(minValue, maxValue - minValue);
            cancelButtonStatusChange();
        }
    };

    /**
     * Ids map to indices 1 to 4, and any other id gives 0, which is ignored. Pressing the already
     * selected button changes nothing, so it does not switch the cancel button into reset mode.
     */
    OnClickListener personButtonAction = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewIndex;

            switch (view.getId()) {
                case R.id.btn_filter_person_all:
                    viewIndex = 1;
                    break;
                case R.id.btn_filter_person_4p:
                    viewIndex = 2;
                    break;
                case R.id.btn_filter_person_3p:
                    viewIndex = 3;
                    break;
                case R.id.btn_filter_person_2p:
                    viewIndex = 4;
                    break;
                default:
                    viewIndex = 0;
                    break;
            }

            if ( viewIndex > 0 && mPersonsIndex != viewIndex) {
                mPersonsIndex = viewIndex;

                personStatusChange(mPersonsIndex);

                cancelButtonStatusChange();
            }
        }
    };

    /**
     * In close mode the panel slides out, and only then is the listener told and the parent
     * cleared, which removes this view. In reset mode the flag returns to close mode before
     * cancelData restores the values.
     */
    OnClickListener cancelButtonAction = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mIsCancel)
                startAnimation(AnimationHelper.getInstance().getHideTopMenuAni(new Runnable() {
                    @Override
                    public void run() {
                        if ( mListener != null )
                            mListener.dismissFilterView();

                        mParent.removeAllViews();
                    }
                }));
            else {
                mIsCancel = true;
                cancelData();
            }
        }
    };

    /**
     * In package mode with product 1, a dialog asks the user to choose at least one product and
     * the panel stays open. Otherwise the values are stored inside the hide-animation callback, so
     * nothing is written until the animation ends. The order is: the product (package search
     * only), then the four values through commitFilter, then the listener, then clearing the
     * parent.
     */
    OnClickListener commitButtonAction = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if ( mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE && mFilterPackageProduct == 1 ) {
                // 패키지 검색 필터: 상품 선택 안내 다이얼로그 표시
                if( mCustomDialog != null )
                    mCustomDialog.dismiss();

                mCustomDialog = new CustomDialog(mContext,"확인", "하나 이상의 상품을 선택해주세요.");
                mCustomDialog.setPositiveButton("확인", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCustomDialog.dismiss();
                    }
                });
                mCustomDialog.show();
            }
            else {
                // 정상적으로 데이터 설정
                startAnimation(AnimationHelper.getInstance().getHideTopMenuAni(new Runnable() {
                    @Override
                    public void run() {
                        // packageProduct set...
                        if ( AppSearchData.sharedSearchData().getSearchType() == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE) {
                            AppSearchData.sharedSearchData().setSearchPackageFilterProduct(mFilterPackageProduct);
                        }

                        AppSearchData.sharedSearchData().commitFilter(mTimeRange, mGreenFeeRange, mPersonsIndex, mFilterOption);

                        if ( mListener != null ) {
                            mListener.dismissFilterView();
                        }

                        mParent.removeAllViews();
                    }
                }));
            }
        }
    };

    /**
     * Reloads the committed values and clears every detail-area selection flag in the current
     * search data: club data for booking, package data otherwise. It then pushes the values back
     * into each control that exists and restores the cancel label. The flag clearing changes the
     * shared data itself, not a copy held by this view.
     */
    private void cancelData() {
        makeDefaultData();

        // DetailArea select item reset...
        if( AppSearchData.sharedSearchData().getSearchType() == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING ) {
            if( AppSearchData.sharedSearchData().getSearchClubData() != null ) {
                ArrayList<DetailAreaData> detailAreaDatas =
                        AppSearchData.sharedSearchData().getSearchClubData().getDetailArea();

                // Both the group's all-select flag and each sub-area's flag are cleared, so no
                // group or sub-area still counts as a chip.
                for (DetailAreaData data : detailAreaDatas) {
                    data.setAllSelect(false);

                    List<AreaData> areaDatas = data.getDetailAreaList();
                    for (AreaData subData : areaDatas)
                        subData.setSelected(false);
                }
            }
        }
        else {
            if ( AppSearchData.sharedSearchData().getSearchPackageData() != null ) {
                ArrayList<DetailAreaData> detailAreaDatas =
                        AppSearchData.sharedSearchData().getSearchPackageData().getDetailArea();

                for (DetailAreaData data : detailAreaDatas) {
                    data.setAllSelect(false);

                    List<AreaData> areaDatas = data.getDetailAreaList();
                    for (AreaData subData : areaDatas)
                        subData.setSelected(false);
                }
            }
        }

        // Reloading after the flags are cleared leaves the chip list with zero items.
        if( mAreaAddView != null )
            mAreaAddView.reloadData();

        if( mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING ) {
            if ( mSeekBarTime != null ) {
                // Seek bars take their upper value as location + length; location 6 and length 12
                // select 6 to 18.
                mSeekBarTime.setSelectedMinValue(mTimeRange.getLocation());
                mSeekBarTime.setSelectedMaxValue(mTimeRange.getLocation() + mTimeRange.getLength());
            }


            if ( mSeekBarGreenFee != null ) {
                mSeekBarGreenFee.setSelectedMinValue(mGreenFeeRange.getLocation());
                mSeekBarGreenFee.setSelectedMaxValue(mGreenFeeRange.getLocation() + mGreenFeeRange.getLength());
            }
        }
        else {
            if ( mPackageGreenFee != null ) {
                mPackageGreenFee.setSelectedMinValue(mGreenFeeRange.getLocation());
                mPackageGreenFee.setSelectedMaxValue(mGreenFeeRange.getLocation() + mGreenFeeRange.getLength());
            }
        }

        personStatusChange(mPersonsIndex);

        if( mPackageProductOption != null )
            mPackageProductOption.reloadView(mFilterPackageProduct, mFilterOption);

        if( mBookingOption != null )
            mBookingOption.reloadView(mFilterOption);

        // Restores the close label; the caller has already set mIsCancel back to true.
        mBtnFilterCancel.setText("취소");
    }

    /**
     * The chip list gets its data through this listener. getItemCount, getItemTextAtIndex and
     * selectItem each rebuild the same flattened list. A group whose all-select flag is set is one
     * item; otherwise each selected sub-area is one item. For example, group A all selected and
     * group B with 2 of 4 areas selected gives [A, b1, b2], a count of 3. Indices stay consistent
     * only because every rebuild walks the data in the same order.
     */
    private void initDetailArea() {

        mAreaAddView = new ScrollAddContentView(mContext, "상세검색할 지역을 선택해주세요.", R.layout.item_linear_date_or_area);
        mAreaAddView.setScrollAddContentListener(new ScrollAddContentView.ScrollAddContentListener() {
            @Override
            public boolean selectItem(int index) {
                LogUtil.d("Select Itme = " + index);

                ArrayList<DetailAreaData> areaDatas;
                if( AppSearchData.sharedSearchData().getSearchType() == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING )
                    areaDatas = AppSearchData.sharedSearchData().getSearchClubData().getDetailArea();
                else
                    areaDatas = AppSearchData.sharedSearchData().getSearchPackageData().getDetailArea();

                ArrayList<Object> items = new ArrayList<>();
                for (DetailAreaData area : areaDatas) {
                    if ( area.isAllSelect() )
                        items.add(area);
                    else {
                        List<AreaData> list = area.getDetailAreaList();
                        for (AreaData subArea : list) {
                            if ( subArea.isSelected() )
                                items.add(subArea);
                        }
                    }
                }

                if (items.get(index) instanceof DetailAreaData) {
                    DetailAreaData area = (DetailAreaData) items.get(index);
                    area.setAllSelect(false);

                    List<AreaData> list = area.getDetailAreaList();
                    for (AreaData subArea : list)
                        subArea.setSelected(false);

                    return true;
                } else if (items.get(index) instanceof AreaData) {
                    AreaData data = (AreaData) items.get(index);
                    data.setSelected(false);

                    return true;
                }

                return false;
            }

            @Override
            public String getItemTextAtIndex(int index) {
                ArrayList<DetailAreaData> areaDatas;
                if( AppSearchData.sharedSearchData().getSearchType() == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING )
                    areaDatas = AppSearchData.sharedSearchData().getSearchClubData().getDetailArea();
                else
                    areaDatas = AppSearchData.sharedSearchData().getSearchPackageData().getDetailArea();

                ArrayList<Object> items = new ArrayList<>();
                for (DetailAreaData area : areaDatas) {
                    if (area.isAllSelect())
                        items.add(area);
                    else {
                        List<AreaData> list = area.getDetailAreaList();
                        for (AreaData subArea : list) {
                            if (subArea.isSelected())
                                items.add(subArea);
                        }
                    }
                }

                // 선택된 지역명 출력...
                if (items.get(index) instanceof DetailAreaData) {
                    DetailAreaData data = (DetailAreaData)items.get(index);
                    return data.getAreaName();
                }
                else if (items.get(index) instanceof AreaData) {
                    AreaData data = (AreaData)items.get(index);
                    return data.getAreaName();
                }

                return "";
            }

            @Override
            public int getItemCount() {
                ArrayList<DetailAreaData> areaDatas = null;
                if( AppSearchData.sharedSearchData().getSearchType() == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING ) {
                    if( AppSearchData.sharedSearchData().getSearchClubData() != null ) {
                        areaDatas = AppSearchData.sharedSearchData().getSearchClubData().getDetailArea();
                    }
                }
                else {
                    if( AppSearchData.sharedSearchData().getSearchPackageData() != null ) {
                        areaDatas = AppSearchData.sharedSearchData().getSearchPackageData().getDetailArea();
                    }
                }

                if( areaDatas == null )
                    return 0;

                ArrayList<Object> items = new ArrayList<>();

                for (DetailAreaData area : areaDatas) {

                    if (area.isAllSelect())
                        items.add(area);
                    else {
                        List<AreaData> list = area.getDetailAreaList();

                        for (AreaData subArea : list) {
                            if (subArea.isSelected())
                                items.add(subArea);
                        }
                    }
                }

                return items.size();
            }

            @Override
            public void showDialog() {
                showDetailAreaActivity();
            }
        });
        // The list is attached first and then reloaded, so it asks for its count and texts from
        // the current selection flags.
        mAreaContainer.addView(mAreaAddView);
        mAreaAddView.reloadData();
        LogUtil.d("============================ " + mAreaContainer.getWidth());
    }

    /**
     * Casts the context to Activity for the slide transition, so the panel must be constructed
     * with an Activity context.
     */
    private void showDetailAreaActivity() {
        Intent intent = new Intent(mContext, DetailAreaSelectActivity.class);
        mContext.startActivity(intent);
        ((Activity)mContext).overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
    }

    /**
     * Every edit path calls this: it switches the cancel button to reset mode and changes its
     * label to match.
     */
    private void cancelButtonStatusChange() {
        mIsCancel = false;
        mBtnFilterCancel.setText("필터 초기화");
    }

    /**
     * Each bar's bounds come from the full range in the store, and its initial selection comes
     * from the committed filter range. For example, a full time range at location 5 with length 14
     * makes a bar from 5 to 19.
     */
    private void initSeekBar() {
        if( mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING ) {
            Range range = AppSearchData.sharedSearchData().getBookingTimeRange();

            mSeekBarTime = new RangeSeekBar<>(range.getLocation(), range.getLocation() + range.getLength(), mContext, 3);

            // 드래그 중에는 값 변경 알림을 보내지 않음
            mSeekBarTime.setNotifyWhileDragging(false);
            mSeekBarTime.setOnRangeSeekBarChangeListener(timeRangeChangeListener);
            // Suffix appended to the displayed values.
            mSeekBarTime.setValueTextAppendString("시");

            // The same local is reused for the committed selection, which is applied after the
            // bounds are set.
            range = AppSearchData.sharedSearchData().getBookingFilterBookingTimeRange();
            mSeekBarTime.setSelectedMinValue(range.getLocation());
            mSeekBarTime.setSelectedMaxValue(range.getLocation() + range.getLength());
            mTimeRangeContainer.addView(mSeekBarTime);


            range = AppSearchData.sharedSearchData().getGreenFeeRange();

            mSeekBarGreenFee = new RangeSeekBar<>(range.getLocation(), range.getLocation() + range.getLength(), mContext, 4);
            mSeekBarGreenFee.setNotifyWhileDragging(false);
            mSeekBarGreenFee.setOnRangeSeekBarChangeListener(greenFeeRangeChangeListener);
            mSeekBarGreenFee.setValueTextAppendString("만원");

            range = AppSearchData.sharedSearchData().getBookingFilterBookingGreenFeeRange();
            mSeekBarGreenFee.setSelectedMinValue(range.getLocation());
            mSeekBarGreenFee.setSelectedMaxValue(range.getLocation() + range.getLength());
            mGreenFeeRangeContainer.addView(mSeekBarGreenFee);
        }
        else {
            mTimeRangeContainer.setVisibility(GONE);

            Range range = AppSearchData.sharedSearchData().getPackageFeeRange();

            // Package fees use the gap variant, with its own listener interface and setter.
            mPackageGreenFee = new GapRangeSeekBar<>(range.getLocation(), range.getLocation() + range.getLength(), mContext, 5, 5);
            mPackageGreenFee.setNotifyWhileDragging(false);
            mPackageGreenFee.setOnGapRangeSeekBarChangeListener(packageGreenFeeRangeChangeListener);
            mPackageGreenFee.setValueTextAppendString("만원");

            range = AppSearchData.sharedSearchData().getPackageFilterPackageFeeRange();
            mPackageGreenFee.setSelectedMinValue(range.getLocation());
            mPackageGreenFee.setSelectedMaxValue(range.getLocation() + range.getLength());
            mGreenFeeRangeContainer.addView(mPackageGreenFee);
        }
    }

    /**
     * Marks exactly one button as selected with dark text and greys the other three. Indices
     * outside 1 to 4, such as the 0 used in package mode, change nothing.
     */
    private void personStatusChange(int index) {
        switch (index) {
            case 1: // all
                mBtnPersonAll.setSelected(true);
                mBtnPerson2p.setSelected(false);
                mBtnPerson3p.setSelected(false);
                mBtnPerson4p.setSelected(false);

                mBtnPersonAll.setTextColor(getResources().getColor(R.color.c4A4A4A));
                mBtnPerson4p.setTextColor(getResources().getColor(R.color.c969696));
                mBtnPerson3p.setTextColor(getResources().getColor(R.color.c969696));
                mBtnPerson2p.setTextColor(getResources().getColor(R.color.c969696));
                break;
            case 2: // 4p
                mBtnPersonAll.setSelected(false);
                mBtnPerson4p.setSelected(true);
                mBtnPerson3p.setSelected(false);
                mBtnPerson2p.setSelected(false);

                mBtnPersonAll.setTextColor(getResources().getColor(R.color.c969696));
                mBtnPerson4p.setTextColor(getResources().getColor(R.color.c4A4A4A));
                mBtnPerson3p.setTextColor(getResources().getColor(R.color.c969696));
                mBtnPerson2p.setTextColor(getResources().getColor(R.color.c969696));
                break;
            case 3: // 3p
                mBtnPersonAll.setSelected(false);
                mBtnPerson4p.setSelected(false);
                mBtnPerson3p.setSelected(true);
                mBtnPerson2p.setSelected(false);

                mBtnPersonAll.setTextColor(getResources().getColor(R.color.c969696));
                mBtnPerson4p.setTextColor(getResources().getColor(R.color.c969696));
                mBtnPerson3p.setTextColor(getResources().getColor(R.color.c4A4A4A));
                mBtnPerson2p.setTextColor(getResources().getColor(R.color.c969696));
                break;
            case 4: // 2p
                mBtnPersonAll.setSelected(false);
                mBtnPerson4p.setSelected(false);
                mBtnPerson3p.setSelected(false);
                mBtnPerson2p.setSelected(true);

                mBtnPersonAll.setTextColor(getResources().getColor(R.color.c969696));
                mBtnPerson4p.setTextColor(getResources().getColor(R.color.c969696));
                mBtnPerson3p.setTextColor(getResources().getColor(R.color.c969696));
                mBtnPerson2p.setTextColor(getResources().getColor(R.color.c4A4A4A));
                break;
        }
    }

    /**
     * Called when the panel closes by cancel or commit, after the hide animation has finished and
     * before the parent is cleared.
     */
    public interface OnFilterViewDelegate {
        void dismissFilterView();
    }
}
