/*
 * Click handler that opens the system location settings screen for a result with request code 0,
 * then dismisses the GPS dialog.
 */
package com.lannovan.booking;

import android.content.Intent;
import android.view.View;

class MainActivity$32 implements View.OnClickListener {
    final MainActivity this$0;

    MainActivity$32(MainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        this.this$0.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 0);
        this.this$0.gpsDialog.dismiss();
    }
}
