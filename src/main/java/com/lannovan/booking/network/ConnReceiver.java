/*
 * An activity registers a connectivity receiver in onCreate, and each CONNECTIVITY_ACTION
 * broadcast must pass three gates (own process running, screen on, package in a foreground
 * process) before netWorkCheck reads the active network. netWorkCheck either toasts the kind of
 * network or, when there is no active network, opens a NetworkDialog through
 * showAlertNetworkError. The dialog's retry button calls netWorkCheck again, so checks and dialogs
 * can repeat while offline. The mNetworkDialog field always refers to the most recently created
 * dialog.
 */
package com.lannovan.booking.network;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.Toast;

import com.lannovan.booking.R;
import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.dialog.CustomDialog;
import com.lannovan.booking.dialog.NetworkDialog;

import java.util.List;

/**
 * Activity that listens for connectivity-change broadcasts. When the app is running and in the
 * foreground with the screen on, it reports the network type as a toast, or shows a retry dialog
 * when there is no active network.
 */
public class ConnReceiver extends Activity {

    private final String tag = ConnReceiver.class.getSimpleName();
    private final String logTag = tag + " HLOG";
 
    private CustomDialog mCustomDialog;
    /**
     * Both dialog buttons dismiss whatever dialog this field holds at click time, which is the
     * newest one if several were created.
     */
    private NetworkDialog mNetworkDialog;
    /**
     * Used both as the registered filter action and as the check in onReceive.
     */
    static final String ACTION = ConnectivityManager.CONNECTIVITY_ACTION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(ACTION);
        this.registerReceiver(mConnReceiver, filter);
    }

    /**
     * Created as a field initialiser, so it already exists when onCreate registers it.
     */
    private final BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!ACTION.equals(action)) {
                return;
            }

            // only check while the app is running, the screen is on and the app is in the foreground
            if (isAppRunning(context)) {
                if (isScreenOn(context)) {
                    if (!isAppIsInBackground(context)) {
                        netWorkCheck(context);
                    }
                }
            }
        }
    };

    public void netWorkCheck(Context context) //네트워크 체크하는 함수
    {
        // The connectivity service comes from the application context, while toasts use the
        // context passed in: the receiver's context, or the application context on retry.
        ConnectivityManager manager = (ConnectivityManager)LannovanApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null) {// 연결되있을경우
            // Type is checked before connection state, so a Wi-Fi network that is neither
            // connected nor connecting falls to the final branch and shows NETWORK OFFLINE.
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnectedOrConnecting()) { // 와이파이 연결중.
                Toast.makeText(context, "WIFI 연결", Toast.LENGTH_SHORT).show();
            } 
            else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnectedOrConnecting()) {
                Toast.makeText(context, "LTE 연결", Toast.LENGTH_SHORT).show();
            }
            else // 연결되어 있는 경우는 있지만 와이파이, LTE가 아닌경우
            {
                Toast.makeText(context, "NETWORK OFFLINE", Toast.LENGTH_SHORT).show();
            }
        }
        else { // 연결되어 있는 경우가 없을 경우
            // With no active network, both the retry dialog and an offline toast appear.
            showAlertNetworkError(context);
            Toast.makeText(context, "NETWORK OFFLINE", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isAppRunning(Context context) { 
        final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

        // Returns true as soon as any running process is named exactly like this package; a
        // package running only under a differently named process counts as not running.
        for (int i = 0; i < procInfos.size(); i++) {
            if (procInfos.get(i).processName.equals(context.getPackageName())) {
                return true;
            } 
        } 

        return false;
    } 

    private boolean isScreenOn(Context context) { 
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

        return powerManager.isScreenOn();
    } 

    private boolean isAppIsInBackground(Context context) { 
        // Starts as background and flips to foreground only if some process with foreground
        // importance lists this package; the loop does not stop early, but once the flag is false
        // it stays false.
        boolean isInBackground = true;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) { 
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) { 
                for (String activeProcess : processInfo.pkgList) { 
                    if (activeProcess.equals(context.getPackageName() ) ) { 
                        isInBackground = false;
                    } 
                } 
            } 
        } 

        return isInBackground;
    } 

    public void showAlertNetworkError(Context context) {
        // Retry closes this dialog and runs the network check again, which opens a new one while
        // still offline. Close only dismisses the dialog. The dialog needs this activity's window.
        mNetworkDialog = new NetworkDialog(ConnReceiver.this,
                LannovanApplication.getAppContext().getString(R.string.noti_text_network_err),
                LannovanApplication.getAppContext().getString(R.string.mag_network_error2),
                LannovanApplication.getAppContext().getString(R.string.txt_retry),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNetworkDialog.dismiss();
                    netWorkCheck(LannovanApplication.getAppContext());
                }
            }, 
            LannovanApplication.getAppContext().getString(R.string.txt_app_update_close),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNetworkDialog.dismiss();
                }
            });

        mNetworkDialog.show();
    }
}
