/*
 * Shows a list of available times in one of two modes, regular booking or package, chosen by an
 * intent extra. onCreate reads the extras, builds the header for the mode and shows the empty
 * view. Each onResume sends the mode's request with the parsed parameters, and the network
 * callbacks store or clear the ResTimeListVO and rebuild the list. Tapping a row opens a
 * reservation web view. For a package whose time is not enabled, it shows an alert instead.
 */
package com.lannovan.booking;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannovan.booking.activity.adapter.TimeListAdapter;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.PackageTimeData;
import com.lannovan.booking.extention.component.data.ResTimeListVO;
import com.lannovan.booking.extention.component.data.TimeData;
import com.lannovan.booking.network.NetworkDataManager;
import com.lannovan.booking.utility.StringUtil;
import com.lannovan.booking.utility.notification.NotificationCenter;

/**
 * 조회 Time List 화면 <BR/>
 */
public class TimeListActivity extends BaseActivity implements NetworkDataManager.OnResponseListener {
    private Consts.SEARCH_VIEW mSearchType;             // SEARCH_VIEW_TYPE    [예약, 상품예약 구분 Type]
    private ResTimeListVO mTimeListVO = null;           // RES_DATA            [상품 리스트]
    /**
     * Stays null when the search-data extra is missing or empty. In that case getTimeData never
     * sends a request and the no-data view stays up.
     */
    private ContentValues mRequestParam = null;         // REQUEST_DATA        [상품 리스트 요청 변수]
    private String mDisplayDate = null;                 // SHOW_DATA           [화면 표시 DATA]
    private TextView mTxtTopLeftDesc = null;            // TXT_TOP_LEFT_DESC   [상단 왼쪽 텍스트 골프장명]
    private TextView mTxtTopRightDesc = null;           // TXT_TOP_RIGHT_DESC  [상단 오른쪽 텍스트 날짜]
    private TextView mTxtTopPackageDesc = null;         // TXT_TOP_PACKAGE     [상단 상품 텍스트 날짜]
	private ListView mListTimes = null;                 // LIST_LIST_TIMES     [Time List Data]
    private LinearLayout mLinearNoView = null;          // LINEAR_NO_VIEW      [Data 없을 경우 보여지는 공간]
    private LinearLayout mLinearList = null;            // LINEAR_LIST         [데이터 있을 경우 보여지는 공간]

    private TimeListAdapter mListAdapter = null;        // TIME_LIST_ADAPTER   [Custom Adapter]

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_list);

        // A missing or empty extra, or "1" in any case, selects booking. Any other value, for
        // example "2", selects package.
        String startMethod = getIntent().getStringExtra("EXTRA_INT_TIME_LIST_SEARCH_TYPE");
        if ((startMethod==null || startMethod.isEmpty()) || startMethod.equalsIgnoreCase("1")) {           // 예약
            mSearchType = Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING;
        }
        else {                                                                                              // 상품 예약
            mSearchType = Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE;
        }

        String searchParam = getIntent().getStringExtra("EXTRA_STRING_TIME_LIST_SEARCH_DATA");
        if (searchParam!=null && searchParam.isEmpty()==false) {
            // The parsed values are both the request payload and the source of clubName and
            // productCode read later.
            mRequestParam = StringUtil.getParameter(searchParam);
        }

        mDisplayDate = getIntent().getStringExtra("EXTRA_STRING_TIME_LIST_DISPLAY_DATE");
        // Must come after the three extras are read, because initView branches on mSearchType and
        // reads mRequestParam and mDisplayDate.
        initView();

        if (mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {
            setTitleString(getString(R.string.title_time_select));              // on time list activity [Time List Filter Title]
        }
        else {
            setTitleString(getString(R.string.title_start_day_select));         // on package time list activity [Time List Filter Title]
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Removing the observer keeps NotificationCenter from calling back into this closing
        // screen. The zero animations close it without an exit transition.
        NotificationCenter.defaultCenter().removeObserver(this);
        finish();
        overridePendingTransition(0,0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests the list on every resume, not just the first, so coming back from the
        // reservation web view reloads the times.
        getTimeData();
    }


    /**
     * initialize view of activity
     */
    private void initView() {
        initActionBar();
        setLeftMenu();

        mTxtTopLeftDesc = (TextView) findViewById(R.id.txt_top_left_desc);                     // view : 골프장명
        mTxtTopRightDesc = (TextView) findViewById(R.id.txt_top_right_desc);                   // view : 날짜
        mTxtTopPackageDesc = (TextView) findViewById(R.id.txt_top_package_desc);               // view : 상품 날짜
        mListTimes = (ListView) findViewById(R.id.list_time_list);
        mLinearNoView = (LinearLayout) findViewById(R.id.linear_no_view);
        mLinearList = (LinearLayout) findViewById(R.id.linear_list);

        LinearLayout linearTopLeftDescContainer = (LinearLayout) findViewById(R.id.linear_top_left_desc_container);    // view : 예약조회 골프장명
        LinearLayout linearTopRightDescContainer = (LinearLayout) findViewById(R.id.linear_top_right_desc_container);  // view : 예약조회 날짜

        // Booking mode shows the club-name and date containers and hides the package line; package
        // mode does the reverse. The null checks let a layout without those containers still work.
        if (mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {
            mTxtTopPackageDesc.setVisibility(View.GONE);
            if (linearTopLeftDescContainer != null) {
                linearTopLeftDescContainer.setVisibility(View.VISIBLE);
            }
            if (linearTopRightDescContainer != null) {
                linearTopRightDescContainer.setVisibility(View.VISIBLE);
            }

            // clubName is null when no search data was given, and setText(null) then shows empty
            // text.
            String clubName = (mRequestParam != null) ? mRequestParam.getAsString("clubName") : null;
            String address = (mRequestParam != null) ? mRequestParam.getAsString("address") : null;

            mTxtTopLeftDesc.setText(clubName);

            // A null or empty date leaves the layout's own text in place.
            if (mDisplayDate!=null && mDisplayDate.isEmpty()==false) {
                mTxtTopRightDesc.setText(mDisplayDate);
            }
        }
        else {
            if (linearTopLeftDescContainer != null) {
                linearTopLeftDescContainer.setVisibility(View.GONE);
            }
            if (linearTopRightDescContainer != null) {
                linearTopRightDescContainer.setVisibility(View.GONE);
            }

            mTxtTopPackageDesc.setVisibility(View.VISIBLE);
            // Set without a check, so a missing date extra leaves this line empty.
            mTxtTopPackageDesc.setText(mDisplayDate);
        }

        // mTimeListVO is still null at this point, so this first call shows the no-data view until
        // a response arrives.
        reloadAllViews();
        mListTimes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list container is visible only after reloadAllViews has assigned an adapter,
                // so mListAdapter is set when a row can be tapped. The instanceof checks ignore
                // rows whose type does not match the current mode.
                BaseStructDataVO selectedData = (BaseStructDataVO)mListAdapter.getItem(i);

                switch (mSearchType) {
                    case e_SEARCH_VIEW_BOOKING : {      // 예약하기
                        if (selectedData instanceof TimeData) {
                            showBookingReservation((TimeData)selectedData);
                        }
                        break;
                    }

                    case e_SEARCH_VIEW_PACKAGE : {      // 상품 예약하기
                        if (selectedData instanceof PackageTimeData) {
                            showPackageReservation((PackageTimeData)selectedData);
                        }
                        break;
                    }

                    default :
                        break;
                }
            }
        });
    }

    /**
     * 예약하기
     */
    private void showBookingReservation(TimeData data) {
        // The row's param string is passed unchanged to the web view as URL type 4.
        String reservationUrl = data.getParam();
        showWebViewFromURLType(4, reservationUrl);
    }

    /**
     * 상품 예약하기
     */
    private void showPackageReservation(PackageTimeData data) {
        // A disabled time opens no reservation. The alert text has its [XXXXX] placeholder
        // replaced by the row's minimum sell price, so a price of "50,000" appears in its place.
        if (data.isEnabledTime()) {
            ContentValues valueList = new ContentValues();
            // mRequestParam is non-null here: rows exist only after a response, and getTimeData
            // sends a request only when mRequestParam is set. A missing productCode stores null
            // under pr_product_code.
            valueList.put("pr_product_code", mRequestParam.getAsString("productCode"));
            valueList.put("pr_hist_seq", data.getHistSeq());
            // getWebParam builds the reservation URL from code 1000 and these two values.
            String reservationUrl = new NetworkDataManager().getWebParam(this, 1000, valueList);

            showWebViewFromURLType(24, reservationUrl);
        } else {
            showAlert(getString(R.string.noti_text), getString(R.string.to_thisis).replace("[XXXXX]", data.getMinSellPrice()));// on package time list activity [Alert Fail]
        }
    }

    /**
     * 리스트 및 No view 설정
     */
    private void reloadAllViews() {
        // A fresh adapter is built on every reload from the latest response. An empty list takes
        // the same no-data branch as a null result. getTimeList must not return null whenever
        // mTimeListVO is set.
        if (mTimeListVO != null && mTimeListVO.getTimeList().isEmpty() == false) {
            mLinearNoView.setVisibility(View.GONE);
            mLinearList.setVisibility(View.VISIBLE);
            mListAdapter = new TimeListAdapter(this, R.layout.row_time_search_result, 0, mTimeListVO.getTimeList());
            mListTimes.setAdapter(mListAdapter);
            mListAdapter.notifyDataSetChanged();
            mListAdapter.notifyDataSetInvalidated();
        } else {
            mLinearNoView.setVisibility(View.VISIBLE);
            mLinearList.setVisibility(View.GONE);
            // Detaching the adapter also empties the hidden ListView, so no rows from the previous
            // result remain.
            mListAdapter = null;
            mListTimes.setAdapter(mListAdapter);
        }
    }

    /**
     * 네트워크 통신 요청
     */
    private void getTimeData() {
        // -1 marks a mode with no request. The request is skipped for it, and also when there are
        // no search parameters.
        int request_code = -1;
        switch (mSearchType) {
            case e_SEARCH_VIEW_BOOKING : {      // 예약하기
                request_code = 8;
                break;
            }

            case e_SEARCH_VIEW_PACKAGE : {      // 상품 예약하기
                request_code = 23;
                break;
            }

            default :
                break;
        }

        if (request_code != -1 && mRequestParam != null) {
            sendNetworkData(mRequestParam, request_code);
        }
    }

    /**
     * 통신 성공
     * @param requestCode           : REQUEST_CODE
     * @param serviceCode           : SERVICE_CODE
     * @param data                  : BaseStructDataVO
     */
    @Override
    public void OnNetworkResponseSuccess(Integer requestCode, Integer serviceCode, BaseStructDataVO data) {
        super.OnNetworkResponseSuccess(requestCode, serviceCode, data);

        // A null or unsuccessful result goes to the error path with its error message, or with an
        // empty string when data is null.
        if (data!=null && data.isSuccess()) {
            switch (requestCode) {
                // Both codes store the same ResTimeListVO shape. Any other code leaves mTimeListVO
                // unchanged, but the views are still rebuilt.
                case 8 : {
                    mTimeListVO = (ResTimeListVO)data;
                    break;
                }

                case 23 : {
                    mTimeListVO = (ResTimeListVO)data;
                    break;
                }

                default :
                    break;
            }

            reloadAllViews();
        }
        else {
            String errorCode = "";
            if (data!=null) {
                errorCode = data.getErrorMsg();
            }
            OnNetworkResponseError(requestCode, serviceCode, errorCode);
        }
    }

    /**
     * 통신 실패
     * @param requestCode           : REQUEST_CODE
     * @param serviceCode           : SERVICE_CODE
     * @param errorCode             : ERROR_CODE
     */
    @Override
    public void OnNetworkResponseError(Integer requestCode, Integer serviceCode, String errorCode) {
        super.OnNetworkResponseError(requestCode, serviceCode, errorCode);
        // Any failure, including a reply that arrived but reported no success, drops the previous
        // list and shows the no-data view.
        mTimeListVO = null;
        reloadAllViews();
    }

}
