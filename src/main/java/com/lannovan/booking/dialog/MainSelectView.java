/*
 * An activity that puts one of two fragments into a single content frame and records the matching
 * search type in the shared AppSearchData. onCreate calls popBackStack, then initContentView.
 * initContentView sets the layout and commits a replace transaction for the type in mVisibleType,
 * which starts as the area type. The area type maps to the booking search view and the golf-club
 * type maps to the package search view.
 */
package com.lannovan.booking.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lannovan.booking.R;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;

public class MainSelectView extends FragmentActivity {
	
	private Context					mContext = null;

	public Fragment mFragArea = null;
	public Fragment mFragGolfClub = null;
	
	/**
	 * This field is read only by initContentView, so it sets which fragment is shown at creation.
	 */
	private MAINVIEW_TYPE 						mVisibleType = MAINVIEW_TYPE.MAINVIEW_TYPE_AREA;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		mContext = this;
		
		// popBackStack is queued rather than run at once. Any back-stack entries are therefore
		// cleared asynchronously around the transaction committed below.
		getSupportFragmentManager().popBackStack();

		initContentView();
	}
	
	// Single layout
	private void initContentView() {
		// The layout is set only while neither fragment field holds an instance.
		if(mFragArea == null && mFragGolfClub == null)
		{
			setContentView(R.layout.view_select_main);
		}
		setContentViewTransaction(mVisibleType);
		
	}
	
	private void setContentViewTransaction(MAINVIEW_TYPE nViewIndex)
	{

		if(nViewIndex == MAINVIEW_TYPE.MAINVIEW_TYPE_AREA) {
			// The shared search type is updated before the fragment swap, so the new fragment sees
			// the matching type.
			AppSearchData.sharedSearchData().setSearchHomeType(Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING);
			this.getSupportFragmentManager().beginTransaction()
					.replace(R.id.activity_main_content_frame, mFragArea)
					.commit(); // areaSearchView replace
		}else if(nViewIndex == MAINVIEW_TYPE.MAINVIEW_TYPE_GOLFCLUB){
			
			// The golf-club branch records the package search view as the home type.
			AppSearchData.sharedSearchData().setSearchHomeType(Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE);
			this.getSupportFragmentManager().beginTransaction()
			.replace(R.id.activity_main_content_frame, mFragGolfClub)
			.commit();
		}
	}
	
	public enum MAINVIEW_TYPE {
		MAINVIEW_TYPE_AREA,
		MAINVIEW_TYPE_GOLFCLUB
	}

}
