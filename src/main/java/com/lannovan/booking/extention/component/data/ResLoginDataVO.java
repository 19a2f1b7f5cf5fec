/*
 * Parses the login response JSON into the signed-in user's profile, balances and settings. userId,
 * userName and userGuid are required: if reading any of them fails, mHasData becomes false and no
 * optional field is read. Every other key is optional and keeps its default when absent. The push
 * setting is written to Preferences under the same key both when parsed and through setPushYn, and
 * the user id is passed to AppUserDefault's shared data. Yes/no flags arrive as strings compared
 * with "Y" ignoring case, except pushCheckYn, which is an integer.
 */
package com.lannovan.booking.extention.component.data;

import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.utility.Preferences;

import org.json.JSONObject;

/**
 * 로그인 결과에 대한 vo
 */
@SuppressWarnings("unused")
public class ResLoginDataVO  extends BaseStructDataVO
{
	public static final int e_XCLUB_CHAMPION = 1;
	public static final int e_XCLUB_BLACK = 2;
	public static final int e_XCLUB_BLUE = 3;
	public static final int e_XCLUB_WHITE = 4;
	public static final int e_XCLUB_RED = 5;

	private String m_strUserId = "";
	private String m_strUserName = "";
	private String m_strUserGuid = ""; 
	private String m_strUserXcashName = ""; 
	private String m_strUserXclubName = "";
	private String m_strUserXcash = "";
	private String m_strUserGradeName = "";
	private String m_strUserSumSoci = "";
	private String m_strUserGrade = "";
	/**
	 * Left null until a response with userXclubCode is parsed. getUserXclubCode unboxes it, which
	 * throws NullPointerException while it is null.
	 */
	private Integer m_iUserXclubCode;
	private String m_strAgentCode = "";
	private String m_strUserSumBook = "";
	private String m_strUserSumTour = "";
	private String m_strUserSumShop = "";
	private String m_strUserXPoint = "";
	private float m_floatUserXcashRatio = 0.0f;
	private boolean m_boolPushCheckYn = false;
	private int m_PuseCount = 0;
	private boolean m_boolPushYn = false;
	private boolean m_boolUserAutoLoginYn = false;
	private boolean m_boolIsProvideXPoint = false;
	private String m_strProvideXPoint = "";
	private boolean m_boolUserGpsYn = false;
	private String m_strUserPushType = "";
	/**
	 * Unlike the other strings, this stays null when the response has no fingerId.
	 */
	private String m_fingerID = null;
	
	

	public final boolean isProvideXPoint() {
		return m_boolIsProvideXPoint;
	}
	//한번씩만 사용한다. 차후 또 그러면 그때 다시 초기화 해서 사용할 수 있게 할것.
	public void setIsProvideXPoint() {
		// Takes no argument and only clears the flag, so isProvideXPoint returns false until a
		// later response sets dailyXPointYn to "Y".
		m_boolIsProvideXPoint = false;
	}
	public final String getProvideXPoint() {
		return m_strProvideXPoint;
	}
	
	/**
	 * 사용자 X캐쉬 명을
	 * @return 사용자 X캐쉬 명
	 */
	public final String getUserXcashName() {
		return m_strUserXcashName;
	}

	/**
	 * 사용자 아이디를
	 * @return 사용자 아이디
	 */
	public final String getUserId() {
		return m_strUserId;
	}

	/**
	 * 사용자 이름을
	 * @return 사용자 이름
	 */
	public final String getUserName() {
		return m_strUserName;
	}

	/**
	 * 사용자 X클럽 명
	 * @return 사용자 X클럽 명
	 */
	public final String getUserXclubName() {
		return m_strUserXclubName;
	}

	/**
	 * 사용자 X캐쉬를
	 * @return 사용자 X캐쉬
	 */
	public final String getUserXcash() {
		return m_strUserXcash;
	}

	/**
	 * 사용자 GUID를
	 * @return 사용자 GUID
	 */
	public final String getUserGuid() {
		return m_strUserGuid;
	}

	/**
	 * 사용자 등급이름을
	 * @return 사용자 등급이름
	 */
	public final String getUserGradeName() {
		return m_strUserGradeName;
	}

	/**
	 * 사용자 등급 값을
	 * @return 사용자 등급
	 */
	public final String getUserSumSoci() {
		return m_strUserSumSoci;
	}

	/**
	 * 사용자 등급 코드값
	 * @return 사용자 등급코드값
	 */
	public final String getUserGrade() {
		return m_strUserGrade;
	}

	/**
	 * X클럽 코드값을
	 * @return X클럽 코드값
	 */
	public final int getUserXclubCode() {
		return m_iUserXclubCode;
	}

	/**
	 * AgentCode 값을
	 * @return AgentCode
	 */
	public final String getAgentCode() {
		return m_strAgentCode;
	}

	/**
	 * 예약 XCASH 값을
	 * @return 예약 XCASH
	 */
	public final String getUserSumBook() {
		return m_strUserSumBook;
	}

	/**
	 * 투어 XCASH 값을
	 * @return 투어 XCASH 값을
	 */
	public final String getUserSumTour() {
		return m_strUserSumTour;
	}

	/**
	 * 샵 XCASH 값을
	 * @return 샵 XCASH 값
	 */
	public final String getUserSumShop() {
		return m_strUserSumShop;
	}

	/**
	 * X포인트
	 * @return
	 */ 
	public final String getUserXPoint() {
		return m_strUserXPoint;
	}
	/**
	 * X캐쉬 비율
	 * @return
	 */ 
	public final float getUserXcashRatio() {
		return m_floatUserXcashRatio;
	}

	/**
	 * 푸쉬 여부 값을
	 * @return 푸시 여부 값
	 */
	public final boolean isPushYn() {
		return m_boolPushYn;
	}
	
	/**
	 * Keeps the field and the stored preference in step, using the same key that
	 * SetDataFromJsonObject writes.
	 */
	public void setPushYn(boolean value) {
		m_boolPushYn = value;
		Preferences.setBoolUserDefault("PAUSH_IS_YN_KEY", value);
	}

	/**
	 * 자동 로그인 설정값을
	 * @return 자동로그인 설정값
	 */
	public final boolean isUserAutoLoginYn() {
		return m_boolUserAutoLoginYn;
	}
	
	
	public boolean isM_boolPushCheckYn() {
		return m_boolPushCheckYn;
	}
	public void setM_boolPushCheckYn(boolean m_boolPushCheckYn) {
		this.m_boolPushCheckYn = m_boolPushCheckYn;
	}
	public int getM_PuseCount() {
		return m_PuseCount;
	}
	public void setM_PuseCount(int m_PuseCount) {
		this.m_PuseCount = m_PuseCount;
	}

	/**
	 * 
	 * GPS 사용 설정값을
	 * 
	 * @return GPS 사용 설정값
	 */
	public boolean isUserGpsYn() {
		return m_boolUserGpsYn;
	}
	
	public String getM_strUserPushType() {
		return m_strUserPushType;
	}
	public String getFingerID() {
		return m_fingerID;
	}

	/**
	 * 
	 * LoginDataVO 생성자
	 */
	public ResLoginDataVO() {

	}

	@Override
	public String toString() {
		return null;
	}

	@Override
	public void SetDataFromJsonObject(JSONObject jObj) throws Exception {
		System.out.println(jObj.toString());
		super.SetDataFromJsonObject(jObj);
		// getString throws when a key is missing, so a partial failure can leave earlier ids
		// assigned. With userGuid absent, userId and userName are set, but setUserID is skipped
		// and mHasData is false.
		try {
			m_strUserId = jObj.getString("userId");
			m_strUserName = jObj.getString("userName");
			m_strUserGuid = jObj.getString("userGuid");
			AppUserDefault.sharedAppData().setUserID(m_strUserId);
		} catch (Exception ex) {
			ex.printStackTrace();
			mHasData = false;
			return;
		}
		// Getters outside the try are not caught. A value of the wrong type, such as a non-numeric
		// pushCount, throws out of this method before mHasData is set true.
		if(jObj.has("pushCount")){
			m_PuseCount = jObj.getInt("pushCount");
		}
		if(jObj.has("pushCheckYn")){
			// Only the integer 1 means true; 0 or any other number gives false.
			m_boolPushCheckYn = jObj.getInt("pushCheckYn")==1?true:false;
		}
		if(jObj.has("userXcashName")){
			m_strUserXcashName = jObj.getString("userXcashName");
		}
		if(jObj.has("userSumSoci")){
			m_strUserSumSoci = jObj.getString("userSumSoci");
		}
		if(jObj.has("userXcashRatio")){
			// Read as a double and narrowed to float, so 0.05 is stored as the nearest float.
			m_floatUserXcashRatio = (float)jObj.getDouble("userXcashRatio");
		}
		if(jObj.has("userGrade")){
			m_strUserGrade = jObj.getString("userGrade");
		}
		
		if(jObj.has("userXclubCode"))
			m_iUserXclubCode = jObj.getInt("userXclubCode");
		if(jObj.has("agentCode"))
			m_strAgentCode = jObj.getString("agentCode");
		if(jObj.has("userPushYn")){
			// Also persisted right away, so the stored push flag follows the server value on each
			// login.
			m_boolPushYn=  jObj.getString("userPushYn").equalsIgnoreCase("Y")?true:false;
			Preferences.setBoolUserDefault("PAUSH_IS_YN_KEY", m_boolPushYn);
		}
		if(jObj.has("userSumBook"))
			m_strUserSumBook = jObj.getString("userSumBook");
		if(jObj.has("userSumTour"))
			m_strUserSumTour = jObj.getString("userSumTour");
		if(jObj.has("userSumShop"))
			m_strUserSumShop = jObj.getString("userSumShop");
		
		if (jObj.has("userXclubName")) {
			m_strUserXclubName = jObj.getString("userXclubName");
		}
		
		if (jObj.has("userXcash")) {
			m_strUserXcash = jObj.getString("userXcash");
		}
		
		if(jObj.has("userXpoint")){
			m_strUserXPoint = jObj.getString("userXpoint");
		}
		
		if (jObj.has("userGradeName")) {
			m_strUserGradeName = jObj.getString("userGradeName");
		}
		
		if(jObj.has("userAutoLoginYn")){
			m_boolUserAutoLoginYn = jObj.getString("userAutoLoginYn").equalsIgnoreCase("Y")?true:false;
		}
		
		// The amount is read only when the flag key exists, and it is kept even when the flag is
		// "N".
		if(jObj.has("dailyXPointYn")){
			m_boolIsProvideXPoint = jObj.getString("dailyXPointYn").equalsIgnoreCase("Y")?true:false;
			if(jObj.has("dailyXPoint")){
				m_strProvideXPoint = jObj.getString("dailyXPoint");
			}
		}

		if (jObj.has("gpsYn")) {
			m_boolUserGpsYn = jObj.getString("gpsYn").equalsIgnoreCase("Y")?true:false;
		}
		
		if(jObj.has("tmplType")){
			m_strUserPushType = jObj.getString("tmplType");
		}
		
		if(jObj.has("fingerId")){
			m_fingerID = jObj.getString("fingerId");
		}
		// Reached only after the required ids were read, so hasData being true implies they are
		// set.
		mHasData = true;
	}
}
