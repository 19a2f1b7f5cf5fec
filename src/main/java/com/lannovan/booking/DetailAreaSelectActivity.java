/*
 * Screen for choosing detail areas for the current search. initView clones the detail-area list
 * from the AppSearchData singleton into the adapter. The list comes from the club data in booking
 * search mode, otherwise from the package data. commitProcess copies each row's all-select flag
 * and each sub-area's selected flag back onto the shared objects by position, then finishes.
 * finish posts NOTIFICATION_DETAIL_AREA_REFRESH_NAME on every call, whether or not anything was
 * committed.
 */
package com.lannovan.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lannovan.booking.activity.adapter.DetailAreaAdapter;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.extention.component.data.AreaData;
import com.lannovan.booking.extention.component.data.DetailAreaData;
import com.lannovan.booking.utility.notification.NotificationCenter;

import java.util.ArrayList;

public class DetailAreaSelectActivity extends BaseActivity implements NotificationCenter.NOTIFICATION_NAME {
/**
 * private final values..
 */
	private final String tag = "DetailAreaSelectActivity";
	private final String logTag = tag + " HLOG";
	
/**
 * private values..
 */
	private DetailAreaAdapter mListAdapter 	= null;
	private ListView mListView 				= null;
	private Button mBtnCommit				= null;
	
/**
 * override methods..
 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_area);
		initActionBar();
		setLeftMenu();
		initView();
		
		setTitleString(getString(R.string.title_area_detail_search));
	}
	
/**
 * private methods..
 */
	private void initView() {
		mListView = (ListView)this.findViewById(R.id.list_detail_area);
		
		mBtnCommit				= (Button)this.findViewById(R.id.btn_commit_detail_area);
		mBtnCommit.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				commitProcess();
			}
		});
		
		// 지역 범위 설정... 깊은 복사를 해서 넣는다. 
		ArrayList<DetailAreaData> items = new ArrayList<DetailAreaData>();
		// commitProcess repeats this same choice of source; the two must stay in step so that the
		// copies and the originals line up by index.
		if( AppSearchData.sharedSearchData().getSearchType() == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING 
				&& AppSearchData.sharedSearchData().getSearchClubData() != null){
			ArrayList<DetailAreaData> searchAreas = AppSearchData.sharedSearchData().getSearchClubData().getDetailArea();
			for( int i=0; i<searchAreas.size(); i++ ){
				// Working on copies keeps row toggles off the shared search data until
				// commitProcess writes them back.
				items.add(searchAreas.get(i).clone());
			}
		}else if( AppSearchData.sharedSearchData().getSearchPackageData() != null ){
			ArrayList<DetailAreaData> searchAreas = AppSearchData.sharedSearchData().getSearchPackageData().getDetailArea();
			for( int i=0; i<searchAreas.size(); i++ ){
				items.add(searchAreas.get(i).clone());
			}
		}
		// When neither source exists, the list is empty and a commit writes nothing.
		mListAdapter = new DetailAreaAdapter(this, R.layout.row_detail_area_header, 0, items);
		mListView.setAdapter(mListAdapter);
		
		mListAdapter.notifyDataSetChanged();
		mListAdapter.notifyDataSetInvalidated();
	}
	
	@Override
	public void finish() {
		// Posted on every finish, including a finish without a commit, before the activity is torn
		// down.
		NotificationCenter.defaultCenter().postNotification("NOTIFICATION_DETAIL_AREA_REFRESH_NAME", null);
		super.finish();
		// Passing 0, 0 right after finish turns off the exit animation.
		this.overridePendingTransition(0, 0);
	}
	
	private void commitProcess(){
		
		ArrayList<DetailAreaData> searchAreas = null;
		// Reads the source again, so it must resolve to the same list that initView copied.
		if( AppSearchData.sharedSearchData().getSearchType() == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING 
				&& AppSearchData.sharedSearchData().getSearchClubData() != null){
			searchAreas = AppSearchData.sharedSearchData().getSearchClubData().getDetailArea();
		}else if( AppSearchData.sharedSearchData().getSearchPackageData() != null ){
			searchAreas = AppSearchData.sharedSearchData().getSearchPackageData().getDetailArea();
		}
		
		if( searchAreas != null ){
			// 첫번째 하나의 리스트뷰만 존재한다. 
			ArrayList<DetailAreaData> appAreas = mListAdapter.getItems();
			// Positions are matched one to one, so row 2 of the adapter writes into row 2 of
			// searchAreas; this relies on the adapter keeping the copied order and size.
			for( int i=0; i<appAreas.size(); i++ ){
				DetailAreaData tempAppArea = appAreas.get(i);
				DetailAreaData tempSearchArea = searchAreas.get(i);
				tempSearchArea.setAllSelect(tempAppArea.isAllSelect());
				for( int j=0; j<tempAppArea.getDetailAreaList().size(); j++ ){
					AreaData subAppArea = (AreaData)tempAppArea.getDetailAreaList().get(j);
					AreaData subSearchArea = (AreaData)tempSearchArea.getDetailAreaList().get(j);
					// Only the selection flags are copied back; every other field of the shared
					// objects is left unchanged.
					subSearchArea.setSelected(subAppArea.isSelected());
				}
			}
		}
		
		// finish posts the refresh notification after the write-back above has completed.
		finish();
	}
}
