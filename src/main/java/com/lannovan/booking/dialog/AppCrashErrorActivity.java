package com.lannovan.booking.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lannovan.booking.R;

/**
 * Shown after a crash: LannovanApplication's uncaught-exception handler schedules it through an
 * alarm and ends the process, so it starts in a fresh process with no extras. It tells the user
 * about the error and offers to start the app again or to close.
 */
public class AppCrashErrorActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_dialog);
        setFinishOnTouchOutside(false);

        Button btnRestart = findViewById(R.id.btn_positive);
        Button btnClose = findViewById(R.id.btn_negative);
        btnRestart.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive:
                // The launcher activity in a new task, as a fresh start from the home screen.
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;

            case R.id.btn_negative:
                finish();
                break;
        }
    }
}
