/*
 * Drives the app's package-search screens in Robolectric against the StandIn server, checking both
 * the requests StandIn recorded and what each screen shows. openPackageHome switches MainActivity
 * to the package tab, and searchJeju fills in a date, the first area and a second product before
 * opening PackageSearchActivity. rows and row then read that screen's list, so most tests chain
 * these helpers in that order. From the results the tests follow row clicks, the filter panel,
 * time lists opened by web-page URL commands and the low-price popup. Each next screen is checked
 * through the intent that started it.
 */
package com.lannovan.booking;

import static com.lannovan.booking.BookingSearchTest.alertText;
import static com.lannovan.booking.BookingSearchTest.areaButton;
import static com.lannovan.booking.BookingSearchTest.bar;
import static com.lannovan.booking.BookingSearchTest.drag;
import static com.lannovan.booking.BookingSearchTest.home;
import static com.lannovan.booking.BookingSearchTest.homeView;
import static com.lannovan.booking.BookingSearchTest.pickDays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannovan.booking.activity.views.MainPackageSearchFragment;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.extention.component.data.PackageData;
import com.lannovan.booking.extention.component.data.PackageTimeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/** Package search, time list and low-price popup from MainActivity's package tab and from web pages. */
@RunWith(RobolectricTestRunner.class)
public class PackageSearchTest {
    /**
     * Each test starts from a running StandIn server, a saved returning user and freshly reset
     * in-process state, so search choices from one test do not carry into the next.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.returningUser();
        AppHost.newProcess();
    }

    /** MainActivity with the package tab chosen. */
    static MainActivity openPackageHome() {
        MainActivity main = BookingSearchTest.openMain();
        homeView(main, R.id.right_split_button).performClick();
        // The home fragment is swapped after the tab click, so the wait checks both its type and
        // that its view exists before any homeView lookup, giving up after 5000 ms.
        AppHost.idleUntil(() -> home(main) instanceof MainPackageSearchFragment && home(main).getView() != null, 5000);
        return main;
    }

    /** One date, 제주 (first in the package area list) and the products 1박2일 (default) and 2인플레이. */
    static PackageSearchActivity searchJeju(MainActivity main) {
        // Each step fills one field the search requires;
        // packageSearchIsRefusedWithoutDateAreaOrProduct shows the order in which missing fields
        // are refused.
        pickDays(main, 1);
        homeView(main, R.id.area_add_button).performClick();
        areaButton(main, 0).performClick();
        main.findViewById(R.id.commit_area).performClick();
        // btn_ic03 adds the second product; the first is already selected by default, so clicking
        // btn_ic01 here would remove it instead.
        homeView(main, R.id.btn_ic03).performClick();
        // Clearing the recorded requests just before the search makes StandIn.last return this
        // search's requests rather than those made while the home screen opened.
        StandIn.clear();
        homeView(main, R.id.btn_package_search).performClick();
        // Robolectric only records the intent MainActivity starts, so the result screen is built
        // from that intent, waiting up to 5000 ms for it.
        PackageSearchActivity result = AppHost.launch(PackageSearchActivity.class, AppHost.nextStarted(main, PackageSearchActivity.class, 5000));
        ListView list = result.findViewById(R.id.list_search_result);
        AppHost.idleUntil(() -> list.getAdapter() != null, 10000);
        // The adapter appears once the search answer arrives; the extra second of main-looper time
        // lets work posted after that run before rows are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return result;
    }

    static List<String> rows(PackageSearchActivity result) {
        ListView list = result.findViewById(R.id.list_search_result);
        List<String> out = new ArrayList<>();
        // Reads product codes in list order; while no adapter is set the loop guard ends at once
        // and the list comes back empty.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            out.add(((PackageData) list.getAdapter().getItem(i)).getProductPackageCode());
        return out;
    }

    static View row(PackageSearchActivity result, String productCode) {
        ListView list = result.findViewById(R.id.list_search_result);
        // Builds a fresh row view from the adapter at the product's position, so clicks reach the
        // row's own listeners without looking up a child of the ListView.
        return list.getAdapter().getView(rows(result).indexOf(productCode), null, list);
    }

    static WebView webView(WebActivity web) {
        // The WebView is taken as the container's first child, and tests reach its WebViewClient
        // through it.
        return (WebView) ((ViewGroup) web.findViewById(R.id.frame_webview_container)).getChildAt(0);
    }

    @Test
    public void packageHomeSendsDatesAreaProductsAndFee() {
        MainActivity main = openPackageHome();
        // The tab click is expected to set the shared search type to package before any search
        // runs.
        assertEquals(Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE, AppSearchData.sharedSearchData().getSearchType());
        // The green-fee range bar is dragged before searching, so its range is what the request
        // below carries as sGreenfee [150000,300000].
        drag(bar(home(main).getView(), R.id.layout_range_seekbar_greenfee), 5, 60, 25, 30);

        PackageSearchActivity result = searchJeju(main);
        StandIn.Request r = StandIn.last("/intour/product/date/list");
        // sBookDate is the first picked package date in YYYYMMDD form, and sAreaCode is the chosen
        // area's code in brackets.
        assertEquals(AppSearchData.sharedSearchData().getPackageDates().get(0).getStringFromFormat("YYYYMMDD"), r.param("sBookDate"));
        assertEquals("[764]", r.param("sAreaCode"));
        assertEquals("11", r.param("sDivis"));
        assertEquals("[150000,300000]", r.param("sGreenfee"));
        // For this search StandIn answers with two products, listed as 5001 then 5003.
        assertEquals(List.of("5001", "5003"), rows(result));
    }

    @Test
    public void packageSearchIsRefusedWithoutDateAreaOrProduct() {
        MainActivity main = openPackageHome();
        // With nothing chosen the date is checked first; each later step adds one missing field
        // and brings up the next refusal message.
        homeView(main, R.id.btn_package_search).performClick();
        assertEquals(main.getString(R.string.string_term_select_desc), alertText());
        pickDays(main, 1);
        homeView(main, R.id.btn_package_search).performClick();
        assertEquals(main.getString(R.string.string_area_select_desc), alertText());
        homeView(main, R.id.area_add_button).performClick();
        areaButton(main, 0).performClick();
        main.findViewById(R.id.commit_area).performClick();
        homeView(main, R.id.btn_ic01).performClick();   // the one product chosen, off again
        homeView(main, R.id.btn_package_search).performClick();
        assertEquals(main.getString(R.string.string_product_select_desc), alertText());
    }

    @Test
    public void resultRowsShowImagesAndOpenBookingAndReviewPages() {
        PackageSearchActivity result = searchJeju(openPackageHome());
        ImageView image = row(result, "5001").findViewById(R.id.img_row_package_gallery);
        // The row image loads in the background, so the wait runs until a bitmap is set, up to
        // 10000 ms, after which StandIn must have served /package/5001.png.
        AppHost.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null, 10000);
        assertNotNull(StandIn.last("/package/5001.png"));

        ListView list = result.findViewById(R.id.list_search_result);
        // Clicking the row starts a WebActivity with network type 24.
        shadowOf(list).performItemClick(rows(result).indexOf("5001"));
        Intent page = AppHost.nextStarted(result, WebActivity.class, 5000);
        assertEquals(24, page.getIntExtra("EXTRA_I_NETWORK_TYPE", 0));
        String p = page.getStringExtra("EXTRA_STRING_WEB_PARAM_KEY");
        // pr_hist_seq is the first package date as YYYYMMDD followed by the product code, so
        // product 5001 gives those eight digits plus 5001.
        String hist = AppSearchData.sharedSearchData().getPackageDates().get(0).getStringFromFormat("YYYYMMDD") + "5001";
        assertTrue(p, p.contains("pr_product_code=5001") && p.contains("pr_hist_seq=" + hist));

        // The review count on the same row opens a different page, network type 40, with only the
        // product code as parameter.
        row(result, "5001").findViewById(R.id.txt_row_epilogue_count).performClick();
        page = AppHost.nextStarted(result, WebActivity.class, 5000);
        assertEquals(40, page.getIntExtra("EXTRA_I_NETWORK_TYPE", 0));
        assertEquals("pr_search_product_code=5001", page.getStringExtra("EXTRA_STRING_WEB_PARAM_KEY"));
    }

    @Test
    public void packageFavouriteIsAddedAndRemoved() {
        // Favourites need a signed-in user, so a saved login is set up before the app opens.
        BookingSearchTest.savedLogin("golfer02", "6f1c2d3e-0002-4a5b-8c7d-9e0f1a2b3c02");
        MainActivity main = openPackageHome();
        PackageSearchActivity result = searchJeju(main);
        row(result, "5001").findViewById(R.id.btn_row_favorite).performClick();
        // Each click toggles the favourite, and the wait lasts until the matching message appears;
        // the add request carries the product as cpCode with type 2.
        AppHost.idleUntil(() -> main.getString(R.string.msg_favorite_add_text).equals(alertText()), 10000);
        StandIn.Request add = StandIn.last("/favorite/add");
        assertEquals("5001", add.param("cpCode"));
        assertEquals("2", add.param("type"));

        // A second click on the same row removes the favourite, sending /favorite/remove with the
        // same cpCode.
        row(result, "5001").findViewById(R.id.btn_row_favorite).performClick();
        AppHost.idleUntil(() -> main.getString(R.string.msg_favorite_del_text).equals(alertText()), 10000);
        assertEquals("5001", StandIn.last("/favorite/remove").param("cpCode"));
    }

    @Test
    public void packageFilterResearchesWithItsProductsAndRefusesNone() {
        PackageSearchActivity result = searchJeju(openPackageHome());
        result.findViewById(R.id.right_split_button).performClick();
        ViewGroup panel = result.findViewById(R.id.linear_sort_filter_container);
        // The filter panel opens with the products chosen on the home screen already selected.
        assertTrue(panel.findViewById(R.id.btn_pack01).isSelected() && panel.findViewById(R.id.btn_pack03).isSelected());

        panel.findViewById(R.id.btn_pack01).performClick();
        panel.findViewById(R.id.btn_pack03).performClick();
        // Main-looper time runs after both products are deselected so the panel's state has
        // settled; committing with none selected then brings up the alert.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        panel.findViewById(R.id.btn_filter_commit).performClick();
        assertEquals("하나 이상의 상품을 선택해주세요.", alertText());

        panel.findViewById(R.id.btn_pack03).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // One product is selected again; clearing requests and keeping the current adapter lets
        // the wait below recognise the new search by a different adapter instance.
        StandIn.clear();
        ListView list = result.findViewById(R.id.list_search_result);
        Object before = list.getAdapter();
        panel.findViewById(R.id.btn_filter_commit).performClick();
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter() != before, 10000);
        // The repeated search sends sDivis 9 for the single remaining product, and only 5003 comes
        // back.
        assertEquals("9", StandIn.last("/intour/product/date/list").param("sDivis"));
        assertEquals(List.of("5003"), rows(result));
    }

    /** Follows a time list to its answer. */
    static TimeListActivity timeList(Activity from) {
        // The time list started by the given activity is built from its intent and waited on until
        // its adapter is set, up to 10000 ms.
        TimeListActivity times = AppHost.launch(TimeListActivity.class, AppHost.nextStarted(from, TimeListActivity.class, 5000));
        ListView list = times.findViewById(R.id.list_time_list);
        AppHost.idleUntil(() -> list.getAdapter() != null, 10000);
        return times;
    }

    @Test
    public void timeListFromAPackageRowOpensTheBookingOfADay() {
        PackageSearchActivity result = searchJeju(openPackageHome());
        // Tapping the row image opens a gallery page, network type 27.
        row(result, "5001").findViewById(R.id.img_row_package_gallery).performClick();
        Intent gallery = AppHost.nextStarted(result, WebActivity.class, 5000);
        assertEquals(27, gallery.getIntExtra("EXTRA_I_NETWORK_TYPE", 0));
        WebActivity web = AppHost.launch(WebActivity.class, gallery);
        // The showtimelist URL command from the gallery page opens the time list, which requests
        // /intour/search/book with the page's product and typeDivis 2.
        shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), "lannovan://showtimelist?");

        TimeListActivity times = timeList(web);
        StandIn.Request r = StandIn.last("/intour/search/book");
        assertEquals("5001", r.param("productCode"));
        assertEquals("2", r.param("typeDivis"));
        ListView list = times.findViewById(R.id.list_time_list);
        // The day is read before the click so its own hist seq can be compared with the booking
        // page's pr_hist_seq.
        PackageTimeData day = (PackageTimeData) list.getAdapter().getItem(1);
        shadowOf(list).performItemClick(1);
        Intent page = AppHost.nextStarted(times, WebActivity.class, 5000);
        assertEquals(24, page.getIntExtra("EXTRA_I_NETWORK_TYPE", 0));
        String p = page.getStringExtra("EXTRA_STRING_WEB_PARAM_KEY");
        assertTrue(p, p.contains("pr_product_code=5001") && p.contains("pr_hist_seq=" + day.getHistSeq()));

        shadowOf(list).performItemClick(0);   // today: no longer bookable
        // The refusal text is to_thisis with [XXXXX] replaced by the price, here 239,000.
        assertEquals(times.getString(R.string.to_thisis).replace("[XXXXX]", "239,000"), alertText());
    }

    @Test
    public void timeListFromAWebPageCommand() throws Exception {
        // A WebActivity is opened directly with product 5005 as its parameter, after the main
        // screen has been opened first.
        Intent i = new Intent(AppHost.context(), WebActivity.class).putExtra("EXTRA_I_NETWORK_TYPE", 24)
                .putExtra("EXTRA_STRING_WEB_PARAM_KEY", "pr_product_code=5005");
        BookingSearchTest.openMain();
        WebActivity web = AppHost.launch(WebActivity.class, i);
        // before the page has handed over any time list data, the list opens empty
        shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), "lannovan://showtimelist?");
        // An empty time list shows linear_no_view.
        TimeListActivity empty = AppHost.launch(TimeListActivity.class, AppHost.nextStarted(web, TimeListActivity.class, 5000));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.linear_no_view).getVisibility());

        // The timelist command carries its own product code and name as a URL-encoded query, and
        // that fills the list; StandIn answers with 14 days for product 5005.
        String query = URLEncoder.encode("productCode=5005&productName=가야 마운틴 얼리버드", "UTF-8");
        shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), "lannovan://timelist?" + query);

        TimeListActivity times = timeList(web);
        assertEquals("5005", StandIn.last("/intour/search/book").param("productCode"));
        assertEquals(14, ((ListView) times.findViewById(R.id.list_time_list)).getAdapter().getCount());
    }

    @Test
    public void lowPricePopupFromTheSearchHomeOpensTheTalkPage() {
        MainActivity main = openPackageHome();
        homeView(main, R.id.btn_package_lannovan_low_price_info).performClick();
        Intent popup = AppHost.nextStarted(main, LowPriceActivity.class, 5000);
        LowPriceActivity low = AppHost.launch(LowPriceActivity.class, popup);
        // The talk button finishes the popup; its result code and intent are handed back to
        // MainActivity through receiveResult, and then MainActivity opens the talk page, network
        // type 15 with pr_crm_divis=13.
        low.findViewById(R.id.show_web_my_talk).performClick();
        assertTrue(low.isFinishing());
        shadowOf(main).receiveResult(popup, shadowOf(low).getResultCode(), shadowOf(low).getResultIntent());
        Intent talk = AppHost.nextStarted(main, WebActivity.class, 5000);
        assertEquals(15, talk.getIntExtra("EXTRA_I_NETWORK_TYPE", 0));
        assertEquals("pr_crm_divis=13", talk.getStringExtra("EXTRA_STRING_WEB_PARAM_KEY"));
    }

    @Test
    public void lowPricePopupFromAWebPageLoadsTheTalkPage() {
        BookingSearchTest.openMain();
        // The popup is opened here from a WebActivity started with network type 53 and an empty
        // parameter string.
        WebActivity web = AppHost.launch(WebActivity.class, new Intent(AppHost.context(), WebActivity.class)
                .putExtra("EXTRA_I_NETWORK_TYPE", 53).putExtra("EXTRA_STRING_WEB_PARAM_KEY", ""));
        shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), "lannovan://lowpricepopup?");
        Intent popup = AppHost.nextStarted(web, LowPriceActivity.class, 5000);
        LowPriceActivity low = AppHost.launch(LowPriceActivity.class, popup);
        low.findViewById(R.id.show_web_my_talk).performClick();
        // With the popup's result, the WebActivity loads the talk page into its own WebView, so
        // its last loaded URL is what gets checked.
        shadowOf(web).receiveResult(popup, shadowOf(low).getResultCode(), shadowOf(low).getResultIntent());
        String url = shadowOf(webView(web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://web.teetime.example/community/talk/mytalk_add.asp?") && url.contains("pr_crm_divis=13"));
    }
}
