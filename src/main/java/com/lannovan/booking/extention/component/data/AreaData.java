/*
 * Holds one sub-area's name and code plus a UI selection flag. DetailAreaData builds these from
 * its subArea array and copies them with clone.
 */
package com.lannovan.booking.extention.component.data;

import org.json.JSONObject;

public class AreaData extends BaseStructDataVO {
	
	private String m_areaName = "";
	
	private String m_areaCode = "";

	private boolean selected = false;
	
	@Override
	public String toString() {
		return null;
	}
	
	public final boolean isSelected() {
        return selected;
    }
	
	public final void setSelected(final boolean seclected) {
        this.selected = seclected;
    }
	
	public final String getAreaName() {
		return m_areaName;
	}

	public final String getAreaCode() {
		return m_areaCode;
	}
	
	@Override
	public void SetDataFromJsonObject(final JSONObject jsonObject) throws Exception {
		super.SetDataFromJsonObject(jsonObject);
		// The flag is set before parsing and cleared if either key is missing, so a half-read
		// object reports no data.
		mHasData = true;
		
		try {
		    m_areaName = jsonObject.getString("areaName");
		    m_areaCode = jsonObject.getString("areaCode");
		} catch(Exception e) {
			e.printStackTrace();
			mHasData = false;
		}
	}
	
	@Override
	public AreaData clone() {
		final AreaData areaData = new AreaData();
		areaData.m_areaName = m_areaName;
		areaData.m_areaCode = m_areaCode;
		areaData.selected = selected;
		return areaData;
	}

}
