/*
 * Holds one bookable time slot read from JSON and rebuilds it as a query string through getParam.
 * SetDataFromJsonObject copies each present key into a field, leaves absent ones at their
 * defaults, then marks the slot as having data. getParam reads those same fields, so it reflects
 * the last parse. Called before any parse, it sends empty strings and zeros.
 */
package com.lannovan.booking.extention.component.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 
 * @information 시간 데이터
 */
public class TimeData extends BaseStructDataVO {
	/**
	 * These default to empty strings, so encode receives a non-null value when a key is missing
	 * and the parameter is sent empty, as in "club_code=&book_code=...".
	 */
	private String m_GreenFee = "", m_EventContent = "", m_BookCrsName = "",
			m_SaleCost = "", m_TxtTime = "", m_BookCrs = "", m_ClubCode = "",
			m_BookSubCode = "", m_BookTime = "";
	/**
	 * The ints default to 0, which getParam sends as "0" when the key was missing.
	 */
	private int m_PaymentTime, m_BookingOption, m_PaymentLimit,
			m_SocialCommerce, m_PersonCnt, m_BookDate, m_SaleDivis,
			m_XcashCarge, m_BookType;

	/**
	 * @return the m_GreenFee
	 */
	public final String getGreenFee() {
		return m_GreenFee;
	}

	/**
	 * @return the m_EventContent
	 */
	public final String getEventContent() {
		return m_EventContent;
	}

	/**
	 * @return the m_BookCrsName
	 */
	public final String getBookCrsName() {
		return m_BookCrsName;
	}

	/**
	 * @return the m_SaleCost
	 */
	public final String getSaleCost() {
		return m_SaleCost;
	}

	/**
	 * @return the m_TxtTime
	 */
	public final String getTxtTime() {
		return m_TxtTime;
	}

	/**
	 * @return the m_BookCrs
	 */
	public final String getBookCrs() {
		return m_BookCrs;
	}

	/**
	 * @return the m_ClubCode
	 */
	public final String getClubCode() {
		return m_ClubCode;
	}

	/**
	 * @return the m_BookSubCode
	 */
	public final String getBookSubCode() {
		return m_BookSubCode;
	}

	/**
	 * @return the m_BookTime
	 */
	public final String getBookTime() {
		return m_BookTime;
	}

	/**
	 * @return the m_PaymentTime
	 */
	public final int getPaymentTime() {
		return m_PaymentTime;
	}

	/**
	 * @return the m_BookingOption
	 */
	public final int getBookingOption() {
		return m_BookingOption;
	}

	/**
	 * @return the m_PaymentLimit
	 */
	public final int getPaymentLimit() {
		return m_PaymentLimit;
	}

	/**
	 * @return the m_SocialCommerce
	 */
	public final int getSocialCommerce() {
		return m_SocialCommerce;
	}

	/**
	 * @return the m_PersonCnt
	 */
	public final int getPersonCnt() {
		return m_PersonCnt;
	}

	/**
	 * @return the m_BookDate
	 */
	public final int getBookDate() {
		return m_BookDate;
	}

	/**
	 * @return the m_SaleDivis
	 */
	public final int getSaleDivis() {
		return m_SaleDivis;
	}

	/**
	 * @return the m_XcashCarge
	 */
	public final int getXcashCarge() {
		return m_XcashCarge;
	}

	/**
	 * @return the m_BookType
	 */
	public final int getBookType() {
		return m_BookType;
	}

	@Override
	public String toString() {
		return null;
	}

	@Override
	public void SetDataFromJsonObject(JSONObject jObj) throws Exception {
		super.SetDataFromJsonObject(jObj);

		// Each key is checked with has() first. A present value of the wrong type, such as a
		// non-numeric paymentTime, makes getInt throw and ends the parse before mHasData is set.
		if (jObj.has("greenfee")) {
			m_GreenFee = jObj.getString("greenfee");
		}

		if (jObj.has("eventContent")) {
			m_EventContent = jObj.getString("eventContent");
		}

		if (jObj.has("bookCrsName")) {
			m_BookCrsName = jObj.getString("bookCrsName");
		}

		if (jObj.has("saleCost")) {
			m_SaleCost = jObj.getString("saleCost");
		}

		if (jObj.has("txtTime")) {
			m_TxtTime = jObj.getString("txtTime");
		}

		if (jObj.has("bookSubCode")) {
			m_BookSubCode = jObj.getString("bookSubCode");
		}

		if (jObj.has("bookCrs")) {
			m_BookCrs = jObj.getString("bookCrs");
		}

		if (jObj.has("clubCode")) {
			m_ClubCode = jObj.getString("clubCode");
		}

		if (jObj.has("bookTime")) {
			m_BookTime = jObj.getString("bookTime");
		}

		if (jObj.has("paymentTime")) {
			m_PaymentTime = jObj.getInt("paymentTime");
		}

		// The iconList key is stored in m_BookingOption and leaves getParam under the same name,
		// iconList.
		if (jObj.has("iconList")) {
			m_BookingOption = jObj.getInt("iconList");
		}

		if (jObj.has("paymentLimit")) {
			m_PaymentLimit = jObj.getInt("paymentLimit");
		}

		if (jObj.has("socialCommerce")) {
			m_SocialCommerce = jObj.getInt("socialCommerce");
		}

		if (jObj.has("personsCnt")) {
			m_PersonCnt = jObj.getInt("personsCnt");
		}

		if (jObj.has("bookDate")) {
			m_BookDate = jObj.getInt("bookDate");
		}

		if (jObj.has("saleDivis")) {
			m_SaleDivis = jObj.getInt("saleDivis");
		}

		// xcashCharge is stored for getXcashCarge but is not part of getParam.
		if (jObj.has("xcashCharge")) {
			m_XcashCarge = jObj.getInt("xcashCharge");
		}

		if (jObj.has("bookType")) {
			m_BookType = jObj.getInt("bookType");
		}

		// Set whenever no exception occurred, even if the object had none of these keys, so
		// ResTimeListVO keeps such rows.
		mHasData = true;
	}

	/**
	 * Builds a query string from the current field values, which are URL-encoded as UTF-8. The
	 * parameter names differ from the JSON keys: book_code comes from bookSubCode, rounding_date
	 * from bookDate and persons_cnt from personsCnt. For example, clubCode "C1" with bookDate
	 * 20240105 gives "club_code=C1&...&rounding_date=20240105&...".
	 */
	public String getParam() {
		String param = "";
		param += "club_code=" + encode(m_ClubCode);
		param += "&book_code=" + encode(m_BookSubCode);
		param += "&book_crs=" + encode(m_BookCrs);
		param += "&greenfee=" + encode(m_GreenFee);
		param += "&sale_cost=" + encode(m_SaleCost);
		param += "&event_content=" + encode(m_EventContent);
		param += "&book_time=" + encode(m_BookTime);
		param += "&book_crs_name=" + encode(m_BookCrsName);
		// Ints are appended without encoding because their decimal text has only digits and a
		// minus sign.
		param += "&rounding_date=" + m_BookDate;
		param += "&persons_cnt=" + m_PersonCnt;
		param += "&iconList=" + m_BookingOption;
		param += "&socialCommerce=" + m_SocialCommerce;
		param += "&paymentTime=" + m_PaymentTime;
		param += "&payment_limit=" + m_PaymentLimit;
		param += "&sale_divis=" + m_SaleDivis;
		// Sent as the constant 1, not taken from the parsed data.
		param += "&type_divis=" + 1;
		param += "&book_type=" + m_BookType;

		return param;
	}

	private static String encode(String value) {
		try {
			// URLEncoder applies form encoding, so "A B" becomes "A+B" and "&" becomes "%26",
			// keeping an ampersand inside its own parameter value.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch does not run in practice.
			// Wrapping the exception keeps getParam free of a checked exception.
			throw new RuntimeException(e);
		}
	}

}
