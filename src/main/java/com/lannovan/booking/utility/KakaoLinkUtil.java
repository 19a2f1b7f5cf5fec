/*
 * Declares a class with no fields or methods.
 */
package com.lannovan.booking.utility;

public class KakaoLinkUtil {

}
