/*
 * Parses one area and its sub-areas into AreaData entries and keeps an all-selected flag for the
 * UI. clone gives a deep copy so that selection changes on the copy leave the original unchanged.
 */
package com.lannovan.booking.extention.component.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailAreaData extends BaseStructDataVO {
	
	private String m_areaName = "";
	
	private ArrayList<AreaData> m_detailAreaList = new ArrayList<AreaData>();
	
	private boolean allSelect = false;

	@Override
	public String toString() {
		return null;
	}

	public final boolean isAllSelect() {
        return allSelect;
    }

    public final void setAllSelect(final boolean allSelect) {
        this.allSelect = allSelect;
    }
	
	public final String getAreaName() {
		return m_areaName;
	}
	

	public final ArrayList<AreaData> getDetailAreaList() {
		return m_detailAreaList;
	}
	
	@Override
	public void SetDataFromJsonObject(final JSONObject jsonObject) throws Exception {
		super.SetDataFromJsonObject(jsonObject);
		// Only a missing areaName marks this object as empty, and when that happens the subArea
		// array is not read.
		mHasData = true;
		
		try {
		    m_areaName = jsonObject.getString("areaName");
		} catch(Exception e) {
			e.printStackTrace();
			mHasData = false;
			return;
		}
		
		// The subArea key is optional, so without it the list stays empty.
		if(jsonObject.has("subArea")) {
			final JSONArray jsonArray = jsonObject.getJSONArray("subArea");
			for(int i=0; i<jsonArray.length(); i++) {
				final JSONObject areaJsonObject = jsonArray.getJSONObject(i);
				final AreaData areaData = new AreaData();
				areaData.SetDataFromJsonObject(areaJsonObject);
				// Sub-areas missing a name or code are dropped.
				if(areaData.hasData()) {
					m_detailAreaList.add(areaData);
				}
			}
		}
	}

	@Override
	public DetailAreaData clone() {
		final DetailAreaData detailArea = new DetailAreaData();
		detailArea.m_areaName = m_areaName;
		
		// Each entry is cloned, so toggling selected on the copy does not change the original
		// list.
		detailArea.m_detailAreaList = new ArrayList<AreaData>();
		for(int i=0; i<m_detailAreaList.size(); i++) {
			detailArea.m_detailAreaList.add(m_detailAreaList.get(i).clone());
		}
		
		detailArea.allSelect = allSelect;
		
		return detailArea;
	}
}
