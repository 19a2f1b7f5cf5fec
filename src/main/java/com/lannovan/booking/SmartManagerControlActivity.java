/*
 * Finishes itself as soon as it is created, so launching it shows nothing.
 */
package com.lannovan.booking;

import android.app.Activity;
import android.os.Bundle;

public class SmartManagerControlActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
