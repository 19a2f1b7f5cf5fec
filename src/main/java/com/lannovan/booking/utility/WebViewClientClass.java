package com.lannovan.booking.utility;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.github.ajalt.reprint.core.Reprint;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lannovan.booking.LowPriceActivity;
import com.lannovan.booking.ModalActivity;
import com.lannovan.booking.R;
import com.lannovan.booking.WebActivity;
import com.lannovan.booking.WebPopupActivity;
import com.lannovan.booking.WebSubActivity;
import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.CustomDialog;
import com.lannovan.booking.dialog.FingerIdDialog;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.LeftMenuDataVO;
import com.lannovan.booking.extention.component.data.LeftSubMenuDataVO;
import com.lannovan.booking.extention.component.data.ResHistoryBackPassVO;
import com.lannovan.booking.extention.component.data.ResLoginDataVO;
import com.lannovan.booking.network.NetworkDataManager;
import com.lannovan.booking.network.consts.ConstAPIURL;
import com.lannovan.booking.utility.notification.NotificationCenter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one activity and its web view and keeps per-screen state: the current
 * dialog, the GPS dialog, the push template type and the fingerprint flags. Only the static web
 * view field is shared across instances.
 */
public class WebViewClientClass extends WebViewClient implements NotificationCenter.NOTIFICATION_NAME {
    /**
     * Scheme prefixes are compared with startsWith in shouldOverrideUrlLoading. Every constant
     * except intent and market belongs to the group that is handed to the system unchanged as an
     * ACTION_VIEW intent.
     */
    public static final String URL_SCHEMES_HPAY = "hyundaicardappcard";
    public static final String URL_SCHEMES_ISP = "ispmobile";
    public static final String URL_SCHEMES_KBSIMPLEPAY = "kb-simplepay";
    public static final String URL_SCHEMES_LOCA = "lotteappcard";
    public static final String URL_SCHEMES_NH = "nhallonepayansimclick";
    public static final String URL_SCHEMES_WPAY = "com.wooricard.wcard";
    public static final String URL_SCHEMES_WPAY2 = "com.wooricard.smartapp";
    /**
     * This is matched as a bare prefix, so any URL whose text begins with these letters takes the
     * intent branch before any later test in the dispatcher.
     */
    public static final String URL_SCHEMES_intent = "intent";
    /**
     * This is also a bare prefix, so any URL beginning with these letters is sent to the system as
     * a store link.
     */
    public static final String URL_SCHEMES_market = "market";
    public static final String URL_SCHEMES_nidlogin = "nidlogin";
    public static final String URL_SCHEMES_samsungcard_01 = "ansimclickscard";
    public static final String URL_SCHEMES_samsungcard_02 = "vguardstart";
    public static final String URL_SCHEMES_samsungcard_03 = "mpocket.online.ansimclick";
    public static final String URL_SCHEMES_samsungcard_04 = "tswansimclick";
    public static final String URL_SCHEMES_samsungcard_05 = "ansimclickipcollect";
    public static final String URL_SCHEMES_samsungcard_06 = "samsungpay";

    private final String tag = "WebViewClientClass";
    /**
     * Prefix shared by the LogUtil calls in this class.
     */
    private final String logTag = tag + " HLOG";
    /**
     * Static so that setCertNum can reach a page without an instance. Each constructor call
     * overwrites it, so it holds the web view of the most recently created client, not of the
     * screen in front.
     */
    private static WebView mStaticWebView;
    private static String mLoginUrl;
    /**
     * Starts false and becomes true in onPageFinished once a URL containing the my-page table
     * entry has loaded. Nothing in this class sets it back to false.
     */
    private boolean useUserDataRefresh = false;
    private FingerIdDialog mFingerIdDialog;
    /**
     * One dialog slot shared by the alert and msgalert commands. A new dialog first dismisses the
     * one already stored, and the button handlers dismiss through this field, so a click closes
     * whichever dialog the field holds at that moment.
     */
    private CustomDialog mCustomDialog;
    /**
     * Written by the settingPushTmplType command and read again inside its network success
     * callback. A second command sent before the first reply arrives changes the value that the
     * first callback stores.
     */
    private String tmplType;
    /**
     * Created again on each settingGps command while GPS is off. Its button handlers dismiss it
     * through this field.
     */
    private AlertDialog gpsDialog = null;
    private String mMultiUploadType = "Y";
    private int mMaxUpCount = 8;
    /**
     * Kept as the strings "true" and "false" because they are pasted verbatim into the
     * setFingerPrint JavaScript call. The fingerPrintLoad command resets both flags before
     * checking.
     */
    private String getFingerDeviec = "false";
    private String getFingerSetting = "true";

    /**
     * Passed to requestSingleUpdate only so that a fresh fix is requested. The fix it receives is
     * only logged. requestGps answers from getLastKnownLocation and does not wait for this
     * callback.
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

    /**
     * Callbacks to the owning screen. OnPageLoadFinished runs after every finished load,
     * OnShouldLoadingCustomCommand receives payment commands, and OnShowTimeList asks the screen
     * to show the time list.
     */
    public interface OnWebViewClientListener {
        void OnShouldLoadingURL(WebView view, String url);

        void OnPageLoadFinished(WebView view, String url);

        /**
         * The intent argument is null on the first call for a call-next command, which is made
         * before the parser has built an intent.
         */
        void OnShouldLoadingCustomCommand(JSInterfaceParser parser, Intent intent);

        void OnShowTimeList();
    }

    private final BaseActivity mActivity;
    private final OnWebViewClientListener mListener;
    private final WebView mWebView;

    /**
     * The listener may be null, and every call on it in this class checks for null first. Storing
     * the web view in the static field here is what lets setCertNum reach it later.
     */
    public WebViewClientClass(BaseActivity activity, WebView webview, OnWebViewClientListener listener) {
        mActivity = activity;
        mListener = listener;
        mWebView = webview;
        mStaticWebView = mWebView;
    }

    public boolean useUserDataRefresh() {
        return useUserDataRefresh;
    }

    /**
     * 폰트/CSS/JS 는 앱 내장 파일로, 이미지는 Glide 캐시를 통해 응답한다.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // WebView calls this on a background thread, which is why the blocking Glide get() below
        // is allowed. Returning null tells the WebView to fetch the resource from the network.
        String url = request.getUrl().toString();
        if (url == null) {
            return super.shouldInterceptRequest(view, request);
        }
        try {
            Uri uri = request.getUrl();
            // This test matches substrings of the lowercased URL, so "a.css?v=2" and a "/x.json"
            // path (which contains ".js") both enter. handleResourceRequest then applies stricter
            // endsWith tests. A null result is returned as is, and the image code below is skipped
            // for these URLs.
            if (url.toLowerCase(Locale.ROOT).contains(".woff2") || url.toLowerCase(Locale.ROOT).contains(".css")
                    || url.toLowerCase(Locale.ROOT).contains(".woff") || url.toLowerCase(Locale.ROOT).contains(".js")) {
                return handleResourceRequest(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebResourceResponse response = null;
        try {
            // Only the service web context and the image host go through Glide. Every other host
            // falls through and gets the null response.
            if (url.startsWith(ConstAPIURL.WEB_LOAD_CONTEXT) || url.startsWith("https://img.service.example")) {
                // The three format tests are separate ifs, not an else chain. A URL containing
                // both ".jpg" and ".png" is decoded twice, and the later PNG response replaces the
                // JPEG one.
                if (url.toLowerCase(Locale.ROOT).contains(".jpg") || url.toLowerCase(Locale.ROOT).contains(".jpeg")) {
                    // DiskCacheStrategy.ALL keeps both the source data and the decoded result on
                    // disk, so later loads can skip the network. get() blocks until the bitmap is
                    // ready or throws. On a throw, the catch below leaves the response null.
                    Bitmap bitmap = Glide.with(view.getContext())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .downsample(DownsampleStrategy.AT_MOST)
                            .dontAnimate()
                            .load(url)
                            .submit()
                            .get();
                    // The page receives a copy re-encoded at quality 80, not the bytes the server
                    // sent.
                    response = new WebResourceResponse("image/jpg", "UTF-8",
                            getBitmapInputStream(bitmap, Bitmap.CompressFormat.JPEG));
                }
                if (url.toLowerCase(Locale.ROOT).contains(".png")) {
                    Bitmap bitmap = Glide.with(view.getContext())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .downsample(DownsampleStrategy.AT_MOST)
                            .dontAnimate()
                            .load(url)
                            .submit()
                            .get();
                    response = new WebResourceResponse("image/png", "UTF-8",
                            getBitmapInputStream(bitmap, Bitmap.CompressFormat.PNG));
                }
                if (url.toLowerCase(Locale.ROOT).contains(".webp")) {
                    Bitmap bitmap = Glide.with(view.getContext())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .downsample(DownsampleStrategy.AT_MOST)
                            .dontAnimate()
                            .load(url)
                            .submit()
                            .get();
                    response = new WebResourceResponse("image/webp", "UTF-8",
                            getBitmapInputStream(bitmap, Bitmap.CompressFormat.WEBP));
                }
            }
        } catch (Exception e) {
            // A failure while loading or encoding is only logged. The null response then makes the
            // WebView load the image itself.
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Encodes the whole bitmap into a memory buffer and wraps those bytes in a stream, so the
     * complete encoded image stays in memory. PNG is lossless, so it ignores the quality value of
     * 80.
     */
    private InputStream getBitmapInputStream(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(format, 80, stream);
        byte[] bytes = stream.toByteArray();
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Returns a stream for a bundled asset, or null so that the WebView loads the resource
     * normally. A missing asset takes the IOException path and also ends with null.
     */
    private WebResourceResponse handleResourceRequest(Uri uri) {
        if (uri == null) {
            return null;
        }
        String url = uri.toString();
        // Font URLs skip the asset lookup entirely, so fonts always come from the network, even
        // though shouldInterceptRequest sends ".woff" URLs here.
        if (!isFontRequest(url)) {
            // endsWith needs the URL to stop exactly at the extension. "app.css?v=3" fails this
            // test and loads from the network.
            if (url.endsWith(".css")
                    && (url.startsWith(ConstAPIURL.WEB_LOAD_CONTEXT) || url.startsWith("https://img.service.example"))) {
                // Only the last path segment is kept. For example, ".../a/b/common.css" maps to
                // the asset "css/common.css", so remote files with the same name in different
                // folders share one asset.
                String assetPath = "css/" + getFileNameFromUrl(url);
                try {
                    // Uses the application context so the lookup does not depend on the activity.
                    // The open stream is handed to the WebView, which reads it.
                    InputStream stream = LannovanApplication.getAppContext().getAssets().open(assetPath);
                    return new WebResourceResponse("text/css", "UTF-8", stream);
                } catch (IOException e) {
                    // 내장 파일이 없으면 네트워크에서 로드
                }
            } else if (url.endsWith(".js")
                    && (url.startsWith(ConstAPIURL.WEB_LOAD_CONTEXT) || url.startsWith("https://img.service.example"))) {
                String assetPath = "js/" + getFileNameFromUrl(url);
                try {
                    InputStream stream = LannovanApplication.getAppContext().getAssets().open(assetPath);
                    return new WebResourceResponse("text/javascript", "UTF-8", stream);
                } catch (IOException e) {
                    // 내장 파일이 없으면 네트워크에서 로드
                }
            }
        }
        return null;
    }

    /**
     * The test is case-sensitive and looks at the raw end of the URL. ".WOFF", or a font URL with
     * a query suffix, is not treated as a font.
     */
    private boolean isFontRequest(String url) {
        return url.endsWith(".ttf") || url.endsWith(".otf") || url.endsWith(".woff") || url.endsWith(".woff2")
                || url.endsWith(".eot");
    }

    /**
     * Maps a font extension to a MIME type and returns null for anything else. ".woff" is tested
     * before ".woff2", but endsWith(".woff") is false for a ".woff2" URL, so each extension
     * reaches its own case.
     */
    private String getMimeTypeFromExtension(String url) {
        if (url.endsWith(".ttf")) {
            return "application/font-sfnt";
        }
        if (url.endsWith(".otf")) {
            return "application/font-sfnt";
        }
        if (url.endsWith(".woff")) {
            return "application/font-woff";
        }
        if (url.endsWith(".woff2")) {
            return "application/font-woff2";
        }
        if (url.endsWith(".eot")) {
            return "application/vnd.ms-fontobject";
        }
        return null;
    }

    /**
     * When there is no '/', lastIndexOf gives -1, so +1 gives 0 and the whole string comes back.
     * For a non-null URL the substring cannot throw. The catch only covers a null URL, which
     * returns an empty name.
     */
    private String getFileNameFromUrl(String url) {
        try {
            return url.substring(url.lastIndexOf('/') + 1);
        } catch (Exception e) {
            Log.e("ContentValues", "Error parsing file name from URL: " + url, e);
            return "";
        }
    }

    /**
     * webView Capture
     */
    public Bitmap getWebViewCapture() {
        // Uses the web view's width as the capture width and a fixed 254.67 dp, converted to
        // pixels, as the height. captureView draws the root view, so bars and overlays outside the
        // web view are included.
        final float screenW = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 254.67f, mActivity.getResources().getDisplayMetrics());
        return captureView(mWebView.getRootView(), mWebView.getWidth(), screenW);
    }

    /**
     * webView Capture
     */
    public Bitmap captureView(View v, float screenW, float screenH) {
        // The root view is drawn into a bitmap of screenW by screenH pixels, and anything outside
        // that area is clipped. A width or height of 0, as from a view that has not been laid out,
        // makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap((int) screenW, (int) screenH, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);

        Resources resources1 = mActivity.getResources();
        // Both offsets are dp values converted for the current density and then truncated. For
        // example, 25.67 dp at density 3.0 gives 77.01, which becomes 77 px.
        int statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.67f, resources1.getDisplayMetrics());
        int BottomBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 229f, resources1.getDisplayMetrics());
        // Crops a band that starts statusBarHeight pixels down and is BottomBarHeight pixels tall.
        // 25.67 + 229 = 254.67 dp, which is exactly the height getWebViewCapture passes, and
        // truncating each part separately never makes the sum exceed the truncated whole. Other
        // sizes passed to this public method can make the crop run past the bitmap and throw.
        Bitmap captureImage = Bitmap.createBitmap(b, 0, statusBarHeight, (int) screenW, BottomBarHeight); // (bitmap, 시작x, 시작y, 가로길이, 세로길이)

        return captureImage;
    }

    /**
     * ssl 오류 처리를 위한 핸들러
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only delegates to the default behaviour, which cancels the request, so a page with a
        // certificate error does not load.
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * form post로 오는 페이지 새로고침 시 작동
     */
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // The default behaviour does not resend the form data; this override only adds a log line.
        super.onFormResubmission(view, dontResend, resend);
        LogUtil.d(logTag, "onFormResubmission");
    }


    /**
     * 웹에서 앱으로 요청하는 커스텀 프로토콜 처리
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is the String overload. On newer Android the request-based default forwards to it.
        // Returning true means the app handled the URL and the WebView will not load it; false
        // lets the WebView load it. The branches are tested top to bottom, and the first matching
        // prefix wins.
        final Uri uri = Uri.parse(url);
        // If netWorkCheck reports no connection, every URL is consumed here before any branch
        // runs, including app commands that need no network.
        if (!mActivity.netWorkCheck(LannovanApplication.getAppContext()))
            return true;

        // Saves the last ordinary service page in the APP_LOGIN_CALL_URL preference. The login
        // commands and getLoginUrl read it later to return the user to that page.
        if (url.startsWith(ConstAPIURL.WEB_LOAD_CONTEXT)) {
            // Only .asp pages are saved. Login, renewal, my-page and API paths are excluded, and
            // nothing is saved while the pass-URL data has not been loaded.
            if (url.contains(".asp") && !url.contains("/setting/user_info/nhn_login/") && !url.contains("/setting/user_info/renewal/") && !url.contains("/mypage/my_page.asp") && !url.contains("/api/") && AppUserDefault.sharedAppData().getHistoryPassData() != null) {
                final ArrayList<ResHistoryBackPassVO.PassData> mHistoryPassUrl = AppUserDefault.sharedAppData().getHistoryPassData().getPassURL();
                boolean isPassUrl = false;
                // The loop keeps scanning after a match. This does not change the result, because
                // isPassUrl only ever turns true.
                for (int i = 0; i < mHistoryPassUrl.size(); i++) {
                    LogUtil.d(url);
                    if (url.contains(mHistoryPassUrl.get(i).getUrl())) {
                        isPassUrl = true;
                    }
                }
                // 저장하지 않아야 하는 URL이면 저장하지 않는다.
                if (!isPassUrl) {
                    // The URL is saved before the dispatch below, so a page that a later branch
                    // opens in a new window still updates the saved return URL.
                    Preferences.setStringUserDefault("APP_LOGIN_CALL_URL", url);
                }
            }
        }
        LogUtil.d(logTag, "shouldOverrideUrlLoading = " + url);

        // Bundled asset pages are handed to the activity's own viewer with no parameters instead
        // of loading in place.
        if (url.startsWith("file:///android_asset/")) {
            // 로컬 html 출력
            mActivity.showWebViewFromURL(url, "", false);
            return true;
        }

        //부킹정보화면 로딩체크....
        if (url.contains("booking/normal/booking_info_kcp.asp")) {
            LogUtil.d(logTag, "부킹상세....!!!! = " + url);
        }

        if (url.startsWith(URL_SCHEMES_market)) {
            // 스토어로 연결
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mActivity.startActivity(intent);
            return true;

        } else if (url.startsWith(URL_SCHEMES_intent)) {
            try {
                // Parses the intent: URI and opens only its data string as a new ACTION_VIEW. The
                // component, package and extras carried by the URI are not reused. If nothing can
                // handle the data, startActivity throws and the catch below takes over.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                String marketData = intent.getDataString();

                Intent schemeIntent = new Intent(Intent.ACTION_VIEW);
                schemeIntent.setData(Uri.parse(marketData));
                mActivity.startActivity(schemeIntent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();

                // 실행할 수 없으면 스토어의 해당 패키지 페이지로 이동
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                    // The package name is read from the same URI. If the URI named no package, the
                    // concatenation produces a store link ending in "null".
                    mIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                    mActivity.startActivity(mIntent);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                // Both paths return true, so the WebView never tries to load an intent: URL
                // itself.
                return true;
            }
        } else if (url.startsWith(URL_SCHEMES_samsungcard_01) ||
                url.startsWith(URL_SCHEMES_samsungcard_02) ||
                url.startsWith(URL_SCHEMES_samsungcard_03) ||
                url.startsWith(URL_SCHEMES_samsungcard_04) ||
                url.startsWith(URL_SCHEMES_samsungcard_05) ||
                url.startsWith(URL_SCHEMES_samsungcard_06) ||
                url.startsWith(URL_SCHEMES_WPAY) ||
                url.startsWith(URL_SCHEMES_WPAY2) ||
                url.startsWith(URL_SCHEMES_KBSIMPLEPAY) ||
                url.startsWith(URL_SCHEMES_HPAY) ||
                url.startsWith(URL_SCHEMES_ISP) ||
                url.startsWith(URL_SCHEMES_NH) ||
                url.startsWith(URL_SCHEMES_LOCA) ||
                url.startsWith(URL_SCHEMES_nidlogin)) {
            // PG 연동에 필요한 어플리케이션 앱 연동을 위한 커스텀 스키마 처리
            try {
                // Payment and login app schemes are passed on unchanged. If the target app is not
                // installed, the exception is only logged and the page stays where it is.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(logTag, "intent err = " + e.toString());
            }
            return true;
        } else if (url.startsWith("showurl://")) {
            // 특정 url을 새창으로 출력하는 프로토콜
            String param = "";
            String gotoUrl = url.replace("showurl://", "");
            String[] strValue = gotoUrl.split("\\?");
            gotoUrl = strValue[0];
            try {
                param = strValue[1];
            } catch (Exception e) {
            }

            LogUtil.d(logTag, "URL = " + gotoUrl);
            LogUtil.d(logTag, "PARM = " + param);
            mActivity.showWebViewFromURL(gotoUrl, param, false);
            return true;
        } else if (url.startsWith("http://team.partner.example") ||
                (url.startsWith("https://team.partner.example") | url.startsWith("https://www.youtube.com")) |
                        url.startsWith("https://www.youtube.com")) {
            // 외부 링크는 웹뷰가 그대로 로드
            return false;

        } else if (checkWebInicisProtocol(url)) {
            return true;

        } else if (url.startsWith("tel:")) {
            // 전화번호 연동 처리
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // ACTION_VIEW on a tel: URI opens the dialer with the number already entered. That
            // needs no call permission.
            mActivity.startActivity(intent);
            return true;

        } else if (url.startsWith("sms:")) {
            // Opens the messaging app with the recipients and body taken from the sms: URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mActivity.startActivity(intent);
            return true;
        } else if (url.startsWith("lannovan://guideFinish?") && mActivity instanceof WebActivity) {
            mActivity.popRootView();
            return true;
        } else if (url.startsWith("lannovan://alert?")) {
            // JS에서 앱으로 알림창 호출
            LogUtil.d("inicis ==== " + url);
            // The query must itself be a JSON object with title, msg and type. Uri.getQuery
            // decodes percent escapes first. A missing key or a missing query throws, only the
            // stack trace is logged, and no dialog appears.
            String queryParam = Uri.parse(url).getQuery(); //파람추출
            try {
                // The query string goes through a byte stream so that
                // ModalActivity.getStringFromInputStream can read it. The text it returns is then
                // parsed as JSON. getBytes uses the platform default charset.
                InputStream stream = new ByteArrayInputStream(queryParam.getBytes());
                JSONObject jsonObject = new JSONObject(ModalActivity.getStringFromInputStream(stream));
                String mTitle = jsonObject.getString("title");
                String mMessage = jsonObject.getString("msg");
                String mType = jsonObject.getString("type");
                // ALERT shows a single button that always reports 'error' back through
                // NATIVE.HYBRID.CALLBACK. CONFIRM reports 'success' or 'error' depending on the
                // button. Any other type shows nothing, but the URL is still consumed.
                if (mType.equalsIgnoreCase("ALERT")) {
                    // Closes any dialog still showing before the shared field is replaced, so that
                    // only one bridge dialog is on screen at a time.
                    if (mCustomDialog != null) mCustomDialog.dismiss();

                    mCustomDialog = new CustomDialog(mActivity, mTitle, mMessage, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The page learns that the dialog closed only through this callback,
                            // so each button must call it before dismissing.
                            mWebView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('error');");
                            mCustomDialog.dismiss();
                        }
                    });
                    mCustomDialog.show();
                } else if (mType.equalsIgnoreCase("CONFIRM")) {
                    if (mCustomDialog != null) mCustomDialog.dismiss();

                    mCustomDialog = new CustomDialog(mActivity, mTitle, mMessage, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mWebView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('success');");
                            mCustomDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mWebView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('error');");
                            mCustomDialog.dismiss();
                        }
                    });
                    mCustomDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;


            /**
             * 알림창 처리
             */
        } else if (url.startsWith("lannovan://msgalert?")) {
            // Handled only in WebActivity. In other activities this command is still consumed,
            // with no dialog.
            LogUtil.d(logTag, "MSGALERT 호출");
            if (mActivity instanceof WebActivity) {
                LogUtil.d("inicis ==== " + url);
                String queryParam = Uri.parse(url).getQuery(); //파람추출
                try {
                    InputStream stream = new ByteArrayInputStream(queryParam.getBytes());
                    JSONObject jsonObject = new JSONObject(ModalActivity.getStringFromInputStream(stream));
                    String mTitle = jsonObject.getString("title");
                    String mMessage = jsonObject.getString("msg");
                    // submsg must be a JSON array. When a sub-message view is clicked, its view id
                    // is used as the index into this array.
                    JSONArray mSubMessage = jsonObject.getJSONArray("submsg");
                    String mType = jsonObject.getString("type");
                    LogUtil.d(logTag, "subMessage =" + mSubMessage);
                    if (mType.equalsIgnoreCase("ALERT")) {
                        if (mCustomDialog != null) mCustomDialog.dismiss();
                        mCustomDialog = new CustomDialog(mActivity, mTitle, mMessage, mSubMessage, new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                try {
                                    // An id with no matching array entry throws here. The catch
                                    // skips navigation, and the dialog is still dismissed on the
                                    // line after it.
                                    String mSubLinkUrl = mSubMessage.getJSONObject(v.getId()).getString("sublink");

                                    if (mSubLinkUrl.startsWith("external://") || mSubLinkUrl.startsWith("externals://")) {
                                        mSubLinkUrl = mSubLinkUrl.startsWith("externals://") ? mSubLinkUrl.replace("externals://", "https://") : mSubLinkUrl.replace("external://", "http://");
                                        LogUtil.d(logTag, "link_url = " + mSubLinkUrl);
                                        Uri sub_url = Uri.parse(mSubLinkUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, sub_url);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        mActivity.startActivity(intent);
                                    } else if (mSubLinkUrl.startsWith("kakaonavi://")) {
                                        // Calls this method again so that the navigation-scheme
                                        // branch further down parses the link.
                                        shouldOverrideUrlLoading(view, mSubLinkUrl);
                                        LogUtil.d(logTag, "mCustomDialog loadURL >> " + mSubLinkUrl);
                                    } else {
                                        ((WebActivity) mActivity).loadURLFromString(mSubLinkUrl, "");
                                        LogUtil.d(logTag, "mCustomDialog loadURL >> " + mSubLinkUrl);
                                    }

                                } catch (Exception e) {
                                }
                                mCustomDialog.dismiss();
                            }
                        });
                        // The main confirm button reports 'error' back to the page, just like the
                        // plain ALERT, while the sub-message links only navigate.
                        mCustomDialog.setPositiveButton("확인", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mWebView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('error');");
                                mCustomDialog.dismiss();
                            }
                        });

                        mCustomDialog.show();
                    } else if (mType.equalsIgnoreCase("CONFIRM")) {
                        if (mCustomDialog != null) mCustomDialog.dismiss();
                        mCustomDialog = new CustomDialog(mActivity, mTitle, mMessage, mSubMessage, new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                try {
                                    String mSubLinkUrl = mSubMessage.getJSONObject(v.getId()).getString("sublink");
                                    LogUtil.d(logTag, "sublink [" + mSubLinkUrl + "]");
                                    // Unlike the ALERT case, this CONFIRM listener has no
                                    // navigation-scheme branch, so such a link goes to
                                    // loadURLFromString like any other link.
                                    if (mSubLinkUrl.startsWith("external://") || mSubLinkUrl.startsWith("externals://")) {

                                        mSubLinkUrl = mSubLinkUrl.startsWith("externals://") ? mSubLinkUrl.replace("externals://", "https://") : mSubLinkUrl.replace("external://", "http://");
                                        LogUtil.d(logTag, "link_url = " + mSubLinkUrl);
                                        Uri sub_url = Uri.parse(mSubLinkUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, sub_url);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        mActivity.startActivity(intent);
                                    } else {
                                        ((WebActivity) mActivity).loadURLFromString(mSubLinkUrl, "");
                                        LogUtil.d(logTag, "mCustomDialog loadURL >> " + mSubLinkUrl);
                                    }
                                } catch (Exception e) {
                                }
                                mCustomDialog.dismiss();
                            }
                        });
                        // In CONFIRM, the positive button reports 'success' and the negative
                        // button reports 'error'.
                        mCustomDialog.setPositiveButton("확인", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mWebView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('success');");
                                mCustomDialog.dismiss();
                            }
                        });
                        mCustomDialog.setNegativeButton("취소", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mWebView.loadUrl("javascript:NATIVE.HYBRID.CALLBACK('error');");
                                mCustomDialog.dismiss();
                            }
                        });
                        mCustomDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return true;

            /**
             * 업데이트 처리
             */
        } else if (url.startsWith("lannovan://appupdate?")) {
            // Opens this app's own store page, using the running package name.
            final Uri marketUri = Uri.parse("market://details?id=" + mActivity.getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            mActivity.startActivity(marketIntent);
            return true;

        } else if (url.startsWith("lannovan://back?")) {
            try {
                // An exception from backButtonAction is logged, and the URL is still consumed.
                mActivity.backButtonAction();
            } catch (Exception e) {
                LogUtil.e(logTag, e.toString());
            }
            return true;

        } else if (url.startsWith("kakaonavi://")) {
            // The payload is four comma-separated fields: flag, title, latitude, longitude. For
            // example, "1,Club,37.5,127.0" gives lat "37.5" and lng "127.0". The values are only
            // logged.
            String param = url.replace("kakaonavi://", "");
            String[] params = param.split(",");
            ArrayList<String> paramCount = new ArrayList<>(params.length);

            String mKakayoNaviFlag = params[0];
            String title = params[1];
            String lat = params[2];
            String lng = params[3];
            LogUtil.d(logTag, "kakao param >> " + param);
            LogUtil.d(logTag, "kakao kakaoNaviFlag >> " + mKakayoNaviFlag);
            LogUtil.d(logTag, "kakao title >> " + title);
            LogUtil.d(logTag, "kakao lat >> " + lat);
            LogUtil.d(logTag, "kakao loc >> " + lng);
            return true;
        } else if (url.startsWith("login://")) {
            LogUtil.d(logTag, "Call Login");
            // Clears the login state without the usual notification, then shows the login screen.
            AppUserDefault.sharedAppData().logoutWithoutNotification();
            mActivity.showLoginView();
            mWebView.getUrl();
            // new Handler() binds to the calling thread's looper. This method runs on the UI
            // thread, so the left-menu notification is posted there 500 ms later.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    NotificationCenter.defaultCenter().postNotification("NOTIFICATION_USER_INFO_CHANGE_LEFT_MENU_ONLY", null);
                }
            };
            handler.sendEmptyMessageDelayed(0, 500); //핸들러로 액션 보내는 시간 설정
            return true;

        } else if (url.startsWith("lannovan://timelist?")) {
            /**
             * 타임리스트 호출 처리
             */
            try {
                // The whole query is URL-decoded once, and then StringUtil.getParameter splits it
                // into values. Those values feed both the web parameter string and the productName
                // title.
                ContentValues values = StringUtil.getParameter(URLDecoder.decode(url.replace("lannovan://timelist?", ""), "UTF-8"));

                NetworkDataManager manager = new NetworkDataManager();
                String parmas = manager.getWebParam(mActivity, 1000, values);
                // Outside WebActivity the parameters are built but nothing uses them, and the time
                // list is not shown.
                if (mActivity instanceof WebActivity) {
                    ((WebActivity) mActivity).setTimeDataAndTitle(parmas, values.getAsString("productName"));
                    if (mListener != null) mListener.OnShowTimeList();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith("lannovan://sms?")) {
            /**
             * SMS 호출 처리
             */
            LogUtil.d("-------------- Send SMS -------------- ");
            try {
                String title = mActivity.getString(R.string.title_web_reservation);
                // The message body is the URL-decoded text after the prefix. The title comes from
                // a string resource.
                MessageUtil.MessageData messageData = new MessageUtil.MessageData(title, URLDecoder.decode(url.replace("lannovan://sms?", ""), "UTF-8"));
                MessageUtil.sendSMS(mActivity, messageData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;

        } else if (url.startsWith("lannovan://copyadress?")) {
            /**
             * 클립보드 처리
             */
            LogUtil.d("-------------- COPY CLUB ADDRESS -------------- ");
            LogUtil.d("copyadress ==== " + url);
            try {
                // The copied text is the URL-decoded remainder after the prefix. The toast appears
                // before the copy, so it shows even if the clipboard call then fails.
                String queryParam = url.replace("lannovan://copyadress?", "");
                String decodequeryParam = URLDecoder.decode(queryParam, "utf-8");
                showToast(mActivity.getString(R.string.msg_web_address_copy));
                // Uses the older plain-text setter of android.content.ClipboardManager.
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(decodequeryParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if (url.startsWith("lannovan://email?")) {
            /**
             * 메일 발송 처리
             */
            LogUtil.d("-------------- Send Email -------------- ");

            try {
                String title = "예약정보";
                // Captures the screen at this moment through getWebViewCapture and attaches the
                // bitmap alongside the decoded body and a fixed title.
                MessageUtil.MessageData messageData = new MessageUtil.MessageData(title, URLDecoder.decode(url.replace("lannovan://email?", ""), "UTF-8"), getWebViewCapture());
                MessageUtil.sendEmail(mActivity, messageData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;

        } else if (url.startsWith("mailto:")) {
            // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle email.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            mActivity.startActivity(intent);
            return true;

        } else if (url.startsWith("lannovan://kakao?")) {
            /**
             * 카카오톡 호출 처리
             */
            LogUtil.d("-------------- Send KAKAO -------------- ");
            beforeKakaoMsgSendProcess();
            return true;

        } else if (url.startsWith("upload://")) {
            /**
             * 파일 업로드 호출 처리
             */
            LogUtil.d("-------------- Upload -------------- ");
            // Picking a single image is implemented in WebActivity. Other screens consume the
            // command without acting.
            if (mActivity instanceof WebActivity) {
                ((WebActivity) mActivity).uploadImageSelect();
            }
            return true;

        } else if (url.startsWith("multiupload://")) {
            LogUtil.d(logTag, "-------------- Multi Upload -------------- ");
            if (mActivity instanceof WebActivity) {
                String mulitImagCount = url.replace("multiupload://", "");
                LogUtil.d(logTag, "mulitImagCount[" + mulitImagCount + "]");
                ((WebActivity) mActivity).setMultiUploadType("Y");
                ((WebActivity) mActivity).uploadImageMultiSelect(mulitImagCount, "8");
            }
            return true;

        } else if (url.startsWith("logout://")) {
            LogUtil.d("-------------- LogOut -------------- ");
            // Stops this activity observing name changes before logging out, then returns to the
            // root view.
            NotificationCenter.defaultCenter().removeObserver(mActivity, "NOTIFICATION_USER_INFO_CHANGE_NAME");
            AppUserDefault.sharedAppData().logout();
            mActivity.popRootView();
            return true;

        } else if (url.startsWith("lannovan://autologin?")) {
            // Only "Y", in any case, turns auto login on. "y" gives true, while "N" or an empty
            // value gives false.
            AppUserDefault.sharedAppData().setAutoLogin(url.replace("lannovan://autologin?", "").equalsIgnoreCase("Y"));
            return true;

        } else if (url.startsWith("lannovan://useGps?")) {
            // The same Y-only rule as autologin, stored as the GPS-use flag.
            AppUserDefault.sharedAppData().setIsGps(url.replace("lannovan://useGps?", "").equalsIgnoreCase("Y"));
            return true;

        } else if (url.startsWith("lannovan://registerid?")) {
            // The remainder is stored as the user ID without URL decoding.
            AppUserDefault.sharedAppData().setRegisterUserID(url.replace("lannovan://registerid?", ""));
            return true;

        } else if (url.startsWith("lannovan://showtimelist?")) {
            if (mListener != null) mListener.OnShowTimeList();
            return true;

        } else if (url.startsWith("lannovan://title?")) {
            // Splitting on the literal '+' before decoding keeps the plus signs, which URLDecoder
            // alone would turn into spaces. For example, "A%20B+C" becomes "A B+C".
            String title = url.replace("lannovan://title?", "");
            if (title.contains("+")) {
                String[] titleArray = title.split("\\+");
                title = "";
                // A title of only "+" splits into an empty array, so the title set below is empty.
                if (titleArray.length > 0) {
                    for (int i = 0; i < titleArray.length; i++) {
                        try {
                            if (i == 0)
                                title = URLDecoder.decode(titleArray[i], "UTF-8");
                            else
                                title += "+" + URLDecoder.decode(titleArray[i], "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    title = URLDecoder.decode(title, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            LogUtil.d(logTag, "타이틀명 : " + title);
            mActivity.setTitleString(title);
            return true;
        } else if (url.startsWith("external://") || url.startsWith("externals://")) {
            // Maps the private prefixes to http or https and opens the result in an external
            // browser.
            String gotoUrl = url.startsWith("externals://") ? url.replace("externals://", "https://") : url.replace("external://", "http://");
            LogUtil.d(logTag, "gotoUrl = " + gotoUrl);
            Uri sub_url = Uri.parse(gotoUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, sub_url);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // EXTRA_APPLICATION_ID carries this app's package, so a browser can reuse one window
            // for links from this app.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, mActivity.getPackageName());
            mActivity.startActivity(intent);
            return true;

        } else if (url.startsWith("lannovan://lowpricepopup?")) {
            // The result returns to the activity under LowPriceActivity.LOW_PRICE_REQUEST.
            showLowPrice();
            return true;

        } else if (url.startsWith("lannovan://setPushYn?")) {
            try {
                // If getLoginData() returns null, the NullPointerException is caught and the flag
                // is not stored. Only "Y", in any case, sets it to true.
                LogUtil.d(logTag, "AppUserDefault.sharedAppData().getLoginData().isPushYn() : " + AppUserDefault.sharedAppData().getLoginData().isPushYn());
                boolean pushYnYn = url.replace("lannovan://setPushYn?", "").equalsIgnoreCase("Y");
                Boolean pushYn = pushYnYn;
                AppUserDefault.sharedAppData().getLoginData().setPushYn(pushYn);
            } catch (Exception E) {
            }
            return true;

        } else if (url.startsWith("lannovan://settingPushTmplType?")) {
            try {
                // Sends request 43 with the update data for this template. The type is stored only
                // when the request succeeds, and an error stores an empty string instead.
                tmplType = url.replace("lannovan://settingPushTmplType?", "");
                ContentValues values = AppUserDefault.sharedAppData().getPushTmplUpdateData(tmplType);
                NetworkDataManager manager = new NetworkDataManager();
                manager.sendData(LannovanApplication.getAppContext(), 43, values,
                        null, new NetworkDataManager.OnResponseListener() {
                            @Override
                            public void OnNetworkResponseSuccess(Integer nID, Integer tag, BaseStructDataVO resDataModel) {
                                try {
                                    AppUserDefault.sharedAppData().setTmplType(tmplType);
                                    LogUtil.d(logTag, "setting tmplType[" + tmplType + "]");
                                } catch (Exception e) {
                                }

                            }

                            @Override
                            public void OnNetworkResponseError(Integer nID, Integer tag, String resultMsg) {
                                AppUserDefault.sharedAppData().setTmplType("");
                            }
                        });
            } catch (Exception e) {
            }
            return true;

        } else if (url.startsWith("lannovan://settingGps?")) {
            LogUtil.d(logTag, "위치 정보 체크");
            // The dialog appears only while the GPS provider is off. With GPS on, the command is
            // consumed without any reply to the page.
            LocationManager manager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, 3);
                LayoutInflater inflater = mActivity.getLayoutInflater();
                View v = inflater.inflate(R.layout.gps_popup_activity, null);
                // Color 0 is fully transparent, so only the inflated layout is visible.
                v.setBackground(new ColorDrawable(0));
                builder.setView(v);

                // 버튼 설정
                TextView mPositive = (TextView) v.findViewById(R.id.btn_positive);
                TextView mNegative = (TextView) v.findViewById(R.id.btn_negative);

                gpsDialog = builder.create();

                // btn_positive tells the page that GPS is not used and stores false. btn_negative
                // opens the system location settings.
                mPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mWebView.loadUrl("javascript:gps_use_setting('N')");
                        AppUserDefault.sharedAppData().setIsGps(false);
                        gpsDialog.dismiss();
                    }
                });

                mNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Started for a result with request code 0, the same code newOpenWindow
                        // and newOpenWindowleft use.
                        mActivity.startActivityForResult(myIntent, 0);
                        gpsDialog.dismiss();
                    }
                });
                gpsDialog.show();
            }

            return true;

        } else if (url.startsWith("lannovan://requestGps?")) {
            boolean isGPS = AppUserDefault.sharedAppData().isGps();

            // The page gets response_gps(lat, lng). Any coordinate that could not be found is sent
            // as 0, and a missing permission sends 0, 0 at once.
            Context context = LannovanApplication.getAppContext();
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            String sLatitude = "0";
            String sLongitude = "0";
            //GPS 가 현재 켜져있는경우
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Permission is checked only while GPS is on. With GPS off, the code never touches
                // the providers and sends 0, 0.
                LogUtil.d(logTag, "GPS - location : 위치서비스가 켜져있다.");
                //퍼미션 체크
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    LogUtil.e(logTag, "GPS - 켜지있지않아!!!!!");
                    mWebView.loadUrl("javascript:response_gps(0, 0)");
                    return true;
                }

                // GPS로 부터 정보를 업데이트한다.
                lm.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, null);
                // requestSingleUpdate with a null looper uses the calling thread's looper, and its
                // fix arrives later in locationListener. The value read here is the last cached
                // fix, which may be old or null.
                Location gpsLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                LogUtil.d(logTag, "GPS - location : " + gpsLocation);
                if (gpsLocation != null) {
                    sLatitude = Double.toString(gpsLocation.getLatitude());
                    sLongitude = Double.toString(gpsLocation.getLongitude());
                } else {
                    // GPS 위치가 없으면 네트워크 위치를 사용
                    try {
                        // The network provider is asked only when GPS has no cached fix. This
                        // request is wrapped in a try because the provider can be disabled.
                        lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
                    } catch (Exception e) {
                        LogUtil.e(logTag, "GPS - Netwrok 정보 업데이트 오류");
                    }
                    Location NETWORKLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    LogUtil.d(logTag, "NETWORK - location : " + NETWORKLocation);
                    if (NETWORKLocation != null) {
                        sLatitude = Double.toString(NETWORKLocation.getLatitude());
                        sLongitude = Double.toString(NETWORKLocation.getLongitude());
                    }
                }
            } else {
                LogUtil.e(logTag, "GPS - 켜지있지않아!!!!!");
            }
            //위치값이 없으면 0 으로 보냄
            LogUtil.d(logTag, "javascript:response_gps(" + sLatitude + ", " + sLongitude + ")");
            // Double.toString gives plain numbers such as 37.5665, so they are inserted into the
            // JavaScript call without quotes.
            mWebView.loadUrl("javascript:response_gps(" + sLatitude + ", " + sLongitude + ")");

            return true;

        } else if (url.startsWith("lannovan://refreshUserInfo?")) {
            LogUtil.d(logTag, ">> WEB_REFRESH_USER_INFO <<");
            // Refreshes the stored login data in the background. The page gets no reply.
            refreshUserInfo();
            return true;

        } else if (url.startsWith("lannovan://openWindow?")) {
            LogUtil.d(logTag, ">> WEB_OPEN_WINDOW <<");
            String urlData = "";
            String titleData = "";
            try {
                urlData = url.replace("lannovan://openWindow?", "");
                // The payload is "title&link", each URL-encoded. The title is the text before the
                // first '&', and everything after it is the link, so '&' characters inside the
                // link survive. For example, "A%20B&x%3D1" gives title "A B" and link "x=1". With
                // no '&', indexOf returns -1, substring throws, and only an error is logged.
                titleData = URLDecoder.decode(urlData.substring(0, urlData.indexOf("&")), "UTF-8");
                // The identity-check page always gets a fixed title, whatever title the payload
                // carries.
                if (url.contains("/setting/user_info/renewal/nice/auth.asp")) {
                    titleData = "본인인증";
                }
                urlData = URLDecoder.decode(urlData.substring(urlData.indexOf("&") + 1, urlData.length()), "UTF-8");
                LogUtil.d(logTag, "WebViewClientClass - WEB_OPEN_WINDOW - title[" + titleData + "] | link[" + urlData + "]");
                // Opens the link in WebPopupActivity instead of this web view.
                newOpenWindow(titleData, urlData);
            } catch (Exception e) {
                LogUtil.e(logTag, "WebViewClientClass - WEB_OPEN_WINDOW - ERROR");
            }
            return true;
        } else if (url.contains("booking_info_kcp") ||
                url.contains("/intour/package/new_book") ||
                url.contains("/intour/view_app") ||
                url.contains("/booking/normal/booking_calendar.asp") ||
                url.contains("/community/epilogue/epilogue_list.asp") ||
                url.contains("/mypage/booking_list.asp") ||
                url.contains("/mypage/package_list.asp") ||
                url.contains("/mypage/dr_list.asp") ||
                url.contains("/mypage/gora/gora_list.asp") ||
                url.contains("/mypage/one_booking_list_new.asp") ||
                url.contains("/mypage/mypage/jm_request_list.asp") ||
                url.contains("/community/epilogue/epilogue_mylist.asp") ||
                url.contains("/flightscope/swing_data_se.asp") || //스윙분석 데이타 리스트
                url.contains("/setting/membership/leader_description.asp") ||
                url.contains("/setting/user_info/renewal/user_modify_login.asp") ||
                url.contains("/setting/user_info/renewal/setting.asp") ||
                url.contains("/booking/club/club_info.asp") ||
                url.contains("/booking/club/club_rule.asp") ||
                url.contains("/booking/club/club_map.asp") || //오시는길
                url.contains("/intour/package/package_schedule") ||
                url.contains("/intour/package/product_hotel_info") ||
                url.contains("/transfer/view_new.asp") ||
                url.contains("/one_booking/booking_info_kcp_new.asp") ||
                url.contains("/smember/booking_info.asp") ||
                url.contains("/smember/tour_info.asp") ||
                url.contains("/community/talk/mytalk_add_sub.asp") ||
                url.contains("/jm/jm_booking_apply_block.asp") ||
                url.contains("/booking/gora/booking_calendar.asp") ||
                url.contains("/booking/gora/booking_normal_list.asp")) {

            // 푸시로 진입한 경우가 아니면 새창으로 연다
            if (!Preferences.getStringValue("PUSH_INTO_YN_KEY").equals("Y")) {
                // Unless the app was entered from a push, these pages open in WebSubActivity with
                // a fixed title instead of loading in place.
                AppUserDefault.sharedAppData().setM_popView(true);
                LogUtil.d(logTag, "(새창으로여는거야!!!!!)top Activity Name:" + mActivity.getActivityName());
                newOpenWindowleft("새창url", url);
                return true;
            } else {
                // The push flag is used once. The first listed page after a push clears it and
                // continues to the ordinary handling below, and the next listed page opens a new
                // window again.
                Preferences.setStringUserDefault("PUSH_INTO_YN_KEY", "N");
            }
        }

        // 푸시로 진입한 경우에는 아래 처리를 계속 진행한다.
        if (url.startsWith("intent:kakaolink://send?")) {
            // A messenger link wrapped in intent: is opened directly when the messenger package is
            // installed. Otherwise a toast is shown.
            LogUtil.d(logTag, ">> WEB_KAKAO_LINK <<");
            Boolean isInstall = false;
            try {
                PackageManager packageManager = mActivity.getPackageManager();
                // Whether the package is installed is decided by whether getPackageInfo throws.
                // The returned info is not read.
                PackageInfo packageInfo = packageManager.getPackageInfo("com.kakao.talk", PackageManager.GET_ACTIVITIES);
                isInstall = true;
            } catch (Exception e) {
                isInstall = false;
            }
            if (isInstall) {
                // 설치됨
                String newUrl = url.replace("intent:", "");
                // With the "intent:" prefix removed, the inner link URL is launched in a new task.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(newUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            } else {
                // 설치 안됨
                Toast.makeText(mActivity, "카카오톡이 설치되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (url.startsWith("lannovan://getDeviceInfo?")) {
            // Replies only when the page currently shown has the same host as the service context.
            // Other hosts get no reply, and so does a null current URL, because String.valueOf
            // turns it into "null", which has no host.
            String pageHost = Uri.parse(String.valueOf(view.getUrl())).getHost();
            if (pageHost == null || !pageHost.equalsIgnoreCase(Uri.parse(ConstAPIURL.WEB_LOAD_CONTEXT).getHost())) {
                return true;
            }
            // Passes the token, mobile type, device name and app version resource as four
            // single-quoted string arguments.
            mWebView.loadUrl("javascript:load_device_info('" + AppUserDefault.getToken() + "', '" + AppUserDefault.sharedAppData().getMobileType() + "','" + AppUserDefault.sharedAppData().getMobileName() + "','" + LannovanApplication.getAppContext().getString(R.string.app_ver_name) + "')");
            return true;
        } else if (url.startsWith("lannovan://requestSaveData?")) {
            LogUtil.d(logTag, ">> WEB_REQUEST_SAVEDATA <<");
            LogUtil.d(logTag, "getBookingDates().size() >> " + Integer.toString(AppSearchData.sharedSearchData().getBookingDates().size()));
            String bookingDates = Preferences.getStringValue("WEB_SEARCH_BOOKING_DATE");
            String bookingAreaType = Preferences.getStringValue("WEB_SEARCH_BOOKING_AREATYPE");
            String bookingAreas = Preferences.getStringValue("WEB_SEARCH_BOOKING_AREA");
            String bookTime = Preferences.getStringValue("WEB_SEARCH_BOOKING_TIME");
            String bookFee = Preferences.getStringValue("WEB_SEARCH_BOOKING_FEE");
            // Each saved value is wrapped in single quotes, and ArrayList.toString then renders
            // the list as "['A', 'B', ...]", which the page receives as a JavaScript array
            // literal.
            ArrayList<String> value = new ArrayList<String>(5);
            value.add("'" + bookingDates + "'");
            value.add("'" + bookingAreaType + "'");
            value.add("'" + bookingAreas + "'");
            value.add("'" + bookTime + "'");
            value.add("'" + bookFee + "'");

            // The same five-slot layout for the package search, with the option value in place of
            // the time.
            String packageDates = Preferences.getStringValue("WEB_SEARCH_PACKAGE_DATE");
            String packageAreaType = Preferences.getStringValue("WEB_SEARCH_PACKAGE_AREATYPE");
            String packageAreas = Preferences.getStringValue("WEB_SEARCH_PACKAGE_AREA");
            String packageOption = Preferences.getStringValue("WEB_SEARCH_PACKAGE_OPTION");
            String packageFee = Preferences.getStringValue("WEB_SEARCH_PACKAGE_FEE");
            ArrayList<String> value2 = new ArrayList<String>(5);
            value2.add("'" + packageDates + "'");
            value2.add("'" + packageAreaType + "'");
            value2.add("'" + packageAreas + "'");
            value2.add("'" + packageOption + "'");
            value2.add("'" + packageFee + "'");

            LogUtil.d(logTag, "javascript:request_saveData(" + value + ", " + value2 + ")");
            mWebView.loadUrl("javascript:request_saveData("+value+", "+value2+")");
            return true;

        } else if (url.startsWith("lannovan://responseSaveData?")) {
            LogUtil.d(logTag, ">> WEB_RESPONSE_SAVEDATA <<");
            // The query is a JSON object whose searchType chooses which of the two sets of five
            // preferences to overwrite. A searchType other than BOOKING or PACKAGE stores nothing.
            String param = Uri.parse(url).getQuery();
            try {
                InputStream stream = new ByteArrayInputStream(param.getBytes());
                JSONObject jsonObject = new JSONObject(ModalActivity.getStringFromInputStream(stream));
                String searchType = jsonObject.getString("searchType");
                if (searchType.equals("BOOKING")) {
                    String bookingDates = jsonObject.getString("bookingDates");
                    String bookingAreaType = jsonObject.getString("bookingAreaType");
                    String bookingAreas = jsonObject.getString("bookingAreas");
                    String bookTime = jsonObject.getString("bookTime");
                    String bookFee = jsonObject.getString("bookFee");
                    Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_DATE", bookingDates);
                    Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_AREATYPE", bookingAreaType);
                    Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_AREA", bookingAreas);
                    Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_TIME", bookTime);
                    Preferences.setStringUserDefault("WEB_SEARCH_BOOKING_FEE", bookFee);
                    LogUtil.d(logTag, "-------------- BOOKING SEARCH SAVE --------------");
                    LogUtil.d(logTag, "searchType [" + searchType + "]");
                    LogUtil.d(logTag, "bookingDates [" + bookingDates + "]");
                    LogUtil.d(logTag, "bookingAreaType [" + bookingAreaType + "]");
                    LogUtil.d(logTag, "bookingAreas [" + bookingAreas + "]");
                    LogUtil.d(logTag, "bookTime [" + bookTime + "]");
                    LogUtil.d(logTag, "bookFee [" + bookFee + "]");
                } else if (searchType.equals("PACKAGE")) {
                    // Package mode reads the booking* key names, except packOption, and stores
                    // them under the PACKAGE preference keys.
                    String packageDates = jsonObject.getString("bookingDates");
                    String packageAreaType = jsonObject.getString("bookingAreaType");
                    String packageAreas = jsonObject.getString("bookingAreas");
                    String packageOption = jsonObject.getString("packOption");
                    String packageFee = jsonObject.getString("bookFee");
                    Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_DATE", packageDates);
                    Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_AREATYPE", packageAreaType);
                    Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_AREA", packageAreas);
                    Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_OPTION", packageOption);
                    Preferences.setStringUserDefault("WEB_SEARCH_PACKAGE_FEE", packageFee);
                    LogUtil.d(logTag, "-------------- PACKAGE SEARCH SAVE --------------");
                    LogUtil.d(logTag, "searchType [" + searchType + "]");
                    LogUtil.d(logTag, "bookingDates [" + packageDates + "]");
                    LogUtil.d(logTag, "bookingAreaType [" + packageAreaType + "]");
                    LogUtil.d(logTag, "bookingAreas [" + packageAreas + "]");
                    LogUtil.d(logTag, "packOption [" + packageOption + "]");
                    LogUtil.d(logTag, "bookFee [" + packageFee + "]");

                }
            } catch (Exception e) {
                LogUtil.e(logTag, "SAVEDATA ERROR : " + e.toString());
            }
            return true;

        } else if (url.startsWith("lannovan://gotoMain?") && mActivity instanceof WebActivity) {
            // Handled only in WebActivity. An empty payload keeps the current first URL, and any
            // other payload replaces it before returning to the root view.
            String loadUrl = url.replace("lannovan://gotoMain?", "");
            LogUtil.d(logTag, "메인페이지 이동 : " + loadUrl);
            if (!loadUrl.equals("")) mActivity.setFirstUrl(loadUrl);
            mActivity.popRootView();

            return true;
        } else if (url.startsWith("lannovan://addSearchWord?")) {
            // Keeps a most-recent-first list of at most five words: the new word, then up to four
            // of the first four stored entries, skipping copies of the new word. For example,
            // stored [b, a, c, d, e] plus a new "a" gives [a, b, c, d].
            if (url.startsWith("lannovan://addSearchWord?")) {
                //최근검색어....
                LogUtil.d(logTag, ">> 최근검색어 저장 <<");
                String autoSave = Preferences.getStringValue("WEB_AUTO_SAVE_SEARCH");
                // An unset preference counts as "Y", so saving is on by default.
                if (autoSave.equals("")) autoSave = "Y";
                if (autoSave.equals("Y")) {
                    // The word is stored raw. loadSearchWord decodes the joined list later with
                    // Uri.decode. This branch has no return of its own and ends at the shared
                    // return true at the bottom.
                    String value = url.replace("lannovan://addSearchWord?", "");
                    ArrayList<String> values = new ArrayList<String>();
                    values.clear();
                    values.add(value);
                    ArrayList<String> getValue = Preferences.getStringArrayList("WEB_SEARCH_WORD");
                    for (int i = 0; i < getValue.size(); i++) {
                        if (i < 4) {
                            if (!value.equals(getValue.get(i).toString())) {
                                values.add(getValue.get(i).toString());
                            }
                        }
                    }
                    for (int i = 0; i < values.size(); i++) {
                        LogUtil.d(logTag, "value[" + Integer.toString(i) + "] >> " + values.get(i).toString());
                    }
                    try {
                        Preferences.setStringArrayList("WEB_SEARCH_WORD", values);
                    } catch (Exception e) {
                        LogUtil.d(logTag, "검색어 저장 실패");
                    }
                }
            }
        } else if (url.startsWith("lannovan://removeSearchWord?")) {
            LogUtil.d(logTag, ">> 최근검색어 삭제 <<");
            String value = url.replace("lannovan://removeSearchWord?", "");
            ArrayList<String> values = new ArrayList<String>();
            values.clear();
            LogUtil.d(logTag, "value >> " + value);
            // The payload is a list index as text, and "-1" clears the whole list. For example,
            // "1" on [a, b, c] keeps [a, c], and an index that does not exist keeps every entry.
            if (!value.equals("-1")) {
                ArrayList<String> getValue = Preferences.getStringArrayList("WEB_SEARCH_WORD");
                for (int i = 0; i < getValue.size(); i++) {
                    if (!Integer.toString(i).equals(value)) {
                        values.add(getValue.get(i).toString());
                    }
                }
            }
            for (int i = 0; i < values.size(); i++) {
                LogUtil.d(logTag, "value[" + Integer.toString(i) + "] >> " + values.get(i).toString());
            }
            try {
                Preferences.setStringArrayList("WEB_SEARCH_WORD", values);
            } catch (Exception e) {
                LogUtil.d(logTag, "검색어 저장 실패");
            }
            return true;
        } else if (url.startsWith("lannovan://loadSearchWord?")) {
            LogUtil.d(logTag, ">> 최근검색어 불러오기 <<");
            ArrayList<String> getValue = Preferences.getStringArrayList("WEB_SEARCH_WORD");
            String value = "";
            // Joins the stored entries with commas. For example, [a, b] becomes "a,b" before
            // decoding.
            for (int i = 0; i < getValue.size(); i++) {
                LogUtil.d(logTag, "value[" + Integer.toString(i) + "] >> " + getValue.get(i).toString());
                if (i > 0) value += ",";
                value += getValue.get(i).toString();
            }
            LogUtil.d(logTag, value);
            LogUtil.d(logTag, "javascript:lately_recommend('" + value + "')");
            // JSONObject.quote escapes the decoded text into a valid JavaScript string literal
            // before evaluateJavascript runs the call.
            mWebView.evaluateJavascript("lately_recommend(" + JSONObject.quote(Uri.decode(value)) + ")", null);
            return true;

        } else if (url.startsWith("lannovan://favoriteload?")) {
            LogUtil.d(logTag, ">> WEB_FAVORITE_LOAD <<");
            mActivity.showFavoriteActivity();
            return true;

        } else if (url.startsWith("close://")) {
            /**
             * 웹뷰 화면 닫기
             */
            LogUtil.d(logTag, ">> WEB_LOCATION_CLOSE <<");
            // Calling overridePendingTransition(0, 0) right after finish turns off the closing
            // animation.
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
            return true;

        } else if (url.startsWith("lannovan://loadingBarShow?")) {
            /**
             * 로딩바 표시 프로토콜
             */
            mActivity.showLoadingIndicator();
            // Show and hide are separate commands, so the page must send the hide command itself;
            // nothing here hides the indicator when the page finishes loading.
            return true;

        } else if (url.startsWith("lannovan://loadingBarHide?")) {
            mActivity.hideLoadingIndicator();
            return true;

        } else if (url.startsWith("multiuploadnon://")) {
            /**
             * 멀티 파일 업로드 호출(1장씩 파일선택)
             */
            LogUtil.d(logTag, "-------------- Multi Upload NON-------------- ");
            // The payload is "count|max", so "2|8" passes current count 2 and maximum 8. The cast
            // and the split sit inside the try, so a non-WebActivity screen or a missing '|' does
            // nothing.
            try {
                ((WebActivity) mActivity).setMultiUploadType("N");
                String sParam = url.replace("multiuploadnon://", "");
                String count = sParam.split("\\|")[0];       //현재 업로드할 파일 개수
                String maxUploadCount = sParam.split("\\|")[1];//최대 업로드 파일 개수
                LogUtil.d(logTag, "Count [" + sParam + "] thisCount [" + count + "] maxCount[" + maxUploadCount + "]");
                ((WebActivity) mActivity).uploadImageMultiSelect(count, maxUploadCount);
            } catch (Exception e) {

            }
            return true;

        } else if (url.startsWith("lannovan://saveSearchResultOrder?")) {
            /**
             * 빠른검색 결과 정렬조건 저장
             */
            LogUtil.d(logTag, "빠른검색 결과 정렬조건 저장");
            try {
                String queryStr = url.replace("lannovan://saveSearchResultOrder?", "");
                // The payload is "FLAG,value". For example, "BOOKING,price" saves "price" under
                // the booking key. An unknown flag stores nothing, and a missing comma throws and
                // is logged.
                String gFlag = queryStr.split(",")[0];  //파라메터 종류(BOOKING / PACKAGE)
                String gValue = queryStr.split(",")[1]; //파라메터 값
                if (gFlag.equals("BOOKING")) Preferences.setStringUserDefault("WEB_BOOKING_SEARCH_RESULT_ORDER", gValue);
                else if (gFlag.equals("PACKAGE"))    Preferences.setStringUserDefault("WEB_PACKAGE_SEARCH_RESULT_ORDER", gValue);
                LogUtil.d(logTag, "gFlag = " + gFlag);
                LogUtil.d(logTag, "gValue = " + gValue);
            } catch (Exception e) {
                LogUtil.e(logTag, "[ERROR] - 빠른 검색 결과 정렬조건 저장");
            }
            return true;

        } else if (url.startsWith("lannovan://loadSearchResultOrder?")) {
            /**
             * 빠른검색 결과 정렬조건 불러오기
             */
            LogUtil.d(logTag, "빠른검색 결과 정렬조건 로드");
            // Replies with the flag and its saved order. An unknown flag is echoed back with an
            // empty value.
            String gFlag = url.replace("lannovan://loadSearchResultOrder?", "");
            String gValue = "";
            if (gFlag.equals("BOOKING")) gValue = Preferences.getStringValue("WEB_BOOKING_SEARCH_RESULT_ORDER");
            else if (gFlag.equals("PACKAGE")) gValue = Preferences.getStringValue("WEB_PACKAGE_SEARCH_RESULT_ORDER");
            LogUtil.d(logTag, "gFlag = " + gFlag);
            mWebView.loadUrl("javascript:response_search_order('" + gFlag + "', '" + gValue + "')");
            return true;
        } else if (url.startsWith("lannovan://fingerPrintLoad?")) {
            LogUtil.d(logTag, "isHardwarePresent : " + String.valueOf(Reprint.isHardwarePresent()));
            LogUtil.d(logTag, "hasFingerprintRegistered : " + String.valueOf(Reprint.hasFingerprintRegistered()));
            // Both flags are reset before the check. The page is called only when the hardware
            // exists and a fingerprint is enrolled, so other devices get no reply. Within that
            // case, the setting is "true" only if the preference is "Y".
            getFingerDeviec = "false";
            getFingerSetting = "false";
            if (Reprint.isHardwarePresent() && Reprint.hasFingerprintRegistered()) {
                getFingerDeviec = "true";
                if (Preferences.getStringValue("WEB_FINGER_ID_USE").equals("Y")) {
                    getFingerSetting = "true";
                }
                LogUtil.d(logTag, "getFingerSetting : " + getFingerSetting);
                mWebView.loadUrl("javascript:setFingerPrint('" + getFingerDeviec + "', '" + getFingerSetting + "')");
            }
            return true;
        } else if (url.startsWith("lannovan://fingerPrintSave?")) {
            LogUtil.d(logTag, "isHardwarePresent : " + String.valueOf(Reprint.isHardwarePresent()));
            LogUtil.d(logTag, "hasFingerprintRegistered : " + String.valueOf(Reprint.hasFingerprintRegistered()));
            if (Reprint.isHardwarePresent() && Reprint.hasFingerprintRegistered()) {
                // Saving or clearing the preference is skipped on devices without fingerprint
                // hardware or an enrolled fingerprint.
                Preferences.setStringUserDefault("WEB_FINGER_ID_USE", "Y");
            }
            return true;
        } else if (url.startsWith("lannovan://fingerPrintDelete?")) {
            LogUtil.d(logTag, "isHardwarePresent : " + String.valueOf(Reprint.isHardwarePresent()));
            LogUtil.d(logTag, "hasFingerprintRegistered : " + String.valueOf(Reprint.hasFingerprintRegistered()));
            if (Reprint.isHardwarePresent() && Reprint.hasFingerprintRegistered()) {
                Preferences.setStringUserDefault("WEB_FINGER_ID_USE", "N");
            }
            return true;
        } else if (url.startsWith("lannovan://clearHistory?")) {
            LogUtil.d(logTag, "WEB VIEW HISTORY DATA DELETE");
            // Clears back/forward history, so webViewHistoryBack then finds only the current
            // entry.
            mWebView.clearHistory();
            return true;
        } else if (url.startsWith("lannovan://finish?")) {
            LogUtil.d(logTag, "WEB APP FINISH PROCESS");
            // Finishes the activity, and System.exit then ends the whole process.
            mActivity.finish();
            System.exit(0);
        } else if (url.startsWith("lannovan://naverLogin?")) {
            LogUtil.d(logTag, "네이버 아이디 로그인(네아로) 로그인 실행");
            String queryParam = url.replace("lannovan://naverLogin?", "");
            // Starts the ID login with the raw query. An empty saved return URL, or one pointing
            // at the main section, shows screen type 17. Any other saved URL is reopened 1000 ms
            // later.
            mActivity.sendNaverIdLogin(queryParam);
            String getUrl = Preferences.getStringValue("APP_LOGIN_CALL_URL");
            // The saved return URL is cleared on both paths, so each saved URL is used for at most
            // one return.
            if ("".equals(getUrl) || getUrl.contains(".teetime.example/main/")) {
                Preferences.setStringUserDefault("APP_LOGIN_CALL_URL", "");
                mActivity.showWebViewFromURLType(17, "");
            } else {
                Preferences.setStringUserDefault("APP_LOGIN_CALL_URL", "");
                ContentValues values = AppUserDefault.sharedAppData().getWebViewCommonParam();
                LogUtil.i(logTag, "로그인정보가 있다-----> " + values);
                final String returnUrl = getUrl;
                Handler handler = new Handler();
                // Posted on the UI thread's looper. The final argument true is passed to
                // showWebViewFromURL, unlike the false used elsewhere in this class.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mActivity.showWebViewFromURL(returnUrl, "", true);
                    }
                }, 1000);
            }
            return true;

        } else if (url.startsWith("lannovan://kakaoLogin?")) {
            LogUtil.d(logTag, "카카오 아이디 로그인(카카오) 로그인 실행");
            String queryParam = url.replace("lannovan://kakaoLogin?", "");
            // Passes only the raw query to the activity. Unlike the other two login commands, it
            // does not handle the saved return URL.
            mActivity.sendKakaoIdLogin(queryParam);
            return true;

        } else if (url.startsWith("lannovan://keyLogin?")) {
            LogUtil.d(logTag, "키 로그인 실행");
            String queryParam = url.replace("lannovan://keyLogin?", "");
            mActivity.sendKeyLogin(queryParam);
            // Clearing history here means back navigation can no longer reach the pages loaded
            // before this login.
            mWebView.clearHistory();
            String getUrl = Preferences.getStringValue("APP_LOGIN_CALL_URL");
            if ("".equals(getUrl) || getUrl.contains(".teetime.example/main/")) {
                Preferences.setStringUserDefault("APP_LOGIN_CALL_URL", "");
                mActivity.showWebViewFromURLType(17, "");
                LogUtil.d(logTag, "키 로그인 실행(갈곳이없어 마이페이지");
            } else {
                Preferences.setStringUserDefault("APP_LOGIN_CALL_URL", "");
                ContentValues values = AppUserDefault.sharedAppData().getWebViewCommonParam();
                LogUtil.d(logTag, "키 로그인 실행(갈곳이있어--->" + getUrl);
                final String returnUrl = getUrl;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mActivity.showWebViewFromURL(returnUrl, "", true);
                    }
                }, 1000);
            }
            return true;

        } else if (url.startsWith("lannovan://saveAppcardToken?")) {
            LogUtil.d(logTag, "앱카드토근 저장");
            // The token is stored as the raw remainder, without decoding.
            Preferences.setStringUserDefault("WEB_SAVE_APPCARD_TOKEN", url.replace("lannovan://saveAppcardToken?", ""));
            return true;

        } else if (url.startsWith("lannovan://callQr")) {
            // Starts the scanner through the ZXing IntentIntegrator with no prompt, no beep and
            // rotation allowed. The scan result returns to the activity's onActivityResult, not
            // here.
            IntentIntegrator qrIntent = new IntentIntegrator(mActivity);
            qrIntent.setPrompt("");
            qrIntent.setOrientationLocked(false);
            qrIntent.setBeepEnabled(false);
            qrIntent.initiateScan();
            return true;

        } else if (url.startsWith("lannovan://tdi")) {
            LogUtil.d(logTag, "TDI광고호출");
            return true;

        } else if (url.startsWith("lannovan://callScrollTop?")) {
            mWebView.loadUrl("javascript:call_scrollTop()");
            return true;
        } else if (url.startsWith("lannovan://setTDIPushYn?")) {
            String setValue = url.replace("lannovan://setTDIPushYn?", "");
            // Only the text before the first comma is stored.
            String getTidPush = setValue.split(",")[0];
            LogUtil.d(logTag, "TDI광고여부 셋팅:" + getTidPush);
            Preferences.setStringUserDefault("WEB_TDI_PUSH_YN", getTidPush);
            return true;
        } else if (url.startsWith("lannovan://getTDIPushYn")) {
            LogUtil.d(logTag, "클릭은했다.");
            return true;
        }
        /**
         * 로그인전 url 체크
         */
        else if (url.startsWith("lannovan://getLoginUrl")) {
            LogUtil.d(logTag, "로그인 전 url 가져오기:" + Preferences.getStringValue("APP_LOGIN_CALL_URL"));
            String getUrl = Preferences.getStringValue("APP_LOGIN_CALL_URL");
            LogUtil.d(logTag, "javascript:go_login_after(" + getUrl + ")");
            // Hands the saved return URL to the page without clearing it, unlike the login
            // commands.
            mWebView.loadUrl("javascript:go_login_after('" + getUrl + "')");
            return true;
        } else if (url.startsWith("ahnlabv3mobileplus:")) {
            LogUtil.d(logTag, "AHNLABV3 MOBILEPLUS 실행");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mActivity.startActivity(intent);
            return true;

        } else if (url.startsWith("lannovan://osAppSetting?")) {
            // Opens this app's page in the system settings, where the user can change permissions
            // and other options.
            Intent appDetailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + mActivity.getPackageName()));
            mActivity.startActivity(appDetailsIntent);
            return true;

        } else if (url.startsWith("lannovan://autoSaveSearchWord?")) {
            String autoSave = url.replace("lannovan://autoSaveSearchWord?", "");
            // Stored as sent. addSearchWord treats only "Y" or an unset value as on.
            Preferences.setStringUserDefault("WEB_AUTO_SAVE_SEARCH", autoSave);
            LogUtil.d(logTag, "자동 저장 설정:" + autoSave);
            return true;

        } else if (url.startsWith("lannovan://autoLoadSearchWord?")) {
            String autoLoad = Preferences.getStringValue("WEB_AUTO_SAVE_SEARCH");
            // If the preference is unset and reads as empty, the case addSearchWord treats as "Y",
            // the page receives an empty string.
            mWebView.evaluateJavascript("autoLoadSearchWord(" + JSONObject.quote(Uri.decode(autoLoad)) + ")", null);
            LogUtil.d(logTag, "자동 저장 여부 로드:" + autoLoad);
            return true;

        } else if (url.startsWith("lannovan://")) {
            // Any other app-scheme command is consumed, so the WebView never tries to load an
            // unknown scheme.
            LogUtil.d(logTag, "정의되지 않은 커스텀:" + url);
            return true;

        } else {
            // Ordinary URLs are rebuilt. The query is parsed, auto-login values replace same-named
            // keys for service URLs, and getWebParam builds a new query string.
            LogUtil.d(logTag, "loadUrl = " + url);
            String param = "";

            if (url.contains("?")) {
                // Only the text between the first and second '?' is kept. For example, "p.asp?a=1"
                // gives url "p.asp" and param "a=1".
                String[] strValue = url.split("\\?");
                if (strValue != null) {
                    if (strValue.length > 1) {
                        param = strValue[1];
                        url = strValue[0];
                    }
                }
            }
            ContentValues values = StringUtil.getParameter(param);
            // Stored login values are merged only for URLs under the service web context, so
            // outside hosts never receive them.
            ContentValues values2 = AppUserDefault.sharedAppData().getAutoLoginData();
            if (values2 != null && url.startsWith(ConstAPIURL.WEB_LOAD_CONTEXT)) {
                Set<Map.Entry<String, Object>> s = values2.valueSet();
                for (Map.Entry<String, Object> me : s) {
                    String key = me.getKey().toString();
                    String value = me.getValue().toString();

                    // When a key is present in both sets, the stored value replaces the one the
                    // page sent.
                    if (values.containsKey(key)) values.remove(key);
                    values.put(key, value);
                }
            }
            NetworkDataManager manager = new NetworkDataManager();
            param = manager.getWebParam(mActivity, 1000, values);
            LogUtil.d(logTag, "shouldOverrideUrlLoading mWebView.loadUr = " + url + "?" + param);
            // WebActivity always reloads in place with headers. Other activities load in place
            // only for main-section URLs and otherwise pass the URL and parameters to
            // showWebViewFromURL.
            if (mActivity instanceof WebActivity || url.replace(ConstAPIURL.WEB_LOAD_CONTEXT, "").startsWith("/main/")) {
                HashMap<String, String> headers = new HashMap<>();
                // These headers are sent only with this top-level request, not with the page's
                // sub-resources.
                headers.put("HEADER-USER-KEY", "YOUR_HEADER_USER_KEY");
                headers.put("Content-Type", "application/x-www-form-urlencoded");

                // Loading here while returning true replaces the WebView's own navigation with
                // this rebuilt request.
                mWebView.loadUrl(url + "?" + param, headers);
            } else {
                mActivity.showWebViewFromURL(url, param, false);
            }
        }

        // Branches without their own return end here as handled, such as addSearchWord and the
        // ordinary-URL handling.
        return true;
    }

    /**
     * Opens WebPopupActivity for a result with request code 0, passing the title and link as
     * extras.
     */
    public void newOpenWindow(String title, String link) {
        Intent intent = null;
        intent = new Intent(mActivity, WebPopupActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("link", link);
        mActivity.startActivityForResult(intent, 0);
    }


    /**
     * The same as newOpenWindow, but it targets WebSubActivity and turns off the opening
     * animation.
     */
    public void newOpenWindowleft(String title, String link) {
        Intent intent = null;
        intent = new Intent(mActivity, WebSubActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("link", link);
        mActivity.startActivityForResult(intent, 0);
        mActivity.overridePendingTransition(0,0);
    }

    /**
     * Rebuilds a URL much like the final branch of shouldOverrideUrlLoading, but it merges the
     * common web-view parameters, which apply to every host. baseUrl is empty on every path, so
     * the result starts with the original path.
     */
    private String makeLoadUrl(String url) {
        String param = "";
        String baseUrl = "";
        if (url.startsWith("http")) baseUrl = "";
        else if (url.startsWith("https")) baseUrl = "";

        if (url.contains("?")) {
            String[] strValue = url.split("\\?");
            if (strValue != null) {
                if (strValue.length > 1) {
                    param = strValue[1];
                    url = strValue[0];
                }
            }
        }
        ContentValues values = StringUtil.getParameter(param);
        ContentValues values2 = AppUserDefault.sharedAppData().getWebViewCommonParam();
        if (values2 != null) {
            Set<Map.Entry<String, Object>> s = values2.valueSet();
            for (Map.Entry<String, Object> me : s) {
                String key = me.getKey().toString();
                String value = me.getValue().toString();

                if (values.containsKey(key)) values.remove(key);
                values.put(key, value);
            }
        }

        NetworkDataManager manager = new NetworkDataManager();
        String parmas = manager.getWebParam(mWebView.getContext(),1000, values);
        // Collapses doubled separators that the merge can produce. For example, "a=1&&b=2" becomes
        // "a=1&b=2".
        parmas = parmas.replace("&&", "&");
        parmas = parmas.replace("&?", "&");
        parmas = parmas.replace("??", "?");
        // url has already lost its query at this point, so this only removes stray '?' characters
        // before exactly one is added back.
        url = url.replace("?", "");
        param = baseUrl + url + "?" + parmas;

        LogUtil.d(logTag, "makeLoadUrl?? = " + param);

        return param;
    }

    public void showLowPrice() {
        LogUtil.d(logTag, "최저가 팝업 노출");
        Intent intent = null;
        intent = new Intent(mActivity, LowPriceActivity.class);
        mActivity.startActivityForResult(intent, LowPriceActivity.LOW_PRICE_REQUEST);
    }


    /**
     * A long toast placed at the center of the screen rather than its default position.
     */
    public void showToast(String sToast) {
        Toast toast = Toast.makeText(mActivity, sToast, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 결제 모듈에 대한 커스텀 처리
     *
     * @param urlString
     * @return 결제 프로토콜이면 true
     */
    private boolean checkWebInicisProtocol(String urlString) {
        LogUtil.d(logTag, "checkWebInicisProtocol urlString : " + urlString);
        if (urlString.startsWith("lannovan://payment?")) {
            JSInterfaceParser jsInterfaceParser = new JSInterfaceParser(urlString);
            if (jsInterfaceParser.getJSCommander() != JSInterfaceParser.JS_COMMANDER.JS_UNKNOWN) {
                if (jsInterfaceParser.getJSCommander() == JSInterfaceParser.JS_COMMANDER.JS_CALLNEXT) {
                    // A call-next command reaches the listener twice: once here with a null
                    // intent, and again below with the built intent if settingIntent returns one.
                    if (mListener != null)
                        mListener.OnShouldLoadingCustomCommand(jsInterfaceParser, null);
                }

                // 결제 및 본인인증 관련 애플리케이션 호출 처리
                Intent intent = jsInterfaceParser.settingIntent(mActivity);
                if (intent != null) {
                    try {
                        // External and ISP commands start the built intent directly. A missing app
                        // or other failure is only logged.
                        if (jsInterfaceParser.getJSCommander() == JSInterfaceParser.JS_COMMANDER.JS_EXTERNAL
                                || jsInterfaceParser.getJSCommander() == JSInterfaceParser.JS_COMMANDER.JS_ISPMOBILE) {
                            mActivity.startActivity(intent); // 외부 호출인 경우 전용
                        } else if (jsInterfaceParser.getJSCommander() == JSInterfaceParser.JS_COMMANDER.JS_LANNOVAN ||
                                jsInterfaceParser.getJSCommander() == JSInterfaceParser.JS_COMMANDER.JS_CALLNEXT) {
                            // 외부 호출이 아닌경우 리스너에서 처리
                            if (mListener != null)
                                mListener.OnShouldLoadingCustomCommand(jsInterfaceParser, intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 웹페이지 타이틀 변경 처리
     */
    public void setTitleFromValue() {
        // Reads the title saved under APP_URL_TITLE and applies the menu action bar before setting
        // it.
        String mUrlTitle = Preferences.getStringValue("APP_URL_TITLE");
        mActivity.setMyMenuActionBarEtc();
        LogUtil.d(logTag, "setTitleFromValue : " + mUrlTitle);
        mActivity.setTitleString(mUrlTitle);
    }

    /**
     * url에 따라 타이틀과 액션바를 설정한다.
     *
     * @param url
     */
    public void setTitleFromUrl(String url) {
        // Runs two passes over the same URL. The first sets resource titles and action-bar modes,
        // and the second sets literal titles. When both match, the later call wins. For example,
        // "/mypage/booking_list.asp" first gets the my-page title and menu bar, then the title
        // "골프장".
        LogUtil.d(logTag, "setTitleFromUrl : " + url);
        // Pinch zoom is enabled on every page, with the on-screen zoom buttons hidden.
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);

        // 액션바 버튼 보여주기 처리
        if (!url.contains("/app_guide/app_guide.asp"))
            mActivity.webDefaultActionBar();

        // 네이버 페이
        if (url.contains("pay.naver.com"))
            mActivity.setNaverPayActionBar();

        // 회원가입(인증)
        if (url.contains("https://nice.checkplus.co.kr")) {
            // For the identity-check host, the title, the login-style bar and a visible action bar
            // are set. The chain below can still replace the title.
            LogUtil.d(logTag, "회원가입");
            mActivity.setTitleString("회원가입");
            mActivity.setNaverLoginActionBar();
            mActivity.setShowActionBar(true);
        }

        // 네이버 로그인 처리
        if (url.contains("/setting/user_info/nhn_login/")
                || url.contains("nid.naver.com/")) {
            // ID-login pages get the login bar and skip the whole first title chain. The second
            // pass still runs for them.
            LogUtil.d(logTag, "네이버 로그인 페이지 입니다.");
            mActivity.setTitleString("네이버 아이디로 로그인");
            mActivity.setNaverLoginActionBar();
        } else {
            // 카드로그인 처리
            if (url.contains("/login/appCardLogin")) {
                LogUtil.d(logTag, "카드로그인 페이지 입니다.");
                mActivity.setTitleString("카드 로그인");
                mActivity.setNaverLoginActionBar();
            } else if (url.contains("/setting/user_info/renewal/agent_swap.asp")) {
                ((WebActivity) mActivity).setCustomActionBar();
            }
            // 국내패키지 예약
            else if (url.contains("/tour/normal/") && url.contains("new_book.asp")) {
                // The order of these tests matters. A URL containing several of the tested paths
                // takes the first match, and later tests are not reached.
                mActivity.setTitleString(mActivity.getString(R.string.title_web_golf_package));
            }
            // 오시는길
            else if (url.contains("/map.asp")) {
                mActivity.setTitleString(mActivity.getString(R.string.title_web_map));
            }
            // 국내패키지
            else if (url.contains("/intour/")) {
                if (url.contains("/join/main.asp") || url.contains("/join/view.asp")
                        || url.contains("/join/mod.asp") || url.contains("/join/add.asp")) {
                    // Join-round pages are recognised first, then the product and offer query
                    // values. Any other domestic tour page gets the package title.
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_intour_join_round));
                } else if (url.contains("pr_product_div=1209")) {
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_intour_two_round));
                } else if (url.contains("pr_offer_yn=1")) {
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_special_price_119));
                } else
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_golf_package));
            }
            // 후기
            else if (url.contains("/community/epilogue/")) {
                // 글쓰기, 수정
                if (url.contains("/epilogue_add.asp") || url.contains("/epilogue_mod.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_postscript_write));
                else if (url.contains("/epilogue_list.asp") || url.contains("/epilogue_info.asp") || url.contains("/epilogue_main.asp")) // 리스트, 정보
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_postscript));
            }
            // 이벤트
            else if (url.contains("/community/event/")) {
                // The event list page has its own title, and every other event page shares the
                // general one.
                if (url.contains("lannovan_event_list.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_event_lannovan));
                else
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_event));
            }
            else if (url.contains("/community/join/")) {
                mActivity.setTitleString(mActivity.getString(R.string.title_web_join_plaza));
            }
            // 커뮤니티 동호회
            else if (url.contains("/community/talk/")) {
                mActivity.setTitleString(mActivity.getString(R.string.title_web_community_talk));
            }
            // 설정
            else if (url.contains("/setting/")) {
                // 회원정보 수정
                if (url.contains("/user_info/user_mod.asp") || url.contains("/setting/user_info/renewal/setting.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_setting));
                    // 회원 가입
                else if (url.contains("/user_info/user_add.asp")) {
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_join));
                }
                // 아이디/비밀번호 찾기
                else if (url.contains("/festival/festival_list.asp") || url.contains("/user_info/mem_passwd_find.asp")) {
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_find_id_pwd));
                    // 다이아몬드
                } else if (url.contains("/membership/diamond_description.asp") || url.contains("/membership/diamond_add.asp")
                        || url.contains("/membership/diamond_add_new.asp") || url.contains("/membership/diamond_pay_complete.asp")
                        || url.contains("/membership/diamond_bankbook_complete.asp")) {
                    // Membership payment pages also switch to the menu-style action bar.
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_pay_member_change));
                    mActivity.setMyMenuActionBarEtc();

                    // 예약알림(목록)
                } else if (url.contains("/notification/notification_list.asp")) {
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_notice_reservation));
                    // 예약알림(추가)
                } else if (url.contains("/notification/notification_add.asp")) {
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_notice_add));
                    // 공지사항
                } else if (url.contains("/noti_board/noti_list.asp")
                        || url.contains("/noti_board/noti_info.asp")) {
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_noti_list));
                    // 등급 안내
                } else if (url.contains("/user_info/green_level_intro.asp")
                        || url.contains("/user_info/victory_level_intro.asp")) {
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_mypage));
                    mActivity.setMyMenuActionBarEtc();
                    // 회원 정보
                } else if (url.contains("/user_info/")) {
                    mActivity.setMyMenuActionBarEtc();
                } else if (url.contains("/membership/")) {
                    mActivity.setMyMenuActionBarEtc();
                }
            }
            // 예약
            else if (url.contains("/booking/normal/")) {
                // 클럽정보
                if (url.contains("/club_info.asp") || url.contains("/club_rough_map.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_golf_info));
                    // 예약문의
                else if (url.contains("/club_board_list.asp") || url.contains("/club_board_view.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_golf_event));
                    // 예약시간선택
                else if (url.contains("/booking_book_time_mod.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_reservation_time));
                    // 예약규정
                else if (url.contains("/club_rule.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_club_rule));
                    // 예약변경
                else if (url.contains("/booking_book_club_time_mod.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_reservation_change));
                    // 캐쉬백예약
                else if (url.contains("booking_before_list.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_cashback_booking));
                    // 시간선택
                else if (url.contains("booking_normal_list_app.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_time_choice));
                else if (url.contains("/map.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_map));
                else if (url.contains("booking_normal_info.asp")) {
                } else {
                    // 정상 예약
                    String mTitle = mActivity.getString(R.string.title_web_booking);
                    // Reads the page's own query. Only the first key found, in the order
                    // list_type, event_divis, area_code, etc_div, club_hot, b_ing, is checked. For
                    // example, list_type=x together with area_code=10 keeps the default booking
                    // title.
                    ContentValues qValue = StringUtil.getParameter(url);

                    // 타임리스트 파라메터 처리
                    if (qValue.containsKey("list_type")) {
                        // Only the value "t", in any case, selects the emergency-booking title.
                        if (qValue.getAsString("list_type").equalsIgnoreCase("t")) { // 119
                            mTitle = mActivity.getString(R.string.title_web_booking_119);
                        }
                    }
                    else if (qValue.containsKey("event_divis")) {
                        if (qValue.getAsString("event_divis").equalsIgnoreCase("2")) {
                            mTitle = mActivity.getString(R.string.title_web_booking_recommend);
                        } else if (qValue.getAsString("event_divis").equalsIgnoreCase("5")) {
                            mTitle = mActivity.getString(R.string.title_web_booking_xcash);
                        }
                    }
                    // 마이골프장
                    else if (qValue.containsKey("area_code")) {
                        if (qValue.getAsString("area_code").equalsIgnoreCase("10")) // 마이골프장
                            mTitle = mActivity.getString(R.string.title_web_my_golf);
                    }
                    // 실시간패키지
                    else if (qValue.containsKey("etc_div")) {
                        if (qValue.getAsString("etc_div").equalsIgnoreCase("5")) {
                            mTitle = mActivity.getString(R.string.title_web_real_time_package);
                        }
                    }
                    else if (qValue.containsKey("club_hot")) {
                        if (qValue.getAsString("club_hot").equalsIgnoreCase("Y")) {
                            mTitle = mActivity.getString(R.string.title_web_event_appreciation);
                        }
                    }
                    // 라운드 구하기
                    else if (qValue.containsKey("b_ing")) {
                        // b_ing must be present but empty to select the join-round title.
                        if (qValue.getAsString("b_ing").equalsIgnoreCase("")) { //라운드구하기
                            mTitle = mActivity.getString(R.string.title_web_join_round);
                        }
                    }
                    // Every booking page not matched above gets a title set here, even if it is
                    // only the default.
                    mActivity.setTitleString(mTitle);

                }
            }
            // 마이페이지
            else if (url.contains("/mypage/")) {
                if (url.contains("/mypage_info.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_reservation_info));
                else if (url.contains("/push_list.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_push));
                else if (url.contains("/my_menu.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_mypage));
                else if (url.contains("/my_page.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_mypage));
                else if (url.contains("/total_reservation_list.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_total_reservation_list));
                else if (url.contains("/dr_off_list.asp"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_dr_off));
                else {
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_mypage));
                    mActivity.setMyMenuActionBarEtc();
                }
                // 캐시백 사전 결제
            } else if (url.contains("/booking/before_pay/")) {
            }
            // 닥터오프 관리
            else if (url.contains("/dr_off/admin/")) {
                mActivity.setTitleString(mActivity.getString(R.string.title_web_dr_off_admin));
            }
            // 119 긴급 예약
            else if (url.contains("/booking/emergency/emergency_booking.asp") || url.contains("/booking/emergency/emergency_booking_list.asp")) {
                mActivity.setTitleString(mActivity.getString(R.string.title_web_booking_119));
            }
            // 청약(진입 페이지)
            else if (url.contains("/search/")) {
                if (url.contains("chungyak"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_chungyak));
            }
            // 이미지보기
            else if (url.contains("/include/photo_view.asp")) {
                mActivity.setTitleString(mActivity.getString(R.string.title_web_view_big));
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.getSettings().setSupportZoom(true);
            }
            // 부킹 페스티벌
            else if (url.contains("/booking/festival/")) {
                mActivity.setTitleString(mActivity.getString(R.string.title_web_booking_festival));
            }
            // 보험 (위 조건과 같아 실행되지 않음)
            else if (url.contains("/booking/festival/")) {
                mActivity.setTitleString(mActivity.getString(R.string.title_web_booking_insurance));
            }
            // 원부킹
            else if (url.contains("/one_booking/")) {
                // 양도/조인
                if (url.contains("/transfer_"))
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_transfer));
                else
                    mActivity.setTitleString(mActivity.getString(R.string.title_web_one_booking));
            }
            // 해외회원권
            else if (url.contains("members.service.example")) {
                mActivity.setTitleString(mActivity.getString(R.string.title_web_otms));

                // 메인페이지
            } else if (url.contains("booking/main_booking_new")) {
                // 골프장 맞춤
                mActivity.setTitleString(mActivity.getString(R.string.title_web_clubname));

                // 국내패키지
            } else if (url.contains("intour/main_package_new")) {
                mActivity.setTitleString(mActivity.getString(R.string.title_web_golf_package));
            } else if (url.contains("smember")) {
                // 기업
                mActivity.setTitleString(mActivity.getString(R.string.title_web_smember));
            } else if (url.contains("transfer")) {
                mActivity.setTitleString(mActivity.getString(R.string.title_web_transter));
            } else if (url.contains("chungyak")) {
                mActivity.setTitleString(mActivity.getString(R.string.title_web_chungyak));
            }
        }
        //**************************************************** 스피드 서치 타이틀 설정 ****************************************************
        // 메인
        if (url.contains("/main/index.asp")) {
            // The second pass runs for every URL, whatever the first pass set. The main page shows
            // an image in place of a text title.
            mActivity.setTitleImage();
        } else if (url.contains("/search/main_booking.asp")) {
            mActivity.setTitleString("골프장");
        } else if (url.contains("/search/main_package.asp")) {
            mActivity.setTitleString("국내투어");
        } else if (url.contains("/search/index.asp")) {
            mActivity.setTitleString("빠른 검색");
        }
        // 예약
        else if (url.contains(ConstAPIURL.WEB_URL_CONTEXT + "/booking/")) {
            // This branch needs the full WEB_URL_CONTEXT prefix before "/booking/", while the
            // later branches test bare paths.
            if (url.contains("/booking/normal/lannovanOnlyTime.asp")) {
                mActivity.setTitleString("임박특가");
            } else if (url.contains("/booking/gora/")) {
                mActivity.setTitleString("일본골프장");
            } else if (url.contains("/booking/transfer/")) {
                mActivity.setTitleString("조인/양도");
            } else
                mActivity.setTitleString("골프장");
            // 패키지
        } else if (url.contains("/intour/main_package_new.asp")) {
            mActivity.setTitleString("국내투어");
        } else if (url.contains("/intour/package/")) {
            mActivity.setTitleString("국내투어");
            // 마이페이지
        } else if (url.contains("/mypage/")) {
            // 예약내역
            if (url.contains("/mypage/total_reservation_list.asp")) {
                mActivity.setTitleString("예약내역");
            }
            // 예약(골프장)
            else if (url.contains("/mypage/booking_list.asp")) {
                mActivity.setTitleString("골프장");
            }
            // 예약(패키지)
            else if (url.contains("/mypage/package_list.asp")) {
                mActivity.setTitleString("국내투어");
            }
            // 예약(연습장)
            else if (url.contains("/mypage/dr_list.asp")) {
                mActivity.setTitleString("연습장");
            }
            //예약(일본골프장)
            else if (url.contains("/mypage/gora/gora_list.asp")) {
                mActivity.setTitleString("일본골프장");
            }
            // 예약(조인/양도)
            else if (url.contains("mypage/my_reg")) {
                mActivity.setTitleString("조인/양도");
            }
            // 해외회원권
            else if (url.contains("/mypage/otms_list.asp")) {
                mActivity.setTitleString("해외회원권");
            }
            // 청약/알림
            else if (url.contains("/mypage/request/request_book_list.asp")) {
                mActivity.setTitleString("청약/알림");
            }
            // 알림
            else if (url.contains("/mypage/push_list.asp")) {
                mActivity.setTitleString("알림");
            }
            // QR코드
            else if (url.contains("/mypage/qrcode/my_qrcode.asp")) {
                mActivity.setTitleString("QR");
            }
            // 최근 본 골프장
            else if (url.contains("/mypage/2022/recent_list.asp")) {
                mActivity.setTitleString("최근 본 골프장");
            } else {
                mActivity.setTitleString("마이페이지");
            }
            // 연습장
        } else if (url.contains("/dr/")) {
            mActivity.setTitleString("연습장예약");

        } else if (url.contains("/subscription/")) {
            mActivity.setTitleString("버디온 플레이");
            // 조인/양도
        } else if (url.contains("/booking/transfer/")) {
            mActivity.setTitleString("조인/양도");
            // 기업전용
        } else if (url.contains("/smember/")) {
            mActivity.setTitleString("기업전용");
            // 스윙분석
        } else if (url.contains("/flightscope/")) {
            mActivity.setTitleString("스윙분석");
            // 해외회원권
        } else if (url.contains("members.service.example")) {
            mActivity.setTitleString("해외회원권");
            // 이벤트
        } else if (url.contains("/community/event/")) {
            mActivity.setTitleString("이벤트");

        } else if (url.contains("/community/notice/")) {
            mActivity.setTitleString("공지사항");
        } else if (url.contains("/community/guide/")) {
            mActivity.setTitleString("앱사용법");
        } else if (url.contains("/community/qna/")) {
            mActivity.setTitleString("자주묻는질문");
        } else if (url.contains("/community/epilogue/")) {
            // 후기는 타이틀을 변경하지 않는다.
        } else if (url.contains("/setting/membership/leader_description.asp")) {
            mActivity.setTitleString("총무회원");
        } else if (url.contains("/setting/user_info/renewal/user_modify_login.asp")) {
            mActivity.setTitleString("회원정보수정");
        } else if (url.contains("/setting/user_info/renewal/setting.asp")) {
            mActivity.setTitleString("설정");
        } else if (url.contains("/advertisement/lannovan_ad.asp")) {
            mActivity.setTitleString("광고문의");
        } else if (url.contains("/setting/user_info/ci_login/find_ci_auth.asp?mode=findID")) {
            // This test and the ones below include query text, so the query must appear exactly as
            // written. For example, "terms_layers.asp?p=1" matches, but "terms_layers.asp?x=2&p=1"
            // does not.
            mActivity.setTitleString("아이디찾기/비밀번호 재설정");
        } else if (url.contains("/setting/user_info/renewal/terms_layers.asp?p=0")) {
            mActivity.setTitleString("이용약관");
        } else if (url.contains("/setting/user_info/renewal/terms_layers.asp?p=1")) {
            mActivity.setTitleString("개인정보처리방침");
        } else if (url.contains("/setting/user_info/renewal/lannovan_people_app")) {
            mActivity.setTitleString("버디온 사람들");
        } else if (url.contains("/booking/club/club_info.asp")) {
            mActivity.setTitleString("골프장 정보");
        } else if (url.contains("/booking/e.club/club_rule.asp")){
            mActivity.setTitleString("예약 규정");
        } else if (url.contains("/booking/club/club_map.asp")){
            mActivity.setTitleString("오시는 길");
        } else if (url.contains("/intour/package/package_schedule")){
            mActivity.setTitleString("일정표");
        } else if (url.contains("/intour/package/product_hotel_info")){
            mActivity.setTitleString("숙박 정보");
        } else if (url.contains("/subscription/intro.asp")){
            mActivity.setTitleString("버디온 플레이");
        }
    }


    /**
     * 웹페이지 로딩이 완료된 경우
     * url에 따라 구분.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // Notifies the listener first, then raises the refresh flag for the my-page URL. Callers
        // read the flag through useUserDataRefresh().
        super.onPageFinished(view, url);
        if (mListener != null) mListener.OnPageLoadFinished(view, url);

        // URL_TABLE supplies the my-page path, which is matched as a substring anywhere in the
        // URL.
        if (url.contains(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_MYPAGE))) {
            useUserDataRefresh = true;
        }

        if (url.contains("/setting/user_info/renewal/join_step02.asp")) {
        }
        LogUtil.d(logTag, "onPageFinished!!!!!!! - url = " + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This is the older overload. On newer Android, the request-based default forwards only
        // main-frame errors here, so a failed sub-resource does not replace the page.
        super.onReceivedError(view, errorCode, description, failingUrl);

        // Each listed code stops the load and shows the bundled error page. Codes not listed leave
        // the current page as it is.
        switch (errorCode) {
            case ERROR_TOO_MANY_REQUESTS:
            case ERROR_FILE_NOT_FOUND:
            case ERROR_FILE:
            case ERROR_BAD_URL:
            case ERROR_FAILED_SSL_HANDSHAKE:
            case ERROR_UNSUPPORTED_SCHEME:
            case ERROR_REDIRECT_LOOP:
            case ERROR_TIMEOUT:
            case ERROR_IO:
            case ERROR_CONNECT:
            case ERROR_PROXY_AUTHENTICATION:
            case ERROR_AUTHENTICATION:
            case ERROR_UNSUPPORTED_AUTH_SCHEME:
            case ERROR_HOST_LOOKUP:
            case ERROR_UNKNOWN:
                view.stopLoading();
                // The error page is a bundled asset, so it loads without a network. Loading it
                // through view.loadUrl does not pass through shouldOverrideUrlLoading.
                view.loadUrl("file:///android_asset/www/network_error.html");
                LogUtil.d(logTag, "서버 오류");
                break;
        }

    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        LogUtil.d(logTag, "oldScale >> " + Float.toString(oldScale) + " | newScale > " + Float.toString(newScale));
    }


    /**
     * 웹뷰 이전 화면으로 이동 처리
     *
     * @return 이동했으면 true
     */
    public boolean webViewHistoryBack(String gotoUrl) {
        // Computes a negative step for goBackOrForward. It starts at -1 and steps further past
        // same-page entries, payment-gateway pages, configured pass URLs and off-service pages,
        // then checks canGoBackOrForward. Returns false when there is nothing to go back to, so
        // the caller handles back itself.
        WebBackForwardList historyList = mWebView.copyBackForwardList();
        LogUtil.d(logTag, "H-BACK >> " + gotoUrl);

        // 메인 페이지로 가는 경우 히스토리를 초기화한다.
        try {
            // A target in the main section wipes the history. The list copied again afterwards has
            // one entry, so the next check returns false.
            if (gotoUrl.replace(ConstAPIURL.WEB_LOAD_CONTEXT, "").startsWith("/main/")) {
                mWebView.clearHistory();
                historyList = mWebView.copyBackForwardList();
            }
        } catch (Exception e) {

        }

        // With one entry or none, there is nothing to go back to.
        if (historyList.getSize() <= 1) {
            return false;
        }

        // Stays null when no pass-URL data is loaded, and the pass-URL adjustment below is then
        // skipped.
        ArrayList<ResHistoryBackPassVO.PassData> mHistoryPassUrl = null;
        if (AppUserDefault.sharedAppData().getHistoryPassData() != null) {
            mHistoryPassUrl = AppUserDefault.sharedAppData().getHistoryPassData().getPassURL();
            try {
                LogUtil.d(logTag, "webViewHistoryBack Size = " + historyList.getSize());
                LogUtil.d(logTag, "webViewHistoryBack url = " + historyList.getItemAtIndex(historyList.getCurrentIndex() - 1).getUrl());
            } catch (Exception e) {
            }
        }

        // The current URL decides between the payment-gateway path and the same-page skipping
        // path.
        String currentUrl = (historyList.getCurrentItem().getUrl());

        int gotoStep;
        try {
            LogUtil.d(logTag, "currentURL >> " + historyList.getItemAtIndex(historyList.getCurrentIndex() - 1).getUrl().startsWith(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_MY_MENU)));
            // When the previous entry starts with the my-menu URL, the step becomes -2, skipping
            // that entry. With no previous entry, the catch keeps -1.
            if (historyList.getItemAtIndex(historyList.getCurrentIndex() - 1).getUrl().startsWith(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_MY_MENU)))
                gotoStep = -2;
            else
                gotoStep = -1;
        } catch (Exception ignored) {
            gotoStep = -1;
        }

        try {
            // 이전 페이지가 마이페이지(tab=1)인 경우 한 단계 더 뒤로 간다.
            LogUtil.d(logTag, "currentURL[mypage] >> " + (historyList.getItemAtIndex(historyList.getCurrentIndex() - 1).getUrl().contains("/mypage/my_page.asp") && historyList.getItemAtIndex(historyList.getCurrentIndex() - 1).getUrl().contains("tab=1")));
            // A previous "/mypage/my_page.asp" entry with tab=1 adds one more step. For example,
            // -1 becomes -2.
            if (historyList.getItemAtIndex(historyList.getCurrentIndex() - 1).getUrl().contains("/mypage/my_page.asp") && historyList.getItemAtIndex(historyList.getCurrentIndex() - 1).getUrl().contains("tab=1"))
                gotoStep--;
        } catch (Exception ignored) {
        }

        // 이니시스 결제 관련 페이지 처리
        if (currentUrl.contains("inicis")) {
            // On payment-gateway pages, getHistoryBackStep replaces the step outright, discarding
            // the adjustments above.
            gotoStep = getHistoryBackStep(historyList, gotoStep);

        } else {
            // 현재 페이지와 이전 페이지가 같은 페이지(.asp 앞부분)인 경우 연속된 만큼 건너뛴다.
            try {
                WebHistoryItem beforeItme = historyList.getItemAtIndex(historyList.getCurrentIndex() - 1);
                String itemResult = historyList.getCurrentItem().getUrl();
                String beforeItemResult = beforeItme.getUrl();

                // split takes a regular expression, so ".asp" matches any character followed by
                // "asp". Pages are compared by the text before the first match. For example,
                // "/a/list.asp?p=2" and "/a/list.asp?p=3" share the prefix "/a/list".
                String[] itemSplit = itemResult.split(".asp");
                String[] beforeItemSplit = beforeItemResult.split(".asp");
                LogUtil.d(logTag, "itemSplit >> " + itemSplit[0]);
                LogUtil.d(logTag, "beforeItemSplit >> " + beforeItemSplit[0]);
                if (itemSplit[0].equalsIgnoreCase(beforeItemSplit[0])) {
                    // Walks back from the current entry, adding a step for each adjacent pair with
                    // the same prefix. For example, [home, list?p=1, list?p=2, list?p=3] at index
                    // 3 gives -1 - 2 = -3, which lands on home.
                    for (int i = historyList.getCurrentIndex(); i >= 1; i--) {
                        WebHistoryItem backItem = historyList.getItemAtIndex(i - 1);
                        itemResult = historyList.getItemAtIndex(i).getUrl();
                        beforeItemResult = backItem.getUrl();
                        if (itemResult.split(".asp")[0].equalsIgnoreCase(beforeItemResult.split(".asp")[0])) {
                            gotoStep--;
                        } else {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // A step of 0, possible from getHistoryBackStep, is changed to -1 so the move still goes
        // back.
        if (gotoStep == 0) gotoStep = -1;

        // getItemAtIndex returns null for an index outside the list, and that ends the method with
        // false.
        WebHistoryItem gotoStepUrl = historyList.getItemAtIndex(historyList.getCurrentIndex() + gotoStep);
        if(gotoStepUrl == null) return false;
        if (mHistoryPassUrl != null) {
            for (int i = 0; i < mHistoryPassUrl.size(); i++) {
                LogUtil.d(gotoStepUrl.getUrl());
                // The first matching pass URL adds one step plus its configured extra count. For
                // example, an addBackIndex of 2 turns -1 into -4.
                if (gotoStepUrl.getUrl().contains(mHistoryPassUrl.get(i).getUrl())) {
                    LogUtil.d(logTag, gotoStep + " <==================" + mHistoryPassUrl.get(i).getUrl());
                    gotoStep--;
                    gotoStep -= mHistoryPassUrl.get(i).getAddBackIndex();

                    LogUtil.d(logTag, "mHistoryPassUrl ======> " + mHistoryPassUrl.get(i).getAddBackIndex());
                    break;
                }
            }
        }

        // 서비스 외부 페이지(npay 포함)는 건너뛴다.
        for (int i = historyList.getCurrentIndex() - 1; i >= 1; i--) {
            // Counting from the entry just before the current one, each entry outside the service
            // context, or under its /npay/ path, adds a step. The count stops at the first service
            // page or payment-host page.
            if (historyList.getItemAtIndex(i).getUrl().startsWith(ConstAPIURL.WEB_LOAD_CONTEXT) && !historyList.getItemAtIndex(i).getUrl().startsWith(ConstAPIURL.WEB_LOAD_CONTEXT + "/npay/"))
                break;

            if (historyList.getItemAtIndex(i).getUrl().contains("inicis.com"))
                break;

            gotoStep--;
        }

        // The target is looked up again because the step may have grown in the loop above.
        gotoStepUrl = historyList.getItemAtIndex(historyList.getCurrentIndex() + gotoStep);
        WebHistoryItem nextStepUrl = historyList.getCurrentItem();

        // 이동할 페이지가 현재 페이지와 같은 페이지면 한 단계 더 뒤로 간다.
        try {
            // If the final target has the same prefix as the current page, one more step is taken.
            // A null target throws here, and the exception is ignored.
            if (gotoStepUrl.getUrl().split(".asp")[0].equals(nextStepUrl.getUrl().split(".asp")[0]))
                gotoStep--;
        } catch (Exception ignore) {

        }

        LogUtil.d(logTag, "gotoStep = " + gotoStep);
        // canGoBackOrForward guards the move. If the step overshoots the list, nothing changes and
        // the method returns false.
        if (mWebView.canGoBackOrForward(gotoStep)) {
            // The title is set from the target URL before moving, so the bar already matches the
            // page being returned to.
            LogUtil.d(logTag, "title setting = " + historyList.getItemAtIndex(historyList.getCurrentIndex() + gotoStep).getUrl());
            setTitleFromUrl(historyList.getItemAtIndex(historyList.getCurrentIndex() + gotoStep).getUrl());
            mWebView.goBackOrForward(gotoStep);

            return true;
        }

        return false;
    }

    /**
     * 이니시스 페이지가 연속된 경우 뒤로가기 이동 단계를 계산한다.
     */
    private int getHistoryBackStep(WebBackForwardList _historyList, int step) {
        // This becomes the current index + 1 in every case. The size cap applies only when the
        // current entry is the last one, and then both numbers are equal.
        int fixHistoryCurrentIndex = _historyList.getSize();

        if (_historyList.getCurrentIndex() + 1 < _historyList.getSize()) {
            fixHistoryCurrentIndex = _historyList.getCurrentIndex() + 1;
        }

        // Scans from the end and keeps the step from the lowest adjacent pair of payment-gateway
        // pages, landing on the entry just before that pair. For example, size 6, current 5, pair
        // at 2 and 3: step = 2 - 6 = -4, which lands on index 1.
        for (int i = _historyList.getSize() - 1; i >= 1; i--) {
            WebHistoryItem beforeBack = _historyList.getItemAtIndex(i - 1);

            if (_historyList.getItemAtIndex(i).getUrl().contains("inicis") &&
                    beforeBack.getUrl().contains("inicis")) {
                step = (i - 1) - fixHistoryCurrentIndex;
            }

        }

        // With no such pair, the step passed in is returned unchanged.
        return step;
    }

    /**
     * 화면 로딩 시 root url이 맞는지 판단하는 로직.
     *
     * @param url
     * @return root url이면 true
     */
    public boolean checkRootUrl(String url) {

        // Without app menu data, no URL counts as a root page.
        if (AppUserDefault.sharedAppData().getAppData() == null)
            return false;

        boolean rootFlag = false;

        // A URL is a root page when it contains a top-level menu link (except the review list) or
        // a submenu link. event_divis=2 cancels this, as does area_code=10 when event_divis is
        // absent.
        for (LeftMenuDataVO leftMenu : AppUserDefault.sharedAppData().getAppData().getLeftMenuList()) {
            if (!leftMenu.hasSubMenu()) {
                if (leftMenu.getMenuLink() != null && url.contains(leftMenu.getMenuLink()) && !url.contains("/epilogue/epilogue_list.asp"))
                    rootFlag = true;
            } else {
                for (LeftSubMenuDataVO leftSubMenu : leftMenu.getSubMenuList()) {
                    if (leftSubMenu.getMenuLink() != null && url.contains(leftSubMenu.getMenuLink())) {
                        rootFlag = true;
                        break;
                    }
                }
            }

            // The query is the same on every pass, so a continue only repeats the same check with
            // rootFlag still true. Once any menu matches, the result stays true unless one of the
            // cancelling values is present.
            if (!rootFlag)
                continue;

            // 메뉴 url이라도 이벤트/마이골프장 파라메터가 있으면 rootview가 아닌 페이지로 처리한다.
            ContentValues queryValue = StringUtil.getParameter(url);
            if (queryValue.containsKey("event_divis")) {
                if (queryValue.getAsString("event_divis").equalsIgnoreCase("2")) {
                    rootFlag = false;
                    break;
                }
                continue;
            }
            if (queryValue.containsKey("area_code")) {
                if (queryValue.getAsString("area_code").equalsIgnoreCase("10")) { // 마이골프장
                    rootFlag = false;
                    break;
                }
                continue;
            }
            break;
        }
        // The my-talk-add, setting and my-page URLs count as root pages even after a cancelling
        // query value.
        if (!rootFlag)
            if (url.contains(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_MYTALK_ADD)) ||
                    url.contains(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_SETTING)) ||
                    url.contains(ConstAPIURL.URL_TABLE.get(ConstAPIURL.e_NETWORK_TYPE_MYPAGE)))
                rootFlag = true;
        return rootFlag;
    }

    public String getmLoginUrl() {
        return mLoginUrl;
    }

    public static void setCertNum(String certNum) {
        // Calls the page's writed_inp_hp_cert_num function with the number in single quotes, on
        // the web view of the most recently created client. Throws a NullPointerException if no
        // client has been created yet, and must be called on the UI thread like any WebView
        // method.
        mStaticWebView.loadUrl("javascript:writed_inp_hp_cert_num('" + certNum + "')");
    }

    /**
     * 사용자 정보를 최신화하기 위해서 호출하는 메서드
     * - 현재 사용자 토큰 정보를 가져와서 Auth 체크.
     * - 결과가 성공이면 AppUserDefault 사용자 정보 최신화.
     */
    private void refreshUserInfo() {
        // Skipped when logged out or when no auto-login data exists. Otherwise it sends request 28
        // with that data and stores the returned login data on success.
        LogUtil.d(logTag, "refreshUserInfo() 실행");
        if (AppUserDefault.sharedAppData().isLogout() == false) {

            ContentValues values = AppUserDefault.sharedAppData().getAutoLoginData();
            if (values != null) {
                // The indicator is hidden in both callbacks, so every reply, successful or not,
                // clears it.
                mActivity.showLoadingIndicator();
                NetworkDataManager manager = new NetworkDataManager();
                manager.sendData(mActivity, 28, values, null, new NetworkDataManager.OnResponseListener() {
                    @Override
                    public void OnNetworkResponseSuccess(Integer nID, Integer tag, BaseStructDataVO resDataModel) {
                        mActivity.hideLoadingIndicator();
                        try {
                            if (resDataModel != null && resDataModel.isSuccess()) {
                                if (nID == 28) {
                                    // The cast relies on request 28 returning a ResLoginDataVO,
                                    // and the nID check keeps other responses from reaching it.
                                    ResLoginDataVO resultData = (ResLoginDataVO) resDataModel;
                                    AppUserDefault.sharedAppData().setLoginData(resultData);
                                    Handler handler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                        }
                                    };
                                    handler.sendEmptyMessageDelayed(0, 500); //핸들러로 액션 보내는 시간 설정
                                }
                            } else {
                                String errMsg = resDataModel != null ? resDataModel.getErrorMsg() : "";

                                // An unsuccessful result is sent to the error callback directly,
                                // so both kinds of failure end the same way.
                                OnNetworkResponseError(nID, tag, errMsg);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnNetworkResponseError(Integer nID, Integer tag, String resultMsg) {
                        mActivity.hideLoadingIndicator();
                    }
                });
            }
        }
    }

    /**
     * 웹 화면에서 카카오톡 호출 시 처리하는 부분.
     */
    private void beforeKakaoMsgSendProcess() {
    }
}
