/*
 * Robolectric tests that start the app cold, open a WebActivity through MainActivity, and then
 * feed links straight into the screen's WebViewClient to check three flows: the payment hand-off
 * to ModalActivity and back, image upload from the main, sub and popup screens, and the page's
 * file input chooser. PostingWebView records what the modal posts, and ChooserResult gives
 * FileChooserParams.parseResult a result. Tests reach the main page through the static
 * WebActivity.mGWebView. They read server requests through StandIn.last. Each test needs setUp's
 * AppHost calls first, then openWeb, which empties the queue of started intents so later checks
 * see only what the test itself caused.
 */
package com.lannovan.booking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.StandIn;

/** Payment hand-off (ModalActivity) and image upload from the web screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WebHandOffTest.PostingWebView.class, WebHandOffTest.ChooserResult.class})
public class WebHandOffTest {

    /** Robolectric's WebView shadow does not keep postUrl; this one records the last post. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both fields stay null until postUrl runs, so a null postedUrl shows that the modal never
         * posted; the missing-successurl test relies on this. Only the most recent call is kept.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** Robolectric has no WebView provider, which turns a picker's single result into the page's array. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ChooserResult {
        /**
         * A cancelled result, a null Intent or an Intent without data gives null. Otherwise the
         * one data Uri is wrapped in a one-element array. An Intent that carries only ClipData
         * therefore gives null here.
         */
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode != Activity.RESULT_OK || data == null || data.getData() == null ? null : new Uri[]{data.getData()};
        }
    }

    // The URL already has its own query (bk=1), and the success check expects that pair to survive
    // next to the payment result pairs.
    private static final String SUCCESS = "https://web.teetime.example/booking/normal/booking_result.asp?bk=1";

    // Runs before every test, so each one starts from AppHost.start followed by returningUser.
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.returningUser();
    }

    // ---- payment ----

    @Test
    public void paymentGoesThroughModalAndLoadsTheSuccessPage() throws Exception {
        WebActivity web = openWeb(4);
        JSONObject send = new JSONObject().put("P_MID", "lannovan01").put("P_AMT", "150000")
                .put("P_NOTI", "bk_seq%3D77").put("P_RESERVED", "twotrs_isp=Y&block_isp=Y");
        // page returns the client's override decision, so true means the screen took the payment
        // link itself rather than loading it.
        assertTrue(page(WebActivity.mGWebView, payment("commerce", "INICIS", send, SUCCESS)));

        // The commerce command starts the modal for result with request 101; the advance command
        // in the next test uses 102.
        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        ModalActivity modal = AppHost.launch(ModalActivity.class, started.intent);
        PostingWebView post = Shadow.extract(modal.findViewById(R.id.modal_webview));
        assertEquals("https://mobile.inicis.com/smart/wcard/", post.postedUrl);
        // The body begins with "tempdummy=" and keeps the senddata key order. P_NOTI's escaped
        // value arrives unescaped, while the '=' and '&' inside P_RESERVED are percent-encoded so
        // the pairs stay apart. The bytes are read back as EUC-KR.
        assertEquals("tempdummy=&P_MID=lannovan01&P_AMT=150000&P_NOTI=bk_seq=77&P_RESERVED=twotrs_isp%3DY%26block_isp%3DY",
                new String(post.postedData, Charset.forName("EUC-KR")));

        // The gateway's last page hands the result back; no app takes lannovan:// links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page(modal.findViewById(R.id.modal_webview), "lannovan://payment?" + Uri.encode(new JSONObject()
                .put("command", "inicis").put("result", "success").put("data", "%7B%3BP_STATUS%3D00%7B%3BP_TID%3DT77").toString()));
        assertTrue(modal.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(modal).getResultCode());
        Intent result = shadowOf(modal).getResultIntent();
        // The result joins P_NOTI's value with the pairs the gateway returned in "data".
        assertEquals("bk_seq=77&P_STATUS=00&P_TID=T77", result.getStringExtra("postdata"));

        // Passing the result back with the started intent makes WebActivity load successurl with
        // the pairs added. The checks use contains, so the order of the pairs does not matter.
        shadowOf(web).receiveResult(started.intent, Activity.RESULT_OK, result);
        String loaded = shadowOf(WebActivity.mGWebView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://web.teetime.example/booking/normal/booking_result.asp?"));
        for (String pair : new String[]{"bk=1", "bk_seq=77", "P_STATUS=00", "P_TID=T77"})
            assertTrue(loaded, loaded.contains(pair));
    }

    @Test
    public void advancePaymentGoesToKcpInUtf8AndOtherCommandsStartNothing() throws Exception {
        WebActivity web = openWeb(4);
        // good_name arrives percent-encoded; the UTF-8 body below shows it unescaped.
        JSONObject send = new JSONObject().put("ordr_idxx", "B9").put("good_name", "%EA%B3%A8%ED%94%84");
        page(WebActivity.mGWebView, payment("advance", "KCP", send, SUCCESS));
        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        ModalActivity modal = AppHost.launch(ModalActivity.class, started.intent);
        PostingWebView post = Shadow.extract(modal.findViewById(R.id.modal_webview));
        assertEquals("https://newapp.lannovan.com/kcp/next.asp", post.postedUrl);
        assertEquals("tempdummy=&ordr_idxx=B9&good_name=골프", new String(post.postedData, "UTF-8"));

        // "refund" is not a command that hands off, so nothing is started for result.
        page(WebActivity.mGWebView, payment("refund", "KCP", send, SUCCESS));
        assertNull(shadowOf(web).getNextStartedActivityForResult());
    }

    @Test
    public void paymentMissingAKeyStartsNothingAndModalRefusesWithoutSuccessUrl() throws Exception {
        WebActivity web = openWeb(4);
        JSONObject send = new JSONObject().put("P_AMT", "1000");
        JSONObject noPgType = paymentJson("commerce", "INICIS", send, SUCCESS);
        noPgType.remove("pg_type");
        // Without pg_type the link is still consumed (true), but no modal starts.
        assertTrue(page(WebActivity.mGWebView, paymentUrl(noPgType)));
        assertNull(shadowOf(web).getNextStartedActivityForResult());

        // successurl is optional for the hand-off, but the modal will not pay without it.
        JSONObject noSuccess = paymentJson("commerce", "INICIS", send, SUCCESS);
        noSuccess.remove("successurl");
        page(WebActivity.mGWebView, paymentUrl(noSuccess));
        // Without successurl the modal still starts; it refuses only once it is running.
        ModalActivity modal = AppHost.launch(ModalActivity.class, shadowOf(web).getNextStartedActivityForResult().intent);
        assertNull(((PostingWebView) Shadow.extract(modal.findViewById(R.id.modal_webview))).postedUrl);
        // The refusal shows up as the latest dialog's content text, read by dialogText.
        assertEquals(modal.getString(R.string.payment_failed_text), dialogText());
    }

    // ---- upload ----

    @Test
    public void uploadSendsThePickedImageAndGivesThePageItsUrl() throws Exception {
        WebActivity web = openWeb(15);
        File image = file("green.png", 3000);
        assertTrue(page(WebActivity.mGWebView, "upload://"));
        pick(web, Uri.fromFile(image));

        // The page gets the stored file's URL through a javascript: call. Fetching that URL has to
        // return exactly the bytes that were picked, and the request carries a single part named
        // mobile_up_file.
        String url = uploadedUrl(WebActivity.mGWebView);
        assertTrue(url, url.startsWith("http://upload.teetime.example:8080/upload/"));
        assertEquals(Collections.singletonList("mobile_up_file"), StandIn.last("/file_upload.php").parts);
        assertArrayEquals(Files.readAllBytes(image.toPath()), fetch(url));
    }

    @Test
    public void uploadWorksTheSameFromSubAndPopupScreens() throws Exception {
        WebActivity web = openWeb(15);
        // The sub screen reads the top task for a log line, as a device reports it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The top task is set to WebActivity because the sub screen reads it.
        task.topActivity = new ComponentName(web, WebActivity.class);
        shadowOf((ActivityManager) web.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        page(WebActivity.mGWebView, "https://web.teetime.example/community/talk/mytalk_add_sub.asp?seq=3");
        WebSubActivity sub = AppHost.launch(WebSubActivity.class, AppHost.nextStarted(web, WebSubActivity.class, 5000));
        // A gallery offers a content Uri; the file behind it is read through the resolver.
        File image = file("sub.jpg", 2048);
        Uri content = Uri.parse("content://media.example/images/42");
        // The supplier opens a new stream on every call, so the resolver can read the file more
        // than once.
        shadowOf(sub.getContentResolver()).registerInputStreamSupplier(content, () -> open(image));
        WebView subView = sub.findViewById(R.id.web_popup_view);
        assertTrue(page(subView, "upload://"));
        pick(sub, content);
        assertArrayEquals(Files.readAllBytes(image.toPath()), fetch(uploadedUrl(subView)));

        // openWindow takes an encoded title and an encoded URL, separated by '&'.
        page(WebActivity.mGWebView, "lannovan://openWindow?" + Uri.encode("사진") + "&" + Uri.encode("https://web.teetime.example/community/talk/photo.asp"));
        WebPopupActivity popup = AppHost.launch(WebPopupActivity.class, AppHost.nextStarted(web, WebPopupActivity.class, 5000));
        File other = file("popup.png", 1024);
        WebView popupView = popup.findViewById(R.id.web_popup_view);
        assertTrue(page(popupView, "upload://"));
        pick(popup, Uri.fromFile(other));
        assertArrayEquals(Files.readAllBytes(other.toPath()), fetch(uploadedUrl(popupView)));
    }

    @Test
    public void uploadOfATooBigFileOrOneTheServerRefusesShowsTheFailure() throws Exception {
        WebActivity web = openWeb(15);
        File big = new File(web.getCacheDir(), "big.png");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes a 20,000,000-byte file without writing any data, so the test stays
            // fast.
            f.setLength(20_000_000);
        }
        page(WebActivity.mGWebView, "upload://");
        pick(web, Uri.fromFile(big));
        AppHost.idleUntil(() -> web.getString(R.string.big_file_upload_failed_text).equals(dialogText()), 20000);
        assertNull(StandIn.last("/file_upload.php"));

        // An empty file goes out, and the server answers "false".
        ShadowDialog.getLatestDialog().dismiss();
        page(WebActivity.mGWebView, "upload://");
        // A zero-size file is sent, and the failure dialog reuses the big-file text.
        pick(web, Uri.fromFile(file("empty.png", 0)));
        AppHost.idleUntil(() -> StandIn.last("/file_upload.php") != null
                && web.getString(R.string.big_file_upload_failed_text).equals(dialogText()), 20000);
        // The last load is still an https page, so no javascript upload callback was given to the
        // page.
        assertTrue(shadowOf(WebActivity.mGWebView).getLastLoadedUrl().startsWith("https://"));
    }

    // ---- <input type=file> ----

    @Test
    public void fileInputGetsTheChosenFiles() throws Exception {
        WebActivity web = openWeb(15);
        // A one-element array lets the lambda store what the chooser returns.
        Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> got[0] = uris;
        WebChromeClient chrome = shadowOf(WebActivity.mGWebView).getWebChromeClient();
        // createIntent returns null, so the screen has to build its own GET_CONTENT intent.
        WebChromeClient.FileChooserParams input = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN_MULTIPLE; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        assertTrue(chrome.onShowFileChooser(WebActivity.mGWebView, callback, input));

        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        // The file input uses request 10002, and the GET_CONTENT intent travels wrapped in the
        // chooser's EXTRA_INTENT.
        assertEquals(10002, chooser.requestCode);
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        Uri a = Uri.fromFile(file("a.png", 10)), b = Uri.fromFile(file("b.png", 20));
        // Two ClipData items and no data Uri: the callback must get both, in the order a, b.
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, chosen);
        assertArrayEquals(new Uri[]{a, b}, got[0]);

        // A single file comes back as the result's data.
        chrome.onShowFileChooser(WebActivity.mGWebView, callback, input);
        chooser = shadowOf(web).getNextStartedActivityForResult();
        // This time the single Uri comes as data, with no ClipData.
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(b));
        assertArrayEquals(new Uri[]{b}, got[0]);
    }

    // ---- helpers ----

    /** From the cold start to a WebActivity of the given page type, opened as the app opens it. */
    private static WebActivity openWeb(int type) {
        // setup() moves the intro screen through create, start and resume so that it goes on to
        // MainActivity.
        IntroActivity_first intro = Robolectric.buildActivity(IntroActivity_first.class).setup().get();
        MainActivity main = AppHost.launch(MainActivity.class, AppHost.nextStarted(intro, MainActivity.class, 20000));
        // The type number selects which page the web screen opens; the empty string is passed
        // unchanged.
        main.showWebViewFromURLType(type, "");
        WebActivity web = AppHost.launch(WebActivity.class, AppHost.nextStarted(main, WebActivity.class, 5000));
        // What the screens started so far is not what the tests look at.
        while (shadowOf(web).getNextStartedActivityForResult() != null) ;
        while (shadowOf(web).getNextStartedActivity() != null) ;
        return web;
    }

    /** A link the page follows, as the WebView hands it to the screen's client. */
    private static boolean page(WebView view, String url) {
        // Calls the client registered on the view directly. Nothing is loaded unless the client
        // loads it itself.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    private static JSONObject paymentJson(String command, String pgType, JSONObject send, String successUrl) throws Exception {
        // "paymentmethod" is always "wcard"; tests remove keys from the returned object to make
        // incomplete links.
        return new JSONObject().put("command", command).put("paymentmethod", "wcard")
                .put("pg_type", pgType).put("senddata", send).put("successurl", successUrl);
    }

    private static String paymentUrl(JSONObject json) {
        // The whole JSON is encoded into the query, so the handler has to decode it before
        // parsing.
        return "lannovan://payment?" + Uri.encode(json.toString());
    }

    private static String payment(String command, String pgType, JSONObject send, String successUrl) throws Exception {
        return paymentUrl(paymentJson(command, pgType, send, successUrl));
    }

    /** Answers the screen's image picker (request 98) with the picked Uri. */
    private static void pick(Activity screen, Uri picked) {
        // Other requests for result, such as ones started when the page opened, are skipped until
        // the picker's request 98.
        ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
        while (req.requestCode != 98) req = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.getAction());
        assertEquals("image/*", req.intent.getType());
        shadowOf(screen).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static String uploadedUrl(WebView view) {
        String prefix = "javascript:fnv_mobile_file_upload('";
        // String.valueOf turns a null (nothing loaded yet) into "null" so the check does not fail
        // before the upload ends.
        AppHost.idleUntil(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).startsWith(prefix), 20000);
        String js = shadowOf(view).getLastLoadedUrl();
        assertTrue(js, js.endsWith("',1);"));
        return js.substring(prefix.length(), js.length() - 5);
    }

    private static File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // The bytes follow a fixed pattern offset by the name's length, so files of different
        // names differ; size 0 writes an empty file.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31 + name.length());
        // Files go in the app's files directory, which the screen can read through file Uris.
        File f = new File(AppHost.context().getFilesDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    private static InputStream open(File f) {
        try {
            return new FileInputStream(f);
        } catch (FileNotFoundException e) {
            // The checked exception is wrapped because the stream supplier lambda cannot throw it.
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] fetch(String url) throws Exception {
        // Opens a real connection to the upload server, so the comparison is made on what the
        // server serves back.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static String dialogText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Gives null when there is no dialog or it is no longer showing, so a dismissed dialog
        // never matches.
        TextView content = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_content);
        return content == null ? null : content.getText().toString();
    }
}
