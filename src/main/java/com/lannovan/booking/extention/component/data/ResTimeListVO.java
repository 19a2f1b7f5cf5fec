/*
 * Parses a time-list response into one list that mixes TimeData rows from timeList and
 * PackageTimeData rows from productList, in that order. Elements whose parse did not set hasData
 * are dropped.
 */
package com.lannovan.booking.extention.component.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @category 시간 데이터 JavaStruct
 */
public class ResTimeListVO extends BaseStructDataVO {
	/**
	 * Typed as the base class because it holds both row types, so callers must check the concrete
	 * type to read row fields.
	 */
	private ArrayList<BaseStructDataVO> m_TimeList = null;

	/**
	 * @return the m_TimeList
	 */
	public final ArrayList<BaseStructDataVO> getTimeList() {
		return m_TimeList;
	}

	public ResTimeListVO() {
		m_TimeList = new ArrayList<BaseStructDataVO>();
	}

	@Override
	public String toString() {
		return null;
	}

	@Override
	public void SetDataFromJsonObject(JSONObject jObj) throws Exception {
		super.SetDataFromJsonObject(jObj);
		// True even when neither array is present, which gives an empty list.
		mHasData = true;
		if (jObj.has("timeList")) {
			JSONArray detailAreaJsonArray = jObj
					.getJSONArray("timeList");

			for (int j = 0; j < detailAreaJsonArray.length(); ++j) {
				JSONObject curObj = detailAreaJsonArray.getJSONObject(j);
				TimeData areaData = new TimeData();
				areaData.SetDataFromJsonObject(curObj);
				if (areaData.hasData()) {
					m_TimeList.add(areaData);
				}
			}
		}
		
		if (jObj.has("productList")) {
			JSONArray detailAreaJsonArray = jObj
					.getJSONArray("productList");

			for (int j = 0; j < detailAreaJsonArray.length(); ++j) {
				JSONObject curObj = detailAreaJsonArray.getJSONObject(j);
				PackageTimeData areaData = new PackageTimeData();
				areaData.SetDataFromJsonObject(curObj);
				if (areaData.hasData()) {
					m_TimeList.add(areaData);
				}
			}
		}
	}
}
