/*
 * Downloads one image per request in the background and records which URL it last saved.
 * onHandleIntent checks the intent's extras and runs only the first matching branch, in a fixed
 * order: splash, main banner, popup, then first rolling image. Each branch streams the URL into an
 * app-private file through openFileOutput. Only after the copy finishes does it write the URL
 * string into the default SharedPreferences under its own key. As an IntentService, it handles
 * intents one at a time on a worker thread, so the blocking network and disk I/O and the
 * synchronous commit stay off the main thread.
 */
package com.lannovan.booking.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lannovan.booking.utility.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends IntentService
{
    private final String tag = "DownloadService";
    private final String logTag = tag + " HLOG";

    /**
     * Each *_URL constant is the intent extra key that carries an image address. Each *_FILENAME
     * is the file name used both for the delete check and for openFileOutput.
     */
    public static final String SPLASH_URL = "urlpath";
    public static final String SPLASH_FILENAME = "splash.jpg";
    public static final String MAIN_BANNER_URL = "banner_urlpath";
    public static final String MAIN_BANNER_FILENAME = "main_banner.jpg";
    public static final String MAIN_POPUP_IMAGE_URL = "main_popup_image_path";
    public static final String MAIN_POPUP_IMAGE_FILENAME = "main_popup_image.jpg";
    public static final String MAIN_ROLLING_FIRST_IMAGE_URL = "main_rolling_first_image_path";
    public static final String MAIN_ROLLING_FIRST_IMAGE_FILENAME = "main_rolling_first_image.jpg";

    public DownloadService()
    {
        // The string passed to super becomes the name of the IntentService worker thread.
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // The else-if chain tests extras in this order, so an intent holding both SPLASH_URL and
        // MAIN_BANNER_URL fetches only the splash image.
        if(intent.hasExtra(SPLASH_URL)) {
            downloadSplashFile(intent);
        } else if(intent.hasExtra(MAIN_BANNER_URL)) {
            downloadMainBannerFile(intent);
        } else if(intent.hasExtra(MAIN_POPUP_IMAGE_URL)) {
            downloadMainPopupImagerFile(intent);
        } else if(intent.hasExtra(MAIN_ROLLING_FIRST_IMAGE_URL)) {
            downloadMainRollingFirstImagerFile(intent);
        }
    }

    private void downloadSplashFile(Intent intent)
    {
        String strUrl = intent.getStringExtra(SPLASH_URL);
        // This File lies in the external storage root, while openFileOutput below writes into the
        // app's private files directory. The existing private file is overwritten because
        // MODE_PRIVATE without append truncates it, not because of this delete.
        File splash = new File(Environment.getExternalStorageDirectory(), SPLASH_FILENAME);
        if(splash.exists())
        {
            splash.delete();
        }
        try
        {

            URL imageurl = new URL(strUrl);
            InputStream is = imageurl.openStream();
            try
            {
                FileOutputStream os = openFileOutput(SPLASH_FILENAME, Context.MODE_PRIVATE);
                try
                {
                    byte[] buffer = new byte[512];
                    int len;
                    // read returns -1 only at end of stream, and with a non-empty buffer it never
                    // returns 0, so the >= 0 test stops exactly at the end. For example, a
                    // 1200-byte body could arrive as 512, 512 and 176 bytes, each written with its
                    // own length.
                    while((len = is.read(buffer, 0, buffer.length)) >= 0)
                    {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    // The output is closed in the inner finally and the input in the outer one, so
                    // both streams are closed, output first, on any failure after both are open.
                    // If openFileOutput throws, only the input is closed.
                    os.close();
                }
            } finally {
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Log.i("splash", "donwload complete");
        // The stored value is the source URL, not a file path, and it is written only after a
        // complete copy. commit writes synchronously, which is acceptable on this worker thread.
        SharedPreferences.Editor splashData = PreferenceManager.getDefaultSharedPreferences(this).edit();
        splashData.putString("splash_image", strUrl);
        splashData.commit();
    }


    private void downloadMainBannerFile(Intent intent)
    {
        String strUrl = intent.getStringExtra(MAIN_BANNER_URL);
        File mainBanner = new File(Environment.getExternalStorageDirectory(), MAIN_BANNER_FILENAME);
        if(mainBanner.exists())
        {
            mainBanner.delete();
        }
        try
        {

            URL imageurl = new URL(strUrl);
            InputStream is = imageurl.openStream();
            try
            {
                FileOutputStream os = openFileOutput(MAIN_BANNER_FILENAME, Context.MODE_PRIVATE);
                try
                {
                    byte[] buffer = new byte[512];
                    int len;
                    while((len = is.read(buffer, 0, buffer.length)) >= 0)
                    {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Log.i("main_banner_image", "donwload complete");
        SharedPreferences.Editor downloadData = PreferenceManager.getDefaultSharedPreferences(this).edit();
        downloadData.putString("main_banner_image", strUrl);
        downloadData.commit();
    }

    private void downloadMainPopupImagerFile(Intent intent)
    {
        String strUrl = intent.getStringExtra(MAIN_POPUP_IMAGE_URL);
        File mainPopupImage = new File(Environment.getExternalStorageDirectory(), MAIN_POPUP_IMAGE_FILENAME);
        if(mainPopupImage.exists())
        {
            mainPopupImage.delete();
        }
        try
        {
            URL imageurl = new URL(strUrl);
            InputStream is = imageurl.openStream();
            try
            {
                FileOutputStream os = openFileOutput(MAIN_POPUP_IMAGE_FILENAME, Context.MODE_PRIVATE);
                try
                {
                    byte[] buffer = new byte[512];
                    int len;
                    while((len = is.read(buffer, 0, buffer.length)) >= 0)
                    {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        LogUtil.d(logTag, "main_popup_image - donwload complete");
        SharedPreferences.Editor downloadData = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Preference keys differ in form between branches: "splash_image" and "main_banner_image"
        // versus "main_popup_img" and "main_rolling_first_img". Readers must use these exact
        // strings.
        downloadData.putString("main_popup_img", strUrl);
        downloadData.commit();
    }

    private void downloadMainRollingFirstImagerFile(Intent intent)
    {
        String strUrl = intent.getStringExtra(MAIN_ROLLING_FIRST_IMAGE_URL);
        File mainRollingFirstImage = new File(Environment.getExternalStorageDirectory(), MAIN_ROLLING_FIRST_IMAGE_FILENAME);
        if(mainRollingFirstImage.exists())
        {
            mainRollingFirstImage.delete();
        }
        try
        {
            URL imageurl = new URL(strUrl);
            InputStream is = imageurl.openStream();
            try
            {
                FileOutputStream os = openFileOutput(MAIN_ROLLING_FIRST_IMAGE_FILENAME, Context.MODE_PRIVATE);
                try
                {
                    byte[] buffer = new byte[512];
                    int len;
                    while((len = is.read(buffer, 0, buffer.length)) >= 0)
                    {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        LogUtil.d(logTag, "main_rolling_first_image - donwload complete");
        SharedPreferences.Editor downloadData = PreferenceManager.getDefaultSharedPreferences(this).edit();
        downloadData.putString("main_rolling_first_img", strUrl);
        downloadData.commit();
    }
}
