/*
 * Holds the two ad key strings as shared static constants.
 */
package com.lannovan.booking.utility;

public class GappingConfig {

    public final static String AD_KEY = "YOUR_AD_KEY";
    public final static String AD_LOADING_KEY = "YOUR_AD_LOADING_KEY";

}
