/*
 * Hosts the app's web pages in a single WebView and links them to native screens, file pickers, QR
 * scanning, notifications and banner dialogs. An intent's network type picks the layout's action
 * bar and the start URL, which is resolved from a URL table or taken from an extra. Every http(s)
 * load goes through the overridden loadUrl, which adds the common query parameters and the user
 * key header. The page calls back into native code through the "android" script interface. The
 * chrome and view clients report progress, custom commands and finished pages back through
 * listener methods here. Picker and scanner results come back through onActivityResult; each
 * pending WebView file callback is answered once and then cleared.
 */
package com.lannovan.booking;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.CustomDialog;
import com.lannovan.booking.extention.component.data.PopupBannerDataVO;
import com.lannovan.booking.network.ImageLoader;
import com.lannovan.booking.network.NetworkDataManager;
import com.lannovan.booking.network.consts.ConstAPIURL;
import com.lannovan.booking.utility.FileUpLoadTask;
import com.lannovan.booking.utility.JSInterfaceParser;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.Preferences;
import com.lannovan.booking.utility.StringUtil;
import com.lannovan.booking.utility.WebChromeClass;
import com.lannovan.booking.utility.WebViewClientClass;
import com.lannovan.booking.utility.notification.NotificationCenter;
import com.lannovan.booking.utility.notification.NotificationTarget;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 웹뷰 컨트롤러
 *
 * @class WebActivity
 * @file WebActivity.java
 */
public class WebActivity extends BaseActivity implements WebChromeClass.OnWebProgressListener, WebViewClientClass.OnWebViewClientListener, NotificationCenter.NOTIFICATION_NAME {
    private final String tag = "WebActivity";
    private final String logTag = tag + " HLOG";

    /**
     * onCreate sets this to true; no code in this class sets it back to false.
     */
    public static Boolean	 	webActivityStartFlag = false;
    /**
     * activity
     **/
    public static Activity activity = null;

    /**
     * 웹 뷰
     **/
    private WebView mWebView = null;
    /**
     * Static alias of the current WebView, so other classes can reach it without holding this
     * activity; initWebView reassigns it each time a new view is built.
     */
    public static WebView mGWebView = null;
    /**
     * Created in initWebView before any page loads; the overridden loadUrl, makeLoadUrl,
     * backButtonAction and OnPageLoadFinished all dereference it, so it must exist before the
     * first load.
     */
    private WebViewClientClass mWebViewClient = null;

    /**
     * Filled by setTimeDataAndTitle or by the search-data intent extra, and forwarded to the time
     * list screen in OnShowTimeList.
     */
    private String	mTimeListData = null;		// 타임리스트 데이터
    /**
     * Holds the display date text, not the data; it is passed on as the time list's display date
     * extra.
     */
    private String	mTimeListTitle = null;		// 타임리스트 데이터

    /**
     * 파일 업로드용
     **/
    private ValueCallback<Uri> filePathCallbackNormal;
    /**
     * Pending callback from onShowFileChooser; onActivityResult answers it under
     * FILECHOOSER_LOLLIPOP_REQ_CODE and then nulls it, so each chooser gets exactly one reply.
     */
    private ValueCallback<Uri[]> filePathCallbackLollipop;
    /**
     * Result intent of the last photo or video pick; onFileUpLoad reads its data URI when the
     * delayed handler message fires.
     */
    private Intent mUploadIntent = null;

    /**
     * Request codes that tell onActivityResult which kind of WebView file callback is waiting for
     * the picked file.
     */
    private static final int FILECHOOSER_NORMAL_REQ_CODE = 10001;
    private static final int FILECHOOSER_LOLLIPOP_REQ_CODE = 10002;

    /**
     * 멀티파일 업로드용
     **/
    private String mUploadFileType = null;
    /**
     * "N" makes onFileMultiUpLoad choose the single-image upload URL; any other value, including
     * the default "Y", chooses the multi-image URL.
     */
    private String mMultiUploadType = "Y";
    /**
     * Holds the value passed to setMaxUpCount, starting at 8.
     */
    private int mMaxUpCount = 8;
    /**
     * Request code for the multi-photo picker; its result is handed to fileMultiUploadHandler.
     */
    private static final int REQUEST_CODE_PICKER = 2000;
    /**
     * QR코드용
     **/
    public static final int MODAL_QR_LIBRARY = 49374;
    /**
     * The video and photo request codes share one case in onActivityResult and both lead to the
     * single-file upload.
     */
    public static final int MODAL_VIDEO_LIBRARY = 99;
    public static final int MODAL_PHOTO_LIBRARY = 98;

    /**
     * 기타
     **/
    public static String mMyPhone = "";
    /**
     * When not empty, the user-info-change notification reloads this URL instead of the page that
     * is currently shown.
     */
    private String mLoginUrl = "";

    // 단말 화면 사이즈를 구하기 위해 사용
    private int device_width = 0;
    /**
     * Screen size in pixels; the popup banner, video and ending banner heights are set as
     * fractions of device_height.
     */
    private int device_height = 0;

    //팝업
    private CustomDialog mCustomDialog;
    /**
     * Banner popup built in pupupBanner; image banners are shown from imgListenerPopup once the
     * bitmap arrives, video banners right away.
     */
    private AlertDialog dialogPopup = null;
    /**
     * Ending banner dialog built in makeAppFinishBannerPopup and shown only by
     * showAppFinishBannerPopup.
     */
    private AlertDialog dialogEndPopup = null;
    private AlertDialog gpsDialog = null;

    /**
     * Popup banner list; pupupBanner and runPopupLink use only entry 0, and pupupEndBanner checks
     * entry 1.
     */
    private ArrayList<PopupBannerDataVO> popupData = null;    //베너타입1
    /**
     * Ending banner list; its image, link and code values are copied into the three parallel
     * arrays below.
     */
    private ArrayList<PopupBannerDataVO> endingPopupData = null;    //베너타입1

    /**
     * 1 while the popup's week_close box is checked; the close button then stores the suppress
     * time before dismissing.
     */
    private int bannerCheck = 0;
    /**
     * Last suppress time, written in the same "yy. M. d HH:mm:ss" format that pupupBanner parses
     * back.
     */
    private String noBannerDate = null;
    /**
     * Image, link and code of the banner most recently taken from a list; runPopupLink and the
     * single ending-image click overwrite them.
     */
    private String img_url = null;
    private String link_url = null;
    private String banner_code = null;
    private ImageView popupImg = null;
    private ImageView endPopupImg = null;

    /**
     * Set to 1 when the single ending image finishes loading, or at once for the rolling banner;
     * pupupEndBanner shows the banner dialog only when it is 1.
     */
    private int endBannerLoadComplete = 0;
    private int popupBannerLoadComplete = 0;
    /**
     * Parallel arrays over the ending banner list, so index i holds the image, link and code of
     * entry i.
     */
    private String[] mRollingEndingImages = {};
    private String[] mRollingEndingLink = {};
    private String[] mEndingBannerCode = {};

    /**
     * 1-based rotation counter over the ending banners, advanced each time
     * showAppFinishBannerPopup runs with more than one banner.
     */
    private int  mEndingViewCoout = 1;
    /**
     * Makes sure the "loading" report for the first ending banner is sent only once.
     */
    private Boolean mEndingFirstLoading = true;

    private Banner mEndingBanner;
    private VideoView mVideoView;
    private ProgressBar mVideoProgressBar;
    private LinearLayout mPopupMain;
    private LinearLayout mFrontVideoArea;
    private RelativeLayout mFrontBannerArea;

    /**
     * Copy of the application's custom scheme parameter, taken in onResume before
     * onLoadCustomSchemeURL clears the global.
     */
    private String mCustomSchemeParam = "";

    /**
     * 네트워크 에러 페이지
     */
    private String	mNetworkErrorWebLink	=	"";

    /**
     * 파일 업로드 후 실행할 동작
     **/
    Handler fileUploadHandler = new Handler() {
        // Runs on the message posted by onActivityResult about one second after a photo or video
        // pick; the message content is ignored and the upload reads mUploadIntent.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onFileUpLoad();
        }
    };

    /**
     * Same delayed hand-off as fileUploadHandler, but for the multi-photo picker result.
     */
    Handler fileMultiUploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onFileMultiUpLoad();
        }
    };

    /**
     * The image popup is shown from here and not from pupupBanner, so the dialog appears only
     * after the bitmap has loaded.
     */
    ImageLoader.ImageLoadListener imgListenerPopup = new ImageLoader.ImageLoadListener() {
        @Override
        public void imgLoadComplete(Bitmap img) {
            popupBannerLoadComplete = 1;
            dialogPopup.show();

        }
    };

    /**
     * Only raises the flag; pupupEndBanner reads it to choose between the banner dialog and the
     * plain exit dialog.
     */
    ImageLoader.ImageLoadListener imgListenerEndPopup = new ImageLoader.ImageLoadListener() {
        @Override
        public void imgLoadComplete(Bitmap img) {
            endBannerLoadComplete = 1;

        }
    };

    /**
     * Lets outside code set the values that OnShowTimeList forwards; intent extras in initCreate
     * can replace them later.
     */
    public void setTimeDataAndTitle(String _listData, String _listTitle) {
        mTimeListData = _listData;
        mTimeListTitle = _listTitle;
    }

    /**
     * Sets the URL that the user-info-change notification reloads instead of the current page.
     */
    public void setMLoginUrl(String _url) {
        mLoginUrl = _url;
    }

    /**
     * Order matters: the display values are stored first, then initCreate builds the layout and
     * WebView, and only after that are the insets, user agent and cache applied to mWebView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(logTag, "WebActivity >> 시작");

        // Assumes the theme supplies a support action bar; the elevation of 0 removes its shadow.
        getSupportActionBar().setElevation(0);

        // Static reference to the newest instance, so code outside the activity can reach it.
        activity = this;
        webActivityStartFlag = true;

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        // Width in density-independent units, e.g. 1080 px at density 2.625 gives 411.42856,
        // stored as its decimal string.
        float deviceWidth = (metrics.widthPixels / metrics.density);
        String deviceStringWidth = String.valueOf(deviceWidth);

        AppUserDefault.sharedAppData().setDeviceWidth(deviceStringWidth);

        device_width = metrics.widthPixels;
        device_height = metrics.heightPixels;

        // Starts cookie syncing here; onResume restarts it, onPause stops it, and page loads and
        // history clears force a sync.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieSyncManager.getInstance().startSync();

        //키보드에 밀려 아래부분이 사라지는 현상을 없앰
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // initCreate calls setContentView and creates mWebView; every statement below dereferences
        // mWebView, so this call has to come first.
        initCreate(getIntent());

        // From API level 35 the layout can extend under the system bars, so the root view and the
        // WebView are padded by the bar insets.
        if (Build.VERSION.SDK_INT >= 35) {
            View rootView = mWebView.getRootView();
            // 기본 시스템 바 처리
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                // 시스템 바 Inset 가져오기
                Insets systemBars = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() |
                                WindowInsetsCompat.Type.displayCutout()); // 노치 영역 포함

                // 상,하,좌,우 패딩 전체 적용
                v.setPadding(
                        systemBars.left,
                        systemBars.top,
                        systemBars.right,
                        systemBars.bottom);

                return WindowInsetsCompat.CONSUMED;
            });

            // The WebView pads only for system bars, while the root listener above also includes
            // the display cutout.
            ViewCompat.setOnApplyWindowInsetsListener(mWebView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // 웹뷰에도 상,하,좌,우 패딩 적용 (노치 영역 제외)
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
            // The WebView sits in a FrameLayout, whose child params are MarginLayoutParams, so the
            // cast holds.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
            Resources r = getResources();
            // Density is cut to an int before scaling, so at density 2.625 the top margin is 2 ×
            // 50 = 100 px.
            int mm = (int)r.getDisplayMetrics().density;
            params.topMargin = (50 * mm); // dp 단위
            mWebView.setLayoutParams(params);
        }

        // The suffix is appended to the stock user agent so the server can tell in-app requests
        // apart from a normal browser.
        String originalUA = mWebView.getSettings().getUserAgentString();
        String newUA = originalUA + "-BookingInAppAndroid";
        mWebView.getSettings().setUserAgentString(newUA);

        // WebView 하드웨어 가속 설정
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Asks for hardware acceleration for the whole window to match the WebView's hardware
        // layer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // js, css 캐쉬 막기
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Together with LOAD_NO_CACHE, every script and style file is fetched again from the
        // server.
        mWebView.clearCache(true);
        mWebView.clearHistory();

    }

    /**
     * The new intent replaces the content view and WebView through initCreate, and the old WebView
     * is destroyed only after the new one is in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d(logTag, "onNewIntent - Load");
        WebView oldWebView = mWebView;
        initCreate(intent);
        if (oldWebView != null) {
            oldWebView.destroy();
        }
    }

    /**
     * 초기화 작업
     *
     * @param intent Intent
     */
    private void initCreate(Intent intent) {
        // With no extra the type is -1, which falls to the last branch below and gets the standard
        // action bar.
        int netType = intent.getIntExtra("EXTRA_I_NETWORK_TYPE", -1);
        LogUtil.d(logTag, "netType = " + Integer.toString(netType));

        // A null or empty parameter becomes "", so loadURL never gets null from here.
        String webParam = intent.getStringExtra("EXTRA_STRING_WEB_PARAM_KEY");
        if (webParam == null || webParam.isEmpty()) {
            webParam = "";
        }

        // Intent values replace stored time list data only when present and not empty.
        String timeListSearchData = intent.getStringExtra("EXTRA_STRING_TIME_LIST_SEARCH_DATA");
        if (timeListSearchData != null && !timeListSearchData.isEmpty()) {
            mTimeListData = timeListSearchData;
        }

        String strTimeListDisplayDate = intent.getStringExtra("EXTRA_STRING_TIME_LIST_DISPLAY_DATE");
        if (strTimeListDisplayDate != null && !strTimeListDisplayDate.isEmpty()) {
            mTimeListTitle = strTimeListDisplayDate;
        }

        // Every branch inflates the same layout; they differ only in the action bar: types 30 and
        // 13 set none, 50 shows the custom bar with a close button, and any other type uses
        // initActionBar.
        if (netType == 30) { // loading
            setContentView(R.layout.activity_webview);
        }else if(netType == 13){
            setContentView(R.layout.activity_webview);
        }else if(netType == 50) {
            setContentView(R.layout.activity_webview);
            initCustomActionBar();
        }else{
            setContentView(R.layout.activity_webview);
            initActionBar();
        }

        // initWebView needs the container from the new layout, loadURL needs mWebView and its
        // client, and the observers are registered last.
        initWebView();

        setLeftMenu();

        loadURL(intent, netType, webParam);

        initNotification();
    }

    /**
     * Shows the custom top bar; its close button finishes the activity.
     */
    private void initCustomActionBar() {
        FrameLayout customActionBar = (FrameLayout) findViewById(R.id.frame_top_custom_action_bar);
        customActionBar.setVisibility(View.VISIBLE);

        LinearLayout customCloseButton = findViewById(R.id.close_button);
        customCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.this.finish();
                // Passing 0 and 0 turns off the exit animation.
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Public so the client or page handlers can remove the custom bar once it is shown.
     */
    public void hideCustomActionBar() {
        FrameLayout customActionBar = (FrameLayout) findViewById(R.id.frame_top_custom_action_bar);
        customActionBar.setVisibility(View.GONE);
    }

    /**
     * 웹 뷰 init
     */
    private void initWebView() {
        // The layout's container that receives the WebView built below.
        FrameLayout layoutWeb = (FrameLayout) findViewById(R.id.frame_webview_container);

        // Anonymous subclass: both loadUrl forms are overridden, so loads coming from this class,
        // the client or the page all pass through makeLoadUrl.
        mWebView = new WebView(this) {
            @Override
            public void loadUrl(@NonNull String url) {
                // Single-argument loads: "javascript:" and the one custom scheme checked next go
                // through unchanged, http(s) URLs are rebuilt by makeLoadUrl, and any other scheme
                // is dropped without a message.
                LogUtil.d(logTag, "initWebView - loadUrl = " + url);

                // 1) javascript: 실행 스크립트인 경우, 기존처럼 loadUrl(url) 수행
                if (url.startsWith("javascript:")) {
                    super.loadUrl(url);
                    return;
                }

                // 2) ahnlabv3mobileplus: 로 시작하는 경우, 기존처럼 loadUrl(url) 수행
                if (url.startsWith("ahnlabv3mobileplus:")) {

                    LogUtil.d(logTag, "AHNLABV3 MOBILEPLUS 실행");

                    super.loadUrl(url);
                    return;
                }

                // 3) https:// 또는 http:// 로 시작하는 경우만 super.loadUrl 수행
                //    그 외 다른 scheme 은 무시
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    String s_url = makeLoadUrl(url);
                    super.loadUrl(s_url);
                }
            }

            // Tells the page whether the window gained or lost focus by calling its
            // nativeFocusHandler with true or false.
            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
                super.onWindowFocusChanged(hasWindowFocus);
                mWebView.evaluateJavascript("javascript:nativeFocusHandler(" + hasWindowFocus + ")", null);
            }

            // Header-aware loads: scripts skip headers, while other URLs get the user key and form
            // content type unless the caller already set them, then go through makeLoadUrl.
            @Override
            public void loadUrl(@NonNull String url, @Nullable Map<String, String> additionalHttpHeaders) {
                LogUtil.d(logTag, "loadUrl_WebActivity = " + url);


                // 1) javascript: 실행 스크립트인 경우, 기존처럼 loadUrl(url) 수행
                if (url.startsWith("javascript:")) {
                    // A script URL is passed to the single-argument super load, so it gets no
                    // headers and no parameter rewrite.
                    super.loadUrl(url);
                    return;
                }

                // The caller's map is filled in place, and existing values for the two headers win
                // over the defaults.
                if(additionalHttpHeaders == null){
                    additionalHttpHeaders = new HashMap<String, String>();
                }

                if(!additionalHttpHeaders.containsKey("HEADER-USER-KEY")){
                    additionalHttpHeaders.put("HEADER-USER-KEY", "YOUR_HEADER_USER_KEY");
                }

                if(!additionalHttpHeaders.containsKey("Content-Type")){
                    additionalHttpHeaders.put("Content-Type", "application/x-www-form-urlencoded");
                }

                String s_url;
                // Both branches call makeLoadUrl, which also sets the title for any http URL, so
                // URLs off the app's own host get setTitleFromUrl twice.
                if(url.startsWith("https://app.booking.example")) {
                    s_url = makeLoadUrl(url);
                }else {
                    mWebViewClient.setTitleFromUrl(url);
                    s_url = makeLoadUrl(url);
                }
                super.loadUrl(s_url, additionalHttpHeaders);
            }

            @NonNull
            private String makeLoadUrl(String url) {
                // Checking for "http" also matches "https", so every http(s) URL updates the title
                // from the URL.
                if( url.startsWith("http") || url.startsWith("https") ){
                    mWebViewClient.setTitleFromUrl(url);
                }

                String param = "";
                // Only urlSet[1] is kept, so a second "?" and the text after it are dropped; a URL
                // ending in "?" splits into one piece and keeps its "?".
                if (url.contains("?")) {
                    final String[] urlSet = url.split("\\?");

                    if (urlSet != null && urlSet.length > 1) {
                        url = urlSet[0];
                        param = urlSet[1];
                    }

                }

                ContentValues contentValues4DB = StringUtil.getParameter(param);

                // 공통 파라미터
                ContentValues webViewCommonParam = AppUserDefault.sharedAppData().getWebViewCommonParam();

                if( webViewCommonParam != null ){
                    for( Map.Entry<String, Object> lst : webViewCommonParam.valueSet()){

                        String lstKey = lst.getKey().toString();
                        String value = lst.getValue().toString();

                        // A common parameter replaces the page's value for the same key instead of
                        // being added beside it.
                        if( contentValues4DB.containsKey(lstKey) ){
                            contentValues4DB.remove(lstKey);
                        }
                        contentValues4DB.put(lstKey, value);
                    }
                }

                NetworkDataManager dataManager = new NetworkDataManager();
                param = dataManager.getWebParam(WebActivity.this, 1000, contentValues4DB);
                // Removes doubled separators left by the encoding, e.g. "a=1&&b=2" becomes
                // "a=1&b=2".
                param = param.replace("&&", "&");
                param = param.replace("&?", "&");
                param = param.replace("??", "?");
                param = url.replace("?", "") +"?"+ param;

                LogUtil.d(logTag, "makeLoadUrl?? = " + param);

                return param;
            }
        };
        // Published after construction so the static alias always refers to the view currently in
        // the layout.
        mGWebView = mWebView;
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Scripts can run and can open windows without a user gesture.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // js, css 캐쉬 막기
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.clearCache(true);
        mWebView.clearHistory();

        mWebView.setClickable(true);
        mWebView.setFocusable(true);
        // Long press is disabled, so the WebView shows no text selection or context menu on long
        // touch.
        mWebView.setLongClickable(false);
        mWebView.setFocusableInTouchMode(true);
        // Pinch zoom works through the built-in controls while the on-screen zoom buttons stay
        // hidden.
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        // Wide viewport plus overview mode makes pages without a viewport tag fit the screen
        // width.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setBackgroundColor(Color.WHITE);

        /* Web Chrome Client에 fileupload에 대해 커스텀을 추가한다. */
        mWebView.setWebChromeClient(new WebChromeClass(this) {

            // Legacy single-argument chooser entry point; it forwards with an empty accept type.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                LogUtil.d(logTag, "3.0 <");
                openFileChooser(uploadMsg, "");
            }

            // Stores the callback for onActivityResult and opens a content chooser limited to the
            // requested MIME type.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                LogUtil.d(logTag, "3.0+ >> " + acceptType);
                filePathCallbackNormal = uploadMsg;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(acceptType);

                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_NORMAL_REQ_CODE);
            }

            // The three-argument form ignores the capture hint and forwards to the two-argument
            // form.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                LogUtil.d(logTag, "4.1+");
                openFileChooser(uploadMsg, acceptType);
            }

            // Any previous pending callback gets null first, since a WebView callback left
            // unanswered blocks later file inputs; returning true tells the WebView this activity
            // will answer.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                String acceptType = "";
                for (int i = 0; i < fileChooserParams.getAcceptTypes().length; i++) {
                    acceptType = fileChooserParams.getAcceptTypes()[i];
                }
                LogUtil.d(logTag, "5.0+" + acceptType);

                if (filePathCallbackLollipop != null) {
                    filePathCallbackLollipop.onReceiveValue(null);
                    filePathCallbackLollipop = null;
                }
                filePathCallbackLollipop = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(acceptType);
                // The wildcard type replaces acceptType, so the filter actually applied is the
                // image and video list in EXTRA_MIME_TYPES.
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_LOLLIPOP_REQ_CODE);

                return true;
            }
        });

        // Exposes makeTitle and appCardHanlder to page scripts under the global name "android".
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");

        // Fixes text at 100 percent so the system font size setting does not rescale pages.
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Media may start playing without a user gesture.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Setting Mixed content mode
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        //Setting Cookie functions
        CookieManager cookieManager = CookieManager.getInstance();
        // Accepts first- and third-party cookies so sessions from embedded pages are kept.
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);

        // The client reports back to this activity through the OnWebViewClientListener methods,
        // and the overridden loadUrl needs it, so it is set before the first load.
        mWebViewClient = new WebViewClientClass(this, mWebView, this);
        mWebView.setWebViewClient(mWebViewClient);

        // The view joins the layout only after full configuration.
        layoutWeb.addView(mWebView);
    }

    /**
     * Public entry so other classes can show the custom top bar after creation.
     */
    public void setCustomActionBar() {
        initCustomActionBar();
    }

    /**
     * Notification 노티 등록
     */
    private void initNotification() {
        // Removes earlier registrations first, so repeated initCreate calls from onNewIntent do
        // not stack duplicate observers.
        NotificationCenter.defaultCenter().removeObserver(this);

        NotificationCenter.defaultCenter().addObserver(this, new NotificationCenter.NotificationCallBack() {
            @Override
            public void notificationChange(NotificationTarget.Notification name, Object object) {
                // Reloads the stored login URL if set, or else the current page, with the same
                // headers as loadURLFromString.
                String getUrl = mLoginUrl;

                LogUtil.d(logTag, "getUrl >> " + getUrl);
                if (getUrl.isEmpty()) {
                    getUrl = mWebView.getUrl();
                }

                LogUtil.d(logTag, "getUrl >> notification = " + getUrl);

                HashMap<String, String> customHttpHeader = new HashMap();
                customHttpHeader.put("HEADER-USER-KEY", "YOUR_HEADER_USER_KEY");
                customHttpHeader.put("Content-Type", "application/x-www-form-urlencoded");

                mWebView.loadUrl(getUrl, customHttpHeader);
            }
        }, "NOTIFICATION_USER_INFO_CHANGE_NAME", null);

        // A cancelled login runs the same back handling as the hardware back key.
        NotificationCenter.defaultCenter().addObserver(this, new NotificationCenter.NotificationCallBack() {
            @Override
            public void notificationChange(NotificationTarget.Notification name, Object object) {
                backButtonAction();
            }
        }, "NOTIFICATION_LOGIN_CANCEL_NAME", null);
    }

    /**
     * URL 정보로 부터 WebView 정보 읽어오기
     *
     * @param intent     Intent
     * @param netType    int
     * @param webParamet String
     */
    @Override
    public void loadURL(Intent intent, int netType, String webParamet) {

        // Type 1000 takes the URL straight from the URL extra; every other type looks its URL up
        // in ConstAPIURL.URL_TABLE.
        if (webParamet == null)
            webParamet = "";

        if (netType == 1000) {
            String webURL = intent.getStringExtra("EXTRA_STRING_WEB_URL_KEY");
            LogUtil.d(logTag, "loadURL >> " + webURL);

            CookieSyncManager.getInstance().sync();
            loadURLFromString(webURL, webParamet);
        } else {
            String url = ConstAPIURL.URL_TABLE.get(netType);

            CookieSyncManager.getInstance().sync();
            loadURLFromString(url, webParamet);
        }
    }

    @Override
    public void loadURLFromString(String loadUrl, String webParameter) {
        // When the network check fails nothing is loaded and no loading indicator is shown.
        if (netWorkCheck(LannovanApplication.getAppContext())) {

            String appDirPath = JSInterfaceParser.LOCALWEB_DIR_PATH;

            // Matching uses contains on the table URL, so a loadUrl that is a substring of a
            // listed entry also hides the action bar.
            if (ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_GUIDE).contains(loadUrl) == true) {
                hideActionBar();
            }else if (ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_FIND_ID_PWD).contains(loadUrl) == true ||
                    ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_REGIST).contains(loadUrl) == true ||
                    ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_WEB_TONGDO_USER_AGREE).contains(loadUrl) == true ||
                    ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_KAKAO_LIGIN_PROCESS).contains(loadUrl) == true ||
                    ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_MOBILE_SEARCH_LOCATION).contains(loadUrl) == true ||
                    ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_FIND_ID).contains(loadUrl) == true ||
                    ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_SET_PWD).contains(loadUrl) == true ||
                    ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_SET_PWD).contains(loadUrl) == true ||
                    loadUrl.contains("https://nice.checkplus.co.kr") == true){
                hideActionBar();
            }else {
                showActionBar();
            }

            if (webParameter == null)
                webParameter = "";

            if(loadUrl.contains("https://app.booking.example/deep_link/redirect_deep_link.asp")){
                // Stores "-2" for the pop window count whenever the deep link redirect page is
                // loaded.
                Preferences.setStringUserDefault(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT, "-2");
            }

            LogUtil.d(logTag, "loadUrl[1] >> " + loadUrl);
            if (!loadUrl.contains("https://")
                    && !loadUrl.startsWith("http://")
                    && !loadUrl.startsWith("https://")
                    && !loadUrl.startsWith("file:///android_asset/")
                    && !loadUrl.startsWith("file://" + appDirPath)) {
                loadUrl = ConstAPIURL.WEB_LOAD_CONTEXT + loadUrl;
            }

            LogUtil.d(logTag, "loadUrl[2] >> " + loadUrl);

            String param = webParameter;
            // Caller parameters come first and the URL's own query follows, e.g. "x.asp?a=1" with
            // "b=2" gives "x.asp" and "b=2&a=1".
            if (loadUrl.contains("?")) {
                final String[] urlSet = loadUrl.split("\\?");

                if (urlSet != null && urlSet.length > 1) {
                    loadUrl = urlSet[0];
                    if (webParameter.isEmpty()) {
                        param = urlSet[1];
                    } else {
                        param = webParameter + "&" + urlSet[1];
                    }
                }
            }

            ContentValues contentValues4DB = StringUtil.getParameter(param);

            NetworkDataManager dataManager = new NetworkDataManager();
            param = dataManager.getWebParam(this, 1000, contentValues4DB);

            HashMap<String, String> customHttpHeader = new HashMap();
            customHttpHeader.put("HEADER-USER-KEY", "YOUR_HEADER_USER_KEY");
            customHttpHeader.put("Content-Type", "application/x-www-form-urlencoded");
            // This goes through the overridden two-argument loadUrl, so makeLoadUrl splits the
            // query again and adds the common parameters.
            mWebView.loadUrl(loadUrl + "?" + param, customHttpHeader);

            // 로딩 인디케이터 보여줌
            WebActivity.this.showLoadingIndicator();
        }
    }

    /**
     * On the signup auth page the user must confirm cancelling before leaving; with no URL loaded
     * the activity goes back to the root view at once.
     */
    @Override
    public void onBackPressed() {
        LogUtil.d(logTag, "onBackPressed()");
        LogUtil.d(logTag, "백터튼실행!");
        String currentUrl = mWebView.getUrl();
        if (currentUrl != null) {

            // The negative button has an empty handler, so choosing it only closes the dialog and
            // the page stays.
            if (currentUrl.contains("/setting/user_info/renewal/nice/auth.asp?mode=gaip")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
                builder.setTitle("알림");
                builder.setMessage("가입 취소하시겠습니까?");
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backButtonAction();
                    }
                });
                builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                });
                builder.show();

            } else {
                backButtonAction();
            }
        } else {
            this.popRootView();
            LogUtil.d(logTag, "이게 메인으로 가야하는 경우인가?");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Uses the real display size including system bars and compares short and long sides so
     * orientation does not matter; e.g. 1440×2560 fails QHD+ because 2560 < 2880 and is classed
     * FHD+, and 720×1280 is "Other".
     */
    public static String getResolutionClass(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;

            // 정확한 해상도 계산
            int minSize = Math.min(widthPixels, heightPixels);
            int maxSize = Math.max(widthPixels, heightPixels);

            // 기기 분류 로직
            if (minSize >= 1440 && maxSize >= 2880) {
                return "QHD+";
            } else if (minSize >= 1080 && maxSize >= 2160) {
                return "FHD+";
            } else if (minSize >= 720 && maxSize >= 1440) {
                return "HD+";
            } else {
                return "Other";
            }
        } else {
            return "Unknown";
        }
    }

    /**
     * The WebView is destroyed before super.onDestroy, and the field is nulled so later callbacks
     * do not reuse it.
     */
    @Override
    protected void onDestroy() {
        mWebView.destroy();
        mWebView = null;

        super.onDestroy();
        LogUtil.d(logTag, "onDestroy()");
    }

    /**
     * getIntent still returns the launching intent, since onNewIntent here does not call
     * setIntent; netType is only logged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(logTag, "onResume()");

        CookieSyncManager.getInstance().startSync();

        Intent _intent = getIntent();
        final int netType = _intent.getIntExtra("EXTRA_I_NETWORK_TYPE", -1);

        LogUtil.d(logTag, "onResume()");
        LogUtil.d(logTag, "onResume > netType = " + Integer.toString(netType));


        LannovanApplication.isIntoPushData = LannovanApplication.isIntoPushData;

        if (LannovanApplication.isIntoPushData == false) {
            LannovanApplication.isIntoCustomScheme = LannovanApplication.isIntoCustomScheme;
            mCustomSchemeParam = LannovanApplication.ApplicationCustomSchemeParam;
        }

        // Only one branch runs per resume: first run shows the type 30 page, else a pending push
        // link loads, else a pending custom scheme link.
        if (AppUserDefault.isFirstExecute()) {    // 어플 최초실행 시 로딩 페이지 표시
            showWebViewFromURLType(30, null);
        } else if (LannovanApplication.isIntoPushData == true) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the notification with id 0 before loading its link.
            notificationManager.cancel(0);
            onLoadPushURL();
        } else if (LannovanApplication.isIntoCustomScheme == true) {
            onLoadCustomSchemeURL();
        }

        // The check is repeated when the delayed message fires, about one second later, because
        // the login data may have changed by then.
        if (AppUserDefault.sharedAppData().getLoginData() != null) {
            Handler h = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if( AppUserDefault.sharedAppData().getLoginData() != null && AppUserDefault.sharedAppData().getLoginData().isProvideXPoint()){
                        // Called before building the dialog, then the amount is placed where
                        // "[XXXXX]" stands in the message text.
                        AppUserDefault.sharedAppData().getLoginData().setIsProvideXPoint();

                        if (mCustomDialog != null) {
                            mCustomDialog.dismiss();
                        }
                        mCustomDialog = new CustomDialog(WebActivity.this, getString(R.string.noti_text), getString(R.string.msg_xpoint_save).replace("[XXXXX]", AppUserDefault.sharedAppData().getLoginData().getProvideXPoint()));
                        mCustomDialog.setPositiveButton(getString(R.string.confirm_text), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCustomDialog.dismiss();
                            }
                        });
                        mCustomDialog.show();
                    }
                }
            };
            h.sendEmptyMessageDelayed(0, 1000);

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The global flags are cleared before loading, so a later onResume does not reload the same
     * push link.
     */
    private void onLoadPushURL() {
        LannovanApplication.isIntoPushData = false;
        LannovanApplication.isIntoPushData = false;
        LannovanApplication.popupDialog = null;

        if (LannovanApplication.getGCM_MESSAGE_LINK_VALUE() != null) {
            showWebViewFromURL(LannovanApplication.getGCM_MESSAGE_LINK_VALUE(), null, true);
        }
    }

    /**
     * Loads mCustomSchemeParam, copied in onResume, because the global parameter is cleared first.
     */
    private void onLoadCustomSchemeURL() {
        LannovanApplication.isIntoCustomScheme = false;
        LannovanApplication.isIntoCustomScheme = false;
        LannovanApplication.ApplicationCustomSchemeParam = null;

        if (mCustomSchemeParam != null && !mCustomSchemeParam.isEmpty()) {
            showWebViewFromURLType(29, mCustomSchemeParam);
        }
    }

    /**
     * Pauses cookie syncing; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    /**
     * If the client handled history back itself, the screen stays, unless the page is the identity
     * check or push redirect page; otherwise user data is refreshed, observers are removed and the
     * activity goes back to the root view.
     */
    @Override
    public void backButtonAction() {
        String currentUrl = mWebView.getUrl();
        LogUtil.d(logTag, "currentUrl:" + currentUrl);

        // 웹에서 리턴처리가 발생한경우 true 를 리턴한다
        if (mWebViewClient.webViewHistoryBack(mWebView.getUrl()) == true) {

            // 인증 페이지, 푸시 리다이렉트 페이지인 경우 처리
            if (mWebView.getUrl().contains("https://nice.checkplus.co.kr") == false &&

                    mWebView.getUrl().contains("/mypage/push/redirect_push.asp") == false) {

                return;
            }
        }

        mWebViewClient.useUserDataRefresh();
        NotificationCenter.defaultCenter().removeObserver(this);
        this.popRootView();
    }

    /**
     * The chrome client reports loading state, which drives the loading indicator.
     */
    @Override
    public void OnWebProgressChanged(boolean loading, int newProgress) {
        String originalUrl = mWebView.getOriginalUrl();
        if (loading) {
            showLoadingIndicator();
        } else {
            hideLoadingIndicator();
        }
    }

    /**
     * 사용자 응답 처리
     *
     * @param parser JSInterfaceParser
     * @param intent Intent
     */
    @Override
    public void OnShouldLoadingCustomCommand(JSInterfaceParser parser, Intent intent) {
        // "commerce" starts the given intent with request 101 and "advance" with 102, and
        // onActivityResult handles both; any other command is ignored.
        String command = parser.getJsonCommand();

        int nextrequest = 100;

        if (command.equalsIgnoreCase("commerce")) {
            nextrequest = 101;
        } else if (command.equalsIgnoreCase("advance")) {
            nextrequest = 102;
        }

        if (nextrequest != 100) {
            startActivityForResult(intent, nextrequest);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Reaching a root URL clears history so back cannot return to pages before it.
     */
    @Override
    public void OnPageLoadFinished(WebView view, String url) {

        if (mWebViewClient.checkRootUrl(url)) {
            LogUtil.d(logTag, "OnPageLoadFinished - clearHistory()");
            clearHistory();
        }

        CookieSyncManager.getInstance().sync();
    }

    /**
     * 현재 WebView의 History를 초기화 한다.
     */
    public void clearHistory() {
        // Null check because the client can call this after onDestroy has cleared mWebView.
        if (mWebView != null) {
            mWebView.clearHistory();
        }

        CookieSyncManager.getInstance().sync();
    }


    /**
     * 웹뷰에서 타임리스트로 이동
     */
    @Override
    public void OnShowTimeList() {
        // The search type goes in as the string "2"; the data and title come from the stored time
        // list fields.
        Intent intent = new Intent(this, TimeListActivity.class);
        intent.putExtra("EXTRA_INT_TIME_LIST_SEARCH_TYPE", "2");
        intent.putExtra("EXTRA_STRING_TIME_LIST_SEARCH_DATA", mTimeListData);
        intent.putExtra("EXTRA_STRING_TIME_LIST_DISPLAY_DATE", mTimeListTitle);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * 웹뷰 페이지 응답 처리
     *
     * @param imgCountStr 현재갯수
     * @param maxCountStr 최대갯수
     */
    public void uploadImageMultiSelect(final String imgCountStr, final String maxCountStr) {
        // Both counts default to 8 when missing or not numeric, e.g. "abc" stays 8; the values are
        // only logged.
        int imgCount = 8;
        try {
            imgCount = Integer.parseInt(imgCountStr);
        } catch (Exception ee) {
        }

        int maxCount = 8;
        try {
            maxCount = Integer.parseInt(maxCountStr);
        } catch (Exception ee) {
        }

        LogUtil.d(logTag, "imgCount [" + Integer.toString(imgCount) + "] maxCount [" + Integer.toString(maxCount) + "]");
    }

    /**
     * 멀티파일업로드 type
     *
     * @param multiUploadType type
     */
    public void setMultiUploadType(final String multiUploadType) {
        // Set by the page before a multi upload to choose single or multi mode.
        mMultiUploadType = multiUploadType;
    }

    /**
     * 멀티파일업로드 최대 업로드 갯수
     *
     * @param _maxUpCount 최대갯수
     */
    public void setMaxUpCount(final Integer _maxUpCount) {
        // Stores the page's upload limit.
        mMaxUpCount = _maxUpCount;
    }

    /**
     * 멀티 업로드 후 실행 코드
     */
    public void onFileMultiUpLoad() {
        String uploadImageURL = "";

        // "N" picks the single-image upload URL; anything else picks the multi-image URL.
        if (mMultiUploadType.equals("N")) { // 한장
            uploadImageURL = ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_IMAGE_MULTI_UPLOAD_NON);
        } else { // 여러장
            uploadImageURL = ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_IMAGE_MULTI_UPLOAD);
        }
    }

    /**
     * 이미지 업로드 (0:Camera 1:Album)
     */
    public void uploadImageSelect() {

        // Marks the upload as album type "1"; the result returns under MODAL_PHOTO_LIBRARY and
        // leads to onFileUpLoad.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mUploadFileType = "1";
        startActivityForResult(intent, MODAL_PHOTO_LIBRARY);
    }


    /**
     * 웹뷰 업로드 후 동작
     */
    public void onFileUpLoad() {
        // Uploads the picked URI in the background; on success the page's fnv_mobile_file_upload
        // gets the server URL and 1, and on failure a dialog reports the large-file error.
        String uploadImageURL = ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_IMAGE_UPLOAD);
        new FileUpLoadTask(this, mUploadIntent.getData(), new FileUpLoadTask.OnFileUploadListener() {
            @Override
            public void OnFileUploadSuccess(String fileUrl, boolean isSuccess) {
                if (isSuccess == false) {
                    if (mCustomDialog != null) {
                        mCustomDialog.dismiss();
                    }
                    mCustomDialog = new CustomDialog(WebActivity.this, "BOOKING", getString(R.string.big_file_upload_failed_text));
                    mCustomDialog.setNegativeButton(getString(R.string.confirm_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCustomDialog.dismiss();
                        }
                    });
                    mCustomDialog.show();
                } else {
                    String returnJaVa = "";
                    returnJaVa = "javascript:fnv_mobile_file_upload('" + fileUrl + "',1);";
                    mWebView.loadUrl(returnJaVa);

                }

            }
        }).execute(uploadImageURL);
    }

    /**
     * 웹뷰 페이지 응답처리
     *
     * @param requestCode 요청값
     * @param resultCode  응답값
     * @param data        응답 데이터
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(logTag, "requestCode :: " + requestCode);
        LogUtil.d(logTag, "resultCode :: " + resultCode);
        LogUtil.d(logTag, "data :: " + data);

        // Only successful results enter the switch; cancelled or failed ones go to the else
        // branch, where file callbacks still get an answer.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case WebActivity.MODAL_QR_LIBRARY:
                    if (data != null) {

                        // IntentIntegrator returns null or empty contents when the data holds no
                        // scan.
                        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

                        if( scanResult != null && scanResult.getContents() != null){
                            LogUtil.d(logTag, "Data : " + scanResult.getContents() + "successURL : " + scanResult.getFormatName());

                            String loadUrl = scanResult.getContents();
                            String param = "";
                            // A page of another site opens in the browser, not in this screen with
                            // its script bridge and user key header.
                            String scannedHost = Uri.parse(loadUrl).getHost();
                            // Content whose host cannot be parsed, such as plain text, gives a
                            // null host and is loaded here, where loadURLFromString adds the web
                            // context prefix.
                            if (scannedHost != null && !scannedHost.equalsIgnoreCase(Uri.parse(ConstAPIURL.WEB_LOAD_CONTEXT).getHost())) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl)));
                                break;
                            }
                            // No extra parameters are passed, so only the scanned query is sent,
                            // after its doubled separators are collapsed.
                            loadURLFromString(loadUrl.replace("&&", "&").replace("??", "?"), param);
                        }
                    }
                    break;

                // Results from screens started in OnShouldLoadingCustomCommand: "postdata" becomes
                // the parameters and "successurl" the page; an empty URL is skipped, and errors
                // such as missing extras are swallowed.
                case 102:
                case 101:
                    if( data != null ){
                        try{
                            String param = data.getExtras().getString("postdata", "");
                            String loadUrl = data.getExtras().getString("successurl", "");

                            LogUtil.d(logTag, "postData : " + param + "successURL : " + loadUrl);

                            if( loadUrl.isEmpty() == false ){
                                loadURLFromString(loadUrl.replace("&&", "&").replace("??", "?"), param);
                            }
                        }catch (Exception wee){
                        }
                    }
                    break;

                case WebActivity.MODAL_PHOTO_LIBRARY:
                case WebActivity.MODAL_VIDEO_LIBRARY:
                    this.mUploadIntent = data;
                    if (data != null) {
                        // Starts the upload about one second later through fileUploadHandler.
                        fileUploadHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;

                case REQUEST_CODE_PICKER: // 멀티 업로드용 사진 선택
                    this.mUploadIntent = data;
                    if (data != null) {
                        fileMultiUploadHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;

                // Shows the type 15 page with its fixed parameter when request 10000 returns
                // successfully.
                case 10000:
                    showWebViewFromURLType(15, "pr_crm_divis=13");
                    break;

                case FILECHOOSER_NORMAL_REQ_CODE:
                    if (filePathCallbackNormal != null) {
                        Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                        filePathCallbackNormal.onReceiveValue(result);
                        filePathCallbackNormal = null;
                    }
                    break;

                case FILECHOOSER_LOLLIPOP_REQ_CODE:
                    if (filePathCallbackLollipop != null) {
                        // 여러 파일 선택 시 ClipData 로 전달된다
                        if (data != null && data.getClipData() != null) {
                            // Multiple picks come as ClipData, so picking three files answers the
                            // callback with three URIs.
                            int itemCount = data.getClipData().getItemCount();
                            Uri[] uris = new Uri[itemCount];
                            for (int i = 0; i < itemCount; i++) {
                                uris[i] = data.getClipData().getItemAt(i).getUri();
                            }
                            filePathCallbackLollipop.onReceiveValue(uris);
                        } else {
                            // A single pick comes as getData, which parseResult turns into a
                            // one-item array.
                            filePathCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                        }
                        filePathCallbackLollipop = null;
                    }
                    break;

            }
        } else {
            // On cancel, parseResult gives null for a non-OK code, so the page's file input is
            // told that nothing was chosen and can be used again.
            LogUtil.d(logTag, "이문제를 어떻게 해결해야하는가?" + requestCode);
            if (requestCode == MODAL_PHOTO_LIBRARY ||  requestCode == MODAL_VIDEO_LIBRARY) {
                this.mUploadIntent = data;
            } else if (requestCode == FILECHOOSER_NORMAL_REQ_CODE) {
                if (filePathCallbackNormal == null) {
                    return;
                }
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                filePathCallbackNormal.onReceiveValue(result);
                filePathCallbackNormal = null;
            } else if (requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE) {
                if (filePathCallbackLollipop == null) return;

                filePathCallbackLollipop.onReceiveValue(android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallbackLollipop = null;
            }
        }
    }
    /**
     * When a suppress time is stored, this call shows nothing and only clears the time once a full
     * day has passed; otherwise it builds the popup from the first banner entry.
     */
    public void pupupBanner() {
         if (AppUserDefault.sharedAppData().getNoBannerDate() != null && !AppUserDefault.sharedAppData().getNoBannerDate().isEmpty()) {
                String getNoBannerDate = AppUserDefault.sharedAppData().getNoBannerDate();
                // Both stored and current times use this second-precision format, so the
                // difference is measured in whole seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yy. M. d HH:mm:ss");
                // 현재시간
                String strCurrentTime = sdf.format(new Date());
                Calendar checkDateRef = null;
                Calendar currentDate = null;

                try {
                    // 1일 기준 계산을 위한 날짜 출력
                    //현재날짜
                    checkDateRef = Calendar.getInstance();
                    currentDate = Calendar.getInstance();

                    Date checkDate = sdf.parse(getNoBannerDate);
                    Date nowDate = sdf.parse(strCurrentTime);
                    checkDateRef.setTime(checkDate);
                    currentDate.setTime(nowDate);
                    // 23 hours gives 82800 / 86400 = 0 days, so the suppression stays; 25 hours
                    // gives 90000 / 86400 = 1, so it is cleared.
                    long diffSec = (currentDate.getTimeInMillis() - checkDateRef.getTimeInMillis()) / 1000;
                    long diffDays = diffSec / (86400);
                    LogUtil.d(logTag, "nowCal.getTimeInMillis() [" + Long.toString(currentDate.getTimeInMillis()) + "] || checkDateCal.getTimeInMillis() [" + Long.toString(checkDateRef.getTimeInMillis()) + "]");
                    if( diffDays >= 1 ){
                        AppUserDefault.sharedAppData().setNoBannerDate(null);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // 팝업창 베너 데이터
                popupData = AppUserDefault.sharedAppData().getAppData().getPopupBannerList();
                // An empty banner list ends the method before any dialog is built.
                if (popupData.isEmpty()) {
                    return;
                }
                // Only entry 0 is used; a "loading" report is sent for its banner code.
                for (int i = 0; i < popupData.size(); i++) {
                    if (i == 0) {
                        img_url = popupData.get(i).getImageURL();
                        link_url = popupData.get(i).getLinkURL();
                        banner_code = popupData.get(i).getBannerCode();
                        LogUtil.d(logTag, "pupupBanner banner_code[" + banner_code + "]");
                        sendBannerData(popupData.get(i).getBannerCode(), "loading");
                    }
                }

                // The text after the last dot, upper-cased, decides video, e.g. "clip.mp4" gives
                // "MP4", while "clip.mp4?v=1" gives "MP4?V=1" and is treated as an image.
                String imgUrlSplit[] = img_url.split("[.]");
                String imgUrlEx = imgUrlSplit[imgUrlSplit.length - 1];
                imgUrlEx = imgUrlEx.toUpperCase();

                boolean isVideo = false;
                if( imgUrlEx.equals("MP4") || imgUrlEx.equals("M4V") || imgUrlEx.equals("FLV") ){
                    isVideo = true;
                }

                LogUtil.d(logTag, "MainActivity - img_url > " + img_url);
                LogUtil.d(logTag, "MainActivity - link_url_ext > " + imgUrlEx);
                LogUtil.d(logTag, "MainActivity - isVideo > " + Boolean.toString(isVideo));

                AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this, 3);

                LayoutInflater inflater = getLayoutInflater();

                View layout = inflater.inflate(R.layout.banner_popup_activity, null);

                builder.setView(layout);

                dialogPopup = builder.create();

                Button bt_endBanner = (Button) layout.findViewById(R.id.banner_close);
                mPopupMain = (LinearLayout) layout.findViewById(R.id.popup_main);
                mFrontVideoArea = (LinearLayout) layout.findViewById(R.id.front_video_area);
                mFrontBannerArea = (RelativeLayout) layout.findViewById(R.id.front_banner_area);
                popupImg = (ImageView) layout.findViewById(R.id.front_banner);
                mVideoView = (VideoView) layout.findViewById(R.id.front_video);
                mVideoProgressBar = (ProgressBar) layout.findViewById(R.id.video_progress_bar);

                if( isVideo == true ){
                    mPopupMain.setVisibility(View.VISIBLE);
                    mFrontVideoArea.setVisibility(View.VISIBLE);
                    mFrontBannerArea.setVisibility(View.GONE);

                    String mVideoUrl = img_url;

                    LogUtil.d(logTag, "video - mVideoUrl >> " + mVideoUrl);

                    mVideoView.requestFocus();
                    mVideoView.setVideoURI(Uri.parse(mVideoUrl));
                    // The video starts at 1 percent of screen height, e.g. 24 px on a 2400 px
                    // screen, and grows to full height once prepared.
                    mVideoView.getLayoutParams().height = (int) (device_height * 0.01);

                    // The video popup opens at once with its progress bar, unlike the image popup,
                    // which waits for the bitmap.
                    dialogPopup.show();

                    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mVideoProgressBar.setVisibility(View.GONE);
                            mVideoView.start();
                            mVideoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

                            int intColor = 0xFFFFFF;
                            mVideoView.setBackgroundColor(intColor);

                            LogUtil.d(logTag, "video - width >> " + Integer.toString(mVideoView.getLayoutParams().width));
                            LogUtil.d(logTag, "video - height >> " + Integer.toString(mVideoView.getLayoutParams().height));
                        }
                    });

                    mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                        }
                    });

                    mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Hides the popup on a playback error; returning false lets VideoView
                            // go on with its own error handling.
                            dialogPopup.hide();
                            return false;
                        }
                    });

                    // Any touch stops playback and opens the banner link; returning false passes
                    // the event on.
                    mVideoView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if( mVideoView.isPlaying() ){
                                mVideoView.stopPlayback();
                            }
                            runPopupLink();
                            return false;
                        }
                    });

                }else{
                    mPopupMain.setVisibility(View.VISIBLE);
                    mVideoProgressBar.setVisibility(View.GONE);
                    mFrontVideoArea.setVisibility(View.GONE);
                    mFrontBannerArea.setVisibility(View.VISIBLE);
                    // The image area is 65 percent of screen height.
                    popupImg.getLayoutParams().height = (int) (device_height * 0.65);


                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WebActivity.this);
                        String img = prefs.getString("main_popup_img", "");
                        LogUtil.d(logTag, "imagePath[1] = " + img);

                        // An empty image URL skips loading, and then the dialog is never shown,
                        // because only imgListenerPopup shows it.
                        if (!img_url.equals("")) {
                            ImageLoader imgLoader = new ImageLoader(popupImg);
                            imgLoader.execute(img_url);
                            imgLoader.setListener(imgListenerPopup);

                            popupImg.setImageBitmap(null);

                            int imgW = popupImg.getWidth();

                             LogUtil.d(logTag, "popupImg[LOAD] w=" + imgW);
                        }

                    popupImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            runPopupLink();
                        }
                    });

                }

                // The checkbox only sets a flag; the suppress time is saved when the close button
                // is pressed.
                CheckBox chkBox = (CheckBox) layout.findViewById(R.id.week_close);
                chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.getId() == R.id.week_close) {
                            if (isChecked) {
                                bannerCheck = 1;
                            } else {
                                bannerCheck = 0;
                            }
                        }
                    }
                });

                // When the box is checked the current time is saved, so the next pupupBanner call
                // shows nothing until a day has passed.
                bt_endBanner.setOnClickListener((View.OnClickListener) v -> {
                    if (bannerCheck == 1) {
                        setNoBannerSetting();
                    }
                    dialogPopup.dismiss();
                });
            }

    }

    /**
     * Builds the ending dialog and wires its buttons without showing it; showAppFinishBannerPopup
     * shows it later.
     */
    private void makeAppFinishBannerPopup(){
        LogUtil.d(logTag, "Ending POP!!!!!!!!!!!!!2");

        endingPopupData = AppUserDefault.sharedAppData().getAppData().getEndingPopupBannerList();

        AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this,3);

        LayoutInflater inflater = getLayoutInflater();

        View layout = inflater.inflate(R.layout.end_banner_popup_activity, null);

        endPopupImg  = (ImageView) layout.findViewById(R.id.front_banner);
        mEndingBanner =(Banner) layout.findViewById(R.id.front_rolling_banner);

        builder.setView(layout);

        dialogEndPopup = builder.create();

        Button bt_cancel  = (Button) layout.findViewById(R.id.banner_cancel);
        // Both buttons are 5 percent of the screen width in pixels.
        bt_cancel.setWidth((int) (device_width * 0.05));

        Button bt_close  = (Button) layout.findViewById(R.id.banner_close);
        bt_close.setWidth((int) (device_width * 0.05));

        // With an empty list neither the rolling banner nor the single image is set up; only the
        // cancel and close buttons work.
        if( endingPopupData.size() > 0  ){
            mRollingEndingImages = new String[endingPopupData.size()];
            mRollingEndingLink = new String[endingPopupData.size()];
            mEndingBannerCode = new String[endingPopupData.size()];
            for( int i=0; i<endingPopupData.size(); i++ ){
                mRollingEndingImages[i] = endingPopupData.get(i).getImageURL();
                mRollingEndingLink[i] = endingPopupData.get(i).getLinkURL();
                mEndingBannerCode[i] = endingPopupData.get(i).getBannerCode();
            }

            // Two or more banners use the rolling view, which loads its own images, so the load
            // flag is set at once.
            if( endingPopupData.size() > 1 ){
                mEndingBanner.setVisibility(View.VISIBLE);
                LogUtil.d(logTag, "endingPopupData.size() [" + Integer.toString(endingPopupData.size()) +"]");
                mEndingBanner.isAutoPlay(false);
                mEndingBanner.setChevron(true);
                mEndingBanner.setBannerStyle(1);
                mEndingBanner.getLayoutParams().height = (int) (device_height * 0.65);
                mEndingBanner.setImages(mRollingEndingImages);

                endBannerLoadComplete = 1;

                mEndingBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // Reports a "loading" view only while MainActivity is on top and the screen is
                    // on; any error, such as position 0 giving index -1, is swallowed.
                    @Override
                    public void onPageSelected(int position) {
                        try {
                            ActivityManager am = (ActivityManager) getApplication().getSystemService(Activity.ACTIVITY_SERVICE);
                            ComponentName componentInfo = am.getRunningTasks(1).get(0).topActivity;

                            if( componentInfo.getClassName().equals(MainActivity.class.getName()) ){
                                if( isScreenOn(getApplication()) ){
                                    LogUtil.d(logTag, "onPageSelected rolling-view[" + Integer.toString(position) +"] [" + mEndingBannerCode[position-1] +"]");
                                    sendBannerData(mEndingBannerCode[position-1], "loading");
                                }
                            }
                        }catch (Exception iie){

                        }
                    }
                });

                mEndingBanner.setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        LogUtil.d(logTag, "EndingBanner OnBannerClick[" + Integer.toString(position) + "]");
                        // Click positions are taken as 1-based, so position 1 maps to array entry
                        // 0.
                        String link_url = mRollingEndingLink[position-1];
                        sendBannerData(mEndingBannerCode[position-1], "click");

                        if( link_url.startsWith("external://") || link_url.startsWith("externals://") ){
                            if( link_url.startsWith("externals://") ){
                                 link_url = link_url.replace("externals://", "https://");
                            }else{
                                 link_url = link_url.replace("external://", "http://");
                            }
                            LogUtil.d(logTag, "link_url = " + link_url);
                            Uri uri = Uri.parse(link_url);

                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            it.addCategory(Intent.CATEGORY_BROWSABLE);
                            startActivity(it);

                        }else {
                            showWebViewFromURL(link_url, "", true);
                        }

                        dialogEndPopup.dismiss();
                    }
                });

            }else{
                // A single banner shows as an image at 75 percent of screen height.
                endPopupImg.setVisibility(View.VISIBLE);
                endPopupImg.getLayoutParams().height = (int) (device_height * 0.75);


                ImageLoader imgLoader = new ImageLoader(endPopupImg);
                imgLoader.execute(mRollingEndingImages[0]);
                imgLoader.setListener(imgListenerEndPopup);

                endPopupImg.setImageBitmap(null);
                endPopupImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_url = mRollingEndingImages[0];
                        link_url = mRollingEndingLink[0];
                        sendBannerData(mEndingBannerCode[0], "click");
                        System.out.println("frontbannerlink" + link_url);
                        // Links of two characters or fewer only close the dialog.
                        if (link_url.length() > 2) {
                            Intent it = new Intent(Intent.ACTION_VIEW);
                            if( link_url.startsWith("external://") || link_url.startsWith("externals://") ){
                                dialogEndPopup.dismiss();
                                if( link_url.startsWith("externals://") ){
                                    link_url = link_url.replace("externals://", "https://");
                                }else{
                                    link_url = link_url.replace("external://", "http://");
                                }
                                LogUtil.d(logTag, "link_url = " + link_url);
                                Uri uri = Uri.parse(link_url);
                                Intent it1 = new Intent(Intent.ACTION_VIEW, uri);
                                it1.addCategory(Intent.CATEGORY_BROWSABLE);
                                startActivity(it1);
                            }else {
                                dialogEndPopup.dismiss();
                                showWebViewFromURL(link_url, "", true);
                                return;
                            }

                        }else{
                            dialogEndPopup.dismiss();
                        }
                    }
                });
            }
        }
        // Cancel only closes the dialog; the close button below ends the app.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEndPopup.dismiss();
            }
        });

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LannovanApplication.appFinish(WebActivity.this);

            }
        });

    }

    /**
     * Takes the first banner entry again, reports a click, then opens its link with the same
     * external scheme rules as the ending banner.
     */
    private void runPopupLink() {

        for (int i = 0; i < popupData.size(); i++) {
            if (i == 0) {
                img_url = popupData.get(i).getImageURL();
                link_url = popupData.get(i).getLinkURL();
                banner_code = popupData.get(i).getBannerCode();
                System.out.println("frontbannerlink" + link_url);
                sendBannerData(popupData.get(i).getBannerCode(), "click");
            }
        }


        // Links of two characters or fewer just close the popup.
        if (link_url.length() > 2) {
            System.out.println("poplink:" + link_url);
            Intent it = new Intent(Intent.ACTION_VIEW);
            if( link_url.startsWith("external://") || link_url.startsWith("externals://") ){
                dialogPopup.dismiss();
                if( link_url.startsWith("externals://") ){
                    link_url = link_url.replace("externals://", "https://");
                }else{
                    link_url = link_url.replace("external://", "http://");
                }
                LogUtil.d(logTag, "link_url = " + link_url);
                Uri uri = Uri.parse(link_url);
                Intent it1 = new Intent(Intent.ACTION_VIEW, uri);
                it1.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(it1);
            }else {
                dialogPopup.dismiss();
                showWebViewFromURL(link_url,"", true);
                return;
            }
        }else{
            dialogPopup.dismiss();
        }
    }
    /**
     * Saves the current time in the format pupupBanner parses, starting one day of suppression.
     */
    private void setNoBannerSetting(){
        SimpleDateFormat sdf = new SimpleDateFormat("yy. M. d HH:mm:ss");

        // 현재시간
        String strCurrentTime = sdf.format(new Date());

        noBannerDate = strCurrentTime;
        AppUserDefault.sharedAppData().setNoBannerDate(noBannerDate);

    }

    /**
     * Reads the popup list, not the ending list: only a second entry with an image, plus a loaded
     * ending banner, leads to the banner exit dialog; otherwise the plain exit dialog shows.
     */
    public void pupupEndBanner() {
        popupData = AppUserDefault.sharedAppData().getAppData().getPopupBannerList();

        boolean showedEndBanner = false;
        for (int i = 0; i < popupData.size(); i++) {
            if (i == 1) {
                if( popupData.get(i).getImageURL() != null && !popupData.get(i).getImageURL().isEmpty()){
                    showedEndBanner = true;
                }
            }
        }

        if (showedEndBanner == false) {
            showAppFinishPopup();
        } else {

            if( endBannerLoadComplete == 1){
                showAppFinishBannerPopup();
            }else{
                showAppFinishPopup();
            }
        }
    }

    /**
     * The confirm button finishes the app and the other button only closes the dialog; an older
     * dialog is dismissed first.
     */
    private void showAppFinishPopup() {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
        mCustomDialog = new CustomDialog(WebActivity.this, getString(R.string.confirm_text), getString(R.string.app_finish_text),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LannovanApplication.appFinish(WebActivity.this);
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });
        mCustomDialog.show();

    }

    /**
     * With several banners the first call reports entry 0 once and the counter then cycles, e.g.
     * for three banners 1 → 2 → 3 → 1; a single banner is reported on every call.
     */
    private void showAppFinishBannerPopup() {
        if( endingPopupData.size() > 0 ){
            if( endingPopupData.size() > 1 ){
                if( mEndingFirstLoading ){
                    sendBannerData(endingPopupData.get(mEndingViewCoout-1).getBannerCode(), "loading");
                    mEndingFirstLoading = false;
                }
                mEndingViewCoout += 1;
                if( mEndingViewCoout > endingPopupData.size() ){
                    mEndingViewCoout = 1;
                }
            }else{
                sendBannerData(endingPopupData.get(mEndingViewCoout-1).getBannerCode(), "loading");
            }

        }
        dialogEndPopup.show();
    }

    private boolean isScreenOn(Context context)
    {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    /**
     * URL 타입으로 웹뷰 띄움
     */
    public static void setShowWebViewFromURLType() {
        // Only looks up the main page URL and logs it.
        String s = ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_MAIN_PAGE);
        LogUtil.d("HLOG", s);
    }

    /**
     * 쿠기 데이터 삭제
     */
    public static void setRemoveSession(Context context) {
        LogUtil.d("HLOG", "setRemoveSession() >> ");
        try {
            CookieManager cm = CookieManager.getInstance();
            // Removes session cookies with no callback, so the call returns before removal
            // finishes; any exception is ignored.
            cm.removeSessionCookies(null);
        } catch (Exception ee) {
        }
    }

    /**
     * 타이틀 설정 (호출 로그만 남김)
     */
    public void setTitlepp(String _title) {
        // Only logs the call; the title argument is not used.
        LogUtil.d("HLOG", "여기가 호출된다.");
    }

    /**
     * 프리로드 링크 (호출 로그만 남김)
     */
    public static void setPreloadLink(Context context) {
        LogUtil.d("HLOG", "setPreloadLink() >> ");
    }

    /**
     * The message is split as "code|text", e.g. "E01|bad" gives "E01" and "bad", but the alert
     * always shows the fixed login check message.
     */
    @Override
    public void OnNetworkResponseError(Integer commandUID, Integer status, String rstMessage) {
        super.OnNetworkResponseError(commandUID, status, rstMessage);
        LogUtil.d(logTag, "ERROR MSG >> " +" commandID : "+Integer.toString(commandUID) + " | status : "+ status + " | rstMessage="+rstMessage);

        String []arrMessage = rstMessage.split("\\|");
        // [0]-코드, [1]-메시지

        LogUtil.d(logTag, "arrMessage[0] :" + arrMessage.length );
        String codeNo = "";
        if( arrMessage.length >= 1 ){
            codeNo = arrMessage[0];
        }

        String strErrorMessage = "";
        if( arrMessage.length >= 2 ){
            strErrorMessage = arrMessage[1];
        }

        showAlert(getString(R.string.noti_text), getString(R.string.msg_login_check_no));


    }

    @Override
    public void OnShouldLoadingURL(WebView view, String url) {
    }

    /*====================================================================================================================================
     * Javascript 연결 Class
     *-------------------------------------------------------------------------------------------------------------------------------------
     * @func makeTitle			: 타이틀 변경
     * @func appCardHanlder		: 앱카드 결과 처리
     *-------------------------------------------------------------------------------------------------------------------------------------
     * @class JavaScriptInterface
     *-------------------------------------------------------------------------------------------------------------------------------------
     *=================================================================================================================================== */
    private class JavaScriptInterface {
        /**
         * 진입 - 타이틀 변경
         */
        @JavascriptInterface
        public void makeTitle(String json) throws UnsupportedEncodingException {
            // Called from page script on a background thread; the title arrives URL-encoded, is
            // stored decoded in preferences, and the client then reads it back.
            LogUtil.d(logTag, "타이틀 설정:" + json);

            json = URLDecoder.decode(json, "UTF-8");

            Preferences.setStringUserDefault("APP_URL_TITLE", "");
            Preferences.setStringUserDefault("APP_URL_TITLE", json);

            mWebViewClient.setTitleFromValue();
        }

        @JavascriptInterface
        public void appCardHanlder(String json) {
            // Only the one result code checked below is logged; other codes do nothing, and JSON
            // that fails to parse is only printed.
            try {
                JSONObject jsonRespons = new JSONObject(json);
                String resultCode = jsonRespons.optString("resultCode");

                if(resultCode.equals("0003")){
                    LogUtil.d(logTag, "사용자 닫기를 눌렸다............");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private class AndroidBridge {
        @JavascriptInterface
        public void showPopup(final String title, final String content) {
            // Posts to the UI thread because script bridge calls arrive on a background thread;
            // the runnable only logs the title and content.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(logTag, "WebActivity - AndroidBridge - title[" + title +"] url[" + content + "]");
                }
            });
        }
    }
}
