/*
 * Parses a golf club search response into a detail-area list and a club list. Each array element
 * is parsed by its own VO, and only elements whose parse set hasData are kept. iconList overrides
 * the booking option, which is 1 when absent.
 */
package com.lannovan.booking.extention.component.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @category 골프장 예약 데이터 JavaStruct
 */
public class ResSearchClubVO extends BaseStructDataVO {
	private ArrayList<DetailAreaData> m_DetailArea;
	private ArrayList<ClubData> m_clubList;
	private int m_bookingOption;
	
	public ResSearchClubVO(){
		m_DetailArea = new ArrayList<DetailAreaData>();
		m_clubList = new ArrayList<ClubData>();
		// Default used when the response carries no iconList.
		m_bookingOption = 1;
	}
	@Override
	public String toString() {
		return null;
	}
	/**
	 * @return the m_DetailArea
	 */
	public final ArrayList<DetailAreaData> getDetailArea() {
		return m_DetailArea;
	}

	/**
	 * @return the m_clubList
	 */
	public final ArrayList<ClubData> getClubList() {
		return m_clubList;
	}
	
	@Override
	public void SetDataFromJsonObject(JSONObject jObj) throws Exception {
		super.SetDataFromJsonObject(jObj);
		// Set before the arrays are read, so a response with neither list still counts as having
		// data. An exception from an element leaves the lists partly filled.
		mHasData = true;
		if(jObj.has("detailArea")){
			JSONArray detailAreaJsonArray = jObj.getJSONArray("detailArea");
	
			for ( int j = 0 ; j < detailAreaJsonArray.length() ; ++ j )
			{
				JSONObject curObj = detailAreaJsonArray.getJSONObject(j);
				DetailAreaData areaData = new DetailAreaData();
				areaData.SetDataFromJsonObject(curObj);
				if(areaData.hasData()){
					m_DetailArea.add(areaData);
				}
			}
		}
		if(jObj.has("clubList")){
			JSONArray clubListJsonArray = jObj.getJSONArray("clubList");
	
			for ( int j = 0 ; j < clubListJsonArray.length() ; ++ j )
			{
				JSONObject curObj = clubListJsonArray.getJSONObject(j);
				ClubData data = new ClubData();
				data.SetDataFromJsonObject(curObj);
				// The lists are appended to and never cleared, so parsing twice doubles the
				// entries.
				if(data.hasData()){
					m_clubList.add(data);
				}
			}
		}
		if(jObj.has("iconList")){
			m_bookingOption = jObj.getInt("iconList");
		}

	}

	public final int getBookingOption() {
		return m_bookingOption;
	}

}
