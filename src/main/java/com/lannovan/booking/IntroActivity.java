/*
 * Runs the launch screen: it shows a fading splash image or an intro video, then walks a chain of
 * startup steps before opening the main screen. Each step is posted through its own Handler. After
 * the fade-in, app data is fetched (type 1) unless already stored, then history pass data (type
 * 14), then auto-login (type 2), and finally showMainHandler opens the permission screen and
 * MainActivity. Network results return through OnNetworkResponseSuccess and
 * OnNetworkResponseError, which pick the next step by request type. The isVideo flag holds the
 * last step back while the intro video plays, onPause finishes the activity, and onDestroy drops
 * every pending step message.
 */
package com.lannovan.booking;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.CustomDialog;
import com.lannovan.booking.dialog.LoadingDialog;
import com.lannovan.booking.dialog.NetworkDialog;
import com.lannovan.booking.extention.component.data.AppDataVO;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.ResHistoryBackPassVO;
import com.lannovan.booking.extention.component.data.ResLoginDataVO;
import com.lannovan.booking.network.NetworkDataManager;
import com.lannovan.booking.network.consts.ConstAPIURL;
import com.lannovan.booking.service.DownloadService;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.MyVideoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the NetworkDataManager listener, so every request sent from here reports back to this
 * activity carrying the type number it was sent with (1, 2 or 14), and the two callbacks switch on
 * that number.
 */
public class IntroActivity extends Activity implements NetworkDataManager.OnResponseListener {

    private final String tag = IntroActivity.class.getSimpleName();
    private final String logTag = tag + " HLOG";
    /**
     * Keys for the extras put on the MainActivity intent. The network-type key's string value is
     * "EXTRA_I_NETWORK_TYPE", not its field name, so readers must go through the constant rather
     * than retyping the name.
     */
    public static final String EXTRA_STRING_WEB_URL_KEY = "EXTRA_STRING_WEB_URL_KEY";
    public static final String EXTRA_STRING_WEB_PARAM_KEY = "EXTRA_STRING_WEB_PARAM_KEY";
    public static final String EXTRA_INT_NETWORK_TYPE_KEY = "EXTRA_I_NETWORK_TYPE";

    private ImageView image_intro = null;
    private MyVideoView mIntroVideo;
    private FrameLayout mImageGroup;
    private boolean isIntoPushData = false;         // PUSH  데이터를 가져오는지 여부
    private String mCustomData = null;
    private LoadingDialog dialog = null;            // [로딩 다이얼로그]
    private CustomDialog mCustomDialog;             // 커스텀 alert
    private NetworkDialog mNetworkDialog;           // [alert]
    /**
     * Raw pixel sizes taken from the display metrics in onCreate, used to stretch the intro video
     * to the full screen once it is prepared.
     */
    private int device_width = 0;                   // 화면의 폭
    private int device_height = 0;                  // 화면의 높이
    /**
     * Boxed flag, auto-unboxed in every check. It is set by the type 1 response from the banner's
     * file extension and cleared in onCompletion. While it is true, showMainView schedules
     * nothing.
     */
    private Boolean isVideo = false;
    /**
     * Starts true and is only read in the shown code. True loads the cached splash image in
     * onCreate; the false paths would instead load it and replay the fade-in after app data
     * arrives.
     */
    private Boolean firstImage = true;

    /**
     * Both delays stay 0 until onCreate sets them to 10 ms (between chained steps) and 500 ms
     * (before the main screen opens).
     */
    private int mHandlerDelayed = 0;
    private int mMainLoadingDelayed = 0;
    private long appStartTime = 0;
    private long appEndTime = 0;

    /**
     * Each of these four handlers ignores the message content and runs exactly one step, so
     * sendEmptyMessageDelayed on it works as a delayed call to that step. The no-argument
     * constructor ties them to the looper of the thread that builds the activity, which is the
     * main thread, so every step and UI change runs there.
     */
    Handler mShowMainViewHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showMainView();
        }
    };

    Handler mHistoryBackHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getHistoryPassData();
        }
    };

    Handler mAutoLoginHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            autoLoginProcess();
        }
    };

    Handler mGetMenuDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getMenuData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(logTag, ">> 시작");

        // Android requires window features to be requested before setContentView and throws
        // otherwise, so these two calls must stay ahead of it.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_intro);
        WebActivity.setShowWebViewFromURLType();

        appStartTime = System.currentTimeMillis();
        LogUtil.d(logTag, "Intro Loading time onCreate() : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");

        //---------------------------------------------------------------------------------------------
        // :: 화면 장치 크기 가져오기
        //---------------------------------------------------------------------------------------------
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        final float scaleFactor = dm.density;
        final int width = dm.widthPixels;
        // Width in density-independent pixels. For example, 1080 px at density 3.0 gives 360.0,
        // which is stored as the string "360.0".
        float dps = width/scaleFactor;
        AppUserDefault.sharedAppData().setDeviceWidth( String.valueOf( dps ));

        //----------------------------------------------------------------------------------
        // :: 노티피케이션 -> 앱 실행시 Badge 처리
        //----------------------------------------------------------------------------------

        device_width = dm.widthPixels;
        device_height = dm.heightPixels;

        // Runs on every creation of this screen, so opening the app clears any badge count left by
        // notifications.
        resetBadge();

        // The cached splash file is shown here, before any network call, so the screen is not
        // blank while app data loads.
        if (firstImage) {
            initializeSplashImage();
        }

        mHandlerDelayed = 10;
        mMainLoadingDelayed = 500;

        LogUtil.d(logTag, "");

        // 이미지 그룹 visible false
        mImageGroup = (FrameLayout) findViewById(R.id.image_group);
        // The image group stays hidden until the type 1 response finds a non-video banner.
        mImageGroup.setVisibility(View.GONE);

        image_intro = (ImageView) findViewById(R.id.img_intro);
        if (!firstImage) {
            image_intro.setVisibility(View.GONE);
        }

        mIntroVideo = (MyVideoView) findViewById(R.id.intro_video);
        // INVISIBLE rather than GONE keeps the view's slot in the layout. The type 1 response
        // shows it only when the banner is a video.
        mIntroVideo.setVisibility(View.INVISIBLE);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
        image_intro.startAnimation(anim);
        // The fade-in duration doubles as the splash delay. If the animation lasts 800 ms,
        // getMenuData runs 800 ms after onCreate and starts the chain.
        int interval = (int)anim.getDuration();

        LogUtil.d(logTag, "interval [" + Integer.toString(interval) + "]");
        mGetMenuDataHandler.sendEmptyMessageDelayed(0, interval);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d(logTag, "Intro Loading time onStart() : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtil.d(logTag, "Intro Loading time onResume() : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        LogUtil.d(logTag, "Intro Loading time onResume() : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");
    }

    //---------------------------------------------------------------------------------------------
    // :: 노티피케이션 -> 앱 실행시 Badge 처리
    //---------------------------------------------------------------------------------------------
    void resetBadge() {

        LogUtil.d("badge", "---------------------------------------------------");
        LogUtil.d("badge", "Badge 초기화 진행");
        LogUtil.d("badge", "---------------------------------------------------");
        // Count 0 goes to BaseActivity.setBadge, and the stored badge data is cleared too, so the
        // launcher badge and the saved count agree.
        int badge = 0;

        BaseActivity.setBadge(this, badge);
        AppUserDefault.sharedAppData().resetBadgeData();
        LogUtil.d(logTag, "Intro Loading time resetBadge() : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");
    }

    //---------------------------------------------------------------------------------------------
    // :: 메뉴 정보 가져오기
    //---------------------------------------------------------------------------------------------
    private void getMenuData() {

        LogUtil.d(logTag, "Intro Loading time getMenuData() - S : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");

        // The loading dialog is shown and dismissed at once, and the reference is kept so
        // showMainView and the video path can dismiss it again. An exception from show is
        // swallowed, in which case dialog keeps its earlier value (null on the first call).
        try {
            dialog = LoadingDialog.show(this, "");
            dialog.dismiss();
        } catch (Exception e) { }

        // Width goes back to MATCH_PARENT on every call, including a retry from the network
        // dialog; the type 1 response later shrinks it and onPrepared restores it.
        mIntroVideo.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Stored app data skips the fetch and goes straight to the history pass step. Otherwise
        // request type 1 is sent with the app version and divisType "2", and its answer arrives in
        // one of the two network callbacks.
        if (AppUserDefault.sharedAppData().getAppData() == null) {

            ContentValues values = new ContentValues();
            values.put("versionCode", Consts.LANNOVAN_APPLICATION_VERSION);
            values.put("divisType", "2");

            NetworkDataManager manager = new NetworkDataManager();
            manager.sendData(this, 1, values, null, this);

        } else {
            mHistoryBackHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
        }

        LogUtil.d(logTag, "Intro Loading time getMenuData() - E : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");

    }

    /**
     * Posts a Volley request to the app-data URL with an empty header map, only logging the reply
     * or the error status code. The request goes on the application's queue, tagged with its URL.
     */
    private void quickSearchGolfArea() {
        String url = ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_APP_DATA);
        LogUtil.d(logTag, "volley url : " + url);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.d(logTag, "result : " + response);
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.d(logTag, "ERROR statusCode : " +  Integer.toString(error.networkResponse.statusCode));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        LannovanApplication.getInstance().addToRequestQueue(postRequest, url);
    }

    //---------------------------------------------------------------------------------------------
    // :: History Pass 데이터 가져오기
    //---------------------------------------------------------------------------------------------
    private void getHistoryPassData() {

        LogUtil.d(logTag, "Intro Loading time getHistoryPassData() - S : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");

        // Same pattern as getMenuData. Stored history pass data skips request 14 and moves
        // straight to auto-login; the request itself carries an empty ContentValues.
        if (AppUserDefault.sharedAppData().getHistoryPassData() == null) {
            ContentValues values = new ContentValues();
            NetworkDataManager manager = new NetworkDataManager();
            manager.sendData(this, 14, values, null, this);
        } else {
            mAutoLoginHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
        }

        LogUtil.d(logTag, "Intro Loading time getHistoryPassData() - E : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");
    }

    //---------------------------------------------------------------------------------------------
    // :: 자동 로그인 처리
    //---------------------------------------------------------------------------------------------
    private void autoLoginProcess() {

        LogUtil.d(logTag, "Intro Loading time autoLoginProcess() - S : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");

        //----------------------------------------------------------------------------------
        // :: 자동 로그인 처리
        //----------------------------------------------------------------------------------
        ContentValues data  =  AppUserDefault.sharedAppData().getAutoLoginData();
        // A network login (type 2) is sent only when auto-login is on, saved auto-login data
        // exists and isLogout() reports true. Every other case goes directly to showMainView
        // without a request.
        if (AppUserDefault.sharedAppData().isAutoLogin() && data!=null) {
            //로그인이 필요한 경우에
            if (AppUserDefault.sharedAppData().isLogout())
            {
                NetworkDataManager manager = new NetworkDataManager();
                manager.sendData(this, 2, data, null, this);
            }
            else {
                showMainView();
            }

        } else {
            showMainView();
        }

        LogUtil.d(logTag, "Intro Loading time autoLoginProcess() - E : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");
    }

    //---------------------------------------------------------------------------------------------
    // :: 메인화면 보여주기
    //---------------------------------------------------------------------------------------------
    private void showMainView() {
        // Any exception from dismissing is swallowed, so a dialog already dismissed in getMenuData
        // cannot stop the final step.
        try { if (dialog != null){ dialog.dismiss(); }} catch (Exception e) { };

        // While the intro video plays, calls from the login steps do not leave the screen;
        // onCompletion clears isVideo and calls this again, so the main screen follows the video
        // unless a required update is pending.
        if (!isVideo) {
            //메인 화면보여주는 핸들러를 호출한다.
            showMainHandler.sendEmptyMessageDelayed(0, mMainLoadingDelayed);
        }
    }

    /**
     * Shows splash.jpg from the app files directory, but only when a loading banner URL is stored
     * and the splash_image preference is non-empty. This method only checks that the preference is
     * set; the type 1 response compares it with the banner URL to decide on a new download. If the
     * file cannot be decoded, decodeFile returns null and the view gets no bitmap.
     */
    private void initializeSplashImage() {
        final String imageUrl = AppUserDefault.sharedAppData().getLoadingBanner();
        if (TextUtils.isEmpty(imageUrl))
            return;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String splashImage = sharedPreferences.getString("splash_image", "");
        LogUtil.d(logTag, "initializeSplashImage isVodeo[" + Boolean.toString(isVideo) + "]");
        if (!TextUtils.isEmpty(splashImage)) {
            String filePath = this.getFilesDir().getAbsolutePath() + File.separator + "splash.jpg";
            LogUtil.i(logTag, "splash images path-->" + filePath);
            ImageView splashView = (ImageView) findViewById(R.id.img_intro);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            splashView.setImageBitmap(bitmap);
            splashView.setVisibility(View.VISIBLE);
            if (!firstImage) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
                splashView.startAnimation(anim);
            }
        }
        LogUtil.d(logTag, "Intro Loading time initializeSplashImage() : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");
    }

    /**
     * Bound explicitly to the main looper. It starts permissionInfoActivity for a result with
     * request code 10000, then MainActivity. SINGLE_TOP with CLEAR_TOP makes an existing
     * MainActivity in the task come to the top, with the activities above it cleared, instead of
     * stacking a new copy.
     */
    Handler showMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogUtil.d(logTag, "Intro Loading time showMainHandler() - S : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");
            final Intent permissionIntent = new Intent(IntroActivity.this, permissionInfoActivity.class);
            startActivityForResult(permissionIntent, 10000);

            //메인 액티비티로 넘어간다.
            final Intent intent = new Intent(IntroActivity.this, MainActivity.class);

            // The main screen receives network type 44 and an empty parameter string under the
            // keys declared at the top of the class.
            intent.putExtra(EXTRA_INT_NETWORK_TYPE_KEY, 44);
            intent.putExtra(EXTRA_STRING_WEB_PARAM_KEY, "");
            LogUtil.d(logTag, "mCustomData");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Zero resources turn off the transition animation between this screen and
            // MainActivity.
            overridePendingTransition(0, 0);
            LogUtil.d(logTag, "Intro Loading time showMainHandler() - E : " + ( ( System.currentTimeMillis() - appStartTime) / 1000.0 ) + "sec");
        }
    };

    @Override
    public void OnNetworkResponseSuccess(final Integer type, final Integer mothod, final BaseStructDataVO reqVo) {
        // Once the screen is finishing (the user left it), the chain stops.
        if (isFinishing()) return;
        // A null or unsuccessful reply is passed to OnNetworkResponseError with the same type,
        // taking its error message when the reply exists, so each type's failure path lives in one
        // place.
        if (reqVo == null || !reqVo.isSuccess()) {
            OnNetworkResponseError(type, mothod, reqVo != null ? reqVo.getErrorMsg() : null);
            return;
        }

        switch (type) {
            case 1:                // :::: [메뉴 리스트]
                // 조회 데이터 셋팅
                AppDataVO resAppData = (AppDataVO) reqVo;
                AppUserDefault.sharedAppData().setResAppData(resAppData);

                String intro = AppUserDefault.sharedAppData().getLoadingBanner();
                // The extension is the text after the last dot, upper-cased. For example,
                // ".../intro.mp4" splits to a last piece "mp4", giving "MP4", which marks a video.
                // A URL with no dot yields the whole string.
                String[] intro_ext_arr = intro.split("[.]");
                String intro_ext = intro_ext_arr[intro_ext_arr.length - 1].toUpperCase();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                LogUtil.d(logTag, "intro_ext : " + intro_ext);
                if (intro_ext.equals("MP4") || intro_ext.equals("M4V")) {
                    isVideo = true;
                } else {
                    isVideo = false;
                }

                if (isVideo) {

                    dialog.dismiss();

                    if (!firstImage) {
                        image_intro.setVisibility(View.VISIBLE);
                        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
                        image_intro.startAnimation(anim);
                    }
                    mIntroVideo.setVisibility(View.VISIBLE);

                    mIntroVideo.setBackgroundColor(Color.WHITE);
                    mIntroVideo.requestFocus();

                    mIntroVideo.setVideoURI(Uri.parse(intro));
                    // The view starts at 1% of the screen, so 1080 x 1920 px gives 10 x 19. It
                    // stays that small with a white background until onPrepared stretches it to
                    // the full device size, starts playback and makes the background transparent.
                    mIntroVideo.getLayoutParams().width = (int)(1*((double)device_width*0.01));
                    mIntroVideo.getLayoutParams().height = (int)(1*((double)device_height*0.01));
                    LogUtil.d(logTag, "intro - width : " + Integer.toString(device_width));

                    mIntroVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mIntroVideo.start();
                            ViewGroup.LayoutParams videoLayout = mIntroVideo.getLayoutParams();
                            videoLayout.width = device_width;
                            videoLayout.height = device_height;
                            mIntroVideo.setLayoutParams(videoLayout);
                            // 투명한 흰색 배경
                            mIntroVideo.setBackgroundColor(0x00FFFFFF);
                        }
                    });
                    mIntroVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer player) {
                            isVideo = false;
                            // A required update keeps the start behind its dialog.
                            if (!(resAppData.isUpdate() && resAppData.isMustUpdate()))
                                showMainView();
                        }
                    });
                    // Returning false tells MediaPlayer the error was not handled, so it also
                    // calls the completion listener above, which clears isVideo and continues to
                    // the main screen unless a required update is pending.
                    mIntroVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer player, int what, int extra) {
                            showMainView();
                            return false;
                        }
                    });
                } else {
                    // For an image banner the group is shown. If the banner URL differs from the
                    // one recorded in splash_image, DownloadService is started with it under
                    // "urlpath".
                    mImageGroup.setVisibility(View.VISIBLE);
                    if (!firstImage) {
                        initializeSplashImage();
                    }

                    LogUtil.d(logTag, "intro = " + intro);
                    String splashImage = sharedPreferences.getString("splash_image", "");

                    if (!TextUtils.isEmpty(intro) && !TextUtils.equals(splashImage, intro)) {
                        Intent intent = new Intent(this, DownloadService.class);
                        intent.putExtra("urlpath", intro);
                        startService(intent);
                    }
                }

                // Three outcomes. With no update, or an optional one, startup continues to the
                // history pass step. With a required update, a dialog offers the store page or
                // closing the app, and no further step is posted.
                if (resAppData.isUpdate())  {
                    boolean isFinish = resAppData.isMustUpdate();
                    LogUtil.d(logTag, "isFinish [" + Boolean.toString(isFinish) + "]");
                    if (isFinish) {
                        String btnText ="";

                        // isFinish is already true inside this branch, so btnText gets the close
                        // label and the second button below ends the app through appFinish.
                        if (resAppData.isMustUpdate()) btnText = getString(R.string.txt_app_update_close);
                        else btnText = getString(R.string.txt_app_update_later);

                        // Any earlier update dialog is dismissed before the field is replaced, so
                        // two never stack.
                        if (mCustomDialog != null){
                            mCustomDialog.dismiss();
                        }

                        mCustomDialog = new CustomDialog(this
                                , getString(R.string.noti_text)
                                ,"Ver."+resAppData.getUpdateVersion()+getString(R.string.mag_app_update)
                                ,getString(R.string.txt_app_update_now)
                                ,new View.OnClickListener(){
                            public void onClick(View v)
                            {
                                final String myAppPackage = "com.lannovan.booking";

                                // Opens the store listing for the fixed package name through the
                                // market: scheme. The dialog then closes, and nothing here resumes
                                // the startup chain.
                                Uri uri = Uri.parse("market://details?id=" + myAppPackage);
                                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goMarket);

                                mCustomDialog.dismiss();
                            }
                        }, btnText
                                ,new View.OnClickListener(){
                            public void onClick(View v)
                            {
                                if (isFinish){
                                    LannovanApplication.appFinish(IntroActivity.this);
                                }else {
                                    mHistoryBackHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                                }

                                mCustomDialog.dismiss();
                            }
                        });
                        mCustomDialog.show();
                    } else {
                        mHistoryBackHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                    }
                } else {
                    mHistoryBackHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                }

                break;
            case 2:               // :::: 로그인처리

                // 조회 데이터 셋팅
                AppUserDefault.sharedAppData().setLoginData((ResLoginDataVO) reqVo);
                // Login data is stored before the main screen step is posted, so MainActivity
                // starts with it in place.
                mShowMainViewHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                break;

            case 14:   // 히스토리 페이 패스 가져오기
                // The history pass reply is stored, then auto-login runs next, just as when the
                // data was already cached.
                AppUserDefault.sharedAppData().setResHostoryPassData((ResHistoryBackPassVO) reqVo);
                mAutoLoginHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                break;
        }
    }

    @Override
    public void OnNetworkResponseError(Integer type, Integer mothod, String errorMsg) {
        // Replies that arrive after onPause finished the activity are dropped here, as in the
        // success callback.
        if (isFinishing()) return;

        switch (type) {
            case 1:                // :::: [메뉴 리스트]
                // Without app data there is no next step, so the user must retry or close.
                showAlertAppDataFiled();
                break;
            case 2:               // :::: 로그인처리
                // A failed login clears the login state and still opens the main screen, so
                // startup never stops on a login error.
                AppUserDefault.sharedAppData().logout();
                mShowMainViewHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                break;
            case 14:   // 히스토리 페이 패스 가져오기
                // A failed history pass fetch is not retried; startup continues to auto-login
                // without that data.
                mAutoLoginHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                break;
        }
    }

    /**
     * Replaces any open network dialog with one offering retry, which reruns getMenuData and its
     * type 1 request, or close, which ends the app through appFinish.
     */
    private void showAlertAppDataFiled() {

        try { if (dialog != null){ dialog.dismiss(); }} catch (Exception e) { };
        if (mNetworkDialog != null) {
            mNetworkDialog.dismiss();
        }

        // Network Error
        String btnText = getString(R.string.txt_retry);
        String btnRightText = getString(R.string.txt_app_update_close);

        mNetworkDialog = new NetworkDialog(this
                , getString(R.string.noti_text_network_err)
                ,getString(R.string.mag_network_error2)
                ,btnText
                ,new View.OnClickListener(){
            public void onClick(View v)
            {
                getMenuData();
                mNetworkDialog.dismiss();
            }
        }, btnRightText
                ,new View.OnClickListener(){
            public void onClick(View v)
            {
                LannovanApplication.appFinish(IntroActivity.this);
                mNetworkDialog.dismiss();
            }
        });
        mNetworkDialog.show();
    }


    /**
     * Leaving out the call to super is what makes the back key do nothing on this screen.
     */
    @Override
    public void onBackPressed() {

        // 인트로에서는 뒤로가기를 막는다.

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing here means anything that moves away from this screen (the permission screen,
        // the store page or the user leaving) ends the activity, and later network replies are
        // dropped by the isFinishing checks.
        finish();
        LogUtil.d(logTag, "Intro Loading time onPause() : " + ( ( appEndTime - appStartTime) / 1000.0 ) + "sec");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d(logTag, "Intro Loading time onStop() : " + ( ( appEndTime - appStartTime) / 1000.0 ) + "sec");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending step messages are removed so no delayed step runs on a destroyed activity. A
        // request already sent can still reply; the isFinishing checks in both callbacks drop it.
        mGetMenuDataHandler.removeCallbacksAndMessages(null);
        mHistoryBackHandler.removeCallbacksAndMessages(null);
        mAutoLoginHandler.removeCallbacksAndMessages(null);
        mShowMainViewHandler.removeCallbacksAndMessages(null);
        showMainHandler.removeCallbacksAndMessages(null);

        appEndTime = System.currentTimeMillis();
        LogUtil.d(logTag, "Intro Loading time onDestroy() : " + ( ( appEndTime - appStartTime) / 1000.0 ) + "sec");
    }
}
