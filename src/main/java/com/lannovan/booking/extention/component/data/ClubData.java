/*
 * Parses one club entry. clubCode and clubName are required, and ratings, counts, fees, address,
 * icon value, favourite status and distance are each optional. The booking date is not read from
 * JSON and is set by callers through setBookDate. Optional fields that are absent keep their
 * defaults of 0, false or "".
 */
package com.lannovan.booking.extention.component.data;

import org.json.JSONObject;

/**
 * 클럽 조회 기능을 통해서 데이터 관련 기능.
 */
public class ClubData extends BaseStructDataVO {
	
	/**
	 * Stays 0 when totAvgPoint is absent.
	 */
	private float m_totAvgPoint;

	private int m_bookCnt;

	private int m_totCount;
	
	private String m_address = "";
	
	private String m_clubCode = "";
	
	private String m_clubName = "";
	
	private String m_maxGreenfee = "";
	
	private String m_minGreenfee = "";

    private int m_fType;

    private int m_iconOption;
    
    private boolean isFavorite = false;
    
    /**
     * Filled only through setBookDate and never by the parser.
     */
    private String m_date = "";
    
    /**
     * Kept as the server's text, not converted to a number.
     */
    private String m_distance = "";
	
	public ClubData() {
		super();
	}

	/**
	 * 클럽의 평균평점 반환.
	 * @return 클럽의 평균평점.
	 */
	public final float getTotAvgPoint() {
		return m_totAvgPoint;
	}

	/**
	 * 클럽에 예약된 카운트 반환.
	 * @return 클럽에 예약된 카운트.
	 */
	public final int getBookCnt() {
		return m_bookCnt;
	}
	

	/**
	 * 클럽에 총 카운트 반환.
	 * @return 클럽에 총 카운트.
	 */
	public final int getTotCount() {
		return m_totCount;
	}

	/**
	 * 클럽에 주소 반환.
	 * @return 클럽에 주소.
	 */
	public final String getAddress() {
		return m_address;
	}

	/**
	 * 클럽에 코드 반환.
	 * @return 클럽에 코드.
	 */
	public final String getClubCode() {
		return m_clubCode;
	}
	
	/**
	 * 클럽에 이름 반환.
	 * @return 클럽에 이름.
	 */
	public final String getClubName() {
		return m_clubName;
	}
	
	/**
	 * 클럽에 최대 타석가격 반환.
	 * @return 클럽에 최대 타석가격.
	 */
	public final String getMaxGreenfee() {
		return m_maxGreenfee;
	}
	
	/**
	 * 클럽에 최저 타석가격 반환.
	 * @return 클럽에 최저 타석가격.
	 */
	public final String getMinGreenfee() {
		return m_minGreenfee;
	}
	
	/**
	 * 클럽에 타입 반환.
	 * @return 클럽에 타입.
	 */
    public final int getFType() {
        return m_fType;
    }
    
    /**
     * 아이콘옵션 반환.
     * @return 아이콘옵션.
     */
    public final int getIconOption() {
        return m_iconOption;
    }
    
    public String getDistance() {
        return m_distance;
    }

    /**
     * 클럽 즐겨찾기 유무.
     * @return
     */
    public final boolean isFavorite() {
        return isFavorite;
    }
    
    public final void setFavorite(final boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
    
    public final void setBookDate(final String date) {
        this.m_date = date;
    }
    
    public final String getBookDate() {
        return m_date;
    }

	/* (non-Javadoc)
	 * @see com.ellafen.network.vo.JLIB_StructDataVO#SetDataFromJsonObject(org.json.JSONObject)
	 */
	@Override
	public void SetDataFromJsonObject(final JSONObject jsonObject) throws Exception {
		super.SetDataFromJsonObject(jsonObject);
		// Set before parsing so that only a missing code or name clears it.
		mHasData = true;
		
		try {
			m_clubCode = jsonObject.getString("clubCode");
			m_clubName = jsonObject.getString("clubName");
		} catch(Exception e) {
			e.printStackTrace();
			mHasData = false;
			// Returning here skips every optional field, so a club without a code or name also
			// keeps its favourite and count defaults.
			return;
		}
		
		if(jsonObject.has("fStatus")) {
		    final int fStatus = jsonObject.getInt("fStatus");
			// Only a status of 1 marks a favourite, so 0, 2 or -1 all give false. When the key is
			// absent, a value set earlier through setFavorite is kept.
			isFavorite = fStatus == 1;
		}
		
		if(jsonObject.has("fType")) {
			m_fType = jsonObject.getInt("fType");
		}
		
		if(jsonObject.has("totAvgPoint")) {
			// Read as a double and narrowed to float, so a value such as 4.35 is stored with float
			// precision.
			m_totAvgPoint = (float)jsonObject.getDouble("totAvgPoint");
		}
		
		if(jsonObject.has("bookCnt")) {
			m_bookCnt = jsonObject.getInt("bookCnt");
		}
		
		if(jsonObject.has("totCount")) {
			m_totCount = jsonObject.getInt("totCount");
		}
		
		if(jsonObject.has("address")) {
			m_address = jsonObject.getString("address");
		}
		
		if(jsonObject.has("maxGreenfee")) {
			m_maxGreenfee = jsonObject.getString("maxGreenfee");
		}
		
		if(jsonObject.has("minGreenfee")) {
			m_minGreenfee = jsonObject.getString("minGreenfee");
		}

        if(jsonObject.has("iconList")) {
            // The iconList value is read as a single int, not as an array.
            m_iconOption = jsonObject.getInt("iconList");
        }
        
        if(jsonObject.has("distanceKm")) {
        	// A numeric JSON value is returned as its text form by getString.
        	m_distance = jsonObject.getString("distanceKm");
        }
	}
	
	public String getParam() {
	    final StringBuilder sb = new StringBuilder();
	    sb.append("club_code=").append(m_clubCode);
	    return null;
	}

    @Override
    public String toString() {
        return "ClubData [m_totAvgPoint=" + m_totAvgPoint + ", m_bookCnt="
                + m_bookCnt + ", m_totCount=" + m_totCount + ", m_address="
                + m_address + ", m_clubCode=" + m_clubCode + ", m_clubName="
                + m_clubName + ", m_maxGreenfee=" + m_maxGreenfee
                + ", m_minGreenfee=" + m_minGreenfee + ", m_fType=" + m_fType
                + ", m_iconOption=" + m_iconOption + ", isFavorite="
                + isFavorite + ", m_date=" + m_date + "]";
    }
}
