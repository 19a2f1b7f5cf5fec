/*
 * Holds one calendar date as year, zero-based month, day and weekday numbers, and turns them into
 * short display strings or compares them with other dates. The month follows Calendar.MONTH
 * numbering, which is why formatting adds 1. The weekday indexes a table whose entries 1 to 7 run
 * Sunday to Saturday, as in Calendar.DAY_OF_WEEK. The comparison helpers work field by field on
 * plain ints, and isTransferToday checks against the device's current date.
 */
package com.lannovan.booking.dialog;

import android.content.Context;

import java.util.Calendar;

public class DateObject {

	/**
	 * Pattern names matched with equalsIgnoreCase; they are labels, not SimpleDateFormat patterns.
	 */
	public static final String DATE_FORMAT_YYYYMMDD = "YYYYMMDD";
	public static final String DATE_FORMAT_MM_DD_EEE = "MMDD(EEE)";
	public static final String DATE_FORMAT_MM_SLASH_DD_EEE = "MM/DD(EEE)";
	public static final String DATE_FORMAT_MM_DOT_DD_EEE = "MM.DD(EEE)";

	private int dayOfWeek;
	private int year;
	private int month;
	private int day;

	public DateObject(int year, int month, int day, int dayOfWeek) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.dayOfWeek = dayOfWeek;
	}

	public final int getYear() {
		return year;
	}

	public final int getMonth() {
		return month;
	}

	public final int getDay() {
		return day;
	}

	public final int getDayOfWeek() {
		return dayOfWeek;
	}

	/**
	 * Unknown patterns give an empty string, and a null format throws NullPointerException.
	 * Example: month 11, day 3 with MM.DD(EEE) gives 12.03 followed by the weekday character in
	 * parentheses.
	 */
	public final String getStringFromFormat(String format) {
		if (format.equalsIgnoreCase(DATE_FORMAT_YYYYMMDD)) {
			return String.format("%04d%02d%02d", year, month + 1, day);
		} else if (format.equalsIgnoreCase(DATE_FORMAT_MM_DD_EEE)) {
			return String.format("%02d%02d", month + 1, day) + "(" + getDayOfWeekKorean() + ")";
		} else if (format.equalsIgnoreCase(DATE_FORMAT_MM_SLASH_DD_EEE)) {
			return String.format("%02d/%02d", month + 1, day) + "(" + getDayOfWeekKorean() + ")";
		} else if (format.equalsIgnoreCase(DATE_FORMAT_MM_DOT_DD_EEE)) {
			return String.format("%02d.%02d", month + 1, day) + "(" + getDayOfWeekKorean() + ")";
		}
		return "";
	}

	public final String getStringFromFormat(Context context, String format) {
		if (format.equalsIgnoreCase(DATE_FORMAT_YYYYMMDD)) {
			return String.format("%04d%02d%02d", year, month + 1, day);
		} else if (format.equalsIgnoreCase(DATE_FORMAT_MM_DD_EEE)) {
			return String.format("%02d%02d", month + 1, day) + "(" + getDayOfWeekKorean() + ")";
		} else if (format.equalsIgnoreCase(DATE_FORMAT_MM_SLASH_DD_EEE)) {
			return String.format("%02d/%02d", month + 1, day) + "(" + getDayOfWeekKorean() + ")";
		} else if (format.equalsIgnoreCase(DATE_FORMAT_MM_DOT_DD_EEE)) {
			return String.format("%02d.%02d", month + 1, day) + "(" + getDayOfWeekKorean() + ")";
		}
		return "";
	}

	/**
	 * Index 0 holds a placeholder; a dayOfWeek outside 0 to 7 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final String getDayOfWeekKorean() {
		String[] dayString = {"오류", "일", "월", "화", "수", "목", "금", "토",
		};
		return dayString[dayOfWeek];
	}

	public final boolean isSameDate(int year, int month, int day) {
		if (this.year == year && this.month == month && this.day == day) {
			return true;
		}
		return false;
	}

	/**
	 * The three checks only ever set the flag, and together they give true exactly when this date
	 * is earlier than the given one. Example: with equal years and months, this day 4 against 9
	 * gives true, and day 9 against 4 gives false.
	 */
	public final boolean isAfterDate(int year, int month, int day) {
		boolean isAfter = false;

		if (this.year < year) {
			isAfter = true;
		}
		if (this.year <= year && this.month < month) {
			isAfter = true;
		}
		if (this.year <= year && this.month <= month && this.day < day) {
			isAfter = true;
		}
		return isAfter;
	}

	/**
	 * Mirror of isAfterDate: true exactly when this date is later than the given one.
	 */
	public final boolean isBeforeDate(int year, int month, int day) {
		boolean isBefore = false;

		if (this.year > year) {
			isBefore = true;
		}
		if (this.year >= year && this.month > month) {
			isBefore = true;
		}
		if (this.year >= year && this.month >= month && this.day > day) {
			isBefore = true;
		}
		return isBefore;
	}

	/**
	 * Reads today from the default Calendar; the checks together give true exactly when the stored
	 * date is today or earlier. Example: with the same year and month and today being day 12, a
	 * stored day 9 gives true and a stored day 15 gives false.
	 */
	public static final boolean isTransferToday(DateObject date) {
		boolean isToday = false;
		Calendar cal = Calendar.getInstance();
		int currYear = cal.get(Calendar.YEAR);
		int currMonth = cal.get(Calendar.MONTH);
		int currDay = cal.get(Calendar.DAY_OF_MONTH);

		if (currYear > date.getYear()) {
			isToday = true;
		}
		if (currYear >= date.getYear() && currMonth > date.getMonth()) {
			isToday = true;
		}
		if (currYear >= date.getYear() &&
				currMonth >= date.getMonth() && currDay > date.getDay()) {
			isToday = true;
		}
		if (currYear >= date.getYear() &&
				currMonth >= date.getMonth() && currDay >= date.getDay()) {
			isToday = true;
		}

		return isToday;
	}
}
