/*
 * Displays the permission information screen from activity_info_permission. Its close button runs
 * the same path as the back key, and a reference to a text view is kept for later use.
 */
package com.lannovan.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovan.booking.activity.base.BaseActivity;

public class permissionInfoActivity extends BaseActivity {
    public static final int LOW_PRICE_REQUEST = 10_000;

    private final String tag = "permissionInfoActivity";
    private final String logTag = tag + " HLOG";

    private TextView mLowPriceText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        setLeftMenu();
    }

    private void initView()
    {
        setContentView(R.layout.activity_info_permission);

        LinearLayout mCloseButton = (LinearLayout) findViewById(R.id.btn_close);

        mLowPriceText = (TextView) findViewById(R.id.low_price_text);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish() follows the base back handling, so this screen closes both on the back key and
        // on the close button.
        super.onBackPressed();
        finish();
    }
}
