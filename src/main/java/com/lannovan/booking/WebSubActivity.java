/*
 * Runs a secondary in-app web screen: it loads the link passed in the launching intent into a
 * WebView, adds stored auto-login values to the query for app pages, and bridges its pages to
 * native features. Every navigation passes through WebClient.shouldOverrideUrlLoading, which turns
 * custom schemes into native actions such as saving search words, answering location requests,
 * showing dialogs, opening other apps and starting payment screens, and loads every other URL
 * through makeLoadUrl. Answers go back to the page as script calls through loadUrl or
 * evaluateJavascript. A POP_WINDOW_COUNT preference rises when the screen opens and on each
 * intercepted URL, and falls in onBackPressed, which works with webViewHistoryBack to choose
 * between moving back in history, finishing and returning to the root screen. onActivityResult
 * routes file picker, upload, payment and scan results by request code.
 */
package com.lannovan.booking;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.CustomDialog;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.ResHistoryBackPassVO;
import com.lannovan.booking.extention.component.data.ResLoginDataVO;
import com.lannovan.booking.network.NetworkDataManager;
import com.lannovan.booking.network.consts.ConstAPIURL;
import com.lannovan.booking.utility.FileUpLoadTask;
import com.lannovan.booking.utility.JSInterfaceParser;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.MessageUtil;
import com.lannovan.booking.utility.Preferences;
import com.lannovan.booking.utility.StringUtil;
import com.lannovan.booking.utility.WebChromeClass;
import com.lannovan.booking.utility.notification.NotificationCenter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class WebSubActivity extends BaseActivity implements WebChromeClass.OnWebProgressListener
{
    /**
     * Scheme prefixes tested with startsWith in WebClient.shouldOverrideUrlLoading. A URL starting
     * with the market or intent value gets its own branch; every other prefix here is handed
     * unchanged to whatever installed app resolves it through ACTION_VIEW, so the WebView itself
     * never tries to load these schemes.
     */
    public static final String URL_SCHEMES_intent = "intent";
    public static final String URL_SCHEMES_nidlogin = "nidlogin";
    public static final String URL_SCHEMES_market = "market";
    public static final String URL_SCHEMES_samsungcard_01 = "ansimclickscard";
    public static final String URL_SCHEMES_samsungcard_02 = "vguardstart";
    public static final String URL_SCHEMES_samsungcard_03 = "mpocket.online.ansimclick";
    public static final String URL_SCHEMES_samsungcard_04 = "tswansimclick";
    public static final String URL_SCHEMES_samsungcard_05 = "ansimclickipcollect";
    public static final String URL_SCHEMES_samsungcard_06 = "samsungpay";
    public static final String URL_SCHEMES_WPAY = "com.wooricard.wcard";
    public static final String URL_SCHEMES_WPAY2 = "com.wooricard.smartapp";
    public static final String URL_SCHEMES_KBSIMPLEPAY = "kb-simplepay";
    public static final String URL_SCHEMES_HPAY = "hyundaicardappcard";
    public static final String URL_SCHEMES_ISP = "ispmobile";
    public static final String URL_SCHEMES_NH = "nhallonepayansimclick";
    public static final String URL_SCHEMES_LOCA = "lotteappcard";
    public static final int MODAL_PHOTO_LIBRARY = 98;
    public static final int MODAL_VIDEO_LIBRARY = 99;

    private final String tag = "WebSubActivity";
    private final String logTag = tag + " HLOG";

    /**
     * The screen's single WebView, looked up in onCreate; every other method and callback
     * dereferences it, so none of them may run before onCreate has set it.
     */
    private WebView mWebPopupView = null;

    /**
     * Holds at most one open dialog: the alert command and upload failures dismiss any dialog
     * still stored here before replacing it, and the dialogs' own click handlers dismiss it
     * through this field.
     */
    private CustomDialog mCustomDialog;

    /**
     * Request codes for the two chooser paths; onActivityResult uses them to decide which stored
     * ValueCallback to answer.
     */
    private static final int FILECHOOSER_NORMAL_REQ_CODE = 10001;
    private static final int FILECHOOSER_LOLLIPOP_REQ_CODE = 10002;
    private static final int REQUEST_CODE_PICKER = 2000;
    /**
     * Pending chooser callbacks handed over by WebView. Each is answered once from
     * onActivityResult and then set to null; onShowFileChooser answers a still-pending multi-file
     * callback with null before storing the next one.
     */
    private ValueCallback<Uri> filePathCallbackNormal;
    private ValueCallback<Uri[]> filePathCallbackLollipop;
    /**
     * Result intent of the last library pick. onActivityResult stores it and posts a delayed
     * message whose handler reads its data Uri in onFileUpLoad, so it must stay untouched until
     * that message runs.
     */
    private Intent mUploadIntent = null;
    private String mUploadFileType = null;

    /**
     * Chooses the multi-upload endpoint in onFileMultiUpLoad: "N" selects one table entry, any
     * other value selects the other.
     */
    private String mMultiUploadType = "Y";
    private int mMaxUpCount = 8;

    /**
     * Alias of this typed as BaseActivity, used inside anonymous listeners and the WebViewClient
     * where this would name the inner object.
     */
    private final BaseActivity mActivity = this;

    /**
     * Builds and configures the WebView, installs the clients and the "android" script interface,
     * then turns the "link" extra into the first URL to load. The extra must be present, because
     * contains is called on it directly. The query part is parsed into ContentValues, auto-login
     * values are merged in for app pages, and NetworkDataManager.getWebParam with code 1000
     * renders the final query string appended after a single '?'.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so a focused field in the
        // page can stay visible instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_webpopupview);

        initActionBarSub();
        setLeftMenu();

        getIntent().getStringExtra("title");
        String loadUrl = getIntent().getStringExtra("link");

        mWebPopupView = findViewById(R.id.web_popup_view);
        mWebPopupView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebPopupView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebPopupView.getSettings().setJavaScriptEnabled(true);
        // No HTTP cache, plus clearCache(true), which also deletes disk files, and an empty
        // history: every opening of this screen starts fresh, and webViewHistoryBack only ever
        // walks pages visited inside this instance.
        mWebPopupView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebPopupView.clearCache(true);
        mWebPopupView.clearHistory();
        mWebPopupView.setHorizontalScrollBarEnabled(false);
        mWebPopupView.setVerticalScrollBarEnabled(false);
        mWebPopupView.setBackgroundColor(0xFFFFFFFF);
        mWebPopupView.setWebChromeClient(new WebChromeClass(this));
        // The appended suffix lets the server recognise requests coming from this Android app
        // screen.
        mWebPopupView.getSettings().setUserAgentString(mWebPopupView.getSettings().getUserAgentString()+"-TeebookInAppAndroid");
        // Text zoom is pinned at 100 percent so the system font size setting does not enlarge page
        // text and change the page layout.
        mWebPopupView.getSettings().setTextZoom(100);
        mWebPopupView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebPopupView.setClickable(true);
        mWebPopupView.setFocusable(true);
        mWebPopupView.setLongClickable(false);
        mWebPopupView.setFocusableInTouchMode(true);
        mWebPopupView.getSettings().setDisplayZoomControls(false);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden; setTitleFromUrl
        // re-applies the same three settings on each title change.
        mWebPopupView.getSettings().setBuiltInZoomControls(true);
        mWebPopupView.getSettings().setSupportZoom(true);
        mWebPopupView.getSettings().setLoadWithOverviewMode(true);
        // Wide viewport with overview mode honours the page's viewport meta tag and, for pages
        // without one, starts zoomed out to fit the screen width.
        mWebPopupView.getSettings().setUseWideViewPort(true);
        mWebPopupView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebPopupView.getSettings().setDomStorageEnabled(true); // 로컬 스토리지 사용 설정

        mWebPopupView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWebPopupView.setWebViewClient(new WebClient());
        // Page scripts reach JavaScriptInterface as window.android; only its @JavascriptInterface
        // methods are callable from the page.
        mWebPopupView.addJavascriptInterface(new JavaScriptInterface(), "android");
        mWebPopupView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // This client replaces the one set a few lines above and is the one in effect. It is still
        // built with this activity, which implements WebChromeClass.OnWebProgressListener, and it
        // adds file chooser handling for the page's file inputs.
        mWebPopupView.setWebChromeClient(new WebChromeClass(this) {

            // The openFileChooser forms carry no @Override because they are hidden callbacks that
            // older WebView releases look up by name. All of them funnel into the two-argument
            // form, which stores the callback in filePathCallbackNormal and opens a single-item
            // ACTION_GET_CONTENT picker under FILECHOOSER_NORMAL_REQ_CODE; the one-argument form
            // passes an empty type.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                LogUtil.d(logTag, "3.0 <");
                openFileChooser(uploadMsg, "");
            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                LogUtil.d(logTag, "3.0+ >> " + acceptType);
                filePathCallbackNormal = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(acceptType);

                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_NORMAL_REQ_CODE);
            }

            //Android 4.1+
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                LogUtil.d(logTag, "4.1+");
                openFileChooser(uploadMsg, acceptType);
            }

            //Android 5.0+
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                String acceptTypes = "";
                for (int i=0; i < fileChooserParams.getAcceptTypes().length; i++)
                {
                    acceptTypes = fileChooserParams.getAcceptTypes()[i];
                }
                LogUtil.d(logTag, "5.0+" + acceptTypes);
                // WebView hands over a fresh callback for each request, so a pending one is
                // answered with null first and the earlier request is closed before its callback
                // is dropped.
                if (filePathCallbackLollipop != null) {
                    filePathCallbackLollipop.onReceiveValue(null);
                    filePathCallbackLollipop = null;
                }
                filePathCallbackLollipop = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(acceptTypes);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                // EXTRA_ALLOW_MULTIPLE lets the picker return several items in ClipData, which
                // onActivityResult turns into a Uri array.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_LOLLIPOP_REQ_CODE);

                // Returning true tells WebView the app has taken the request and will answer
                // filePathCallback itself.
                return true;
            }
        });

        LogUtil.d(logTag, "PopLink!!!!!!!!!!!!!!!!!!!!!!!! = " + loadUrl);

        LogUtil.d(logTag, "loadUrl = " + loadUrl);

        String url = loadUrl;

        String stringParam = "";

        // Splits the link at '?': for "p.asp?a=1&b=2", url becomes "p.asp" and stringParam
        // "a=1&b=2". Without a '?', or with nothing after it, the whole link stays in url and
        // stringParam stays empty.
        if (loadUrl.contains("?"))
        {
            String[] sp = loadUrl.split("\\?");

            if (sp != null)
            {
                if (sp.length > 1)
                {
                    stringParam = sp[1];
                    url = sp[0];
                }
            }
        }

        ContentValues rParam = StringUtil.getParameter(stringParam);

        // Each auto-login value replaces any same-named query parameter, so the stored value wins:
        // a link carrying k=old while the stored values hold k=new ends up with k=new. The merge
        // happens only when isAppPage accepts the target, meaning a bundled or local page or an
        // https page on the configured web host.
        ContentValues autologinData = AppUserDefault.sharedAppData().getAutoLoginData();

        LogUtil.d(logTag, "autologinData=" + (autologinData != null));

        LogUtil.d(logTag, "autologinData=" + (AppUserDefault.sharedAppData().getAutoLoginData() != null));

        if (autologinData != null && isAppPage(url))
        {
            for (Map.Entry<String, Object> entry : autologinData.valueSet())
            {
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();

                if (rParam.containsKey(key))
                    rParam.remove(key);

                rParam.put(key, value);
            }
        }

        NetworkDataManager networkDataManager = new NetworkDataManager();

        // Code 1000 is passed through to getWebParam, which renders rParam as the query string.
        // loadUrl holds that string until the next line prefixes the base URL and a '?', which is
        // added even when the query is empty.
        loadUrl = networkDataManager.getWebParam(mActivity, 1000, rParam);
        LogUtil.d(logTag, "shouldOverrideUrlLoading mWebView(sub).loadUr = " + url + "?" + loadUrl);

        loadUrl = url + "?" + loadUrl;

        setTitleFromUrl(loadUrl);

        LogUtil.d(logTag, "POP_WINDOW_COUNT_PLUS_URL:" + String.valueOf(loadUrl));
        // Counts one more page for the back logic in onBackPressed. The preference must already
        // hold an integer string, since Integer.parseInt throws NumberFormatException on anything
        // else, including an empty value.
        Preferences.setStringUserDefault(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT,
                String.valueOf(Integer.parseInt(Preferences.getStringValue(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT)) + 1));
        LogUtil.d(logTag, "POP_WINDOW_COUNT_PLUS:" + String.valueOf((Integer.parseInt(Preferences.getStringValue(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT)))));

        // From API level 35 the window can draw under the system bars. Both the root view and the
        // WebView are therefore padded by the reported insets, and the WebView is pushed down by a
        // fixed top margin.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(mWebPopupView.getRootView(), (v, insets) -> {
                Insets systemInsets = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
                );
                v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                return WindowInsetsCompat.CONSUMED;
            });

            ViewCompat.setOnApplyWindowInsetsListener(mWebPopupView, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });


            // WebView 상단 여백 40dp
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mWebPopupView.getLayoutParams();

            // Converts 40 dp to pixels and truncates: at density 2.625 the margin is 105 px, at
            // 3.0 it is 120 px.
            params.topMargin = (int) (40 * getResources().getDisplayMetrics().density);
            // The params were set in onCreate as LinearLayout.LayoutParams, a MarginLayoutParams
            // subclass, which is why the cast above holds.
            mWebPopupView.setLayoutParams(params);
        }

        // The indicator is shown after the load starts; OnWebProgressChanged hides it when an
        // https page finishes.
        mWebPopupView.loadUrl(loadUrl);

        showLoadingIndicator();
    }

    /**
     * Unregisters locationListener from every provider that requestGps added it to, so location
     * updates stop and the system no longer holds this activity's listener after it is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        ((LocationManager) LannovanApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * Tells the page whether the window gained or lost focus by calling its nativeFocusHandler
     * with true or false. The script engine parses the leading "javascript:" as a statement label,
     * so the call still runs; a page without that function gets a script error and nothing happens
     * natively.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        mWebPopupView.evaluateJavascript("javascript:nativeFocusHandler("+hasFocus+")",null);
    }

    /**
     * Progress callback from WebChromeClass. Only https pages drive the loading indicator, which
     * is shown while loading and hidden when finished; other pages must use the loadingBarShow and
     * loadingBarHide commands instead.
     */
    @Override
    public void OnWebProgressChanged(boolean loading, int newProgress) {
        mWebPopupView.getOriginalUrl();
        if(mWebPopupView.getUrl().startsWith("https://")) {
            LogUtil.d(logTag, "OnWebProgressChanged_url!!!!!!!! [" + mWebPopupView.getUrl() + "]");
            if (loading)
                showLoadingIndicator();
            else
                hideLoadingIndicator();
        }
    }

    /**
     * Loads a URL handed over by the base class or by a QR scan, and does nothing when
     * netWorkCheck reports no connection. The action bar is hidden for the guide page and for the
     * listed account and identity pages, and shown otherwise. Relative paths get
     * ConstAPIURL.WEB_LOAD_CONTEXT prefixed, any query text in urlString is appended after
     * paramString, and the result is loaded with two extra request headers.
     */
    @Override
    protected void loadURLFromString(String urlString, String paramString)
    {
        LogUtil.d(logTag, "loadURLFromString[!!!!!] >> " + urlString);

        if (netWorkCheck(LannovanApplication.getAppContext()))
        {
            String localWebDir = JSInterfaceParser.LOCALWEB_DIR_PATH;

            // The test checks whether the table URL contains the passed string. A bare path that
            // forms part of a table entry therefore matches, while a passed URL carrying extra
            // query text does not.
            if (ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_GUIDE).contains(urlString))
            {
                hideActionBar();
            }
            else if (ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_FIND_ID_PWD).contains(urlString)
                    || ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_REGIST).contains(urlString)
                    || ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_WEB_TONGDO_USER_AGREE).contains(urlString)
                    || ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_KAKAO_LIGIN_PROCESS).contains(urlString)
                    || ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_MOBILE_SEARCH_LOCATION).contains(urlString)
                    || ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_FIND_ID).contains(urlString)
                    || ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_SET_PWD).contains(urlString)
                    || ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_SET_PWD).contains(urlString)
                    || urlString.contains("https://nice.checkplus.co.kr"))
            {
                hideActionBar();
            }
            else
            {
                showActionBar();
            }

            if (paramString == null)
                paramString = "";

            LogUtil.d(logTag, "loadUrl[1] >> " + urlString);

            // 상대 경로는 기본 호스트를 붙인다
            if (!urlString.contains("https://")
                    && !urlString.startsWith("http://")
                    && !urlString.startsWith("https://")
                    && !urlString.startsWith("file:///android_asset/")
                    && !urlString.startsWith("file://" + localWebDir))
            {
                urlString = ConstAPIURL.WEB_LOAD_CONTEXT + urlString;
            }

            LogUtil.d(logTag, "loadUrl[2] >> " + urlString);

            // Moves any query in urlString behind paramString: urlString "x.asp?a=1" with
            // paramString "b=2" leaves "x.asp" and "b=2&a=1"; with an empty paramString the query
            // becomes just "a=1".
            if (urlString.contains("?"))
            {
                String[] sp = urlString.split("\\?");

                if (sp != null)
                {
                    if (sp.length > 1)
                    {
                        urlString = sp[0];

                        if (paramString.isEmpty())
                            paramString = sp[1];
                        else
                            paramString = paramString + "&" + sp[1];
                    }
                }
            }

            ContentValues rParam = StringUtil.getParameter(paramString);

            NetworkDataManager networkDataManager = new NetworkDataManager();

            String param = networkDataManager.getWebParam(this, 1000, rParam);

            // Headers passed to loadUrl go only with this top-level request; subresources and
            // later navigations inside the page are sent without them.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("HEADER-USER-KEY", "YOUR_HEADER_USER_KEY");
            headers.put("Content-Type", "application/x-www-form-urlencoded");

            mWebPopupView.loadUrl(urlString + "?" + param, headers);
        }
    }

    /**
     * WebViewClient for the popup view. It serves some style sheets and scripts from the APK's
     * assets, re-encodes images from the two hard-coded hosts through Glide, and routes every
     * navigation through the command dispatcher in shouldOverrideUrlLoading.
     */
    class WebClient extends WebViewClient {

        /**
         * WebView calls this on a background thread, which is why the blocking Glide
         * submit().get() calls below are allowed here. Returning null lets WebView fetch the
         * resource itself; any non-null response is used in place of the network.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String requestUrl = request.getUrl().toString();

            if (requestUrl == null) {
                return super.shouldInterceptRequest(view, request);
            }

            try {
                Uri requestUri = request.getUrl();
                // Check for font, css and js requests
                if (requestUrl.toLowerCase(Locale.ROOT).contains(".woff2") ||
                        requestUrl.toLowerCase(Locale.ROOT).contains(".css") || requestUrl.toLowerCase(Locale.ROOT).contains(".woff") || requestUrl.toLowerCase(Locale.ROOT).contains(".js") ) {
                    // The match is by substring, so a URL such as "data.json" also lands here;
                    // handleResourceRequest only acts on exact .css or .js endings and returns
                    // null for it, and the request then loads normally. Whatever
                    // handleResourceRequest returns is final for these URLs, so the image branch
                    // below is never reached for them.
                    return handleResourceRequest(requestUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            WebResourceResponse resource = null;
            try {
                // 이미지는 Glide로 축소해서 응답한다
                if (requestUrl.startsWith("https://newapp.teebook.example") || requestUrl.startsWith("https://image.teebook.example")) {
                    // Only the two hard-coded hosts are re-encoded. The three checks are separate
                    // ifs matching substrings, so a URL containing both ".jpg" and ".png" is
                    // fetched twice and ends up as a PNG response.
                    if (requestUrl.toLowerCase(Locale.ROOT).contains(".jpg") || requestUrl.toLowerCase(Locale.ROOT).contains(".jpeg")) {
                        // Blocks this thread until Glide delivers the bitmap, taken from its
                        // memory or disk cache when present; DiskCacheStrategy.ALL keeps both the
                        // source data and the transformed image.
                        Bitmap bitmap = Glide.with(view.getContext())
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .downsample(DownsampleStrategy.AT_MOST)
                                .dontAnimate()
                                .load(requestUrl)
                                .submit().get();

                        resource = new WebResourceResponse("image/jpg", "UTF-8", getBitmapInputStream(bitmap, Bitmap.CompressFormat.JPEG));
                    }

                    if (requestUrl.toLowerCase(Locale.ROOT).contains(".png")) {
                        Bitmap bitmap = Glide.with(view.getContext())
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .downsample(DownsampleStrategy.AT_MOST)
                                .dontAnimate()
                                .load(requestUrl)
                                .submit().get();

                        resource = new WebResourceResponse("image/png", "UTF-8", getBitmapInputStream(bitmap, Bitmap.CompressFormat.PNG));
                    }

                    if (requestUrl.toLowerCase(Locale.ROOT).contains(".webp")) {
                        Bitmap bitmap = Glide.with(view.getContext())
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .downsample(DownsampleStrategy.AT_MOST)
                                .dontAnimate()
                                .load(requestUrl)
                                .submit().get();

                        resource = new WebResourceResponse("image/webp", "UTF-8", getBitmapInputStream(bitmap, Bitmap.CompressFormat.WEBP));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A failed download or decode leaves resource null, so the image falls back to a
            // normal WebView load instead of breaking the page.
            return resource;
        }

        /**
         * Re-encodes the bitmap into an in-memory stream at quality 80, holding the whole encoded
         * image in a byte array. PNG is lossless, so the quality value has no effect for that
         * format.
         */
        private InputStream getBitmapInputStream(Bitmap bitmap, Bitmap.CompressFormat format) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(format, 80, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return new ByteArrayInputStream(byteArray);
        }

        /**
         * Serves a local copy for style sheets and scripts from the two hosts, looking up the file
         * name after the last '/' under assets/css or assets/js: ".../static/site.css" opens
         * "css/site.css". A missing asset raises IOException, which is swallowed, and null sends
         * the request to the network. URLs with a query such as "site.css?v=2" fail the endsWith
         * test and go to the network. Font URLs also return null.
         */
        private WebResourceResponse handleResourceRequest(Uri requestUri) {
            if (requestUri == null) {
                return null;
            }

            String url = requestUri.toString();

            if (isFontRequest(url)) {
                // fonts are loaded normally
            } else if (url.endsWith(".css") && (url.startsWith("https://newapp.teebook.example") || url.startsWith("https://image.teebook.example"))) {
                String cssFileName = getFileNameFromUrl(url);
                try {
                    InputStream cssInputStream = LannovanApplication.getAppContext().getAssets().open("css/" + cssFileName);
                    return new WebResourceResponse("text/css", "UTF-8", cssInputStream);
                } catch (IOException e) {
                }
            } else if (url.endsWith(".js") && (url.startsWith("https://newapp.teebook.example") || url.startsWith("https://image.teebook.example"))) {
                String jsFileName = getFileNameFromUrl(url);
                try {
                    InputStream jsInputStream = LannovanApplication.getAppContext().getAssets().open("js/" + jsFileName);
                    return new WebResourceResponse("text/javascript", "UTF-8", jsInputStream);
                } catch (IOException e) {
                }
            }

            // If the resource is not found, return null so that normal loading proceeds
            return null;
        }

        private boolean isFontRequest(String url) {
            return url.endsWith(".ttf") || url.endsWith(".otf") ||
                    url.endsWith(".woff") || url.endsWith(".woff2") ||
                    url.endsWith(".eot");
        }

        private String getMimeTypeFromExtension(String url) {
            if (url.endsWith(".ttf")) {
                return "application/font-sfnt";
            } else if (url.endsWith(".otf")) {
                return "application/font-sfnt";
            } else if (url.endsWith(".woff")) {
                return "application/font-woff";
            } else if (url.endsWith(".woff2")) {
                return "application/font-woff2";
            } else if (url.endsWith(".eot")) {
                return "application/vnd.ms-fontobject";
            } else {
                return null;
            }
        }

        /**
         * Extracts the file name from a given URL.
         *
         * @param url The URL from which to extract the file name.
         * @return The file name extracted from the URL.
         */
        private String getFileNameFromUrl(String url) {
            try {
                // lastIndexOf returns -1 when there is no '/', so the substring starts at 0 and
                // the whole string is returned. "a/b/c.js" gives "c.js", and a URL ending in '/'
                // gives an empty name.
                return url.substring(url.lastIndexOf('/') + 1);
            } catch (Exception e) {
                Log.e(ContentValues.TAG, "Error parsing file name from URL: " + url, e);
                return "";
            }
        }

        /**
         * Handles URL loading behaviors based on specific schemes or predefined conditions.
         *
         * @param view The WebView requesting URL interception.
         * @param url  The URL to be loaded.
         * @return Always true; the URL is handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Closes the soft keyboard on every navigation or command, so a keyboard opened by a
            // form does not stay over the next page or a native screen.
            hideSoftKeyboard();

            Uri.parse(url);

            LogUtil.d(logTag, "shouldOverrideUrlLoading is url!!!!!!!!!!!!!!! = " + String.valueOf(url));

            // Incremented for every intercepted URL, commands included, even those that never
            // navigate such as the loading bar ones; onBackPressed decrements it once per back
            // press.
            Preferences.setStringUserDefault(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT,
                    String.valueOf(Integer.parseInt(Preferences.getStringValue(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT)) + 1));
            LogUtil.d(logTag, "POP_WINDOW_COUNT_PLUS:" + String.valueOf((Integer.parseInt(Preferences.getStringValue(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT)))));

            // 신한

            if (url.contains("https://payspg.shinhan.com/") || url.contains("https://devpayspg.shinhan.com/"))
            {
                // 신한카드 앱연동
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Pages on these two card payment hosts are opened outside the WebView through
                // ACTION_VIEW, so the system decides which app or browser shows them.
                startActivity(intent);
                return true;
            }
            else
            {
                //------------------------------------앱스키마를 처리한다.-----------------------------------------------------------------
                if (url.startsWith(URL_SCHEMES_market))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                else if (url.startsWith(URL_SCHEMES_intent))
                {
                    String leftUrl = "";
                    try
                    {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        leftUrl = intent.getDataString();

                        final Intent intent2 = new Intent(Intent.ACTION_VIEW);
                        intent2.setData(Uri.parse(leftUrl));
                        startActivity(intent2);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        try
                        {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            final Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                            startActivity(intent2);
                        }
                        catch (Exception e2)
                        {
                            e2.printStackTrace();
                        }
                    }
                    return true;
                }
                else if (url.startsWith(URL_SCHEMES_samsungcard_01)
                        || url.startsWith(URL_SCHEMES_samsungcard_02)
                        || url.startsWith(URL_SCHEMES_samsungcard_03)
                        || url.startsWith(URL_SCHEMES_samsungcard_04)
                        || url.startsWith(URL_SCHEMES_samsungcard_05)
                        || url.startsWith(URL_SCHEMES_samsungcard_06)
                        || url.startsWith(URL_SCHEMES_WPAY)
                        || url.startsWith(URL_SCHEMES_WPAY2)
                        || url.startsWith(URL_SCHEMES_KBSIMPLEPAY)
                        || url.startsWith(URL_SCHEMES_HPAY)
                        || url.startsWith(URL_SCHEMES_ISP)
                        || url.startsWith(URL_SCHEMES_NH)
                        || url.startsWith(URL_SCHEMES_LOCA)
                        || url.startsWith(URL_SCHEMES_nidlogin))
                {
                    // 카드사/결제 앱 스킴은 외부 앱으로 실행한다.
                    try
                    {
                        // Payment and sign-in app schemes are launched as they are. If no app
                        // handles them, the exception is logged and true is still returned, so the
                        // page stays where it is.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        LogUtil.d(logTag, "intent err = " + e.toString());
                    }
                    return true;
                }
                else if (url.startsWith("lannovan://guideFinish?"))
                {
                    popRootView();

                    return true;
                }

                boolean isInicisProtocol = false;

                try
                {
                    isInicisProtocol = checkWebInicisProtocol(url);
                }
                catch (JSONException e)
                {
                    return true;
                }

                if(isInicisProtocol == true)
                {
                    return true;
                }

                if (url.startsWith("showurl://"))
                {
                    url = url.replace("showurl://", "");

                    String urlData = url.split("\\?")[0];

                    String param = "";

                    try
                    {
                        param = url.split("\\?")[1];
                    }
                    catch (Exception e)
                    {

                    }

                    LogUtil.d(logTag, "URL = " + urlData);
                    LogUtil.d(logTag, "PARM = " + param);
                    showWebViewFromURL(urlData, param, false);
                    return true;
                }
                else if (url.startsWith("lannovan://addSearchWord?"))
                {
                    LogUtil.d(logTag, ">> 최근검색어 저장 <<");

                    // An empty preference counts as "Y", so words are saved until the page sends
                    // autoSaveSearchWord with another value.
                    String WebAutosaveSearch = Preferences.getStringValue("WEB_AUTO_SAVE_SEARCH");
                    if(WebAutosaveSearch.equals("")) WebAutosaveSearch = "Y";
                    if(WebAutosaveSearch.equals("Y"))
                    {
                        // The word is stored as the raw text after '?', still percent-encoded;
                        // loadSearchWord decodes it only when sending the list back.
                        String seachWord = url.replace("lannovan://addSearchWord?", "");

                        ArrayList<String> value = new ArrayList<String>();
                        value.clear();
                        value.add(seachWord);

                        //기존데이터로드
                        ArrayList<String> oldValue = Preferences.getStringArrayList("WEB_SEARCH_WORD");

                        // Builds the list newest first, keeping at most four older words and
                        // dropping a repeat of the new one. Old [a,b,c,d,e] with new word c gives
                        // [c,a,b,d]; with new word z it gives [z,a,b,c,d], so the list never
                        // exceeds five entries.
                        for (int i = 0; i < oldValue.size(); i++)
                        {
                            if (i < 4)
                            {
                                if (!seachWord.equals(oldValue.get(i).toString()))
                                {
                                    value.add(oldValue.get(i).toString());
                                }
                            }
                        }

                        for (int i = 0; i < value.size(); i++)
                        {
                            LogUtil.d(logTag, "value[" + Integer.toString(i) + "] >> " + value.get(i).toString());
                        }

                        try
                        {
                            Preferences.setStringArrayList("WEB_SEARCH_WORD", value);
                        }
                        catch (Exception e)
                        {
                            LogUtil.d(logTag, "검색어 저장 실패");
                        }
                    }
                    return true;
                }
                else if (url.startsWith("lannovan://clearHistory?"))
                {
                    LogUtil.d(logTag, "WEB VIEW HISTORY DATA DELETE");
                    mWebPopupView.clearHistory();
                    return true;
                }
                else if (url.startsWith("lannovan://requestSaveData?"))
                {
                    LogUtil.d(logTag, ">> WEB_REQUEST_SAVEDATA <<");
                    LogUtil.d(logTag, "getBookingDates().size() >> " + Integer.toString(AppSearchData.sharedSearchData().getBookingDates().size()));

                    String bookingDate = Preferences.getStringValue("WEB_SEARCH_BOOKING_DATE");
                    String bookingAreaType = Preferences.getStringValue("WEB_SEARCH_BOOKING_AREATYPE");
                    String bookingArea = Preferences.getStringValue("WEB_SEARCH_BOOKING_AREA");
                    String bookingTime = Preferences.getStringValue("WEB_SEARCH_BOOKING_TIME");
                    String bookingFee = Preferences.getStringValue("WEB_SEARCH_BOOKING_FEE");

                    // Sends the stored booking and package search filters to the page as two
                    // script arrays. ArrayList.toString joins the single-quoted values with ", ",
                    // so values d and t produce "['d', 't', ...]", which request_saveData receives
                    // as a literal array.
                    ArrayList<String> bookingSearch = new ArrayList<String>(5);
                    bookingSearch.add("'" + bookingDate + "'");
                    bookingSearch.add("'" + bookingAreaType + "'");
                    bookingSearch.add("'" + bookingArea + "'");
                    bookingSearch.add("'" + bookingTime + "'");
                    bookingSearch.add("'" + bookingFee + "'");

                    String packageDate = Preferences.getStringValue("WEB_SEARCH_PACKAGE_DATE");
                    String packageAreaType = Preferences.getStringValue("WEB_SEARCH_PACKAGE_AREATYPE");
                    String packageArea = Preferences.getStringValue("WEB_SEARCH_PACKAGE_AREA");
                    String packageOption = Preferences.getStringValue("WEB_SEARCH_PACKAGE_OPTION");
                    String packageFee = Preferences.getStringValue("WEB_SEARCH_PACKAGE_FEE");

                    ArrayList<String> packageSearch = new ArrayList<String>(5);
                    packageSearch.add("'" + packageDate + "'");
                    packageSearch.add("'" + packageAreaType + "'");
                    packageSearch.add("'" + packageArea + "'");
                    packageSearch.add("'" + packageOption + "'");
                    packageSearch.add("'" + packageFee + "'");

                    LogUtil.d(logTag, "-------------- BOOKING SEARCH LOAD --------------");
                    LogUtil.d(logTag, "javascript:request_saveData(" + bookingSearch + ", " + packageSearch + ")");

                    mWebPopupView.loadUrl("javascript:request_saveData(" + bookingSearch + ", " + packageSearch + ")");

                    return true;
                }
                else if (url.startsWith("lannovan://responseSaveData?"))
                {
                    LogUtil.d(logTag, ">> WEB_RESPONSE_SAVEDATA <<");

                    // Stores filters sent by the page. Uri.getQuery returns the text after '?'
                    // already percent-decoded, and that text must be a JSON object whose
                    // searchType selects the booking or package keys; package entries read
                    // packOption where booking entries read bookTime.
                    String query = Uri.parse(url).getQuery();
                    try
                    {
                        InputStream is = new ByteArrayInputStream(query.getBytes());

                        JSONObject jData = new JSONObject(ModalActivity.getStringFromInputStream(is));

                        // All five values are read before anything is written, so a missing key
                        // throws JSONException and none of that type's preferences change. A
                        // searchType other than BOOKING or PACKAGE is accepted silently and
                        // nothing is saved.
                        String searchType = jData.getString("searchType");
                        if (searchType.equals("BOOKING"))
                        {
                            String bookingDate = jData.getString("bookingDates");
                            String bookingAreaType = jData.getString("bookingAreaType");
                            String bookingArea = jData.getString("bookingAreas");
                            String bookingTime = jData.getString("bookTime");
                            String bookingFee = jData.getString("bookFee");

                            Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_DATE", bookingDate);
                            Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_AREATYPE", bookingAreaType);
                            Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_AREA", bookingArea);
                            Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_TIME", bookingTime);
                            Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_FEE", bookingFee);

                            LogUtil.d(logTag, "-------------- BOOKING SEARCH SAVE --------------");
                            LogUtil.d(logTag, "searchType [" + searchType + "]");
                            LogUtil.d(logTag, "bookingDates [" + bookingDate + "]");
                            LogUtil.d(logTag, "bookingAreaType [" + bookingAreaType + "]");
                            LogUtil.d(logTag, "bookingAreas [" + bookingArea + "]");
                            LogUtil.d(logTag, "bookTime [" + bookingTime + "]");
                            LogUtil.d(logTag, "bookFee [" + bookingFee + "]");
                        }
                        else if (searchType.equals("PACKAGE"))
                        {
                            String packageDate = jData.getString("bookingDates");
                            String packageAreaType = jData.getString("bookingAreaType");
                            String packageArea = jData.getString("bookingAreas");
                            String packageOption = jData.getString("packOption");
                            String packageFee = jData.getString("bookFee");

                            Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_DATE", packageDate);
                            Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_AREATYPE", packageAreaType);
                            Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_AREA", packageArea);
                            Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_OPTION", packageOption);
                            Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_FEE", packageFee);

                            LogUtil.d(logTag, "-------------- PACKAGE SEARCH SAVE --------------");
                            LogUtil.d(logTag, "searchType [" + searchType + "]");
                            LogUtil.d(logTag, "bookingDates [" + packageDate + "]");
                            LogUtil.d(logTag, "bookingAreaType [" + packageAreaType + "]");
                            LogUtil.d(logTag, "bookingAreas [" + packageArea + "]");
                            LogUtil.d(logTag, "packOption [" + packageOption + "]");
                            LogUtil.d(logTag, "bookFee [" + packageFee + "]");
                        }
                    }
                    catch (Exception e)
                    {
                        LogUtil.e(logTag, "SAVEDATA ERROR : " + e.toString());
                    }

                    return true;
                }
                else if (url.startsWith("login://"))
                {
                    // Drops the session locally without notifying listeners, opens the login
                    // screen, and 500 ms later posts a notification that refreshes only the left
                    // menu. The no-argument Handler binds to the looper of the calling thread,
                    // which is the UI thread for this callback.
                    LogUtil.d("Call Login");
                    AppUserDefault.sharedAppData().logoutWithoutNotification(); // 그냥 로그아웃 상태로 만들자...
                    showLoginView();

                    Handler handler = new Handler()
                    {
                        @Override
                        public void handleMessage(Message msg)
                        {
                            super.handleMessage(msg);
                            NotificationCenter.defaultCenter().postNotification("NOTIFICATION_USER_INFO_CHANGE_LEFT_MENU_ONLY", null);
                        }
                    };
                    handler.sendEmptyMessageDelayed(0, 500);

                    return true;
                }
                else if (url.startsWith("lannovan://osAppSetting?"))
                {
                    // Opens the system details page of this app, addressed by a "package:" URI
                    // with this package name, where the user can change permissions.
                    Intent settingsi = new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + mActivity.getPackageName()));
                    mActivity.startActivity(settingsi);
                    return true;
                }
                else if (url.startsWith("external://") || url.startsWith("externals://"))
                {
                    String gotoURL = "";

                    if (url.startsWith("externals://"))
                        gotoURL = url.replace("externals://", "https://");
                    else
                        gotoURL = url.replace("external://", "http://");

                    LogUtil.d(logTag, "gotoUrl = " + gotoURL);

                    Intent secondIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(gotoURL));
                    startActivity(secondIntent);
                    return true;
                }
                else if (url.startsWith("lannovan://loadSearchWord?"))
                {
                    LogUtil.d(logTag, ">> 최근검색어 불러오기 <<");

                    //기존데이터로드
                    ArrayList<String> oldValue = Preferences.getStringArrayList("WEB_SEARCH_WORD");

                    String rdata = "";

                    for (int i = 0; i < oldValue.size(); i++)
                    {
                        LogUtil.d(logTag, "value[" + Integer.toString(i) + "] >> " + oldValue.get(i).toString());
                        if (i > 0)
                        {
                            rdata += ",";
                        }
                        rdata += oldValue.get(i).toString();
                    }
                    LogUtil.d(logTag, rdata);

                    LogUtil.d(logTag, "javascript:lately_recommend('" + rdata + "')" );

                    // Returns the saved words to the page as one comma-joined string: [a%20b, c]
                    // becomes "a%20b,c", Uri.decode turns it into "a b,c", and JSONObject.quote
                    // wraps and escapes it into a valid script string literal for
                    // lately_recommend.
                    mWebPopupView.evaluateJavascript("lately_recommend(" + JSONObject.quote(Uri.decode(rdata)) + ")", null);

                    return true;
                }
                else if (url.startsWith("lannovan://removeSearchWord?"))
                {
                    LogUtil.d(logTag, ">> 최근검색어 삭제 <<");

                    // The payload is a position in the saved list: "1" with [a,b,c] leaves [a,c].
                    // "-1" skips loading, so an empty list is saved and all words are cleared. An
                    // index that matches no position keeps every word.
                    String searchIdx = url.replace("lannovan://removeSearchWord?", "");

                    ArrayList<String> value = new ArrayList<String>();
                    value.clear();

                    LogUtil.d(logTag, "value >> " + searchIdx);
                    if (!searchIdx.equals("-1"))
                    {
                        //기존데이터로드
                        ArrayList<String> oldValue = Preferences.getStringArrayList("WEB_SEARCH_WORD");

                        for (int i = 0; i < oldValue.size(); i++)
                        {
                            if (!Integer.toString(i).equals(searchIdx))
                            {
                                value.add(oldValue.get(i).toString());
                            }
                        }
                    }

                    for (int i=0; i< value.size(); i++)
                    {
                        LogUtil.d(logTag, "value[" + Integer.toString(i) + "] >> " + value.get(i).toString());
                    }

                    try
                    {
                        Preferences.setStringArrayList("WEB_SEARCH_WORD", value);
                    }
                    catch (Exception e)
                    {
                        LogUtil.d(logTag, "검색어 저장 실패");
                    }

                    return true;
                }
                else if (url.startsWith("lannovan://autoSaveSearchWord?"))
                {
                    // Stores the raw text after '?' as the auto-save flag; addSearchWord saves
                    // words only when the flag is "Y" or empty.
                    String autoSave = url.replace("lannovan://autoSaveSearchWord?", "");

                    Preferences.setStringUserDefault("WEB_AUTO_SAVE_SEARCH", autoSave);
                    LogUtil.d(logTag, "자동 저장 설정:" + autoSave);

                    return true;
                }
                else if (url.startsWith("lannovan://autoLoadSearchWord?"))
                {
                    // Returns the stored flag to autoLoadSearchWord as a quoted script string; an
                    // unset preference reaches the page as an empty string.
                    String autoLoad = Preferences.getStringValue("WEB_AUTO_SAVE_SEARCH");

                    mWebPopupView.evaluateJavascript("autoLoadSearchWord(" + JSONObject.quote(Uri.decode(autoLoad)) + ")", null);
                    LogUtil.d(logTag, "자동 저장 여부 로드:" + autoLoad);
                    return true;
                }
                else if (url.startsWith("lannovan://requestGps?"))
                {
                    // Always answers with response_gps(lat, lng), sending "0" for both when the
                    // GPS provider is off, fine location permission is missing, or neither GPS nor
                    // network has a last known fix. The reply uses a cached fix only. The update
                    // registrations made here feed locationListener, which only logs, and they
                    // stay active until onDestroy removes them.
                    AppUserDefault.sharedAppData().isGps();

                    LogUtil.d(logTag, "WEBVIEW - GPS 위치 요청");

                    String LG_LAT = "0";
                    String LG_LNG = "0";

                    LocationManager locationManager = (LocationManager) LannovanApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);

                    // getting GPS status
                    boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    if (isGPSEnabled)
                    {
                        // The permission is checked before registering because
                        // requestLocationUpdates and getLastKnownLocation throw SecurityException
                        // without it.
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        {
                            LogUtil.e(logTag, "GPS - 켜지있지않아!!!!!");
                            mWebPopupView.loadUrl("javascript:response_gps(0, 0)");
                            return true;
                        }

                        locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, locationListener);

                        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        LogUtil.d(logTag, "GPS - location : " + location);
                        if (location != null)
                        {
                            LG_LAT = Double.toString(location.getLatitude());
                            LG_LNG = Double.toString(location.getLongitude());
                        }
                        else
                        {
                            // Network 위치정보로 조회
                            try
                            {
                                // Network provider fallback. Registration is wrapped in try
                                // because requestLocationUpdates throws when the provider is
                                // missing on the device.
                                locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                            }
                            catch (Exception e)
                            {
                                LogUtil.e(logTag, "GPS - Netwrok 정보 업데이트 오류");
                            }

                            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            LogUtil.d(logTag, "NETWORK - location : " + location);

                            if(location != null)
                            {
                                LG_LAT = Double.toString(location.getLatitude());
                                LG_LNG = Double.toString(location.getLongitude());
                            }
                        }
                    }

                    LogUtil.d(logTag, "javascript:response_gps(" + LG_LAT + ", " + LG_LNG + ")" );
                    mWebPopupView.loadUrl("javascript:response_gps(" + LG_LAT + ", " + LG_LNG + ")");

                    return true;
                }
                else if (url.startsWith("lannovan://loadingBarShow?"))
                {
                    // Lets pages that do not drive OnWebProgressChanged, such as non-https ones,
                    // show and hide the native loading indicator themselves.
                    showLoadingIndicator();

                    return true;
                }
                else if (url.startsWith("lannovan://loadingBarHide?"))
                {
                    hideLoadingIndicator();

                    return true;
                }
                else if (url.startsWith("external://") || url.startsWith("externals://"))
                {
                    String gotoURL = "";

                    if (url.startsWith("externals://"))
                        gotoURL = url.replace("externals://", "https://");
                    else
                        gotoURL = url.replace("external://", "http://");

                    LogUtil.d(logTag, "gotoUrl = " + gotoURL);

                    Intent secondIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(gotoURL));
                    startActivity(secondIntent);
                    return true;
                }
                else if (url.startsWith("lannovan://alert?"))
                {
                    // The decoded query must be JSON with title, msg and type. ALERT shows a
                    // dialog with one listener that reports 'error' to NATIVE.HYBRID.CALLBACK, and
                    // CONFIRM passes two listeners that report 'success' and 'error'; CustomDialog
                    // decides which button gets which listener. Any other type, or malformed JSON,
                    // shows nothing and the page gets no callback.
                    String query = Uri.parse(url).getQuery();

                    try
                    {
                        InputStream is = new ByteArrayInputStream(query.getBytes());

                        JSONObject jData = new JSONObject(ModalActivity.getStringFromInputStream(is));

                        String title = jData.getString("title");
                        String msg = jData.getString("msg");

                        String type = jData.getString("type");
                        if (type.equalsIgnoreCase("ALERT"))
                        {
                            if (mCustomDialog != null)
                            {
                                mCustomDialog.dismiss();
                            }

                            mCustomDialog = new CustomDialog(mActivity, title, msg, new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    mWebPopupView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('error');");
                                    mCustomDialog.dismiss();
                                }
                            });
                            mCustomDialog.show();

                        }
                        else if (type.equalsIgnoreCase("CONFIRM"))
                        {
                            if (mCustomDialog != null)
                            {
                                mCustomDialog.dismiss();
                            }

                            mCustomDialog = new CustomDialog(mActivity, title, msg, new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    mWebPopupView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('success');");
                                    mCustomDialog.dismiss();
                                }
                            }, new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    mWebPopupView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('error');");
                                    mCustomDialog.dismiss();
                                }
                            });
                            mCustomDialog.show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    return true;
                }
                else if (url.startsWith("lannovan://back?"))
                {
                    // Runs the same back logic as the hardware button, including the
                    // POP_WINDOW_COUNT update.
                    onBackPressed();
                    return true;
                }
                else if (url.startsWith("close://"))
                {
                    LogUtil.d(logTag, ">> WEB_LOCATION_CLOSE <<");

                    // Closes this screen with no exit animation.
                    finish();
                    overridePendingTransition(0, 0);
                    return true;
                }
                else if (url.startsWith("lannovan://refreshUserInfo?"))
                {
                    LogUtil.d(logTag, ">> WEB_REFRESH_USER_INFO <<");
                    // Refreshes the stored login data from the server; see refreshUserInfo.
                    refreshUserInfo();

                    return true;
                }
                else if (url.startsWith("tel:"))
                {
                    // 전화걸기
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Dial and SMS links are viewed through the system, which opens the dialer or
                    // messaging app with the number filled in instead of placing the call.
                    startActivity(intent);
                    return true;
                }
                else if (url.startsWith("sms:"))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                else if (url.startsWith("lannovan://title?"))
                {
                    // Decodes each '+'-separated segment on its own and joins the segments with
                    // '+', so a literal plus survives instead of becoming a space. "A%20B+C" gives
                    // "A B+C", where decoding the whole string would give "A B C".
                    String tilte = url.replace("lannovan://title?", "");

                    String result = "";
                    if(tilte.contains("+")){
                        String[] split = tilte.split("\\+");
                        if(split.length > 0){
                            for(int i = 0; i < split.length; i++){
                                try {
                                    if(i == 0){
                                        result = java.net.URLDecoder.decode(split[i], "UTF-8");
                                    } else {
                                        result = result + "+" + java.net.URLDecoder.decode(split[i], "UTF-8");
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            result = "";
                        }
                        if(result.isEmpty()){
                            result = "";
                        }
                    } else {
                        try {
                            result = java.net.URLDecoder.decode(tilte, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            result = "";
                        }
                    }
                    LogUtil.d(logTag, "타이틀명 : " + result);

                    if (result.length() > 1)
                    {
                        setTitleString(result);
                        return true;
                    }
                }

                // Both branches pop back to the root screen; the text after '?' is only logged.
                if (url.startsWith("lannovan://gotoMain?"))
                {
                    String gotoMain = url.replace("lannovan://gotoMain?", "");

                    LogUtil.d(logTag, "메인페이지 이동 : " + gotoMain);
                    if (gotoMain.equals("")) {
                        popRootView();
                        return true;
                    }
                    else
                    {
                        popRootView();
                        return true;
                    }
                }
                else if (url.startsWith("lannovan://openWindow?"))
                {
                    LogUtil.d(logTag, ">> WEB_OPEN_WINDOW <<");
                    try
                    {
                        String json = url.replace("lannovan://openWindow?", "");

                        String title = URLDecoder.decode(json.substring(0, json.indexOf("&")), "UTF-8");
                        String link = URLDecoder.decode(json.substring(json.indexOf("&") + 1, json.length()), "UTF-8");

                        LogUtil.d(logTag, "WebViewClientClass - WEB_OPEN_WINDOW - title[" + title + "] | link[" + link + "]");

                        mWebPopupView.loadUrl(link);
                    }
                    catch (Exception e)
                    {

                        LogUtil.e(logTag, "WebViewClientClass - WEB_OPEN_WINDOW - ERROR");
                    }
                    return true;
                }
                else if (url.startsWith("lannovan://getDeviceInfo?"))
                {
                    // Device details are answered only while the current page passes isAppPage, so
                    // pages from other hosts never receive the token. The reply calls
                    // load_device_info with the token, mobile type, mobile name and app version as
                    // four single-quoted strings.
                    if (!isAppPage(view.getUrl()))
                    {
                        LogUtil.d(logTag, "getDeviceInfo ignored for page: " + view.getUrl());
                        return true;
                    }
                    mWebPopupView.loadUrl("javascript:load_device_info('" + AppUserDefault.getToken()
                            + "', '" + AppUserDefault.sharedAppData().getMobileType()
                            + "','" + AppUserDefault.sharedAppData().getMobileName()
                            + "','" + LannovanApplication.getAppContext().getString(R.string.app_ver_name)
                            + "')");
                    return true;
                }
                else if (url.startsWith("logout://"))
                {
                    LogUtil.d("-------------- LogOut -------------- ");

                    finish();
                    overridePendingTransition(0, 0);
                    return true;
                }
                else if (url.startsWith("lannovan://sms?"))
                {
                    LogUtil.d("-------------- Send SMS -------------- ");

                    try
                    {
                        // The text after '?' is URL-decoded and handed to MessageUtil with the
                        // reservation title string.
                        MessageUtil.MessageData messageData = new MessageUtil.MessageData(mActivity.getString(R.string.title_web_reservation), URLDecoder.decode(url.replace("lannovan://sms?", ""), "UTF-8"));
                        MessageUtil.sendSMS(mActivity, messageData);
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }

                    return true;
                }
                else if (url.startsWith("lannovan://callQr"))
                {
                    // Starts the scanner through IntentIntegrator with an empty prompt, rotation
                    // allowed and no beep. The result comes back to onActivityResult, where
                    // IntentIntegrator.parseActivityResult reads it.
                    IntentIntegrator scanIntegrator = new IntentIntegrator(mActivity);
                    scanIntegrator.setPrompt("");
                    scanIntegrator.setOrientationLocked(false);
                    scanIntegrator.setBeepEnabled(false);
                    scanIntegrator.initiateScan();

                    return true;
                }
                else if (url.startsWith("lannovan://appupdate?"))
                {
                    // Opens this app's own store listing so the user can update.
                    Uri uri = Uri.parse("market://details?id=com.lannovan.booking");
                    Intent unauthorizedMarketAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                    mActivity.startActivity(unauthorizedMarketAppIntent);

                    return true;
                }
                else if (url.startsWith("lannovan://callScrollTop?"))
                {
                    mWebPopupView.loadUrl("javascript:call_scrollTop()");
                    return true;
                }
                else if (url.startsWith("upload://"))
                {
                    // Picks one image. The result arrives under MODAL_PHOTO_LIBRARY and leads to
                    // onFileUpLoad after a one-second delay.
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), MODAL_PHOTO_LIBRARY);
                    return true;
                }
                else if (url.startsWith("lannovan://"))
                {
                    LogUtil.d(logTag, "정의되지 않은 커스텀:" + url);
                    return true;
                }

                // Ordinary pages are rebuilt by makeLoadUrl, which re-renders the query and adds
                // auto-login values for app pages, and are then loaded here; returning true stops
                // WebView from also loading the original URL.
                String loadUrl = makeLoadUrl(url);

                mWebPopupView.loadUrl(loadUrl);

                return true;
            }
        }
    }

    /**
     * Decides between stepping back in WebView history, finishing, and returning to the root
     * screen. A negative POP_WINDOW_COUNT is reset to 0 and popRootView is called; otherwise the
     * count drops by one, and in both cases the method continues. With history, webViewHistoryBack
     * chooses the step, and popRootView runs when it declines. Without history, a count of 1 or
     * more after the decrement finishes the activity and anything lower pops to the root: entering
     * with 3 leaves 2 and finishes, while entering with 1 leaves 0 and pops.
     */
    @Override
    public void onBackPressed()
    {
        hideLoadingIndicator();

        Boolean goBackChk = mWebPopupView.canGoBack();

        LogUtil.d(logTag, "WebPopupActivity - onBackPressed() - goBackChk[" + Boolean.toString(goBackChk) + "]");

        if (Integer.parseInt(Preferences.getStringValue(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT)) < 0)
        {
            Preferences.setStringUserDefault(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT, "0");
            popRootView();
        }
        else
        {
            Preferences.setStringUserDefault(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT, String.valueOf(Integer.parseInt(Preferences.getStringValue(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT)) - 1));
        }

        if (goBackChk)
        {
            Boolean isHBack = webViewHistoryBack(mWebPopupView.getUrl());
            if (!isHBack)
            {
                popRootView();
            }
            return;
        }

        LogUtil.d(logTag, "POP_WINDOW_COUNT:" + String.valueOf(Integer.parseInt(Preferences.getStringValue(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT))));
        if (Integer.parseInt(Preferences.getStringValue(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT)) >= 1)
        {
            // Whichever value webViewHistoryBack returns, this branch finishes the activity
            // without an exit animation.
            if (!webViewHistoryBack(mWebPopupView.getUrl()))
            {
                LogUtil.d(logTag, "webViewHistoryBack:" + webViewHistoryBack(mWebPopupView.getUrl()));
                LogUtil.d(logTag, "CASE 1???????:" + mWebPopupView.getUrl());
                LogUtil.d(logTag, "POP_WINDOW_COUNT:" + String.valueOf(Integer.parseInt(Preferences.getStringValue(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT))));
                finish();
                overridePendingTransition(0, 0);
            }
            else
            {
                LogUtil.d(logTag, "CASE 1");
                LogUtil.d(logTag, "POP_WINDOW_COUNT:" + String.valueOf(Integer.parseInt(Preferences.getStringValue(Preferences.PREFERENCES_NAME.POP_WINDOW_COUNT))));
                finish();
                overridePendingTransition(0, 0);
            }
        }
        else
        {
            LogUtil.d(logTag, "CASE 2");
            popRootView();
        }
    }

    private boolean checkWebInicisProtocol(String urlString) throws JSONException {
        LogUtil.d(logTag, "checkWebInicisProtocol urlString : " + urlString);
        if (urlString.startsWith("lannovan://payment?")) {
            JSInterfaceParser jsInterfaceParser = new JSInterfaceParser(urlString);
            JSONObject jsonData = jsInterfaceParser.parssingCustomJsonData();

            if (jsInterfaceParser.getJSCommander() != JSInterfaceParser.JS_COMMANDER.JS_UNKNOWN) {

                // A CALLNEXT commander is passed to OnShouldLoadingCustomCommand once here with no
                // intent, and again further down with the built intent.
                if (jsInterfaceParser.getJSCommander() == JSInterfaceParser.JS_COMMANDER.JS_CALLNEXT) {
                    OnShouldLoadingCustomCommand(jsInterfaceParser, null);
                }

                String command = "";
                String paymentmethod = "";
                JSONObject postData = null;
                String pg_type = "";

                try {
                    command = jsInterfaceParser.getStringFromJson(jsonData, "command");
                    paymentmethod = jsInterfaceParser.getStringFromJson(jsonData, "paymentmethod");
                    postData = jsInterfaceParser.getJsonFromJson(jsonData, "senddata");
                    pg_type = jsInterfaceParser.getStringFromJson(jsonData, "pg_type");

                    // Builds a form-style string that starts with a placeholder pair so every real
                    // pair can be appended with '&'. P_RESERVED is URL-encoded, which keeps its
                    // own '&' and '=' from splitting the form, while other values are URL-decoded.
                    // {P_AMT:"1000", P_RESERVED:"a=b&c"} gives
                    // "tempdummy=&P_AMT=1000&P_RESERVED=a%3Db%26c", with pair order following the
                    // JSONObject's key iteration.
                    StringBuilder extraSendData = new StringBuilder();

                    extraSendData.append("tempdummy=");

                    Iterator<String> iterator = postData.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = postData.get(key).toString();

                        if (key.equalsIgnoreCase("P_RESERVED")) {
                            LogUtil.d("HLOG", "==================================");
                            LogUtil.d("HLOG", "==================================");
                            LogUtil.d("HLOG", key + " = " + URLEncoder.encode(value));
                            LogUtil.d("HLOG", "==================================");
                            LogUtil.d("HLOG", "==================================");

                            extraSendData.append("&" + key + "=" + URLEncoder.encode(value));
                        } else {
                            extraSendData.append("&" + key + "=" + URLDecoder.decode(value));
                        }
                    }

                    LogUtil.d("HLOG", "command:" + command);
                    LogUtil.d("HLOG", "paymentmethod:" + paymentmethod);
                    LogUtil.d("HLOG", "postData:" + postData);
                    LogUtil.d("HLOG", "pg_type:" + pg_type);

                    Intent intent = new Intent(this, ModalActivity.class);
                    // CLEAR_TOP closes the activities above an existing ModalActivity in the task
                    // instead of stacking another one on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("command", command);
                    intent.putExtra("pg_type", pg_type);
                    intent.putExtra("paymentmethod", paymentmethod);
                    intent.putExtra("senddata", extraSendData.toString());
                    // jsonstring carries the senddata object as raw JSON alongside the
                    // form-encoded senddata string.
                    intent.putExtra("jsonstring", postData.toString());

                    LogUtil.d(logTag, "mJsonData.has(JSON_KEY_BANKREDIRECT_URL) >> " + Boolean.toString(jsonData.has("bankRedirectURL")));

                    if (jsonData.has("bankRedirectURL")) {
                        LogUtil.d(logTag, "JSON_KEY_BANKREDIRECT_URL >> " + jsInterfaceParser.getStringFromJson(jsonData, "bankRedirectURL"));
                    }

                    if (jsonData.has("bankRedirectURL")) {
                        intent.putExtra("nextredirect", jsInterfaceParser.getStringFromJson(jsonData, "bankRedirectURL"));
                    }

                    if (jsonData.has("successurl")) {
                        intent.putExtra("successurl", jsInterfaceParser.getStringFromJson(jsonData, "successurl"));
                    }

                    LogUtil.d(logTag, "mJsonData.has(JSON_KEY_BANKREDIRECT_URL) >> " + Boolean.toString(jsonData.has("bankRedirectURL")));

                    if (jsonData.has("bankRedirectURL")) {
                        LogUtil.d(logTag, "JSON_KEY_BANKREDIRECT_URL >> " + jsInterfaceParser.getStringFromJson(jsonData, "bankRedirectURL"));
                    }

                    if (jsonData.has("bankRedirectURL")) {
                        intent.putExtra("nextredirect", jsInterfaceParser.getStringFromJson(jsonData, "bankRedirectURL"));
                    }

                    if (jsonData.has("successurl")) {
                        intent.putExtra("successurl", jsInterfaceParser.getStringFromJson(jsonData, "successurl"));
                    }

                    // The launch path depends on the commander. External and ISPMOBILE start
                    // ModalActivity without expecting a result; LANNOVAN and CALLNEXT go through
                    // OnShouldLoadingCustomCommand, which starts it only when the JSON command
                    // maps to 101 or 102.
                    if (jsInterfaceParser.getJSCommander() == JSInterfaceParser.JS_COMMANDER.JS_EXTERNAL || jsInterfaceParser.getJSCommander() == JSInterfaceParser.JS_COMMANDER.JS_ISPMOBILE) {
                        startActivity(intent);
                    } else if (jsInterfaceParser.getJSCommander() == JSInterfaceParser.JS_COMMANDER.JS_LANNOVAN || jsInterfaceParser.getJSCommander() == JSInterfaceParser.JS_COMMANDER.JS_CALLNEXT) {
                        OnShouldLoadingCustomCommand(jsInterfaceParser, intent);
                        LogUtil.d("HLOG", "이것은 결국 아무것도 안하는것이 아닌가??????==================================");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            return true;
        }

        return false;
    }

    /**
     * 웹 페이지에서 이벤트를 처리한 후 전송한 경우를 처리한다.
     *
     * @param jsInterfaceParser : 커스텀 파라메터
     * @param intent : 실행할 인텐트
     */
    public void OnShouldLoadingCustomCommand(JSInterfaceParser jsInterfaceParser, Intent intent)
    {
        // Maps the JSON command to a request code, ignoring case: commerce gives 101, advance
        // gives 102, and anything else does nothing. onActivityResult handles 101 and 102 alike by
        // opening the returned success URL.
        String cmd = jsInterfaceParser.getJsonCommand();

        int requestResponse = 100;  // 100으로 들어오는 경우는 참조하지 않도록

        if (cmd.equalsIgnoreCase("commerce")) requestResponse = 101;
        else if (cmd.equalsIgnoreCase("advance")) requestResponse = 102;
        else requestResponse = 100;

        if (requestResponse != 100)
        {
            startActivityForResult(intent, requestResponse);
            overridePendingTransition(0, 0);
        }
    }

    // 결제 결과 처리
    private class JavaScriptInterface
    {
        /**
         * Page scripts call this as window.android.appCardHanlder(json), and it runs on a WebView
         * background thread, not the UI thread. It reads resultCode, which optString turns into ""
         * when the key is missing, and only logs; code "0003" is logged as the user closing.
         * Malformed JSON only prints a stack trace.
         */
        @JavascriptInterface
        public void appCardHanlder(String sData) {
            try {
                JSONObject jObj = new JSONObject(sData);
                String appcardResult = jObj.optString("resultCode");
                LogUtil.d(logTag,"appcardResult:" + appcardResult);
                if (appcardResult.equals("0003")) {
                    LogUtil.d(logTag,"사용자 닫기를 눌렀다............");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes results by request code. On RESULT_OK, codes 101 and 102 open the returned success
     * URL, the multi picker and photo library schedule uploads after one second, the chooser codes
     * answer the pending WebView callbacks, and the scanner code loads or opens the scanned URL.
     * On any other result the library codes only store the intent, and the chooser callbacks are
     * answered with null so the page's file input can be used again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.d(logTag, "requestCode :: " + requestCode);
        LogUtil.d(logTag, "resultCode :: " + resultCode);
        LogUtil.d(logTag, "data :: " + intent);

        if (resultCode == RESULT_OK)
        {
            if (requestCode == 101 || requestCode == 102)
            {
                if (intent != null)
                {
                    try
                    {
                        // A missing extras bundle throws here, and the empty catch swallows it,
                        // leaving the screen unchanged.
                        String postData = intent.getExtras().getString("postdata", "");
                        String successURL = intent.getExtras().getString("successurl", "");
                        LogUtil.d(logTag, "postData : " + postData + "successURL : " + successURL);
                        if (!successURL.isEmpty())
                        {
                            // Collapses doubled separators before loading: "a.asp??x=1&&y=2"
                            // becomes "a.asp?x=1&y=2".
                            successURL = successURL.replace("&&", "&").replace("??", "?");
                            showWebViewFromURL(successURL, postData, false);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            else if(requestCode == REQUEST_CODE_PICKER){
                mUploadIntent = intent;
                if(mUploadIntent == null){
                    LogUtil.d(logTag,"/다중 파일 업르도 야이거 실패했잖아!!!!");
                    return;
                }
                // The delay runs onFileMultiUpLoad one second later from the activity's handler
                // instead of inside this callback.
                fileMultiUploadHandler.sendEmptyMessageDelayed(0, 1000);

                return;
            }
            else
            {
                switch (requestCode)
                {
                    case MODAL_PHOTO_LIBRARY:
                        mUploadIntent = intent;
                        // The upload is only scheduled when an intent came back, because
                        // onFileUpLoad reads mUploadIntent.getData() without a check.
                        if (intent != null) fileUploadHandler.sendEmptyMessageDelayed(0, 1000);
                        break;
                    case FILECHOOSER_NORMAL_REQ_CODE:
                        if (filePathCallbackNormal == null) return;
                        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                        filePathCallbackNormal.onReceiveValue(result);
                        filePathCallbackNormal = null;
                        break;
                    case FILECHOOSER_LOLLIPOP_REQ_CODE:
                        if (filePathCallbackLollipop == null) return;
                        // A multi-select result arrives as ClipData and is copied item by item
                        // into a Uri array, so three picks give a three-element array. A single
                        // pick has no ClipData and is decoded by FileChooserParams.parseResult.
                        if (intent.getClipData() != null) {
                            int count = intent.getClipData().getItemCount();
                            int currentItem = 0;
                            Uri[] ret = new Uri[count];

                            while (currentItem < count) {
                                Uri imageUri = intent.getClipData().getItemAt(currentItem).getUri();
                                ret[currentItem] = imageUri;
                                currentItem = currentItem + 1;
                            }
                            filePathCallbackLollipop.onReceiveValue(ret);
                        } else {
                            filePathCallbackLollipop.onReceiveValue(
                                    WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                        }
                        filePathCallbackLollipop = null;
                        break;
                    // Parses the scan with IntentIntegrator, the same library that callQr
                    // launches. A cancelled scan has no contents and falls through to default,
                    // which does nothing.
                    case 49374:
                        if (intent == null) {
                            return;
                        } else {
                            IntentResult result2 = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                            if (result2 != null) {
                                if (result2.getContents() != null) {

                                    LogUtil.d(logTag, "Data : " + result2.getContents() + "successURL : " + result2.getFormatName());

                                    // A page of another site opens in the browser, not in this
                                    // screen with its script bridge and user key header.
                                    String scannedHost = Uri.parse(result2.getContents()).getHost();
                                    // Scanned text without a host, such as "page.asp?a=1", gets a
                                    // null host and is loaded here through loadURLFromString,
                                    // which prefixes the base URL. Doubled '&' and '?' are
                                    // collapsed before loading.
                                    if (scannedHost != null && !scannedHost.equalsIgnoreCase(Uri.parse(ConstAPIURL.WEB_LOAD_CONTEXT).getHost())) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result2.getContents())));
                                        break;
                                    }
                                    loadURLFromString(result2.getContents().replace("&&", "&").replace("??", "?"), "");
                                    break;
                                }
                            }
                        }

                    default:
                        break;
                }
            }
        }
        else
        {
            LogUtil.d(logTag, "/다중 파일 업르도 야이거 실패했잖아!!!!");

            // A cancelled library pick stores the intent, which may be null, and returns; no
            // upload is scheduled.
            if (requestCode == MODAL_PHOTO_LIBRARY || requestCode == MODAL_VIDEO_LIBRARY)
            {
                mUploadIntent = intent;
                return;
            }

            switch (requestCode)
            {
                case FILECHOOSER_NORMAL_REQ_CODE:
                    if (filePathCallbackNormal == null) return;
                    // The result is always null here because resultCode is not RESULT_OK;
                    // answering it still releases the pending callback.
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    filePathCallbackNormal.onReceiveValue(result);
                    filePathCallbackNormal = null;
                    break;
                case FILECHOOSER_LOLLIPOP_REQ_CODE:
                    if (filePathCallbackLollipop == null) return;
                    // parseResult returns null for any result other than RESULT_OK, so the page
                    // sees the chooser as cancelled.
                    filePathCallbackLollipop.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    filePathCallbackLollipop = null;
                    break;
                default:
                    break;
            }
        }
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mWebPopupView, 0);
    }

    /**
     * The WebView's window token identifies this window to the input method service, whichever
     * field inside the page holds focus.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mWebPopupView.getWindowToken(), 0);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so onFileUpLoad runs on the UI thread when the delayed message arrives.
     */
    Handler fileUploadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            onFileUpLoad();
        }
    };

    /**
     * Uploads the picked file to the image upload URL with FileUpLoadTask and reports back to the
     * page. A false result shows a dialog with the large-file failure text and a single confirm
     * button; success calls fnv_mobile_file_upload with the returned URL and 1. mUploadIntent must
     * hold a result intent with data when this runs.
     */
    public void onFileUpLoad()
    {
        String[] sarrURL = new String[]{ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_IMAGE_UPLOAD)};

        FileUpLoadTask task = new FileUpLoadTask(this, mUploadIntent.getData(), new FileUpLoadTask.OnFileUploadListener() {

            @Override
            public void OnFileUploadSuccess(String urlString, boolean result)
            {

                if (!result)
                {
                    if (mCustomDialog != null) mCustomDialog.dismiss();

                    mCustomDialog = new CustomDialog(WebSubActivity.this,
                            "TEEBOOK",
                            getString(R.string.big_file_upload_failed_text));

                    mCustomDialog.setNegativeButton(getString(R.string.confirm_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCustomDialog.dismiss();
                        }
                    });

                    mCustomDialog.show();

                    return;
                }

                String js = "javascript:fnv_mobile_file_upload('" + urlString + "',1);";

                mWebPopupView.loadUrl(js);
            }
        });

        task.execute(sarrURL);
    }

    // 전달된 최대 개수 값이 숫자인지 확인만 한다
    public void uploadImageMultiSelect(String maxC){
    	try{
    		Integer.parseInt(maxC);
    	} catch (Exception e){
    		
    	}
    }


    /**
     * Same pattern as fileUploadHandler, running onFileMultiUpLoad on the main thread once the
     * delayed message arrives.
     */
    Handler fileMultiUploadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            onFileMultiUpLoad();
        }
    };

    /**
     * Shared by the GPS and network registrations in requestGps; it only logs fixes, since the
     * page's reply always comes from getLastKnownLocation. onDestroy removes it from all
     * providers.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d("Location", location.toString());
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    // 다중파일 업로드 URL 선택
    public void onFileMultiUpLoad()
    {
        // Only picks the endpoint from mMultiUploadType and logs it; no request is sent from here.
        String sendURL = "";
        if (mMultiUploadType.equals("N"))
        {
            sendURL = ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_IMAGE_MULTI_UPLOAD_NON);
        }
        else
        {
            sendURL = ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_IMAGE_MULTI_UPLOAD);
        }

        LogUtil.d(logTag, "다중 업로드 sendURL = " + sendURL);
    }

    /**
     * 타이틀명 세팅
     *
     * @param url
     */
    public void setTitleFromUrl(String url)
    {
        // Re-applies the zoom settings, then sets a fixed Korean title when the URL contains one
        // of five known page paths; other URLs keep the current title. It is called for the first
        // URL in onCreate and for the destination entry before webViewHistoryBack moves, so the
        // title matches the page being shown.
        LogUtil.d(logTag, "setTitleFromUrl : " + url);

        mWebPopupView.getSettings().setDisplayZoomControls(false);
        mWebPopupView.getSettings().setBuiltInZoomControls(true);
        mWebPopupView.getSettings().setSupportZoom(true);

        if (url.contains("/booking/club/club_info.asp"))
        {
            mActivity.setTitleString("골프장 정보");
        }
        else if (url.contains("/booking/club/club_rule.asp"))
        {
            mActivity.setTitleString("예약 규정");
        }
        else if (url.contains("/booking/club/club_map.asp"))
        {
            mActivity.setTitleString("오시는 길");
        }
        else if (url.contains("/intour/package/package_schedule"))
        {
            mActivity.setTitleString("일정표");
        }
        else if (url.contains("/intour/package/product_hotel_info"))
        {
            mActivity.setTitleString("숙박 정보");
        }

        return;
    }

    /**
     * Reloads login data with request code 28, using the stored auto-login values, and only when
     * the user is not logged out and such values exist. The indicator is shown for the request and
     * hidden on either outcome. A successful result replaces the stored login data through
     * setLoginData, while a null or unsuccessful result is routed to OnNetworkResponseError.
     */
    private void refreshUserInfo()
    {
        if (!AppUserDefault.sharedAppData().isLogout())
        {
            ContentValues rsData = AppUserDefault.sharedAppData().getAutoLoginData();

            if (rsData != null)
            {
                showLoadingIndicator();

                NetworkDataManager dataManager = new NetworkDataManager();
                dataManager.sendData(this, 28, rsData, null, new NetworkDataManager.OnResponseListener()
                {
                    @Override
                    public void OnNetworkResponseSuccess(Integer requestCode, Integer statusCode, BaseStructDataVO result)
                    {
                        hideLoadingIndicator();
                        try
                        {
                            if (result == null || !result.isSuccess())
                            {
                                OnNetworkResponseError(requestCode, statusCode, result != null ? result.getErrorMsg() : "");
                            }
                            else
                            {
                                if (requestCode == 28)
                                {
                                    // 사용자 정보 업데이트
                                    ResLoginDataVO rsVO = (ResLoginDataVO) result;

                                    AppUserDefault.sharedAppData().setLoginData(rsVO);

                                    Handler handler = new Handler()
                                    {
                                        @Override
                                        public void handleMessage(Message msg)
                                        {
                                            super.handleMessage(msg);
                                        }
                                    };
                                    handler.sendEmptyMessageDelayed(0, 500);
                                }
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnNetworkResponseError(Integer requestCode, Integer statusCode, String errorMsg)
                    {
                        hideLoadingIndicator();
                    }
                });
            }
        }
    }

    /**
     * 웹뷰 히스토리 백 이동 처리
     *
     * @param currentUrl
     * @return 처리유무
     */
    public boolean webViewHistoryBack(String currentUrl)
    {
        // Works out how many entries to step back, as a negative gotoStep, and returns false when
        // it cannot move so the caller can pop to the root. The step starts at -1 and grows for a
        // menu or tab-1 my-page entry just behind, for runs of the same .asp page, for pass-list
        // URLs from AppUserDefault, and for non-app entries directly behind the current one. The
        // destination's title is set before goBackOrForward moves.
        WebBackForwardList webViewList = mWebPopupView.copyBackForwardList();

        LogUtil.d(logTag, "H-BACK >> " + currentUrl);
        try
        {
            // On a page under /main/ of the app host the history is cleared and copied again.
            // clearHistory keeps only the current entry, so the size check below then returns
            // false and back leaves this screen.
            String removeURLString = currentUrl.replace("https://newapp.teebook.example", "");

            if (removeURLString.startsWith("/main/"))
            {
                mWebPopupView.clearHistory();
                webViewList = mWebPopupView.copyBackForwardList();
            }
        }
        catch (Exception err)
        {

        }

        if (webViewList.getSize() <= 1)
        {
            return false;
        }

        ArrayList<ResHistoryBackPassVO.PassData> mHistoryPassUrl = null;

        if (AppUserDefault.sharedAppData().getHistoryPassData() != null)
        {
            mHistoryPassUrl = AppUserDefault.sharedAppData().getHistoryPassData().getPassURL();

            try
            {
                LogUtil.d(logTag, "webViewHistoryBack Size = " + Integer.toString(webViewList.getSize()));
                LogUtil.d(logTag, "webViewHistoryBack url = " + webViewList.getItemAtIndex(webViewList.getCurrentIndex() - 1).getUrl());
            }
            catch (Exception err)
            {

            }
        }

        int gotoStep = -1;

        String curURL = webViewList.getCurrentItem().getUrl();

        try
        {
            LogUtil.d(logTag, "currentURL >> " + Boolean.toString(webViewList.getItemAtIndex(webViewList.getCurrentIndex() - 1).getUrl().startsWith(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_MY_MENU))));
            // A previous entry on the menu URL is skipped too, making gotoStep -2. Indexing before
            // the first entry returns null, and the resulting exception is caught.
            if (webViewList.getItemAtIndex(webViewList.getCurrentIndex() - 1).getUrl().startsWith(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_MY_MENU)))
            {
                gotoStep = -2;
            }
        }
        catch (Exception err)
        {

        }

        try
        {
            LogUtil.d(logTag, "currentURL[mypage] >> " + Boolean.toString(webViewList.getItemAtIndex(webViewList.getCurrentIndex() - 1).getUrl().contains("/mypage/my_page.asp") && webViewList.getItemAtIndex(webViewList.getCurrentIndex() - 1).getUrl().contains("tab=1")));
            // A previous my-page entry on tab 1 adds one more step on top of whatever was chosen
            // above.
            if (webViewList.getItemAtIndex(webViewList.getCurrentIndex() - 1).getUrl().contains("/mypage/my_page.asp") && webViewList.getItemAtIndex(webViewList.getCurrentIndex() - 1).getUrl().contains("tab=1"))
            {
                gotoStep = gotoStep - 1;
            }
        }
        catch (Exception err)
        {

        }

        // On pages whose URL contains the payment-gateway marker, getHistoryBackStep computes the
        // step instead of the page comparison below.
        if (curURL.contains("inicis"))
        {
            gotoStep = getHistoryBackStep(webViewList, gotoStep);
        }
        else
        {
            // URL SPLIT 이용하여 이전설정
            try
            {

                WebHistoryItem itemBefore = webViewList.getItemAtIndex(webViewList.getCurrentIndex() - 1);

                String itemStr = webViewList.getCurrentItem().getUrl();
                String beforeItemStr = itemBefore.getUrl();

                // split takes a regular expression, so the dot in ".asp" matches any character.
                // Element 0 is everything before the first match and serves as the page identity
                // without its query.
                String[] itemSplit = itemStr.split(".asp");
                String[] beforeItemSplit = beforeItemStr.split(".asp");

                LogUtil.d(logTag, "itemSplit >> " + itemSplit[0]);
                LogUtil.d(logTag, "beforeItemSplit >> " + beforeItemSplit[0]);

                // Skips a run of entries on the same page with different queries. With history [A,
                // B?x=1, B?x=2] at index 2, the first pair matches so the loop runs: index 2
                // against 1 gives -2, index 1 against 0 breaks, and the step lands on A.
                if (itemSplit[0].equalsIgnoreCase(beforeItemSplit[0]))
                {
                    for (int i = webViewList.getCurrentIndex(); i >= 1; i--)
                    {
                        itemBefore = webViewList.getItemAtIndex(i - 1);

                        itemStr = webViewList.getItemAtIndex(i).getUrl();
                        beforeItemStr = itemBefore.getUrl();

                        itemSplit = itemStr.split(".asp");
                        beforeItemSplit = beforeItemStr.split(".asp");

                        if (itemSplit[0].equalsIgnoreCase(beforeItemSplit[0]))
                        {
                            gotoStep -= 1;
                        } else
                        {
                            break;
                        }
                    }
                }
            } catch (Exception err)
            {

            }
        }

        // A zero step would reload the current entry, so at least one step back is kept.
        if (gotoStep == 0) gotoStep = -1;

        // getItemAtIndex returns null for an index outside the list, so a step past the first
        // entry ends here with false.
        WebHistoryItem backWebUrlString = webViewList.getItemAtIndex(webViewList.getCurrentIndex() + gotoStep);
        if (backWebUrlString == null) return false;

        if (mHistoryPassUrl != null)
        {
            // If the destination contains a pass-list URL, one more step plus that entry's
            // getAddBackIndex is added; only the first matching entry counts.
            for (int i = 0; i < mHistoryPassUrl.size(); i++)
            {
                LogUtil.d(backWebUrlString.getUrl());
                if (backWebUrlString.getUrl().contains(mHistoryPassUrl.get(i).getUrl()))
                {
                    LogUtil.d(logTag, gotoStep + " <==================" + mHistoryPassUrl.get(i).getUrl());
                    gotoStep--;
                    gotoStep -= mHistoryPassUrl.get(i).getAddBackIndex();
                    LogUtil.d(logTag, "mHistoryPassUrl ======> " + mHistoryPassUrl.get(i).getAddBackIndex());
                    break;
                }
            }
        }


        // Walks backwards from the entry just behind the current one, adding a step for each page
        // that is off the app host or under its excluded sub-path, and stops at the first app page
        // or gateway page. With [A, X, Y, current], where X and Y are external, the step moves
        // from -1 to -3 and lands on A. Index 0 is never examined.
        int backStep = webViewList.getCurrentIndex() - 1;
        // 외부 페이지(npay 포함)는 건너뛰고, 자체 페이지나 이니시스 페이지에서 멈춘다
        while(backStep >= 1) {
            if(webViewList.getItemAtIndex(backStep).getUrl().startsWith("https://newapp.teebook.example")
                && !webViewList.getItemAtIndex(backStep).getUrl().startsWith("https://newapp.teebook.example/npay/")) {
                break;
            }

            if(webViewList.getItemAtIndex(backStep).getUrl().contains("inicis.com"))
                break;

            backStep--;
            gotoStep--;
        }
        backWebUrlString = webViewList.getItemAtIndex(webViewList.getCurrentIndex() + gotoStep);


        WebHistoryItem nowWebUrlString = webViewList.getCurrentItem();
        try
        {
            // If the destination is still the same page as the current one, one more step is
            // taken; an exception from a null destination is swallowed here.
            String backWebUrlStr = backWebUrlString.getUrl().split(".asp")[0];
            String nowWebUrlStr = nowWebUrlString.getUrl().split(".asp")[0];

            if (backWebUrlStr.equals(nowWebUrlStr))
            {
                gotoStep = gotoStep - 1;
            }
        } catch (Exception e)
        {

        }

        LogUtil.d(logTag, "gotoStep = " + gotoStep);

        // canGoBackOrForward guards the move: when the step overshoots the history, nothing moves
        // and false is returned.
        if (mWebPopupView.canGoBackOrForward(gotoStep)) {
            // 이동
            LogUtil.d(logTag, "title setting = " + webViewList.getItemAtIndex(webViewList.getCurrentIndex() + gotoStep).getUrl());
            setTitleFromUrl(webViewList.getItemAtIndex(webViewList.getCurrentIndex() + gotoStep).getUrl());
            mWebPopupView.goBackOrForward(gotoStep);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Splits off the query, merges auto-login values for app pages, re-renders the query with
     * getWebParam and tidies the joins. The result always has a '?' between path and query, even
     * for URLs on other hosts, which get a rendered query without the auto-login values.
     */
    private String makeLoadUrl(String url)
    {
        String stringParam = "";

        if (url.contains("?"))
        {
            String[] sp = url.split("\\?");

            if (sp != null)
            {
                if (sp.length > 1)
                {
                    stringParam = sp[1];
                    url = sp[0];
                }
            }
        }

        ContentValues rParam = StringUtil.getParameter(stringParam);

        ContentValues autologinData = AppUserDefault.sharedAppData().getAutoLoginData();
        if (autologinData != null && isAppPage(url)) {
            for (Map.Entry<String, Object> entry : autologinData.valueSet()) {
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();

                if (rParam.containsKey(key))
                    rParam.remove(key);

                rParam.put(key, value);
            }
        }

        NetworkDataManager networkDataManager = new NetworkDataManager();

        String param = networkDataManager.getWebParam(mWebPopupView.getContext(), 1000, rParam);
        // Collapses join artefacts: "a=1&&b=2" becomes "a=1&b=2", and "&?" or "??" shrinks to a
        // single separator.
        param = param.replace("&&", "&").replace("&?", "&").replace("??", "?");
        // Removes a '?' that the split left behind: "p.asp?" splits into one element, so url keeps
        // its trailing '?' until this line turns it into "p.asp".
        url = url.replace("?", "");

        LogUtil.d(logTag, "makeLoadUrl?? = " + url + "?" + param);
        String loadUrl = url + "?" + param;

        return loadUrl;
    }

    /**
     * Decides where auto-login values and device info may go. It returns true for bundled asset
     * pages and pages in the local web directory, and otherwise only for https URLs whose host
     * equals WEB_URL_CONTEXT, ignoring case. A null URL, an http URL or another host gives false,
     * so WEB_URL_CONTEXT must hold a bare host name.
     */
    private boolean isAppPage(String url)
    {
        if (url == null) return false;
        if (url.startsWith("file:///android_asset/") || url.startsWith("file://" + JSInterfaceParser.LOCALWEB_DIR_PATH)) return true;
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && ConstAPIURL.WEB_URL_CONTEXT.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Classifies the full physical screen, system bars included, by its shorter and longer side.
     * 1080x2400 gives FHD+, 1440x3200 gives QHD+, and 720x1280 gives Other because 1280 is under
     * 1440; without a window manager the result is Unknown.
     */
    public static String getResolutionClass(Context context)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (windowManager != null)
        {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);

            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            int smallerDimension = Math.min(width, height);
            int largerDimension = Math.max(width, height);

            if (smallerDimension >= 1440 && largerDimension >= 2880)
            {
                return "QHD+";
            }
            else if (smallerDimension >= 1080 && largerDimension >= 2160)
            {
                return "FHD+";
            }
            else if (smallerDimension >= 720 && largerDimension >= 1440)
            {
                return "HD+";
            }
            else
            {
                return "Other";
            }
        }
        else
        {
            return "Unknown";
        }
    }

    /**
     * Returns a step that lands just before the earliest pair of adjacent entries whose URLs both
     * contain the gateway marker, or the given step when no such pair exists. The loop runs
     * downwards and keeps overwriting, so the lowest pair wins. For [A, P, P, P] at index 3,
     * intEndIndex is 4, pair 2-3 gives -2, pair 1-2 gives -3, and the move lands on A at index 0.
     */
    private int getHistoryBackStep(WebBackForwardList webViewList, int backStep)
    {
        int intEndIndex = webViewList.getSize();

        if (webViewList.getCurrentIndex() + 1 < intEndIndex)
        {
            intEndIndex = webViewList.getCurrentIndex() + 1;
        }

        for (int i = webViewList.getSize() - 1; i >= 1; i--)
        {
            WebHistoryItem itemBefore = webViewList.getItemAtIndex(i - 1);
            WebHistoryItem itemAfter = webViewList.getItemAtIndex(i);

            String itemStr = itemAfter.getUrl();
            String beforeItemStr = itemBefore.getUrl();

            if (itemStr.contains("inicis") && beforeItemStr.contains("inicis"))
            {
                backStep = (i - 1) - intEndIndex;

            }
        }

        return backStep;
    }
}
