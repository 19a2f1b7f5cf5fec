/*
 * Shows the club search results for the booking dates held in the shared AppSearchData, fetches
 * them over the network, and redraws the screen when named notifications arrive. onCreate
 * registers the observers, builds the views and then requests results for the date chosen by
 * m_SelectedDateIndex. The search-data-change observer rebuilds the list adapter from whatever
 * AppSearchData then holds. The filter-change observer issues a new request. m_FavoriteIndex
 * carries the tapped row from a favorite request through to its response. Sort and filter popups
 * share one container, and a slider that shows the time range and areas hides itself three seconds
 * after it is shown, through mSliderHandler.
 */
package com.lannovan.booking;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannovan.booking.activity.adapter.BookingSearchResultAdapter;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.DateObject;
import com.lannovan.booking.dialog.FilterView;
import com.lannovan.booking.dialog.SortOptionView;
import com.lannovan.booking.extention.component.data.AreaSelectDataVO;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.ClubData;
import com.lannovan.booking.extention.component.data.GolfClubData;
import com.lannovan.booking.extention.component.data.ResSearchClubVO;
import com.lannovan.booking.utility.AnimationHelper;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.notification.NotificationCenter;
import com.lannovan.booking.utility.notification.NotificationTarget;

import java.util.ArrayList;

/**
 * Its life runs from onCreate, which registers the observers and sends the first request, to
 * onBackPressed, which unregisters them and clears the shared search state.
 */
public class BookingSearchActivity extends BaseActivity implements NotificationCenter.NOTIFICATION_NAME{
    private final String tag = "BookingSearchActivity";
    /**
     * Tag handed to LogUtil.d for this screen's debug lines.
     */
    private final String logTag = tag + " HLOG";

    //----------------------------------------------------------------------------
    // super override
    //----------------------------------------------------------------------------
    @Override
    public void onCreate (Bundle savedInstanceState) {
        // The order matters: observers are registered and views are built before the first
        // request, because the observer callbacks use mListView and mNoView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initNotification();
        initView();
        // The flag is set before the request is sent, so the initial search is issued once per
        // activity instance.
        if(isGetInitData==false) {
            isGetInitData = true;
            getSearchData();
        }
        setTitleString("검색결과");
    }

    //----------------------------------------------------------------------------
    // instance variable
    //----------------------------------------------------------------------------
    private boolean isGetInitData = false;
    /**
     * The value -1 means no favorite request is pending. OnFavoriteListener sets it to the tapped
     * row, and every network response or error resets it to -1.
     */
    private int m_FavoriteIndex = -1;
    /**
     * Index into getBookingDates(), set only to 0, 1 or 2 by the top date slots. It chooses both
     * the date sent as sBookDate and the slot drawn as selected.
     */
    private int m_SelectedDateIndex = 0;
    //--------------------------------------------------------------------------------------
    // action bar view
    //--------------------------------------------------------------------------------------
    private FrameLayout mSortPopupButton = null;
    private TextView mTxtSortTitle = null;
    /**
     * The visibility of the two bottom bars serves as the open or closed state of the sort and
     * filter tabs in topSpliteButtonStatusChange.
     */
    private LinearLayout mSortBottomBar = null;
    private FrameLayout mFilterPopupButton = null;
    private TextView mTxtFilterTitle = null;
    private LinearLayout mFilterBottomBar = null;
    private TextView mNoView = null;

    private ListView mListView = null;
    /**
     * Null whenever AppSearchData has no search result. reloadListView and settingTopDateText
     * check for null before using it.
     */
    private BookingSearchResultAdapter mAdapter = null;

    /**
     * Three fixed date slots. initTopDesc enables as many of them as there are booking dates.
     */
    private LinearLayout mTopDate1 = null;
    private LinearLayout mTopDate2 = null;
    private LinearLayout mTopDate3 = null;

    private TextView mTopDateTxt1 = null;
    private TextView mTopDateCnt1 = null;

    private TextView mTopDateTxt2 = null;
    private TextView mTopDateCnt2 = null;

    private TextView mTopDateTxt3 = null;
    private TextView mTopDateCnt3 = null;
    /**
     * A sliding header that shows the requested time range and the selected areas or golf clubs.
     */
    private FrameLayout mSliderView = null;
    private TextView mSliderTimeTxt = null;
    private TextView mSliderAreaTxt = null;
    private LinearLayout mSliderToggleContainer = null;
    private ImageButton mSliderToggle = null;

    /**
     * Both SortOptionView and FilterView are added to this container, so a non-empty container
     * means a popup is showing.
     */
    private LinearLayout mSortFilterContainer = null;
    //----------------------------------------------------------------------------
    // UI setting
    //----------------------------------------------------------------------------
    private void initView() {
        mSortFilterContainer = (LinearLayout) findViewById(R.id.linear_sort_filter_container);
        // initTopSplitButton must run before anything calls topSpliteButtonStatusChange, because
        // that method reads the title and bar fields it sets.
        initActionBar();
        this.setLeftMenu();
        initTopSplitButton();
        // At this point mAdapter is still null, so the selected date slot shows a count of 0 until
        // the first result arrives.
        initTopDesc();
        initSliderView();
        initListView();

    }

    @Override
    public void onBackPressed() {
        // The observer is removed so later notifications no longer touch this screen's views. The
        // shared result and filter are then cleared, so the next search screen does not start with
        // stale data.
        super.onBackPressed();
        NotificationCenter.defaultCenter().removeObserver(this);
        AppSearchData.sharedSearchData().setSearchClubDataVO(null);
        AppSearchData.sharedSearchData().cancelFilter();
        this.finish();
        this.overridePendingTransition(0, 0);
    }

    private void initTopSplitButton() {
        mSortPopupButton = (FrameLayout) findViewById(R.id.left_split_button);
        mTxtSortTitle = (TextView) findViewById(R.id.left_split_title);
        mSortBottomBar = (LinearLayout) findViewById(R.id.left_bottom_bar);
        mFilterPopupButton = (FrameLayout) findViewById(R.id.right_split_button);
        mTxtFilterTitle = (TextView) findViewById(R.id.right_split_title);
        mFilterBottomBar = (LinearLayout) findViewById(R.id.right_bottom_bar);
        LinearLayout actionBarCenterSeparator = (LinearLayout) findViewById(R.id.linear_split_button_center_separator);
        // The separator between the sort and filter tabs is hidden by default and is made visible
        // here.
        actionBarCenterSeparator.setVisibility(View.VISIBLE);
        mTxtSortTitle.setText(getString(R.string.sort_text));
        mTxtFilterTitle.setText(getString(R.string.filter_text));
        mSortPopupButton.setOnClickListener(topSpliteAction);
        mFilterPopupButton.setOnClickListener(topSpliteAction);
        // Both tabs start inactive: grey titles and no bottom bar.
        topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_NONE);
    }

    private void initTopDesc() {
        mTopDate1 = (LinearLayout) findViewById(R.id.linear_top_select_date1);
        mTopDate2 = (LinearLayout) findViewById(R.id.linear_top_select_date2);
        mTopDate3 = (LinearLayout) findViewById(R.id.linear_top_select_date3);
        mTopDateTxt1 = (TextView) findViewById(R.id.txt_top_select_date1);
        mTopDateCnt1 = (TextView) findViewById(R.id.txt_top_select_count1);
        mTopDateTxt2 = (TextView) findViewById(R.id.txt_top_select_date2);
        mTopDateCnt2 = (TextView) findViewById(R.id.txt_top_select_count2);
        mTopDateTxt3 = (TextView) findViewById(R.id.txt_top_select_date3);
        mTopDateCnt3 = (TextView) findViewById(R.id.txt_top_select_count3);
        mTopDate1.setEnabled(true);
        mTopDate2.setEnabled(true);
        mTopDate3.setEnabled(true);
        mTopDate1.setOnClickListener(topDateSelectAction);
        mTopDate2.setOnClickListener(topDateSelectAction);
        mTopDate3.setOnClickListener(topDateSelectAction);
        // With one date, slots 2 and 3 are disabled. With two dates, slot 3 is disabled. Three or
        // more dates, or zero, leave all three enabled. Disabled slots do not deliver clicks to
        // topDateSelectAction.
        int dateCount = AppSearchData.sharedSearchData().getBookingDates().size();
        switch(dateCount){
            case 1:
                mTopDate2.setEnabled(false);
                mTopDate3.setEnabled(false);
                break;
            case 2:
                mTopDate3.setEnabled(false);
                break;
        }
        // Fills in the texts. The enabled state alone does not change what a slot displays.
        settingTopDateText();
    }

    private void settingTopDateText(){
        // All six views are cleared first, because the loop below fills only as many slots as
        // there are dates, up to three.
        mTopDateTxt1.setText("");
        mTopDateCnt1.setText("");
        mTopDateTxt2.setText("");
        mTopDateCnt2.setText("");
        mTopDateTxt3.setText("");
        mTopDateCnt3.setText("");
        TextView[]topDateTxtAry = { mTopDateTxt1 , mTopDateTxt2, mTopDateTxt3};
        TextView[]topDateCntAry = { mTopDateCnt1 , mTopDateCnt2, mTopDateCnt3};
        int countNumberOfAllReserve = 0;
        // The count is the number of clubs in the current result. It is shown only beside the
        // selected date.
        if(mAdapter!=null) countNumberOfAllReserve = mAdapter.getCount();
        int index = 0;
        for(DateObject dateObject : AppSearchData.sharedSearchData().getBookingDates()) {
            // Example: with 12 clubs and m_SelectedDateIndex 1, slot 2 shows its date at 16dp with
            // a count made from to_no_cnt, where [XXXXX] becomes 12. Slots 1 and 3 show only their
            // dates, at 13.33dp in grey, and their count views stay empty.
            if(index == m_SelectedDateIndex) {
                topDateTxtAry[index].setText(dateObject.getStringFromFormat("MM.DD(EEE)"));//$ datetime - format
                topDateTxtAry[index].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                topDateTxtAry[index].setTextColor(getResources().getColor(R.color.c616161));
                // The resource string contains the placeholder [XXXXX], which is replaced by the
                // club count.
                String strMsg = getString(R.string.to_no_cnt).replace("[XXXXX]", Integer.toString(countNumberOfAllReserve));
                topDateCntAry[index].setText("(" + strMsg + ")");
                topDateCntAry[index].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                topDateCntAry[index].setTextColor(getResources().getColor(R.color.cBCD457));
            }else{
                topDateTxtAry[index].setText(dateObject.getStringFromFormat("MM.DD(EEE)"));//$ datetime - format
                topDateTxtAry[index].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
                topDateTxtAry[index].setTextColor(getResources().getColor(R.color.c959595));
            }
            index++;
            // Only three slot views exist, so any dates after the third are not shown.
            if(index>=3) break;
        }
    }


    private void initSliderView() {
        mSliderView = (FrameLayout) findViewById(R.id.layout_search_top_slider);
        mSliderTimeTxt = (TextView) findViewById(R.id.txt_top_desc_time);
        mSliderAreaTxt = (TextView) findViewById(R.id.txt_top_desc_area);
        mSliderToggleContainer = (LinearLayout) findViewById(R.id.layout_top_desc_toggle);
        mSliderToggle = (ImageButton) findViewById(R.id.btn_top_desc_toggle);

        // consume clicks so they do not reach the views below the slider
        mSliderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The time range is always shown. The second line depends on the booking area type.
        mSliderTimeTxt.setText(getDateText());
        // For "AREA" it lists area names, and for "GOLF" it lists club names. Any other type
        // leaves the area text as the layout set it.
        if(AppSearchData.sharedSearchData().getBookingAreaType().equals("AREA")) {
            mSliderAreaTxt.setText(getAreaText());
        }else if(AppSearchData.sharedSearchData().getBookingAreaType().equals("GOLF")) {
            mSliderAreaTxt.setText(getGolfText());
        }
        mSliderToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any pending auto-hide is cancelled first, so a tap either restarts the
                // three-second timer or hides the slider at once, and no earlier message fires in
                // between.
                mSliderHandler.removeMessages(0);

                // When the slider is hidden, it animates in and becomes VISIBLE when the animation
                // ends. The toggle moves down by the slider's height, and a hide is scheduled 3000
                // ms later. When the slider is shown, message 0 is sent at once to hide it.
                if (mSliderView.getVisibility() == View.GONE) {

                    LogUtil.d("=============== " + mSliderView.getHeight());
                    mSliderView.startAnimation(AnimationHelper.getInstance().getShowTopMenuAni(new Runnable() {
                        @Override
                        public void run() {
                            mSliderView.setVisibility(View.VISIBLE);
                        }
                    }));
                    mSliderToggleContainer.startAnimation(AnimationHelper.getInstance().getTopToggleAni(mSliderView.getHeight()));
                    mSliderHandler.sendEmptyMessageDelayed(0, 3000);
                }else{
                    mSliderHandler.sendEmptyMessage(0);
                }
            }
        });
        // When the screen opens, the slider hides on its own after 3000 ms unless the toggle is
        // tapped first.
        mSliderHandler.removeMessages(0);
        mSliderHandler.sendEmptyMessageDelayed(0, 3000);
    }
    private String getDateText(){
        // Example: time range location 6 and length 12 gives "06" + string_time + "~18" +
        // string_time. The %02d format pads single digits to two places.
        String str = String.format("%02d",AppSearchData.sharedSearchData().getBookingTimeRange().getLocation());
        str += getString(R.string.string_time);
        str += "~"+String.format("%02d",AppSearchData.sharedSearchData().getBookingTimeRange().getLocation()+AppSearchData.sharedSearchData().getBookingTimeRange().getLength());
        str += getString(R.string.string_time);
        return str;
    }
    private String getGolfText(){
        String str = "";
        // Club names are joined with "/" between them. Every element is cast to GolfClubData, and
        // an empty list gives "".
        for(int i = 0; i<AppSearchData.sharedSearchData().getBookingGolfs().size(); i++){
            str += ((GolfClubData) AppSearchData.sharedSearchData().getBookingGolfs().get(i)).getClubName();
            if(i<AppSearchData.sharedSearchData().getBookingGolfs().size()-1) str += "/";
        }
        return str;
    }

    /**
     * Each selected area code is looked up by value in the app's area list. Codes with no match
     * are skipped. The separator is placed only between names that were found.
     */
    private String getAreaText(){
        StringBuilder areaStringBuilder = new StringBuilder();
        for(int i = 0; i< AppSearchData.sharedSearchData().getBookingAreas().size(); i++){
            // Maps the i-th selected area to its code through AppSearchData.
            Integer areaCode = AppSearchData.sharedSearchData().getAreaCodeFromIndex(i);
            String areaName = null;
            // The area list comes from the app data stored in AppUserDefault. The first entry with
            // an equal code supplies the name.
            ArrayList<AreaSelectDataVO> areaSelectData = AppUserDefault.sharedAppData().getAppData().getBookAreaList();
            for (int j = 0; j < areaSelectData.size(); j++) {
                AreaSelectDataVO areaSelectDataVO = areaSelectData.get(j);
                if (areaSelectDataVO.getAreaCode().intValue() == areaCode.intValue()) {
                    areaName = areaSelectDataVO.getAreaName();
                    break;
                }
            }
            if (areaName != null) {
                if (areaStringBuilder.length() > 0) {
                    areaStringBuilder.append("/");
                }
                areaStringBuilder.append(areaName);
            }
        }
        return areaStringBuilder.toString();
    }

    private void initListView() {
        mListView = (ListView) findViewById(R.id.list_search_result);
        // Keeps focus on the list itself rather than on views inside the rows.
        mListView.setItemsCanFocus(false);

        mNoView = (TextView) findViewById(R.id.txt_no_view);
        // Hidden until reloadListView decides between the list and this empty-result text.
        mNoView.setVisibility(View.GONE);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows whose item is null are ignored. Otherwise the tap opens that club's time
                // list.
                ClubData clubData = (ClubData) mAdapter.getItem(i);
                if(clubData != null) {
                    showTimeList(clubData);
                }
            }
        });
    }
    private void showTimeList(ClubData clubData) {
        // The date comes from the selected slot, the same one used for the search request.
        DateObject selectDate = AppSearchData.sharedSearchData().getBookingDates().get(m_SelectedDateIndex);
        System.out.println("tttttttttttttttt");
        System.out.println(AppSearchData.sharedSearchData().getGreenFeeRange().getLocation()*10000);
        System.out.println((AppSearchData.sharedSearchData().getGreenFeeRange().getLocation() * 10000) + (AppSearchData.sharedSearchData().getGreenFeeRange().getLength() * 10000));

        // Builds the query string for the web view. Example: time location 6 and length 12 give
        // book_time_s=6 and book_time_e=18. Fee location 5 and length 10 give book_fee_min=50000
        // and book_fee_max=150000, because both fee values are multiplied by 10000.
        String strURLContent = "book_date=" + selectDate.getStringFromFormat("YYYYMMDD") + "&" + "club_code=" + clubData.getClubCode()
                + "&"; strURLContent += "book_time_s=" + AppSearchData.sharedSearchData().getBookingTimeRange().getLocation();
        strURLContent += "&"; strURLContent += "book_time_e=" + (AppSearchData.sharedSearchData().getBookingTimeRange().getLocation() + AppSearchData.sharedSearchData().getBookingTimeRange().getLength());
        strURLContent += "&"; strURLContent += "book_fee_min=" + AppSearchData.sharedSearchData().getGreenFeeRange().getLocation() * 10000;
        strURLContent += "&"; strURLContent += "book_fee_max=" + ((AppSearchData.sharedSearchData().getGreenFeeRange().getLocation() * 10000) + (AppSearchData.sharedSearchData().getGreenFeeRange().getLength() * 10000));
        // The query is handed to BaseActivity's web view under URL type 31.
        showWebViewFromURLType(31, strURLContent);
    }

    private void showBookingList(ClubData clubData) {
    }
    //-------------------------------------------------------------------------------------------
    // instance function
    //-------------------------------------------------------------------------------------------
    enum OPTION_POPUP_TYPE {
        e_OPTION_NONE,
        e_OPTION_SORT,
        e_OPTION_FILTER
    }


    /**
     * Returns true only when the chosen tab's bar was just made visible, which means its popup
     * should open. Returns false for NONE or when the tab was open and is now closed. Example:
     * with the sort bar visible, tapping sort hides it and returns false, so the caller removes
     * the popup.
     */
    private boolean topSpliteButtonStatusChange(OPTION_POPUP_TYPE option) {
        switch (option) {
            case e_OPTION_NONE:
                mTxtSortTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
                mSortBottomBar.setVisibility(View.GONE);
                mTxtFilterTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
                mFilterBottomBar.setVisibility(View.GONE);
                return false;
            case e_OPTION_SORT:
                mTxtFilterTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
                mFilterBottomBar.setVisibility(View.GONE);
                if (mSortBottomBar.getVisibility() == View.VISIBLE) {
                    mTxtSortTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
                    mSortBottomBar.setVisibility(View.GONE);
                    return false;
                } else {
                    mTxtSortTitle.setTextColor(getResources().getColor(R.color.c187_210_83));
                    mSortBottomBar.setVisibility(View.VISIBLE);
                    return true;
                }
            case e_OPTION_FILTER:
                mTxtSortTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
                mSortBottomBar.setVisibility(View.GONE);
                if (mFilterBottomBar.getVisibility() == View.VISIBLE) {
                    mTxtFilterTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
                    mFilterBottomBar.setVisibility(View.GONE);
                    return false;
                } else {
                    mTxtFilterTitle.setTextColor(getResources().getColor(R.color.c187_210_83));
                    mFilterBottomBar.setVisibility(View.VISIBLE);
                    return true;
                }
        }
        // The three cases all return inside the switch. This line only satisfies the compiler,
        // which requires a return after a switch over an enum that has no default.
        return false;
    }

    private void initNotification() {
        // Existing registrations for this activity are removed first, so a repeated call does not
        // attach duplicate callbacks.
        NotificationCenter.defaultCenter().removeObserver(this);

        NotificationCenter.defaultCenter().addObserver(this, new NotificationCenter.NotificationCallBack() {
            @Override
            public void notificationChange(NotificationTarget.Notification notification, Object object) {
                // With no result, the list loses its adapter. Otherwise a new adapter is built
                // over the current club list with row callbacks for favorites and reviews. Both
                // paths end in reloadListView.
                if(AppSearchData.sharedSearchData().getSearchClubData()==null){
                    mAdapter = null;
                    mListView.setAdapter(null);
                }else{
                    mAdapter = new BookingSearchResultAdapter(BookingSearchActivity.this,
                            R.layout.row_booking_search_reault,
                            0,
                            AppSearchData.sharedSearchData().getSearchClubData().getClubList(), new BookingSearchResultAdapter.OnBookingFavoriteListener() {
                        @Override
                        public void OnFavoriteListener(Integer index) {
                            // The row index is saved so OnNetworkResponseSuccess knows which
                            // club's favorite flag to update.
                            m_FavoriteIndex = index;
                            final ClubData clubData = (ClubData) mAdapter.getItem(index);
                            // A club that is already a favorite is removed, with request 11. Any
                            // other club is added, with request 10. The club code string is parsed
                            // with Integer.valueOf.
                            if(clubData.isFavorite()){
                                removeFavorite(Integer.valueOf(clubData.getClubCode()), clubData.getFType());
                            }else{
                                addFavorite(Integer.valueOf(clubData.getClubCode()), clubData.getFType());
                            }
                        }

                        @Override
                        public void OnEpilogueListener(Integer index) {
                            String clubCode = ((ClubData) mAdapter.getItem(index)).getClubCode();
                            // Opens BaseActivity's web view of URL type 40 for this club.
                            showWebViewFromURLType(40, "pr_search_club=" + clubCode);
                            LogUtil.d(logTag, "BookingSearchActivity - OnEpilogueListener - clubCode>> " + clubCode);
                        }
                    });
                    mListView.setAdapter(mAdapter);
                }
                reloadListView();
            }
        }, "NOTIFICATION_SEARCH_DATA_CHANGE_NAME", null);

        NotificationCenter.defaultCenter().addObserver(this, new NotificationCenter.NotificationCallBack() {
            @Override
            public void notificationChange(NotificationTarget.Notification notification, Object object) {
                // A filter change sends a new search for the currently selected date.
                getSearchData();
            }
        }, "NOTIFICATION_FILTER_DATA_CHANGE_NAME", null);

        NotificationCenter.defaultCenter().addObserver(this, new NotificationCenter.NotificationCallBack() {
            @Override
            public void notificationChange(NotificationTarget.Notification notification, Object object) {
                // A user info change only redraws the rows, and sends no new request.
                reloadListView();
            }
        }, "NOTIFICATION_USER_INFO_CHANGE_NAME", null);
    }
    private void reloadListView() {
        LogUtil.d(logTag, "검색 결과 : reloadListView()");
        if(mAdapter!=null) {
            // Both notifications are sent so the list drops its current views and rebinds from the
            // adapter's data.
            mAdapter.notifyDataSetInvalidated();
            mAdapter.notifyDataSetChanged();
            // An empty result and a missing adapter both show mNoView in place of the list.
            if (mAdapter.getCount() == 0) {
                mListView.setVisibility(View.GONE);
                mNoView.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mNoView.setVisibility(View.GONE);
            }
        }else{
            mListView.setVisibility(View.GONE);
            mNoView.setVisibility(View.VISIBLE);
        }
        // The date texts are refreshed so the selected date's count matches the adapter just
        // shown.
        settingTopDateText();
    }
    //---------------------------------------------------------------------------
    // network request
    //---------------------------------------------------------------------------
    public void getSearchData() {
        // Starts from AppSearchData's search parameters and sets sBookDate to the selected date in
        // YYYYMMDD form.
        ContentValues postDataSet = AppSearchData.sharedSearchData().getNetworkSendSearchData();
        postDataSet.put("sBookDate", AppSearchData.sharedSearchData().getBookingDates().get(m_SelectedDateIndex).getStringFromFormat("YYYYMMDD"));//$ datetime - format
        // When logged in, the auto-login data is merged in. putAll overwrites any key present in
        // both sets.
        if(AppUserDefault.sharedAppData().isLogout() == false) postDataSet.putAll(AppUserDefault.sharedAppData().getAutoLoginData());
        LogUtil.d(logTag, "검색시작 :: ConstAPIURL.e_NETWORK_TYPE_BOOKING_SEARCH >> " + AppSearchData.sharedSearchData().getBookingAreaType());
        // "AREA" searches use request code 7 and "GOLF" searches use 36. These are the codes
        // OnNetworkResponseSuccess and OnNetworkResponseError handle. Any other area type sends
        // nothing.
        if(AppSearchData.sharedSearchData().getBookingAreaType().equals("AREA")) {
            sendNetworkData(postDataSet, 7);
        }else if(AppSearchData.sharedSearchData().getBookingAreaType().equals("GOLF")) {
            sendNetworkData(postDataSet, 36);
        }
    }

    /**
     * Sends request 11 with status "3" on top of the auto-login data. Its response clears the
     * favorite flag on the row saved in m_FavoriteIndex.
     */
    public void removeFavorite(Integer clubCode, Integer fType) {
        ContentValues postDataSet = AppUserDefault.sharedAppData().getAutoLoginData();
        postDataSet.put("cpCode", String.valueOf(clubCode));
        postDataSet.put("type", String.valueOf(fType));
        postDataSet.put("status", "3");
        sendNetworkData(postDataSet, 11);
    }

    /**
     * Sends request 10 with status "1". A successful response marks the saved row as a favorite
     * and shows the add message.
     */
    public void addFavorite(Integer clubCode, Integer fType) {
        ContentValues postDataSet = AppUserDefault.sharedAppData().getAutoLoginData();
        postDataSet.put("cpCode", String.valueOf(clubCode));
        postDataSet.put("type", String.valueOf(fType));
        postDataSet.put("status", "1");
        sendNetworkData(postDataSet, 10);
    }




    //----------------------------------------------------------------------------
    // action listener
    //----------------------------------------------------------------------------
    View.OnClickListener topSpliteAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When canShowSortAndFilter shows its alert, neither tab changes state.
            if (canShowSortAndFilter() == false) return;

            switch (v.getId()) {
                case R.id.left_split_button:
                    // When the tab was just opened, the sort popup is shown. When it was just
                    // closed, whatever popup is in the container animates out.
                    if (topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_SORT)) {
                        showSortPopup();
                    }else {
                        removeFilterOrSortPopup();
                    }
                    break;
                case R.id.right_split_button:
                    if (topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_FILTER)) {
                        showFilterPopup();
                    }else {
                        removeFilterOrSortPopup();
                    }
                    break;
            }
        }
    };

    View.OnClickListener topDateSelectAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The index stays -1 for an unknown view. A search is sent only when a different slot
            // is chosen, so tapping the selected date does nothing.
            int selectedDateIndex = -1;
            switch (v.getId()) {
                case R.id.linear_top_select_date1:
                    selectedDateIndex = 0;
                    break;
                case R.id.linear_top_select_date2:
                    selectedDateIndex = 1;
                    break;
                case R.id.linear_top_select_date3:
                    selectedDateIndex = 2;
                    break;
            }
            if(selectedDateIndex>-1&&m_SelectedDateIndex!= selectedDateIndex) {
                // The index is updated before getSearchData, which reads it to build sBookDate.
                // The highlight moves when reloadListView runs after the new result.
                m_SelectedDateIndex = selectedDateIndex;
                getSearchData();
            }
        }
    };


    /**
     * Cases: with no result and the filter on, the tabs open so the filter can be changed. With no
     * result and the filter off, an alert shows and false is returned. With an empty club list,
     * false and the alert come only when the filter is off. A non-empty list always gives true.
     */
    private boolean canShowSortAndFilter() {
        if (AppSearchData.sharedSearchData().getSearchClubData() == null) {
            if(AppSearchData.sharedSearchData().isUsingBookingFilter()==true) {
                return true;
            }
        }

        if (AppSearchData.sharedSearchData().getSearchClubData() == null) {
            String strTitle = getString(R.string.noti_text);
            String strMsg   = getString(R.string.search_no_text);
            showAlert(strTitle, strMsg);
            return false;
        } else if (AppSearchData.sharedSearchData().getSearchClubData().getClubList().size() <= 0) {
            if (AppSearchData.sharedSearchData().isUsingBookingFilter() == false) {
                String strTitle = getString(R.string.noti_text);
                String strMsg = getString(R.string.search_no_text);
                showAlert(strTitle, strMsg);
                return false;
            }
        }
        return true;
    }

    private void showSortPopup() {
        // When a popup is already showing, it animates out and the container is cleared. The new
        // SortOptionView is added 300 ms later from a Handler. With an empty container, the view
        // is created at once.
        if (mSortFilterContainer.getChildCount() > 0) {
            Animation animation = AnimationHelper.getInstance().getHideTopMenuAni(new Runnable() {
                @Override
                public void run() {
                    mSortFilterContainer.removeAllViews();
                    Handler addViewHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            new SortOptionView(BookingSearchActivity.this, mSortFilterContainer, Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING, new SortOptionView.OnSortViewDelegate() {
                                @Override
                                public void dismissSortView() {
                                    // Dismissing the sort view resets both tabs to inactive, so
                                    // the next tap opens it again.
                                    topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_NONE);
                                }
                            });
                        }
                    };
                    // The new view is added 300 ms after the container is cleared, rather than at
                    // once.
                    addViewHandler.sendEmptyMessageDelayed(0, 300);
                }
            });
            mSortFilterContainer.startAnimation(animation);
            return;
        }
        new SortOptionView(BookingSearchActivity.this, mSortFilterContainer, Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING, new SortOptionView.OnSortViewDelegate() {
            @Override
            public void dismissSortView() {
                topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_NONE);
            }
        });
    }

    private void showFilterPopup() {
        // Follows the same pattern as showSortPopup: animate out, clear, then add the FilterView
        // after 300 ms, or add it at once when the container is empty.
        if (mSortFilterContainer.getChildCount() > 0) {
            Animation animation = AnimationHelper.getInstance().getHideTopMenuAni(new Runnable() {
                @Override
                public void run() {
                    mSortFilterContainer.removeAllViews();
                    Handler addViewHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            new FilterView(BookingSearchActivity.this, mSortFilterContainer, Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING, new FilterView.OnFilterViewDelegate() {
                                @Override
                                public void dismissFilterView() {
                                    topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_NONE);
                                }
                            });
                        }
                    };
                    addViewHandler.sendEmptyMessageDelayed(0, 300);
                }
            });

            mSortFilterContainer.startAnimation(animation);
            return;
        }
        new FilterView(BookingSearchActivity.this, mSortFilterContainer, Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING, new FilterView.OnFilterViewDelegate() {
            @Override
            public void dismissFilterView() {
                topSpliteButtonStatusChange(OPTION_POPUP_TYPE.e_OPTION_NONE);
            }
        });
    }

    private void removeFilterOrSortPopup() {
        // The container is cleared only when the hide animation ends, so the popup stays visible
        // while it slides out.
        Animation animation = AnimationHelper.getInstance().getHideTopMenuAni(new Runnable() {
            @Override
            public void run() {
                mSortFilterContainer.removeAllViews();
            }
        });
        mSortFilterContainer.startAnimation(animation);
    }
    //--------------------------------------------------------------------------------------
    // network callback
    //--------------------------------------------------------------------------------------
    @Override
    public void OnNetworkResponseSuccess(Integer requestCode, Integer statusCode, BaseStructDataVO resultData) {
        // BaseActivity's handling runs first for every response, before this screen's own cases.
        super.OnNetworkResponseSuccess(requestCode, statusCode, resultData);
        if (resultData != null && resultData.isSuccess()) {
            switch (requestCode) {
                case 7:
                case 36:
                    // The search result is stored in AppSearchData. This method does no adapter
                    // work for search requests.
                    AppSearchData.sharedSearchData().setSearchClubDataVO((ResSearchClubVO) resultData);
                    break;
                case 10:
                case 11:
                    // Only favorite requests started from a row, with m_FavoriteIndex set, update
                    // a row or show a message.
                    if (m_FavoriteIndex > -1) {
                        // The bounds check keeps a result list shorter than the saved index from
                        // being read past its end.
                        if (AppSearchData.sharedSearchData().getSearchClubData().getClubList().size() > m_FavoriteIndex) {
                            // Both the shared club list and the adapter's item are updated.
                            // requestCode == 10 yields true for an add and false for a removal.
                            AppSearchData.sharedSearchData().getSearchClubData().getClubList().get(m_FavoriteIndex).setFavorite(requestCode == 10);
                            mAdapter.getItem(m_FavoriteIndex).setFavorite(requestCode == 10);
                            reloadListView();
                            m_FavoriteIndex = -1;
                        }
                        if (requestCode == 10) {
                            // get text
                            String strTitle = getString(R.string.noti_text);
                            String strMsg = getString(R.string.msg_favorite_add_text);
                            // show alert
                            showAlert(strTitle, strMsg);
                        } else {
                            // get text
                            String strTitle = getString(R.string.noti_text);
                            String strMsg = getString(R.string.msg_favorite_del_text);
                            // show alert
                            showAlert(strTitle, strMsg);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Failure is passed on to OnNetworkResponseError, which clears the result for requests
            // 7 and 36 and resets m_FavoriteIndex.
            OnNetworkResponseError(requestCode, statusCode, resultData != null ? resultData.getErrorMsg() : null);
            // When an add request fails with error code -301, a separate info alert is shown as
            // well.
            if (requestCode == 10 && resultData != null && resultData.getErrorCode() == -301) {
                // get text
                String strTitle = getString(R.string.noti_text);
                String strMsg   = getString(R.string.msg_favorite_add_info_text);
                // show alert
                showAlert(strTitle, strMsg);
            }
        }
        // Reset after every response, so a later response cannot apply to a stale row.
        m_FavoriteIndex = -1;
    }

    @Override
    public void OnNetworkResponseError(Integer requestCode, Integer statusCode, String errorMsg) {
        super.OnNetworkResponseError(requestCode, statusCode, errorMsg);
        switch (requestCode) {
            case 7:
            case 36:
                // A failed search leaves no result in AppSearchData, so the sort and filter guard
                // treats the screen as having no result.
                AppSearchData.sharedSearchData().setSearchClubDataVO(null);
                break;
            default:
                break;
        }
        // Cleared here as well, because error responses bypass the success path's reset.
        m_FavoriteIndex = -1;
    }

    //---------------------------------------------------------------------------
    // Message handler
    //---------------------------------------------------------------------------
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
}
