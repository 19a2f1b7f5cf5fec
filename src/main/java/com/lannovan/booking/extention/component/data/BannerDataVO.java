/*
 * Parses one banner's image URL, link, banner code and background colour for AppDataVO's banner
 * list.
 */
package com.lannovan.booking.extention.component.data;

import org.json.JSONObject;

public class BannerDataVO extends BaseStructDataVO {

	private String m_ImageURL = "";
	
	private String m_LinkURL = "";
	
	private String m_BannerCode = "";
	
	private String m_BgColor = "";

	@Override
	public String toString() {
		return "BannerDataVO [m_ImageURL=" + m_ImageURL + ", m_LinkURL="
				+ m_LinkURL + "]";
	}
	
	public BannerDataVO() {
		super();
		
		// A banner counts as empty until all four keys have been read.
		mHasData = false;
	}

	public String getImageURL() {
		return m_ImageURL;
	}

	public String getLinkURL() {
		return m_LinkURL;
	}

	public String getBannerCode() {
        return m_BannerCode;
    }
	
	public String getBgColor() {
        return m_BgColor;
    }

    @Override
	public void SetDataFromJsonObject(final JSONObject jsonObject) throws Exception {
		super.SetDataFromJsonObject(jsonObject);
		
		try {
			m_ImageURL = jsonObject.getString("imageUrl");
			m_LinkURL = jsonObject.getString("linkUrl");
			m_BannerCode = jsonObject.getString("bannerCode");
			m_BgColor = jsonObject.getString("bgColor");
			// This is reached only after all four keys are read. A failure partway through keeps
			// the fields already assigned, but the banner reports no data.
			mHasData = true;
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
