/*
 * Parses one sub-area code and name for an AreaSelectDataVO's sub-area list.
 */
package com.lannovan.booking.extention.component.data;

import org.json.JSONObject;

public class AreaSubSelectDataVO extends BaseStructDataVO {
	
	private Integer mSubAreaCode = -1;
	
	private String mSubAreaName = "";
	
	@Override
	public String toString() {
		String result = " AreaSubSelectDataVO ";
		result += "[[ mSubAreaCode   = " + mSubAreaCode + " ]]\n";
		result += "[[ mSubAreaName   = " + mSubAreaName + " ]]\n";
		result += "[[ mHasData \t  = " + mHasData + " ]]\n";
		
		return result;
	}

	public Integer getSubAreaCode() {
		return mSubAreaCode;
	}

	public String getSubAreaName() {
		return mSubAreaName;
	}

	@Override
	public void SetDataFromJsonObject(final JSONObject jsonObject) throws Exception {
		super.SetDataFromJsonObject(jsonObject);
		// If subAreaCode is missing, the code stays -1 and the name stays "". If only the name is
		// missing, the code is kept but the entry reports no data.
		mHasData = true;
		
		try {
			mSubAreaCode = jsonObject.getInt("subAreaCode");
			mSubAreaName = jsonObject.getString("subAreaName");
		} catch(Exception e) {
			e.printStackTrace();
			mHasData = false;
		}
	}

	@Override
	public void SetDataFromBinary(String binaryMessage) throws Exception {
	}

	@Override
	public void SetDataFromText(String textMessage) throws Exception {
	}

	@Override
	public void SetDataFromXML(String xmlMessage) throws Exception {
	}
}
