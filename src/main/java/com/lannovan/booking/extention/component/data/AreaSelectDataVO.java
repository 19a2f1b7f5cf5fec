/*
 * Parses one area entry for the booking or package area lists. It reads a code and a name that are
 * both required, then an optional block type and optional sub-areas, which are built as
 * AreaSubSelectDataVO objects. Package areas shorten their names.
 */
package com.lannovan.booking.extention.component.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaSelectDataVO extends BaseStructDataVO {
	
	public static enum AREA_BLOCK_TYPE {
    	e_AREA_BLOCK_SINGLE, 
    	e_AREA_BLOCK_DOUBLE
    }
	
	/**
	 * The value stays at -1 when areaCode is missing or is not a number.
	 */
	private Integer mAreaCode = -1;
	
	private String mAreaName = "";
	
	private boolean mIsPackage = false;
	
	private AREA_BLOCK_TYPE mAreaType;
	
	private ArrayList<AreaSubSelectDataVO> mAreaSubList;
	
	@Override
	public String toString() {
		String result = " AreaSelectDataVO ";
		result += "[[ mAreaCode   = " + mAreaCode + " ]]\n";
		result += "[[ mAreaName   = " + mAreaName + " ]]\n";
		result += "[[ mHasData \t  = " + mHasData + " ]]\n";
		
		return result;
	}
	
	/**
	 * Must be set before parsing, because SetDataFromJsonObject reads it to decide whether to cut
	 * the name.
	 */
	public AreaSelectDataVO(boolean isPackage) {
		mIsPackage = isPackage;
	}

	public Integer getAreaCode() {
		return mAreaCode;
	}

	public String getAreaName() {
		return mAreaName;
	}
	
	public final AREA_BLOCK_TYPE getAreaType() {
		return mAreaType;
	}
	
	public ArrayList<AreaSubSelectDataVO> getAreaSubList() {
		return mAreaSubList;
	}

	@Override
    public void SetDataFromJsonObject(final JSONObject jsonObject) throws Exception {
		super.SetDataFromJsonObject(jsonObject);
		// The base call records resultCode, but this class never checks isSuccess, so area entries
		// without a resultCode still parse.
		mHasData = true;
		
		try {
			mAreaCode = jsonObject.getInt("areaCode");
			String areaName = jsonObject.getString("areaName");
			if(mIsPackage && areaName.contains("/")) {
			    // For package areas the name is cut at the first "/". For example,
			    // "Seoul/Gyeonggi" becomes "Seoul", and a name without "/" is kept whole.
			    mAreaName = areaName.split("/")[0];
			} else {
			    mAreaName = areaName;
			}
		} catch(Exception e) {
			e.printStackTrace();
			mHasData = false;
			// Returning early leaves the type null and the sub-area list null.
			return;
		}
		
		if(jsonObject.has("type")) {
			final int areaType = jsonObject.getInt("type");
			// Only 1 maps to SINGLE, and any other number maps to DOUBLE. Without a "type" key the
			// type stays null.
			mAreaType = areaType == 1 ? AreaSelectDataVO.AREA_BLOCK_TYPE.e_AREA_BLOCK_SINGLE : 
					AreaSelectDataVO.AREA_BLOCK_TYPE.e_AREA_BLOCK_DOUBLE;
		}
		
		if(jsonObject.has("subAreaList")) {
			mAreaSubList = new ArrayList<AreaSubSelectDataVO>();
			final JSONArray areaSubJsonArray = jsonObject.getJSONArray("subAreaList");
			for(int i=0; i<areaSubJsonArray.length(); i++) {
				final JSONObject areaSubJsonObject = areaSubJsonArray.getJSONObject(i);
				final AreaSubSelectDataVO areaSubSelectDataVO = new AreaSubSelectDataVO();
				areaSubSelectDataVO.SetDataFromJsonObject(areaSubJsonObject);
				
				// Sub-areas are added even when they report no data, unlike the filtered lists in
				// AppDataVO.
				mAreaSubList.add(areaSubSelectDataVO);
			}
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
