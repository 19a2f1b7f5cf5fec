/*
 * Drives the area and golf-club picker of the search screen for either the booking or the package
 * search. It finds its widgets in the host Activity's layout and fills a grid of area buttons from
 * the app's area list. It also fills two lists for choosing clubs: region rows on the left and
 * matching clubs on the right. Clubs are fetched over the network with Volley. Two tabs switch
 * between "AREA" and "GOLF" mode; the mode and the picks live in AppSearchData, and reloadData
 * redraws every part from that shared state. Three bottom slots show the current picks and remove
 * one when tapped.
 */
package com.lannovan.booking.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lannovan.booking.R;
import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.activity.adapter.SelectAreaAdapter;
import com.lannovan.booking.activity.adapter.SelectGolfAdapter;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.extention.component.data.AreaSelectDataVO;
import com.lannovan.booking.extention.component.data.AreaSubSelectDataVO;
import com.lannovan.booking.extention.component.data.GolfAreaData;
import com.lannovan.booking.extention.component.data.GolfClubData;
import com.lannovan.booking.network.consts.ConstAPIURL;
import com.lannovan.booking.utility.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works as a controller rather than a drawn view: nothing is added to this View, and every widget
 * comes from mActivity.findViewById. The Activity must already hold the area grid, the two club
 * lists, the tab bar, the three bottom slots and the commit button.
 */
public class AreaSelectView extends View implements View.OnClickListener, ListView.OnItemClickListener {
    private final String tag = "AreaSelectView";
    private final String logTag = tag + " HLOG";
    /**
     * Current tab, either "AREA" or "GOLF"; it decides what the bottom slots show and what tapping
     * one deletes.
     */
    private String mSelectFlag;

    /**
     * Backing rows for the left club-search list: one group row per area, followed in booking mode
     * by that area's sub-area rows.
     */
    private ArrayList<GolfAreaData> mSelectAreaListData = new ArrayList<>();
    /**
     * Area codes kept as Strings, as in "762", so they can be joined straight into the request URL
     * and compared with Integer.toString results.
     */
    private ArrayList mGolfAreaChoice = new ArrayList(); // 큰지역
    private ArrayList mGolfAreaSubChoice = new ArrayList(); // 작은 지역
    /**
     * Clubs returned by the last club request, each flagged as selected or not against
     * mSelectGolfDataSave.
     */
    private ArrayList<GolfClubData> mSelectGolfListData = new ArrayList<>();
    private ArrayList<Integer> mGolfClubChoice = new ArrayList();

    private LinearLayout mAreaContainer;

    private LinearLayout mAreaZone, mGolfZone;
    private FrameLayout mLeftSplitButton, mRightSplitButton;
    private TextView mLeftSplitTitle, mRightSplitTitle;
    private LinearLayout mTopLeftBar, mTopRightBar;

    private ListView mGolfContainerStepOne, mGolfContainerStepTwo;
    private TextView mGolfContainerStepTwoText;

    private Context mContext;
    private Activity mActivity;
    private BaseActivity mBase;

    private ActionBar mActionBar;
    private AreaSelectListener mListener;
    /**
     * One entry per shown area button, held in area-list order, so position n is the button whose
     * tag is n.
     */
    private ArrayList<Button> mArrButtonsView;

    /**
     * The three bottom slots: bottomTexts, bottomBg and bottomDelImg are filled in the same order,
     * and a slot's index in bottomBg is the pick index it deletes.
     */
    private ArrayList<TextView> bottomTexts;
    private ArrayList<LinearLayout> bottomBg;
    private ArrayList<ImageView> bottomDelImg;

    private SelectAreaAdapter mSelectAreaAdapter;
    private SelectGolfAdapter mSelectGolfAdapter;

    private Button mCommitArea;
    /**
     * Clubs picked in GOLF mode, in pick order. Item clicks add to it only while it holds fewer
     * than three, matching the three bottom slots. reloadData replaces it with the list from
     * AppSearchData.
     */
    private ArrayList<GolfClubData> mSelectGolfDataSave = new ArrayList();

    /**
     * Chooses booking or package data everywhere: area list, stored picks, request URL and the
     * JSON array name read from the response.
     */
    private final Consts.SEARCH_VIEW mSearchType;

    /**
     * The context is cast to Activity, so it must be one; the listener is called during initView,
     * so it must be ready before construction.
     */
    public AreaSelectView(Context context, AreaSelectListener listener, Consts.SEARCH_VIEW searchType) {
        super(context);

        mContext = context;
        mActivity = (Activity) context;
        mListener = listener;
        mSearchType = searchType;

        mArrButtonsView = new ArrayList<Button>();

        bottomTexts = new ArrayList<TextView>();
        bottomBg = new ArrayList<LinearLayout>();
        bottomDelImg = new ArrayList<ImageView>();

        initView();
    }

    /**
     * Reads the saved tab for this search type first, because reloadData at the end switches on
     * mSelectFlag and needs it to be non-null.
     */
    private void initView(){

        if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING){
            mSelectFlag = AppSearchData.sharedSearchData().getBookingAreaType();
        }else{
            mSelectFlag = AppSearchData.sharedSearchData().getPackageAreaType();
        }

        // 지역 상단 영역
        mLeftSplitButton = mActivity.findViewById(R.id.left_split_button);
        mLeftSplitTitle = mActivity.findViewById(R.id.left_split_title);
        mTopLeftBar = mActivity.findViewById(R.id.left_bottom_bar);
        mLeftSplitButton.setOnClickListener(this);

        // 골프장 상단 영역
        mRightSplitButton = mActivity.findViewById(R.id.right_split_button);
        mRightSplitTitle = mActivity.findViewById(R.id.right_split_title);
        mTopRightBar = mActivity.findViewById(R.id.right_bottom_bar);
        mRightSplitButton.setOnClickListener(this);

        mLeftSplitTitle.setText(this.getResources().getString(R.string.txt_area_select));
        mRightSplitTitle.setText(this.getResources().getString(R.string.txt_golfclub_select));

        mGolfContainerStepOne = mActivity.findViewById(R.id.golf_container_step_one);
        mGolfContainerStepOne.setOnItemClickListener(this);

        mGolfContainerStepTwo = mActivity.findViewById(R.id.golf_container_step_two);
        // The club list stays hidden until a club request succeeds; until then the text view in
        // its place shows a prompt.
        mGolfContainerStepTwo.setVisibility(View.GONE);
        mGolfContainerStepTwo.setOnItemClickListener(this);

        mGolfContainerStepTwoText = mActivity.findViewById(R.id.golf_container_step_two_text);
        mGolfContainerStepTwoText.setText(this.getResources().getString(R.string.msg_golfclub_area_select));
        mGolfContainerStepTwoText.setVisibility(View.VISIBLE);

        //리스트에 담긴 항목들을 보여주기 위한 ArrayAdapter
        mSelectAreaAdapter = new SelectAreaAdapter(mActivity, R.layout.row_select_area, 0, mSelectAreaListData);
        // The adapters are bound to the same ArrayList fields that the click handlers index by
        // list position, so those fields must stay in step with what each list shows.
        mGolfContainerStepOne.setAdapter(mSelectAreaAdapter);

        mSelectGolfAdapter = new SelectGolfAdapter(mActivity, R.layout.row_select_golf, 0, mSelectGolfListData);
        mGolfContainerStepTwo.setAdapter(mSelectGolfAdapter);

        mAreaZone = mActivity.findViewById(R.id.area_zone);
        mGolfZone = mActivity.findViewById(R.id.golf_zone);

        LinearLayout linearBg1 = mActivity.findViewById(R.id.linear_bg_area1);
        LinearLayout linearBg2 = mActivity.findViewById(R.id.linear_bg_area2);
        LinearLayout linearBg3 = mActivity.findViewById(R.id.linear_bg_area3);
        linearBg1.setOnClickListener(bottomDeleteAction);
        linearBg2.setOnClickListener(bottomDeleteAction);
        linearBg3.setOnClickListener(bottomDeleteAction);

        bottomBg.add(linearBg1);
        bottomBg.add(linearBg2);
        bottomBg.add(linearBg3);

        TextView textSelectArea1 = mActivity.findViewById(R.id.text_select_area1);
        TextView textSelectArea2 = mActivity.findViewById(R.id.text_select_area2);
        TextView textSelectArea3 = mActivity.findViewById(R.id.text_select_area3);

        bottomTexts.add(textSelectArea1);
        bottomTexts.add(textSelectArea2);
        bottomTexts.add(textSelectArea3);

        ImageView imageDelArea1 = mActivity.findViewById(R.id.image_del_area1);
        ImageView imageDelArea2 = mActivity.findViewById(R.id.image_del_area2);
        ImageView imageDelArea3 = mActivity.findViewById(R.id.image_del_area3);

        bottomDelImg.add(imageDelArea1);
        bottomDelImg.add(imageDelArea2);
        bottomDelImg.add(imageDelArea3);

        mCommitArea = mActivity.findViewById(R.id.commit_area);
        mCommitArea.setOnClickListener(commitAction);

        // designe area buttons
        mAreaContainer = mActivity.findViewById(R.id.area_container);
        // Clears earlier buttons so that building the grid again does not stack a second set of
        // rows.
        mAreaContainer.removeAllViews();

        ArrayList<AreaSelectDataVO> areaList = AppUserDefault.sharedAppData().getAppData().getBookAreaList();

        // Package mode reads its own area list. The button tags are indexes into this list, and
        // the click handler and reloadData look areas up by tag in the same list.
        if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE){
            areaList = AppUserDefault.sharedAppData().getAppData().getPackageAreaList();
        }

        LogUtil.d(logTag, "menuDatas.size() >> " + Integer.toString(areaList.size()));

        // Each row holds either one wide button or up to two narrow ones. A single-type area can
        // pull the next area into the same row by advancing indexer. For example, with areas [A
        // single, B single, C double], A goes in row 1 with tag 0, B joins it with tag 1, and C
        // gets its own wide row with tag 2.
        for (int indexer = 0; indexer < areaList.size(); indexer++) {
            // Inflates with a null parent, so layout params from row_area's root are not applied
            // until addView.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View areaView = inflater.inflate(R.layout.row_area, null);

            LinearLayout topUpDownLine = areaView.findViewById(R.id.btn_top_line);
            Button areaButtonDouble = areaView.findViewById(R.id.btn_area_item_dauble);
            Button areaButtonSingle1 = areaView.findViewById(R.id.btn_area_item1);
            Button areaButtonSingle2 = areaView.findViewById(R.id.btn_area_item2);

            areaButtonDouble.setOnClickListener(areaSelectAction);
            areaButtonSingle1.setOnClickListener(areaSelectAction);
            areaButtonSingle2.setOnClickListener(areaSelectAction);

            // The divider above a row is hidden by default and shown only for area code 764, in
            // either search mode.
            topUpDownLine.setVisibility(View.GONE);
            AreaSelectDataVO selectArea = areaList.get(indexer);
            AreaSelectDataVO.AREA_BLOCK_TYPE mType = selectArea.getAreaType();

            // In booking mode area 762 always gets a wide button, whatever type the data gives it.
            if(selectArea.getAreaCode() == 762 && mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING){
                mType = AreaSelectDataVO.AREA_BLOCK_TYPE.e_AREA_BLOCK_DOUBLE;
            }

            if(selectArea.getAreaCode() == 764 && mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING){
                topUpDownLine.setVisibility(View.VISIBLE);
            }

            if(selectArea.getAreaCode() == 764 && mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE){
                topUpDownLine.setVisibility(View.VISIBLE);
            }

            if(mType == AreaSelectDataVO.AREA_BLOCK_TYPE.e_AREA_BLOCK_DOUBLE){
                areaButtonSingle1.setVisibility(View.GONE);
                areaButtonSingle2.setVisibility(View.GONE);

                // The listener decides the starting selected state; the button's colour markup
                // depends on it.
                boolean selected = mListener.selectedAreaCheck(this, selectArea);
                areaButtonDouble.setText(Html.fromHtml(getHtmlText(selectArea.getAreaName(), selected)));
                areaButtonDouble.setTag(indexer);
                areaButtonDouble.setSelected(selected);

                // set view array
                mArrButtonsView.add(areaButtonDouble);
            }else{
                areaButtonDouble.setVisibility(View.GONE);

                boolean selected = mListener.selectedAreaCheck(this, selectArea);
                areaButtonSingle1.setText(Html.fromHtml(getHtmlText(selectArea.getAreaName(), selected)));
                areaButtonSingle1.setTag(indexer);
                areaButtonSingle1.setSelected(selected);
                mArrButtonsView.add(areaButtonSingle1);

                // The second narrow slot is filled only when a next area exists, is itself
                // single-type and is not 762 in booking mode; otherwise that area is left for the
                // next loop pass.
                if (areaList.size() > (indexer + 1)) {
                    selectArea = areaList.get(indexer + 1);

                    selected = mListener.selectedAreaCheck(this, selectArea);
                    String text = getHtmlText(selectArea.getAreaName(), selected);

                    // Only a tagged (shown) button joins mArrButtonsView, which reloadData indexes
                    // by area position.
                    if (selectArea.getAreaType() == AreaSelectDataVO.AREA_BLOCK_TYPE.e_AREA_BLOCK_SINGLE
                            && !(selectArea.getAreaCode() == 762 && mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING)) {
                        areaButtonSingle2.setText(Html.fromHtml(text));
                        areaButtonSingle2.setTag(indexer + 1);
                        // Consumes the next area so the loop's own increment moves past both areas
                        // placed in this row.
                        indexer += 1;
                        areaButtonSingle2.setSelected(selected);
                        mArrButtonsView.add(areaButtonSingle2);
                    }else{
                        // GONE here because the next area will appear in a row of its own.
                        areaButtonSingle2.setVisibility(View.GONE);
                    }
                }else{
                    // INVISIBLE rather than GONE keeps the lone last button at half width, like
                    // the others in its column.
                    areaButtonSingle2.setVisibility(View.INVISIBLE);
                }
            }

            // add
            mAreaContainer.addView(areaView);
        }

        // Preselects one region group, so the left list opens with that group checked and the
        // first club request matches it.
        if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {
            mGolfAreaChoice.add("762");
        } else if (mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE) {
            mGolfAreaChoice.add("764");
        }
        // Must run after the buttons are built, because reloadData marks stored areas through
        // mArrButtonsView.
        reloadData();

        if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {
            getQuickGolfClub("762", "");
        } else if (mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE) {
            getQuickGolfClub("764", "");
        }
    }

    /**
     * Toggles one area button. The listener, given the area found by the button's tag, returns the
     * new selected state, which can refuse a pick. The bottom slots are refreshed afterwards, but
     * reloadData is not called, so other buttons keep their state.
     */
    private View.OnClickListener areaSelectAction = new View.OnClickListener() {
        public void onClick(View v) {
            LogUtil.d(logTag, "area button click event = " + v.getTag());
            LogUtil.d(logTag, "Appdata size = " + Integer.toString(AppUserDefault.sharedAppData().getAppData().getBookAreaList().size()));

            Boolean isTag = false;

            if (v.getTag() != null) {
                isTag = true;
            }

            if ((mListener != null) && (isTag == true)) {
                // The tag is the area's index in the area list of the current search type, as set
                // when the grid was built.
                int areaIndexer = (int) v.getTag();
                AreaSelectDataVO mData = (mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE ? AppUserDefault.sharedAppData().getAppData().getPackageAreaList()
                        : AppUserDefault.sharedAppData().getAppData().getBookAreaList()).get(areaIndexer);

                boolean selected = mListener.canSelectAreaView(AreaSelectView.this, mData);

                // switch selected status
                v.setSelected(selected);
                ((Button) v).setText(Html.fromHtml(getHtmlText(mData.getAreaName(), selected)));
            }

            // Runs even when the tag is null or there is no listener, so the slots always match
            // AppSearchData.
            reloadBottomText();
        }
    };

    /**
     * Closes the picker through the listener; the picks are already stored, so there is nothing to
     * save here.
     */
    private View.OnClickListener commitAction = new View.OnClickListener() {
        public void onClick(View v) {
            if (mListener != null) {
                mListener.dismissAreaDialog();
            }
        }
    };

    /**
     * Deletes the pick shown in the tapped bottom slot. In AREA mode it removes that index from
     * the stored areas and redraws everything. In GOLF mode it unchecks the matching club in the
     * visible list and drops it from mSelectGolfDataSave.
     */
    private View.OnClickListener bottomDeleteAction = new View.OnClickListener() {
        public void onClick(View v) {

            // bottomBg is in slot order, so slot 0 deletes the first pick, slot 1 the second, and
            // so on.
            int index = bottomBg.indexOf(v);

            if(mSelectFlag.equals("AREA")){

                if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING){
                    AppSearchData.sharedSearchData().removeBookingAreaDataAtIndex(index);
                }else{
                    AppSearchData.sharedSearchData().removePackageAreaDataAtIndex(index);
                }

                reloadData();

            }else {

                // An empty slot has no pick at that index, so tapping it does nothing in GOLF
                // mode.
                if(mSelectGolfDataSave.size() > index) {

                    // Matches on club code, not position, because the visible club list can differ
                    // from the pick order and may not hold the club at all.
                    Integer targetCode = mSelectGolfDataSave.get(index).getClubCode();

                    // 데이터 상태 변경.
                    for (int i = 0; i < mSelectGolfListData.size(); i++) {
                        if (mSelectGolfListData.get(i).getClubCode().intValue() == targetCode.intValue()) {
                            mSelectGolfListData.get(i).setSelected(false);
                            break;
                        }
                    }

                    // Removed last, because targetCode is read from this entry first.
                    mSelectGolfDataSave.remove(index);
                    mSelectGolfAdapter.notifyDataSetChanged();

                    reloadBottomText();
                }
            }
        }
    };

    /**
     * Tab switch: sets the mode and lets reloadData swap panels, recolour the titles and save the
     * mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_split_button : // 지역 선택 버튼.
                mSelectFlag = "AREA";
                reloadData();
                break;
            case R.id.right_split_button : // 골프장 선택 버튼.
                mSelectFlag = "GOLF";
                reloadData();
                break;
        };
    }

    /**
     * Handles taps on both lists, told apart by comparing the tapped list's adapter with the two
     * adapters.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Adapter adapter = adapterView.getAdapter();
        if(adapter == mSelectAreaAdapter) {
            mGolfContainerStepTwo.setVisibility(View.GONE);
            mGolfContainerStepTwoText.setText(this.getResources().getString(R.string.msg_golfclub_area_select));
            mGolfContainerStepTwoText.setVisibility(View.VISIBLE);

            //선택한 지역
            Integer clubAreaCode = mSelectAreaListData.get(position).getAreaCode();
            Boolean choiceFlag = mSelectAreaListData.get(position).getChoiceFlag();
            Boolean groupFlag = mSelectAreaListData.get(position).getGroupFlag();
            Integer groupCode = mSelectAreaListData.get(position).getGroupCode();
            // Both choice lists are cleared first, so one tap leaves at most one region chosen.
            // For example, tapping unchecked group 762 yields area "762" and sub-area "". Tapping
            // it again when checked leaves both empty, which makes getQuickGolfClub clear the club
            // list and skip the request.
            mGolfAreaChoice.clear();
            mGolfAreaSubChoice.clear();

            // Group rows feed the area parameter and sub-area rows feed the sub-area parameter;
            // each branch first unchecks every row so only one stays checked.
            if(groupFlag) {
                // 큰 지역 선택
                for(int i = 0; i < mSelectAreaListData.size(); i++){
                    mSelectAreaListData.get(i).setChoiceFlag(false);
                }

                // 클릭이 되어있으면 아니면으로 바꿔준다.
                if(choiceFlag) {
                    mSelectAreaListData.get(position).setChoiceFlag(false);

                    // 제거.
                    for(int i = 0; i < mGolfAreaChoice.size(); i++){
                        if(mGolfAreaChoice.get(i).equals(Integer.toString(clubAreaCode))){
                            mGolfAreaChoice.remove(i);
                        }
                    }
                }else{
                    mSelectAreaListData.get(position).setChoiceFlag(true);

                    // 저장.
                    mGolfAreaChoice.add(Integer.toString(clubAreaCode));
                }
            }else{
                // 작은 지역 선택.
                for(int i = 0; i < mSelectAreaListData.size(); i++){
                    mSelectAreaListData.get(i).setChoiceFlag(false);
                }

                if(choiceFlag) {
                    mSelectAreaListData.get(position).setChoiceFlag(false);

                    // 제거.
                    for(int i = 0; i < mGolfAreaSubChoice.size(); i++){
                        if(mGolfAreaSubChoice.get(i).equals(Integer.toString(clubAreaCode))){
                            mGolfAreaSubChoice.remove(i);
                        }
                    }
                }else{
                    mSelectAreaListData.get(position).setChoiceFlag(true);

                    // 저장.
                    mGolfAreaSubChoice.add(Integer.toString(clubAreaCode));
                }
            }

            // Refreshes the checkmarks now; the club list is replaced only when the request
            // answers.
            mSelectAreaAdapter.notifyDataSetChanged();

            // get area list quick.
            String stringArea = "";
            String stringSubArea = "";

            // Joins the codes with commas and no trailing comma, as in "762,764"; with the
            // clearing above, the result holds at most one code.
            for (int i = 0 ; i < mGolfAreaChoice.size(); i++) {
                stringArea += mGolfAreaChoice.get(i).toString();
                if(i < mGolfAreaChoice.size() - 1){
                    stringArea += ",";
                }
            }

            for (int i = 0 ; i < mGolfAreaSubChoice.size(); i++) {
                stringSubArea += mGolfAreaSubChoice.get(i).toString();
                if(i < mGolfAreaSubChoice.size() - 1){
                    stringSubArea += ",";
                }
            }

            // Even when both strings end up empty, the club list is emptied so it shows no stale
            // results.
            getQuickGolfClub(stringArea, stringSubArea);

        }
        else if(adapterView.getAdapter() == mSelectGolfAdapter){
            // Toggles a club. Unchecking removes every saved entry with that code. Checking adds a
            // copy holding only code and name, and is ignored once three are saved, so a fourth
            // tap leaves the row unchecked.
            Integer clubCode = mSelectGolfListData.get(position).getClubCode();
            String clubName = mSelectGolfListData.get(position).getClubName();
            boolean getSelect = mSelectGolfListData.get(position).getSelected();

            LogUtil.d(logTag, "clubCode >> " + Integer.toString(clubCode) + " | selected >> " + Boolean.toString(getSelect));

            if(getSelect == true){
                mSelectGolfListData.get(position).setSelected(false);
                for(int i = 0; i < mSelectGolfDataSave.size(); i++){
                    LogUtil.d(logTag, "mSelectGolfDataSave[" + Integer.toString(i) + "]  >> " + Integer.toString(mSelectGolfDataSave.get(i).getClubCode()));
                    if(mSelectGolfDataSave.get(i).getClubCode().intValue() == clubCode.intValue()){
                        LogUtil.d(logTag, "삭제 >> " + Integer.toString(mSelectGolfDataSave.get(i).getClubCode()));
                        mSelectGolfDataSave.remove(i);
                    }
                }

            }else{

                if(mSelectGolfDataSave.size() < 3) {
                    mSelectGolfListData.get(position).setSelected(true);

                    GolfClubData mData = new GolfClubData();
                    mData.setClubCode(clubCode);
                    mData.setClubName(clubName);

                    mSelectGolfDataSave.add(mData);
                }
            }

            // The bottom slots are refreshed along with the list, since picks drive the slot text.
            mSelectGolfAdapter.notifyDataSetChanged();

            reloadBottomText();
        }
    }

    /**
     * Empty area and sub-area strings mean nothing is chosen: the club list is cleared and no
     * request is sent.
     */
    private void getQuickGolfClub(String stringArea, String sringSubArea){

        if(stringArea.equals("") && sringSubArea.equals("")){
            mSelectGolfAdapter.clear();
            return;
        }

        // Shows a loading message; the list stays hidden until the answer arrives.
        mGolfContainerStepTwoText.setText(this.getResources().getString(R.string.msg_golfclub_search_ing));
        String requestUrl = "";

        // Booking and package each use their own entry from ConstAPIURL.URL_TABLE.
        if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {
            requestUrl = (String) ConstAPIURL.URL_TABLE.get(Integer.valueOf(34));
        }else{
            requestUrl = (String) ConstAPIURL.URL_TABLE.get(Integer.valueOf(35));
        }

        // Codes are wrapped in square brackets. For example, area "762" with no sub-area gives
        // "?sAreaCode=[762]&sSubAreaCodeSecond=[]".
        requestUrl += "?sAreaCode=[" + stringArea + "]&sSubAreaCodeSecond=[" + sringSubArea + "]";

        LogUtil.d(logTag, "URL : " + requestUrl);

        // Both callbacks run through Volley's response delivery. Success parses the body and
        // failure shows the no-clubs message, so the loading text is always replaced.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        responseQuickGolfClub(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showNoClubList();
                    }
                }
        ) {
            // Sends the request with no extra headers.
            @Override
            public Map<String, String> getHeaders(){
                HashMap<String,String> params = new HashMap<>();
                return params;
            }
        };

        // The URL doubles as the queue tag for this request.
        LannovanApplication.getInstance().addToRequestQueue(stringRequest, requestUrl);
    }

    /**
     * Rebuilds the club list from the JSON answer. resultCode "0" means success; any other code
     * shows the no-clubs message. A missing or malformed field throws JSONException, which also
     * ends in the no-clubs message.
     */
    private void responseQuickGolfClub(String response){
        try{

            // Clears before parsing so a failed parse leaves an empty list rather than old clubs.
            mSelectGolfAdapter.clear();

            LogUtil.d(logTag, "골프장 선택 리스트 : " + response );

            JSONObject jsonObject = new JSONObject(response);

            String resultCode =         jsonObject.getString("resultCode");
            JSONArray areaList;
            LogUtil.d(logTag, "골프장 선택 리스트 : resultCode >> " + resultCode );

            // 성공시 결과 스트링.
            if (resultCode.equals("0")) {

                // The array key depends on the search type: "clubList" for booking, "productList"
                // for package.
                if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {
                    areaList = jsonObject.getJSONArray("clubList");
                }else{
                    areaList = jsonObject.getJSONArray("productList");
                }

                for (int i = 0 ; i < areaList.length(); i++) {

                    JSONObject areaitemArray = areaList.getJSONObject(i);
                    GolfClubData mData = new GolfClubData();

                    // getInt and getString throw when a field is absent, so one bad entry ends the
                    // whole parse.
                    Integer clubCode = areaitemArray.getInt("clubCode");
                    String clubName = areaitemArray.getString("clubName").trim();
                    mData.setClubCode(clubCode);
                    mData.setClubName(clubName);
                    mData.setSelected(false);

                    // 선택된 값인지.
                    for(int j = 0; j < mSelectGolfDataSave.size(); j++){
                        // Both sides unbox to int here, so clubs already picked come back checked
                        // after every new search.
                        if(mSelectGolfDataSave.get(j).getClubCode() == areaitemArray.getInt("clubCode")){
                            mData.setSelected(true);
                        }
                    }

                    mSelectGolfListData.add(mData);
                }

                // The list is shown only on success, even if the array is empty.
                mGolfContainerStepTwo.setVisibility(View.VISIBLE);
                mGolfContainerStepTwoText.setVisibility(View.GONE);

                mSelectGolfAdapter.notifyDataSetChanged();
                // Scrolls to the top so a new result set does not open at the old scroll position.
                mGolfContainerStepTwo.setSelection(0);
            }else{
                mGolfContainerStepTwo.setVisibility(View.GONE);
                mGolfContainerStepTwoText.setText(this.getResources().getString(R.string.msg_golfclub_no_list));
                mGolfContainerStepTwoText.setVisibility(View.VISIBLE);
            }

        }catch (JSONException e){
            // Logged under this tag, then handled the same way as a network failure.
            LogUtil.e(logTag, "responseAccountsSignin - JSONException : " + e.getMessage());
            showNoClubList();
        }
    }

    /**
     * Shared fallback for request errors, parse errors and empty results: it clears the clubs,
     * hides the list and shows the no-list message.
     */
    private void showNoClubList(){
        mSelectGolfAdapter.clear();
        mGolfContainerStepTwo.setVisibility(View.GONE);
        mGolfContainerStepTwoText.setText(this.getResources().getString(R.string.msg_golfclub_no_list));
        mGolfContainerStepTwoText.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the button markup for Html.fromHtml: dark grey text when selected and lighter grey
     * when not.
     */
    private String getHtmlText(String areaStr, boolean isSelected) {
        String color = isSelected == true ? "282828" : "828282";

        // A name with "(" is split there, and the part from the bracket on is drawn in red. For
        // example, "Name(2)" selected gives "Name" in #282828 followed by " (2)" in #DB0404.
        if (areaStr.contains("(")) {
            String[] arr = areaStr.split("\\(");
            return "<font color='#"+ color +"' size='20dp'>" + arr[0] + "</font>" + " <font color='#DB0404' size='20dp'>(" + arr[1] + "</font>";
        } else {
            return "<font color='#"+ color +"' size='15sp'>" + areaStr + "</font>";
        }

    }

    /**
     * The host decides selection rules. selectedAreaCheck gives each button's starting state,
     * canSelectAreaView returns a button's new state after a tap, and dismissAreaDialog is called
     * by the commit button.
     */
    public interface AreaSelectListener {
        void areaDidDateSelected(AreaSelectView view, AreaSelectDataVO data);
        boolean selectedAreaCheck(AreaSelectView view, AreaSelectDataVO data);
        boolean canSelectAreaView(AreaSelectView view, AreaSelectDataVO data);
        void dismissAreaDialog();
    }

    // 지역 리스트 구성하기.
    public void reloadData() {

        // Redraws the whole picker from shared state: tab look, golf picks, area buttons, region
        // rows and bottom slots. mSelectFlag must be non-null; a value other than "AREA" or "GOLF"
        // leaves the tabs and panels unchanged.
        LogUtil.d(logTag, "mSelectFlag >> " + mSelectFlag);
        LogUtil.d(logTag, "mSearchType >> " + mSearchType);

        switch (mSelectFlag) {
            case "AREA" :
                mTopLeftBar.setEnabled(true);
                mTopLeftBar.setVisibility(View.VISIBLE);
                mTopRightBar.setEnabled(false);
                mTopRightBar.setVisibility(View.GONE);
                mLeftSplitTitle.setTextColor(getResources().getColor(R.color.c187_210_83));
                mRightSplitTitle.setTextColor(getResources().getColor(R.color.c97_97_97));

                mAreaZone.setVisibility(View.VISIBLE);
                mGolfZone.setVisibility(View.GONE);

                // The chosen mode is saved per search type, so initView reopens on the same tab
                // next time.
                if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING){
                    AppSearchData.sharedSearchData().setBookingAreaType("AREA");
                }else{
                    AppSearchData.sharedSearchData().setPackageAreaType("AREA");
                }

                break;

            case "GOLF" :
                mTopLeftBar.setEnabled(false);
                mTopLeftBar.setVisibility(View.GONE);
                mTopRightBar.setEnabled(true);
                mTopRightBar.setVisibility(View.VISIBLE);
                mLeftSplitTitle.setTextColor(getResources().getColor(R.color.c97_97_97));
                mRightSplitTitle.setTextColor(getResources().getColor(R.color.c187_210_83));

                mAreaZone.setVisibility(View.GONE);
                mGolfZone.setVisibility(View.VISIBLE);

                if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING){
                    AppSearchData.sharedSearchData().setBookingAreaType("GOLF");
                    // Entering GOLF mode loads the saved club picks; AREA mode keeps whatever
                    // mSelectGolfDataSave already holds.
                    mSelectGolfDataSave = AppSearchData.sharedSearchData().getBookingGolfs();
                }else{
                    AppSearchData.sharedSearchData().setPackageAreaType("GOLF");
                    mSelectGolfDataSave = AppSearchData.sharedSearchData().getPackageGolfs();
                }

                break;
        }

        // Re-checks each visible club against the saved picks by code, so the list agrees with the
        // bottom slots after a tab switch.
        LogUtil.d(logTag, "mSelectGolfDataSave >> " + Integer.toString(mSelectGolfDataSave.size()));

        // 데이터 상태 변경.
        for(int i = 0; i < mSelectGolfListData.size(); i++){
            mSelectGolfListData.get(i).setSelected(false);
            for(int j = 0; j < mSelectGolfDataSave.size(); j++) {
                if(mSelectGolfListData.get(i).getClubCode().intValue() == mSelectGolfDataSave.get(j).getClubCode().intValue()){
                    mSelectGolfListData.get(i).setSelected(true);
                }
            }
        }

        mSelectGolfAdapter.notifyDataSetChanged();

        // Every area button is first reset to unselected, then only areas found in the stored list
        // are selected again below.
        for (Button mButton : mArrButtonsView) {
            mButton.setEnabled(true);
            mButton.setSelected(false);

            // Tags were set to area-list positions in initView, so this lookup matches the
            // button's label.
            int areaIndexer = (int) mButton.getTag();
            AreaSelectDataVO mData = (mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE ? AppUserDefault.sharedAppData().getAppData().getPackageAreaList()
                    : AppUserDefault.sharedAppData().getAppData().getBookAreaList()).get(areaIndexer);

            mButton.setText(Html.fromHtml(getHtmlText(mData.getAreaName(), false)));
        }

        ArrayList<AreaSelectDataVO> areaList = AppUserDefault.sharedAppData().getAppData().getBookAreaList();
        if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE){
            areaList = AppUserDefault.sharedAppData().getAppData().getPackageAreaList();
        }

        // Stored area picks for this search type, in pick order; they drive both the button
        // highlights and the bottom slots.
        ArrayList<Integer> bookingArea = AppSearchData.sharedSearchData().getBookingAreas();

        if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE){
            bookingArea = AppSearchData.sharedSearchData().getPackageAreas();
        }

        // Both locals are unused in the rest of the method.
        Integer stepAreaCode = 0;
        Integer subStepAreaCode = 0;

        // 지역 변경.
        mSelectAreaAdapter.clear();
        // The left list is rebuilt from scratch on every call. A region row starts checked only
        // when its code is in the choice lists, so a checkmark survives a tab switch.
        for (int indexer = 0; indexer < areaList.size(); indexer++) {

            Integer areaCode = areaList.get(indexer).getAreaCode();
            String areaName =areaList.get(indexer).getAreaName();
            ArrayList<AreaSubSelectDataVO> subAreaList = areaList.get(indexer).getAreaSubList();

            // 지역 데이터 구성.
            if(areaName.equals("경기/인천")){
                // Only the area name equal to this literal gets a fixed replacement label; every
                // other group name gets a suffix appended.
                areaName = "경기도(전체)";
            }
            else {
                areaName += "도";
            }

            GolfAreaData g1 = new GolfAreaData();
            g1.setAreaCode(areaCode);
            g1.setAreaName(areaName);
            g1.setGroupFlag(true);
            // Rows held in the choice lists start checked. initView presets group 762 in booking or
            // 764 in package, matching the first club request made there.
            if(mGolfAreaChoice.contains(Integer.toString(areaCode))){
                g1.setChoiceFlag(true);
            }else {
                g1.setChoiceFlag(false);
            }

            g1.setGroupCode(areaCode);
            mSelectAreaListData.add(g1);


            // 부킹 검색일 때만 서브 지역을 추가한다.
            if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {
                // Sub-area rows follow their group row and carry the group's code in groupCode;
                // package mode lists group rows only.
                for (int subIndexer = 0; subIndexer < subAreaList.size(); subIndexer++) {
                    // 서브 지역 데이터 구성.
                    Integer subAreaCode = subAreaList.get(subIndexer).getSubAreaCode();
                    String subAreaArea = subAreaList.get(subIndexer).getSubAreaName();

                    GolfAreaData g2 = new GolfAreaData();
                    g2.setAreaCode(subAreaCode);
                    g2.setAreaName(subAreaArea);
                    g2.setGroupFlag(false);
                    // Sub-area rows are checked by their own code against mGolfAreaSubChoice, kept
                    // apart from the group codes.
                    g2.setChoiceFlag(mGolfAreaSubChoice.contains(Integer.toString(subAreaCode)));
                    g2.setGroupCode(areaCode);
                    mSelectAreaListData.add(g2);
                }
            }

            mSelectAreaAdapter.notifyDataSetChanged();
        }

        // For each stored code, the button at the same area-list position is highlighted; a code
        // not in the list highlights nothing.
        for (int areaCode : bookingArea) {
            for (int indexer = 0; indexer < areaList.size(); indexer++) {
                AreaSelectDataVO mData = areaList.get(indexer);

                if (areaCode == mData.getAreaCode()) {
                    mArrButtonsView.get(indexer).setText(Html.fromHtml(getHtmlText(mData.getAreaName(), true)));
                    mArrButtonsView.get(indexer).setSelected(true);
                }
            }
        }

        // Last step, so the slots reflect both the mode and the data settled above.
        reloadBottomText();
    }

    /**
     * Returns false when the stored booking areas include 781 or 782, and true otherwise,
     * including when none are stored.
     */
    private boolean setting762CodeEnabled(){

        for (int areaCode : AppSearchData.sharedSearchData().getBookingAreas()) {
            if(areaCode == 781 || areaCode == 782){
                return false;
            }
        }

        return true;
    }

    protected void hideActionBar() {
    }

    protected void showActionBar() {
    }

    /**
     * Fills the three slots in order. An empty slot shows the placeholder with "[XXXXX]" replaced
     * by its 1-based number, a white background and no delete icon. A filled slot shows the name
     * on a grey background with the delete icon.
     */
    private void reloadBottomText(){

        // Three slots against fewer picks: with two clubs picked, slots 1 and 2 show names and
        // slot 3 shows the placeholder.
        for(int i = 0; i< bottomTexts.size(); i++){
            String areaName = getAreaString(i);

            if(areaName.isEmpty()){
                String toNoSelectString = this.getResources().getString(R.string.to_no_select);
                toNoSelectString = toNoSelectString.replace("[XXXXX]", Integer.toString(i + 1));

                bottomTexts.get(i).setText(toNoSelectString);
                bottomBg.get(i).setBackgroundColor(Color.WHITE);
                bottomDelImg.get(i).setVisibility(View.GONE);
            }else{
                bottomTexts.get(i).setText(areaName);
                bottomBg.get(i).setBackgroundColor(this.getResources().getColor(R.color.cF4F4F4));
                bottomDelImg.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the name for slot index, or "" when that slot has no pick; the empty string is what
     * reloadBottomText treats as an empty slot.
     */
    private String getAreaString(int index) {
        String returnAreaName = "";
        ArrayList<Integer> bookingArea = AppSearchData.sharedSearchData().getBookingAreas();
        ArrayList<AreaSelectDataVO> areaList = AppUserDefault.sharedAppData().getAppData().getBookAreaList();

        // AREA mode maps the index-th stored code to its name in this search type's area list; a
        // code with no match in that list also yields "".
        if(mSelectFlag.equals("AREA")){

            if(mSearchType == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE){
                bookingArea = AppSearchData.sharedSearchData().getPackageAreas();
                areaList = AppUserDefault.sharedAppData().getAppData().getPackageAreaList();
            }

            if(bookingArea.size() > index){
                int areaCode = bookingArea.get(index);
                for (AreaSelectDataVO mData : areaList) {
                    if (areaCode == mData.getAreaCode()) {
                        returnAreaName = mData.getAreaName();
                        break;
                    }
                }
            }
        }else{ // 골프장 리스트.
            // GOLF mode reads the name straight from the saved club entry at that index.
            if(mSelectGolfDataSave.size() > index){
                returnAreaName = mSelectGolfDataSave.get(index).getClubName();
            }
        }

        return returnAreaName;
    }
}
