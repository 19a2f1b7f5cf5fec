/*
 * Runs the launch screen: it sizes and animates a splash image, reads push and deep-link data from
 * the launching intent, then walks a chain of steps that fetch app data (request 1), history-pass
 * data (request 14) and, when needed, an auto-login (request 2) before opening MainActivity. Each
 * step runs on the main looper, posted through a Handler or started from a network callback. A
 * step skips its request when AppUserDefault already holds the data. The app-data response decides
 * whether the loading banner plays as a video, whose end releases the chain, or shows as an image
 * refreshed through DownloadService, and it can stop launch for a rooted device or a required
 * update. The screen finishes itself when paused and drops all pending handler messages when
 * destroyed.
 */
package com.lannovan.booking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.CustomDialog;
import com.lannovan.booking.dialog.LoadingDialog;
import com.lannovan.booking.dialog.NetworkDialog;
import com.lannovan.booking.dialog.PermissionDialog;
import com.lannovan.booking.extention.component.data.AppDataVO;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.ResHistoryBackPassVO;
import com.lannovan.booking.extention.component.data.ResLoginDataVO;
import com.lannovan.booking.network.NetworkDataManager;
import com.lannovan.booking.network.consts.ConstAPIURL;
import com.lannovan.booking.service.DownloadService;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.MyVideoView;
import com.lannovan.booking.utility.Preferences;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the listener for every NetworkDataManager request it sends, so the success and error
 * callbacks below drive the launch chain by request code.
 */
public class IntroActivity_first extends Activity implements NetworkDataManager.OnResponseListener, ActivityCompat.OnRequestPermissionsResultCallback{
    private final String tag = IntroActivity_first.class.getSimpleName();
    private final String logTag = tag + " HLOG";

    /**
     * Extra keys for the MainActivity intent: goMainPage puts the deep-link host under the
     * network-type key and an empty string under the web-param key, and never sets the URL key.
     */
    public static final String EXTRA_INT_NETWORK_TYPE_KEY = "EXTRA_I_NETWORK_TYPE";
    public static final String EXTRA_STRING_WEB_PARAM_KEY = "EXTRA_STRING_WEB_PARAM_KEY";
    public static final String EXTRA_STRING_WEB_URL_KEY = "EXTRA_STRING_WEB_URL_KEY";

    private CustomDialog mCustomDialog;
    private NetworkDialog mNetworkDialog;
    private PermissionDialog mPermissionDialog;
    private FrameLayout mImageGroup;
    private FrameLayout mImageGroupParent;
    private ImageView image_intro = null;
    private MyVideoView mIntroVideo;
    /**
     * Taken from the INTO_PUSH_KEY extra and passed on in goMainPage.
     */
    private boolean isIntoPushData = false;
    /**
     * Stays null unless the deep link carries rdt_seq=, in which case it holds that parameter and
     * everything after it.
     */
    private String mCustomData = null;

    /**
     * Shown and dismissed at once in getMenuData; the same reference is dismissed again by
     * showMainView and by the video branch of the app-data response.
     */
    private LoadingDialog dialog = null;
    private int device_width = 0;
    private int device_height = 0;
    /**
     * Set from the banner's file extension in the app-data response; while it is true,
     * showMainView only dismisses the dialog and does not schedule the main page.
     */
    private Boolean isVideo = false;
    private Boolean firstImage = true;
    private Activity mActivity;
    private SimpleTarget<Drawable> gifImage;

    /**
     * Both delays are set in runProcess: 10 ms between chain steps and 2000 ms before the main
     * page step.
     */
    private int mHandlerDelayed = 0;
    private int mMainLoadingDelayed = 0;
    /**
     * Empty unless the deep-link host is one of the four names listed in runProcess.
     */
    private String mMainLink = "";
    private long appStartTime = 0;
    private long appEndTime = 0;
    /**
     * Read from the app-data response and only logged.
     */
    private Boolean appVersionUpdate = false;

    private final int MY_PERMISSION_REQUEST = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so both calls come first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);    //타이틀바 없앰
        setContentView(R.layout.activity_intro);

        // Resets the stored pop-window count to "0" on each launch.
        Preferences.setStringUserDefault(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT, "0");
        mActivity = this;
        // runProcess has to run before the inset code below, because it is what assigns
        // mImageGroupParent.
        runProcess();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Pads the parent by the system-bar and display-cutout insets and returns CONSUMED, so
            // its children get no insets of their own.
            ViewCompat.setOnApplyWindowInsetsListener(mImageGroupParent, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });

            ViewGroup.LayoutParams layoutParams = mImageGroupParent.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // The density is truncated before use, so at a density of 2.75 the factor is 2 and
                // the top margin becomes 100 px.
                int density = (int) displayMetrics.density;
                marginLayoutParams.topMargin = (density * 50);
                mImageGroupParent.setLayoutParams(marginLayoutParams);
            }
        }
    }

    private void webview_remove_session() {
        WebActivity.setRemoveSession(getApplicationContext());
    }

    private void webview_preload_link() {
        WebActivity.setPreloadLink(getApplicationContext());
    }

    /**
     * Runs once from onCreate: it records the start time and screen size, reads push and deep-link
     * data, sizes and styles the intro views, starts the intro animation, and schedules the first
     * data step for when that animation ends.
     */
    private void runProcess() {
        appStartTime = System.currentTimeMillis();
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        // Width in density-independent pixels, e.g. 1080 px at density 2.625 gives about 411.4 dp;
        // it is stored as a string in AppUserDefault.
        float dpWidth = metrics.widthPixels / metrics.density;
        AppUserDefault.sharedAppData().setDeviceWidth(String.valueOf(dpWidth));
        device_width = metrics.widthPixels;
        device_height = metrics.heightPixels;

        Integer imageWidth = device_width;
        Integer imageHeight = device_height;

        LogUtil.d(logTag, "DEVICE WIDTH DP : " + Float.toString(dpWidth));
        LogUtil.d(logTag, "DEVICE WIDTH : " + device_width);

        resetBadge();
        Intent intent = getIntent();
        isIntoPushData = intent.getBooleanExtra("INTO_PUSH_KEY", false);
        Uri urlScheme = intent.getData();
        image_intro = (ImageView) findViewById(R.id.img_intro);

        // Glide target that places a loaded drawable into the intro image view.
        gifImage = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                image_intro.setImageDrawable(resource);
            }
        };

        // Fits the image to a 9:16 box inside the screen: 1080x2400 gives 1080*1.777778 ≈ 1920,
        // not above 2400, so the height becomes 1920. With 1440x2200 the product 2560 is above
        // 2200, so the width becomes 2200*0.5625 = 1237 and the height stays 2200.
        double deviceRatio = 1.777778;
        double deviceScaleFactor = (double) device_width * deviceRatio;

        if (deviceScaleFactor > device_height) {
            imageWidth = (int) (device_height * 0.5625);
        } else {
            imageHeight = (int) (device_width * deviceRatio);
        }

        image_intro.getLayoutParams().width = imageWidth;
        image_intro.getLayoutParams().height = imageHeight;

        // Tries to show the stored splash image before any network call.
        if (firstImage) {
            initializeSplashImage();
        }

        mHandlerDelayed = 10;
        mMainLoadingDelayed = 2000;

        if (urlScheme != null) {
            LogUtil.d(logTag, "getDataString = " + getIntent().getDataString());
            LogUtil.d(logTag, "getScheme = " + getIntent().getData().getScheme());
            LogUtil.d(logTag, "getQuery = " + getIntent().getData().getQuery());
            LogUtil.d(logTag, "getHost = " + getIntent().getData().getHost());

            // A null host is treated as an empty string, so the switch falls to the default branch
            // instead of throwing.
            switch (getIntent().getData().getHost() != null ? getIntent().getData().getHost() : "") {
                case "search":
                case "booking":
                case "mypage":
                case "package":
                    // A listed host becomes the main link passed on to MainActivity.
                    mMainLink = getIntent().getData().getHost();
                    break;
                default:
                    try {
                        String deepLinkData = getIntent().getDataString();
                        if (deepLinkData != null) {
                            // Keeps the text from the first rdt_seq= onward, e.g.
                            // "…?rdt_seq=123&x=1" gives "rdt_seq=123&x=1". If nothing follows the
                            // marker, split drops the trailing empty piece, the index fails and
                            // the catch leaves mCustomData null.
                            if (deepLinkData.contains("rdt_seq=")) {
                                mCustomData = "";
                                String[] splitData = deepLinkData.split("rdt_seq=");
                                mCustomData = "rdt_seq=" + splitData[1];
                            }
                        }
                    } catch (Exception e) {
                        mCustomData = null;
                    }
                    break;
            }
        }

        mImageGroupParent = (FrameLayout) findViewById(R.id.image_group_parent);

        // The stored banner color comes without a leading "#". An empty value becomes "#" and
        // falls back to white; any other value has to be a color string Color.parseColor accepts,
        // or that call throws.
        String bgColor = "#"+AppUserDefault.sharedAppData().getLoadingBannerBgColor();

        LogUtil.d(logTag, "bgColor = " + bgColor);
        if (bgColor == "#" || bgColor == "" || bgColor.equals("") || bgColor.equals("#")) {
            bgColor = "#FFFFFF";
        }
        mImageGroupParent.setBackgroundColor(Color.parseColor(bgColor));


        mImageGroup = (FrameLayout) findViewById(R.id.image_group);
        // The image group stays hidden until the app-data response picks the image branch.
        mImageGroup.setVisibility(View.GONE);

        if (!firstImage) {
            image_intro.setVisibility(View.GONE);
        }

        mIntroVideo = (MyVideoView) findViewById(R.id.intro_video);
        // INVISIBLE rather than GONE, so the video view keeps its place in the layout until a
        // video banner is set.
        mIntroVideo.setVisibility(View.INVISIBLE);

        Animation ani = AnimationUtils.loadAnimation(this, R.anim.intro_ani);
        image_intro.startAnimation(ani);

        // The animation's duration in milliseconds doubles as the delay before the first data
        // step.
        int interval = (int) ani.getDuration();
        LogUtil.d(logTag, "interval [" + Integer.toString(interval) + "]");

        // Both WebActivity helpers get the application context rather than this activity.
        webview_remove_session();
        webview_preload_link();

        // 인트로 애니메이션이 끝난 뒤 앱 데이터 요청
        mGetMenuDataHandler.sendEmptyMessageDelayed(0, interval);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Sets the launcher badge count to 0 and clears the stored badge data.
     */
    void resetBadge() {
        LogUtil.d("badge", "---------------------------------------------------");
        LogUtil.d("badge", "Badge 초기화 진행");
        LogUtil.d("badge", "---------------------------------------------------");
        BaseActivity.setBadge(this, 0);
        AppUserDefault.sharedAppData().resetBadgeData();
    }

    @SuppressLint("HandlerLeak")
    Handler mGetMenuDataHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            getMenuData();
        }
    };

    /**
     * First chain step. With no cached app data it sends request 1, sending the version code, a
     * division type of "2" and the screen width in pixels. With cached data it goes straight to
     * the history-pass step.
     */
    private void getMenuData() {
        try {
            // Exceptions from creating or dismissing the loading dialog are ignored, so a failure
            // there does not stop the chain.
            dialog = LoadingDialog.show(IntroActivity_first.this, "");
            dialog.dismiss();
        } catch (Exception e) {
        }

        mIntroVideo.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        if (AppUserDefault.sharedAppData().getAppData() == null) {
            ContentValues requestValue = new ContentValues();
            requestValue.put("versionCode", Consts.LANNOVAN_APPLICATION_VERSION);
            requestValue.put("divisType", "2");
            requestValue.put("appw", device_width);
            new NetworkDataManager().sendData(this, 1, requestValue, null, this);
        } else {
            mHistoryBackHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
        }
    }

    /**
     * Sends a parameterless Volley POST with empty headers to the app-data URL through the
     * application's request queue and only logs the result or the error status.
     */
    private void quickSearchGolfArea() {
        String url = ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_APP_DATA);
        LogUtil.d(logTag, "volley url : " + url);

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String string) {
                        LogUtil.d(IntroActivity_first.this.logTag, "result : " + string);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.d(IntroActivity_first.this.logTag, "ERROR statusCode : " + Integer.toString(error.networkResponse.statusCode));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        LannovanApplication.getInstance().addToRequestQueue(request, url);
    }

    /**
     * Second chain step: requests history-pass data (request 14) only when none is cached,
     * otherwise moves on to the auto-login step.
     */
    private void getHistoryPassData() {
        if (AppUserDefault.sharedAppData().getHistoryPassData() == null) {
            ContentValues requestValue = new ContentValues();
            new NetworkDataManager().sendData(this, 14, requestValue, null, this);
        } else {
            mAutoLoginHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHistoryBackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            getHistoryPassData();
        }
    };

    /**
     * Third chain step. It sends the login request (request 2) only when auto-login is on, saved
     * login data exists and isLogout reports true. Every other combination goes straight to
     * showMainView.
     */
    private void autoLoginProcess() {
        ContentValues requestValue = AppUserDefault.sharedAppData().getAutoLoginData();

        if (AppUserDefault.sharedAppData().isAutoLogin() && requestValue != null) {
            if (AppUserDefault.sharedAppData().isLogout()) {
                new NetworkDataManager().sendData(this, 2, requestValue, null, this);
            } else {
                showMainView();
            }
        } else {
            showMainView();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mAutoLoginHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            autoLoginProcess();
        }
    };

    @SuppressLint("HandlerLeak")
    Handler mShowMainViewHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            showMainView();
        }
    };

    /**
     * While an intro video is playing this only dismisses the dialog. The video's completion
     * listener clears isVideo and, unless a required update is pending, calls back here, and that
     * call schedules the main page.
     */
    private void showMainView() {
        try {
            if ( dialog != null ) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }

        if ( !isVideo ) {
            showMainHandler.sendEmptyMessageDelayed(1, mMainLoadingDelayed);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler showMainHandler = new Handler(Looper.getMainLooper()) {
        // Last chain step. On the first run it stores the permission-view flag and shows
        // PermissionDialog, whose button opens the main page. On later runs it opens the main page
        // directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If reading the flag throws, it stays false and the permission dialog is shown.
            Boolean appPermissionFirstView = false;
            Boolean appFirstView = true;
            try {
                // 권한 안내 화면을 이미 보여줬는지 확인
                appPermissionFirstView = Preferences.getBoolValue("APP_PERMISSION_VIEW_YN");
            } catch(Exception e) {
                LogUtil.e(logTag, "appPermissionFirstView Error");
            }

            if (appPermissionFirstView) {
                appFirstView.getClass();
                goMainPage();
            } else {
                Preferences.setBoolUserDefault("APP_PERMISSION_VIEW_YN", true); // 앱 권한 환경설정 저장
                // Any earlier permission dialog is closed before a new one replaces it.
                if ( mPermissionDialog != null ) {
                    mPermissionDialog.dismiss();
                }

                // No dialog is shown once the activity is finishing, so the main page is not
                // opened on that path.
                if ( !isFinishing() ) {
                    mPermissionDialog = new PermissionDialog(IntroActivity_first.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goMainPage();
                            mPermissionDialog.dismiss();
                        }
                    });

                    mPermissionDialog.show();
                }
            }
        }
    };

    /**
     * Shows the splash image that was saved earlier, provided a loading banner is configured and
     * the last launch was less than 60 days ago. Whenever a banner is set, it then stores the
     * current time as the new launch date.
     */
    private void initializeSplashImage() {
        if (TextUtils.isEmpty(AppUserDefault.sharedAppData().getLoadingBanner()))
            return;

        SharedPreferences mPrefs;
        String toSdcard;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored banner address of the last downloaded splash; it is empty until a download
        // has been recorded.
        toSdcard = mPrefs.getString("splash_image", "");

        LogUtil.d(logTag, "initializeSplashImage isVodeo[" + Boolean.toString(isVideo) + "]");
        //날짜 Check
        String checkDate = Preferences.getStringValue("APP_CALL_DATE");
        // Dates use a two-digit year and are compared after a parse, so both values must come from
        // this same pattern.
        SimpleDateFormat format = new SimpleDateFormat("yy. M. d HH:mm:ss");
        String originalDate = format.format(new Date());
        boolean isExpireDate = true;
        Calendar cal = null;
        Calendar cal2 = null;

        try {
            Date date1 = format.parse(checkDate);
            Date date2 = format.parse(originalDate);
            cal = Calendar.getInstance();
            cal2 = Calendar.getInstance();
            cal.setTime(date1);
            cal2.setTime(date2);

            long diff = cal2.getTimeInMillis() - cal.getTimeInMillis();
            // Whole days are found by integer division, e.g. 59 days and 23 hours gives 59, which
            // is still under the limit.
            long day = diff / (24 * 60 * 60 * 1000);

            LogUtil.i(logTag, "앱실행시간 시간차이:" + diff);
            LogUtil.i(logTag, "앱실행시간 시간차이:" + day);

            // 마지막 실행 후 60일이 지나면 저장된 스플래시 이미지를 쓰지 않음
            if ( day >= 60 ) {
                isExpireDate = true;
            } else {
                isExpireDate = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that fails to parse counts as not expired, so the saved splash can still
            // show.
            isExpireDate = false;
        }

        if (!TextUtils.isEmpty(toSdcard) && isExpireDate == false) {
            // Reads the image from a fixed splash.jpg in the app's files directory.
            String splashImagePath = getFilesDir().getAbsolutePath() + File.separator + "splash.jpg";;
            LogUtil.i(logTag, "splash images path-->" + splashImagePath);
            image_intro.setImageBitmap(BitmapFactory.decodeFile(splashImagePath));
            image_intro.setVisibility(View.VISIBLE);

            LogUtil.d(logTag, "firstImage : " + firstImage);

            if (!firstImage) {
                Animation ani = AnimationUtils.loadAnimation(this, R.anim.intro_ani);
                image_intro.startAnimation(ani);
            }
        }

        format = new SimpleDateFormat("yy. M. d HH:mm:ss");
        String currentTime = format.format(new Date());
        LogUtil.i(logTag, "앱실행시간 : " + currentTime);
        // Written on every call that gets past the banner check, so the 60-day window is measured
        // from the latest launch.
        Preferences.setStringUserDefault("APP_CALL_DATE", currentTime);
    }

    /**
     * The push flag and custom-scheme data are handed over through static fields on
     * LannovanApplication rather than intent extras. The push flag is only ever set true here.
     */
    public void goMainPage() {
        LogUtil.d(logTag, "appLoad - goMainPage()");

        // The intent carries the deep-link host, and MainActivity gets the push and custom-scheme
        // state through static fields on LannovanApplication.
        Intent intent = new Intent(IntroActivity_first.this, MainActivity.class);
        intent.putExtra(EXTRA_INT_NETWORK_TYPE_KEY, mMainLink);
        intent.putExtra(EXTRA_STRING_WEB_PARAM_KEY, "");
        if ( isIntoPushData )
            LannovanApplication.isIntoPushData = isIntoPushData;
        if ( mCustomData != null ) {
            LannovanApplication.isIntoCustomScheme = true;
            LannovanApplication.ApplicationCustomSchemeParam = mCustomData;
            LogUtil.d(logTag, "custom Scheme!!!!!!");
        }

        // If MainActivity is already in the task, it is brought forward and the activities above
        // it are cleared; no new instance is created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Turns off the transition animation for this switch.
        overridePendingTransition(0, 0);
    }

    @Override
    public void OnNetworkResponseSuccess(Integer requestCode, Integer returnCode, BaseStructDataVO base) {
        // Once the screen is finishing (the user left it), the chain stops.
        if (isFinishing()) return;
        // A response that is not successful is passed to OnNetworkResponseError with its error
        // message.
        if (base != null && base.isSuccess()) {
            switch (requestCode) {
                case 1: {
                    AppDataVO appDataVO = (AppDataVO) base;
                    // The app data is stored first, because the banner address read next comes
                    // from AppUserDefault.
                    AppUserDefault.sharedAppData().setResAppData(appDataVO);

                    String intro = AppUserDefault.sharedAppData().getLoadingBanner();
                    appVersionUpdate = appDataVO.isUpdate();
                    LogUtil.d(logTag, "appVersionString = " + Boolean.toString(appVersionUpdate));

                    // The type is taken from the text after the last dot, upper-cased, e.g.
                    // ".../intro.mp4" gives "MP4" and selects video.
                    String[] filter = intro.split("[.]");
                    String intro_ext = filter[filter.length - 1].toUpperCase();
                    SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                    LogUtil.d(logTag, "intro_ext : " + intro_ext);
                    if (intro_ext.equals("MP4") || intro_ext.equals("M4V")) {
                        isVideo = true;
                    } else {
                        isVideo = false;
                    }

                    if (isVideo) {
                        dialog.dismiss();

                        //intro Video...
                        if (!firstImage) {
                            image_intro.setVisibility(View.VISIBLE);
                            Animation ani = AnimationUtils.loadAnimation(this, R.anim.intro_ani);
                            image_intro.startAnimation(ani);
                        }

                        mIntroVideo.setVisibility(View.VISIBLE);
                        mIntroVideo.requestFocus();

                        Uri uri = Uri.parse(intro);
                        mIntroVideo.setVideoURI(uri);

                        // The video view starts at 1% of the screen in each direction and grows to
                        // the full screen only once the player is prepared.
                        mIntroVideo.getLayoutParams().width = (int) (device_width * 0.01);
                        mIntroVideo.getLayoutParams().height = (int) (device_height * 0.01);

                        LogUtil.d(logTag, "intro - width : " + Integer.toString(device_width));

                        mIntroVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mIntroVideo.start();

                                ViewGroup.LayoutParams lp = mIntroVideo.getLayoutParams();
                                lp.width = device_width;
                                lp.height = device_height;
                                mIntroVideo.setLayoutParams(lp);
                            }
                        });

                        mIntroVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                isVideo = false;
                                // A required update keeps the start behind its dialog.
                                if (!(appDataVO.isUpdate() && appDataVO.isMustUpdate()))
                                    showMainView();
                            }
                        });

                        // Returning false makes MediaPlayer call the completion listener as well.
                        // The call here runs while isVideo is still true, so it only dismisses the
                        // dialog; the completion listener then clears isVideo and schedules the
                        // main page.
                        mIntroVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                showMainView();
                                return false;
                            }
                        });
                    } else {
                        // Image banner: the splash download service starts only when the banner
                        // address differs from the one stored under splash_image.
                        mImageGroup.setVisibility(View.VISIBLE);
                        if (!firstImage) {
                            initializeSplashImage();
                        }
                        LogUtil.d(logTag, "intro = " + intro);

                        String myVersion = mPrefs.getString("splash_image", "");
                        if (!TextUtils.isEmpty(intro) && !TextUtils.equals(myVersion, intro)) {
                            Intent intent = new Intent(this, DownloadService.class);
                            intent.putExtra("urlpath", intro);
                            startService(intent);
                        }
                    }

                    //Root 여부 체크 및 얼럿창 띄우기.
                    if (isRooting()) {
                        // Launching "su" without an exception counts as rooted; the app shows a
                        // toast and is closed.
                        Toast.makeText(IntroActivity_first.this, "루팅된 기기는 지원하지 않습니다.", Toast.LENGTH_SHORT).show();
                        LannovanApplication.appFinish(IntroActivity_first.this);
                    }

                    /****개발자 모드 활성화 체크하기****/
                    if (isDevMode()) {
                        LogUtil.d(logTag, "개발자모드가 활성화되어있다.");
                    } else {
                        LogUtil.d(logTag, "개발자모드가 비활성화되어있다.");
                    }

                    /****USB디버깅 비활성화되어 있는지 체크하기****/
                    if (!isUsbDebuggingEnable()) {
                        LogUtil.d(logTag, "usb디버그 모드가 비활성화되어있다.");
                    }

                    // An optional update continues the chain at once. A required update shows a
                    // dialog, and in that case the chain moves on only through the dialog's
                    // buttons.
                    if (appDataVO.isUpdate()) {
                        final boolean isFinish = appDataVO.isMustUpdate();

                        LogUtil.d(logTag, "isFinish [" + Boolean.toString(isFinish) + "]");

                        if (isFinish) {
                            int btnCancelRId = (appDataVO.isMustUpdate()) ? R.string.txt_app_update_close : R.string.txt_app_update_later;

                            if (mCustomDialog != null) {
                                mCustomDialog.dismiss();
                            }

                            mCustomDialog = new CustomDialog(this, getString(R.string.noti_text), "Ver." + appDataVO.getUpdateVersion() + getString(R.string.mag_app_update),
                                    getString(R.string.txt_app_update_now), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // Clears the permission-view flag, so after updating the
                                        // permission guide shows again on the next launch.
                                        Preferences.setBoolUserDefault("APP_PERMISSION_VIEW_YN", false);
                                    } catch ( Exception e ) { }
                                    Uri marketUri = Uri.parse("market://details?id=com.lannovan.booking");
                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                                    startActivity(marketIntent);
                                    mCustomDialog.dismiss();
                                }
                            }, getString(btnCancelRId), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (isFinish) {
                                        LannovanApplication.appFinish(IntroActivity_first.this);
                                    } else {
                                        mHistoryBackHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                                    }
                                    mCustomDialog.dismiss();
                                }
                            });

                            mCustomDialog.show();
                        } else {
                            // Optional update: no dialog is shown, and launch goes on to the
                            // history-pass step.
                            mHistoryBackHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                        }
                    } else {
                        mHistoryBackHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                    }
                    break;
                }
                case 14:
                    AppUserDefault.sharedAppData().setResHostoryPassData((ResHistoryBackPassVO) base);

                    mAutoLoginHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                    break;
                case 2:
                    // A successful login is stored before the main view is scheduled.
                    ResLoginDataVO loginVO = (ResLoginDataVO) base;
                    AppUserDefault.sharedAppData().setLoginData(loginVO);

                    mShowMainViewHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                    break;
            }
        } else {
            OnNetworkResponseError(requestCode, returnCode, base.getErrorMsg());
        }
    }

    /**
     * Returns true unless starting "su" throws; the process that starts is destroyed right away.
     */
    public Boolean isRooting() {
        boolean isRoot = true;

        try {
            Process process = Runtime.getRuntime().exec("su");
            process.destroy();
        } catch (Exception e) {
            isRoot = false;
        }

        return isRoot;
    }

    /**
     * Reads the developer-options setting, with 0 (off) as the default when it is missing.
     */
    public boolean isDevMode() {
        return Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED , 0) != 0;
    }

    /**
     * Reads the global ADB setting, with 0 as the default when it is missing.
     */
    public boolean isUsbDebuggingEnable() {
        return Settings.Global.getInt(getContentResolver(), Settings.Global.ADB_ENABLED , 0) != 0;
    }

    @Override
    public void OnNetworkResponseError(Integer requestCode, Integer returnCode, String errorCode) {
        if (isFinishing()) return;
        // A failed app-data request offers retry or close. A failed login logs the user out and
        // still opens the main view. A failed history-pass request skips ahead to auto-login.
        // Other codes are ignored.
        switch (requestCode) {
            case 1: {
                showAlertAppDataFiled();
                break;
            }
            case 2:
                AppUserDefault.sharedAppData().logout();

                mShowMainViewHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                break;
            case 14:
                mAutoLoginHandler.sendEmptyMessageDelayed(0, mHandlerDelayed);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier network dialog; retry restarts the chain from getMenuData, and close
     * ends the app.
     */
    private void showAlertAppDataFiled() {
        try {
            if ( dialog != null ) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }

        if ( mNetworkDialog != null ) {
            mNetworkDialog.dismiss();
        }

        mNetworkDialog = new NetworkDialog(IntroActivity_first.this, getString(R.string.noti_text_network_err), getString(R.string.mag_network_error2), getString(R.string.txt_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenuData();
                mNetworkDialog.dismiss();
            }
        }, getString(R.string.txt_app_update_close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LannovanApplication.appFinish(IntroActivity_first.this);
                mNetworkDialog.dismiss();
            }
        });

        mNetworkDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The intro finishes as soon as it loses the foreground, e.g. when MainActivity starts or
        // the user leaves, after which the network callbacks return early.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops all pending messages on all five handlers, so no chain step runs after the
        // activity is destroyed.
        mGetMenuDataHandler.removeCallbacksAndMessages(null);
        mHistoryBackHandler.removeCallbacksAndMessages(null);
        mAutoLoginHandler.removeCallbacksAndMessages(null);
        mShowMainViewHandler.removeCallbacksAndMessages(null);
        showMainHandler.removeCallbacksAndMessages(null);

        appEndTime = System.currentTimeMillis();
    }

    /**
     * Back presses are ignored while the intro runs.
     */
    @Override
    public void onBackPressed() {
    }
}
