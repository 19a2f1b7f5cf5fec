/*
 * A mutable pair of a start location and a length, made from outside only through RangeMake
 * because both constructors are private.
 */
package com.lannovan.booking.extention.component.data;

public class Range {

	public static final int NOT_FOUND = -32767;
	private int location;
	private int length;
	
	public static Range RangeMake(int loc, int len)
	{
		return new Range(loc, len);
	}
	
	private Range(){}
	
	/**
	 * Stores the values as given; nothing checks for a negative location or length.
	 */
	private Range(int loc, int len)
	{
		location = loc;
		length = len;
	}

	public final int getLocation() {
		return location;
	}

	public final void setLocation(int location) {
		this.location = location;
	}

	public final int getLength() {
		return length;
	}

	public final void setLength(int length) {
		this.length = length;
	}
	
	
}
