/*
 * Looks up the device advertising ID through Google Play services on a background thread and saves
 * it in preferences under "ADID". onPostExecute is empty, so other code gets the ID by reading
 * that stored value, not from this task. If any exception occurs, the ID is logged and not stored,
 * and the task returns null.
 */
package com.lannovan.booking.utility;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GoogleAppIdTask extends AsyncTask<Void, Void, String> {

    String logTag = "Apid";
    protected Context mContext = null;

    public GoogleAppIdTask(Context context) {
        mContext = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Stays null if any lookup below throws, and that null is returned.
        String adId = null;

        try {
            if(AdvertisingIdClient.getAdvertisingIdInfo(mContext).isLimitAdTrackingEnabled()){
                adId = AdvertisingIdClient.getAdvertisingIdInfo(mContext).getId();
            } else {
                adId = AdvertisingIdClient.getAdvertisingIdInfo(mContext).getId();
            }

            LogUtil.d(logTag , "adid:" + adId);	

            // This line is reached only after a successful lookup, so a failed lookup leaves any
            // earlier stored value in place.
            Preferences.setStringUserDefault("ADID", adId);

        } catch(IllegalStateException ex) {
            LogUtil.d(logTag , "IllegalStateException:" + ex);	
        } catch (GooglePlayServicesRepairableException ex) {
            LogUtil.d(logTag , "GooglePlayServicesRepairableException:" + ex);	
        } catch (IOException ex) {
            LogUtil.d(logTag , "IOException" + ex);	
        } catch (GooglePlayServicesNotAvailableException ex) {
            LogUtil.d(logTag , "GooglePlayServicesNotAvailableException:" + ex);	
        } catch (Exception ex) {
            LogUtil.d(logTag , "Exception:" + ex);	
        }

        return adId;
    }

    @Override
    protected void onPostExecute(String adId) {

    }

    /**
     * Uses the thread pool executor, so this task does not queue behind tasks on AsyncTask's
     * default serial executor; the call returns at once.
     */
    public void executeSync() {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
