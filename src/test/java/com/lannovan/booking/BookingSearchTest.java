package com.lannovan.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannovan.booking.activity.views.MainBookingSearchFragment;
import com.lannovan.booking.activity.views.MainPackageSearchFragment;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.DateObject;
import com.lannovan.booking.dialog.Oneday;
import com.lannovan.booking.extention.component.RangeSeekBar;
import com.lannovan.booking.extention.component.data.ClubData;
import com.lannovan.booking.extention.component.data.GolfAreaData;
import com.lannovan.booking.utility.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/** Native booking search from MainActivity's search home through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookingSearchTest {
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.returningUser();
        AppHost.newProcess();
    }

    /** A user who saved the login with auto-login on, as the login screen leaves it. */
    static void savedLogin(String userId, String userGuid) {
        Preferences.setBoolUserDefault("DEFAULT_USER_AUTOLOGIN_KEY", true);
        Preferences.setStringUserDefault("DEFAULT_USER_ID_KEY", userId);
        Preferences.setStringUserDefault("DEFAULT_USER_AUTH_KEY", userGuid);
    }

    /** The app from its launcher to MainActivity with the booking search home shown. */
    static MainActivity openMain() {
        IntroActivity_first intro = Robolectric.buildActivity(IntroActivity_first.class).setup().get();
        Intent toMain = AppHost.nextStarted(intro, MainActivity.class, 20000);
        MainActivity main = AppHost.launch(MainActivity.class, toMain);
        AppHost.idleUntil(() -> home(main) != null && home(main).getView() != null, 5000);
        return main;
    }

    static Fragment home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_frame);
    }

    static View homeView(MainActivity main, int id) {
        return home(main).getView().findViewById(id);
    }

    /** The calendar's day cells that can be picked, in date order. */
    static List<Oneday> pickableDays(MainActivity main) {
        List<Oneday> out = new ArrayList<>();
        TableLayout tl = main.findViewById(R.id.tl_calendar_monthly);
        for (int r = 0; r < tl.getChildCount(); r++) {
            TableRow row = (TableRow) tl.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                Oneday d = (Oneday) row.getChildAt(c);
                if (!d.isDisplayDayText && !d.isOtherMonth && !d.isBeforeDay) out.add(d);
            }
        }
        return out;
    }

    static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() - 10, 0));
    }

    /** Opens the calendar, taps the first n days that can be picked and closes it. */
    static void pickDays(MainActivity main, int n) {
        homeView(main, R.id.date_add_button).performClick();
        for (int i = 0; i < n; i++) {
            if (pickableDays(main).size() <= i) main.findViewById(R.id.btn_calendar_nextmonth).performClick();
            Oneday day = pickableDays(main).get(i);
            touch(day, MotionEvent.ACTION_DOWN, 1);
            touch(day, MotionEvent.ACTION_UP, 1);
        }
        main.findViewById(R.id.commit_date).performClick();
    }

    /** The area picker's button of the i-th booking area (all areas of the data set are wide buttons). */
    static View areaButton(MainActivity main, int i) {
        ViewGroup areas = main.findViewById(R.id.area_container);
        for (int r = 0; r < areas.getChildCount(); r++) {
            for (int id : new int[]{R.id.btn_area_item_dauble, R.id.btn_area_item1, R.id.btn_area_item2}) {
                View b = areas.getChildAt(r).findViewById(id);
                if (Integer.valueOf(i).equals(b.getTag())) return b;
            }
        }
        throw new AssertionError("no button for area " + i);
    }

    static void pickAreas(MainActivity main, int... indexes) {
        homeView(main, R.id.area_add_button).performClick();
        for (int i : indexes) areaButton(main, i).performClick();
        main.findViewById(R.id.commit_area).performClick();
    }

    /** Moves a thumb of the bar from one value to another as a finger would. */
    static void drag(RangeSeekBar<?> bar, int min, int max, int from, int to) {
        float pad = 26 * bar.getResources().getDisplayMetrics().density, w = bar.getWidth() - 2 * pad;
        assertTrue(w > 0);
        touch(bar, MotionEvent.ACTION_DOWN, pad + w * (from - min) / (max - min));
        touch(bar, MotionEvent.ACTION_UP, pad + w * (to - min) / (max - min));
    }

    static RangeSeekBar<?> bar(View parent, int containerId) {
        return (RangeSeekBar<?>) ((ViewGroup) parent.findViewById(containerId)).getChildAt(0);
    }

    /** Taps search and follows to the result screen with its first answer shown. */
    static BookingSearchActivity search(MainActivity main) {
        StandIn.clear();
        homeView(main, R.id.btn_booking_search).performClick();
        BookingSearchActivity result = AppHost.launch(BookingSearchActivity.class, AppHost.nextStarted(main, BookingSearchActivity.class, 5000));
        ListView list = result.findViewById(R.id.list_search_result);
        AppHost.idleUntil(() -> list.getAdapter() != null, 10000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // notifications still on their way
        return result;
    }

    static List<String> rows(BookingSearchActivity result) {
        ListView list = result.findViewById(R.id.list_search_result);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            out.add(((ClubData) list.getAdapter().getItem(i)).getClubName());
        return out;
    }

    /** Waits for the next answer of the path after an action and returns its request. */
    static StandIn.Request answered(BookingSearchActivity result, String path, Runnable action) {
        StandIn.clear();
        ListView list = result.findViewById(R.id.list_search_result);
        Object before = list.getAdapter();
        action.run();
        AppHost.idleUntil(() -> StandIn.last(path) != null && list.getAdapter() != null && list.getAdapter() != before, 10000);
        return StandIn.last(path);
    }

    static String alertText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView content = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_content);
        return content == null ? null : content.getText().toString();
    }

    static String ymd(int i) {
        return AppSearchData.sharedSearchData().getBookingDates().get(i).getStringFromFormat("YYYYMMDD");
    }

    @Test
    public void searchHomeSendsItsDatesAreaAndRangesAndSwitchesTabs() {
        MainActivity main = openMain();
        assertTrue(home(main) instanceof MainBookingSearchFragment);
        pickDays(main, 2);
        pickAreas(main, 0);
        assertEquals(List.of(762), AppSearchData.sharedSearchData().getBookingAreas());
        drag(bar(home(main).getView(), R.id.layout_range_seekbar_time), 0, 24, 7, 10);
        drag(bar(home(main).getView(), R.id.layout_range_seekbar_greenfee), 1, 30, 14, 20);

        BookingSearchActivity result = search(main);
        StandIn.Request r = StandIn.last("/book/search");
        assertEquals(ymd(0), r.param("sBookDate"));
        assertEquals("[10,13]", r.param("sBookTime"));
        assertEquals("[90000,200000]", r.param("sGreenfee"));
        assertEquals("[762]", r.param("sAreaCode"));
        assertTrue(rows(result).toString(), rows(result).contains("송도 레이크 CC"));
        assertTrue(List.of("한강 컨트리클럽", "남한산성 골프클럽", "송도 레이크 CC").containsAll(rows(result)));

        // the package tab and back
        homeView(main, R.id.right_split_button).performClick();
        AppHost.idleUntil(() -> home(main) instanceof MainPackageSearchFragment && home(main).getView() != null, 5000);
        assertEquals(Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE, AppSearchData.sharedSearchData().getSearchType());
        homeView(main, R.id.left_split_button).performClick();
        AppHost.idleUntil(() -> home(main) instanceof MainBookingSearchFragment && home(main).getView() != null, 5000);
        assertEquals(Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING, AppSearchData.sharedSearchData().getSearchType());
    }

    @Test
    public void searchIsRefusedWithoutDateOrAreaAndPicksStopAtThree() {
        MainActivity main = openMain();
        homeView(main, R.id.btn_booking_search).performClick();
        assertEquals(main.getString(R.string.string_date_select_desc), alertText());

        pickDays(main, 4);
        assertEquals(3, AppSearchData.sharedSearchData().getBookingDates().size());
        homeView(main, R.id.btn_booking_search).performClick();
        assertEquals(main.getString(R.string.string_area_select_desc), alertText());

        pickAreas(main, 0, 1, 2, 3);
        assertEquals(List.of(762, 763, 764), AppSearchData.sharedSearchData().getBookingAreas());
        assertFalse(areaButton(main, 3).isSelected());
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity())
            assertFalse(i.toString(), i.getComponent() != null && i.getComponent().getClassName().endsWith("SearchActivity"));
    }

    @Test
    public void golfTabSearchesTheClubsOfTheAreaClubList() {
        MainActivity main = openMain();
        pickDays(main, 1);
        homeView(main, R.id.area_add_button).performClick();
        main.findViewById(R.id.right_split_button).performClick();   // the picker's golf club tab
        ListView clubs = main.findViewById(R.id.golf_container_step_two);
        AppHost.idleUntil(() -> clubs.getAdapter().getCount() > 0, 10000);
        assertEquals("[762]", StandIn.last("/book/areaClubList").param("sAreaCode"));
        int at = -1;
        for (int i = 0; i < clubs.getAdapter().getCount(); i++)
            if (((com.lannovan.booking.extention.component.data.GolfClubData) clubs.getAdapter().getItem(i)).getClubCode() == 1003) at = i;
        shadowOf(clubs).performItemClick(at);
        main.findViewById(R.id.commit_area).performClick();
        assertEquals("GOLF", AppSearchData.sharedSearchData().getBookingAreaType());

        BookingSearchActivity result = search(main);
        assertEquals("[1003]", StandIn.last("/book/searchClub").param("sClubCode"));
        assertEquals(List.of("송도 레이크 CC"), rows(result));
    }

    @Test
    public void chosenRegionStaysCheckedWhenThePickerTabsSwitch() {
        MainActivity main = openMain();
        homeView(main, R.id.area_add_button).performClick();
        main.findViewById(R.id.right_split_button).performClick();
        ListView regions = main.findViewById(R.id.golf_container_step_one);
        shadowOf(regions).performItemClick(region(regions, 763));
        AppHost.idleUntil(() -> "[763]".equals(StandIn.last("/book/areaClubList").param("sAreaCode")), 10000);

        main.findViewById(R.id.left_split_button).performClick();
        main.findViewById(R.id.right_split_button).performClick();
        assertTrue(((GolfAreaData) regions.getAdapter().getItem(region(regions, 763))).getChoiceFlag());
        assertFalse(((GolfAreaData) regions.getAdapter().getItem(region(regions, 762))).getChoiceFlag());
    }

    private static int region(ListView regions, int areaCode) {
        for (int i = 0; i < regions.getAdapter().getCount(); i++)
            if (((GolfAreaData) regions.getAdapter().getItem(i)).getAreaCode() == areaCode) return i;
        throw new AssertionError("no region " + areaCode);
    }

    @Test
    public void dateTabsSearchTheirOwnDate() {
        MainActivity main = openMain();
        pickDays(main, 2);
        pickAreas(main, 0);
        BookingSearchActivity result = search(main);
        assertFalse(result.findViewById(R.id.linear_top_select_date3).isEnabled());

        StandIn.Request r = answered(result, "/book/search", () -> result.findViewById(R.id.linear_top_select_date2).performClick());
        assertEquals(ymd(1), r.param("sBookDate"));
        String count = ((TextView) result.findViewById(R.id.txt_top_select_count2)).getText().toString();
        assertTrue(count, count.contains(String.valueOf(rows(result).size())));
    }

    @Test
    public void sortPanelResortsAndSaveAsDefaultKeepsTheOrder() {
        MainActivity main = openMain();
        pickDays(main, 1);
        pickAreas(main, 0);
        BookingSearchActivity result = search(main);

        result.findViewById(R.id.left_split_button).performClick();
        ListView sorts = result.findViewById(R.id.list_sort);
        assertEquals(Consts.SORT_TYPE.SORT_TYPE_LOW_PRICE, sorts.getAdapter().getItem(1));
        StandIn.Request r = answered(result, "/book/search", () -> shadowOf(sorts).performItemClick(1));
        assertEquals("2", r.param("sOrder"));
        List<Integer> fees = new ArrayList<>();
        ListView list = result.findViewById(R.id.list_search_result);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            fees.add(Integer.parseInt(((ClubData) list.getAdapter().getItem(i)).getMinGreenfee().replace(",", "")));
        List<Integer> sorted = new ArrayList<>(fees);
        sorted.sort(null);
        assertEquals(sorted, fees);
        assertEquals(0, ((ViewGroup) result.findViewById(R.id.linear_sort_filter_container)).getChildCount());

        // saved (the check row starts on): leaving the results keeps it
        result.onBackPressed();
        assertEquals(2, AppSearchData.sharedSearchData().getBookingFilterSortType());

        // not saved: the order holds for this result only
        BookingSearchActivity again = search(main);
        assertEquals("2", StandIn.last("/book/search").param("sOrder"));
        again.findViewById(R.id.left_split_button).performClick();
        ListView sorts2 = again.findViewById(R.id.list_sort);
        int save = sorts2.getAdapter().getCount() - 1;
        assertEquals(Consts.SORT_TYPE.SORT_TYPE_SAVE, sorts2.getAdapter().getItem(save));
        shadowOf(sorts2).performItemClick(save);
        assertEquals("7", answered(again, "/book/search", () -> shadowOf(sorts2).performItemClick(6)).param("sOrder"));
        again.onBackPressed();
        assertEquals(1, AppSearchData.sharedSearchData().getBookingFilterSortType());
    }

    @Test
    public void filterPanelResearchesWithPersonsOptionsAndSubAreas() {
        MainActivity main = openMain();
        pickDays(main, 1);
        pickAreas(main, 0);
        BookingSearchActivity result = search(main);

        result.findViewById(R.id.right_split_button).performClick();
        ViewGroup panel = result.findViewById(R.id.linear_sort_filter_container);
        panel.findViewById(R.id.btn_filter_person_3p).performClick();
        panel.findViewById(R.id.btn_ic01).performClick();

        // sub-areas: all of 경기/인천, then all but 인천 off
        panel.findViewById(R.id.area_add_button).performClick();
        DetailAreaSelectActivity detail = AppHost.launch(DetailAreaSelectActivity.class, AppHost.nextStarted(result, DetailAreaSelectActivity.class, 5000));
        ListView areas = detail.findViewById(R.id.list_detail_area);
        View group = areas.getAdapter().getView(0, null, areas);
        assertEquals("경기/인천", ((TextView) group.findViewById(R.id.txt_row_group_header)).getText().toString());
        group.findViewById(R.id.btn_row_group_all_select).performClick();
        group = areas.getAdapter().getView(0, null, areas);
        ViewGroup lines = group.findViewById(R.id.linear_detail_select_area_container);
        lines.getChildAt(0).findViewById(R.id.btn_first_area).performClick();
        lines.getChildAt(0).findViewById(R.id.btn_second_area).performClick();
        detail.findViewById(R.id.btn_commit_detail_area).performClick();
        try {
            AppHost.idleUntil(() -> chips(panel).equals(List.of("인천")), 5000);
        } catch (AssertionError e) {
            throw new AssertionError("chips " + chips(panel), e);
        }

        StandIn.Request r = answered(result, "/book/search", () -> panel.findViewById(R.id.btn_filter_commit).performClick());
        assertEquals("3", r.param("sPerson"));
        assertEquals("3", r.param("sDivis"));
        assertEquals("[7623]", r.param("sSubAreaCode"));
        assertEquals(List.of("송도 레이크 CC"), rows(result));
    }

    static List<String> chips(ViewGroup panel) {
        List<String> out = new ArrayList<>();
        ViewGroup strip = panel.findViewById(R.id.area_container);
        collect(strip, out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v.getId() == R.id.item_title) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static View favouriteStar(BookingSearchActivity result, String clubName) {
        ListView list = result.findViewById(R.id.list_search_result);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((ClubData) list.getAdapter().getItem(i)).getClubName().equals(clubName))
                return list.getAdapter().getView(i, null, list).findViewById(R.id.btn_row_favorite);
        throw new AssertionError(clubName + " not in " + rows(result));
    }

    @Test
    public void favouritesAreAddedAndRemovedWhenLoggedIn() {
        savedLogin("golfer01", "6f1c2d3e-0001-4a5b-8c7d-9e0f1a2b3c01");
        MainActivity main = openMain();
        assertFalse(AppUserDefault.sharedAppData().isLogout());
        pickDays(main, 1);
        pickAreas(main, 0);
        BookingSearchActivity result = search(main);

        View star = favouriteStar(result, "송도 레이크 CC");
        assertEquals(View.VISIBLE, star.getVisibility());
        StandIn.clear();
        star.performClick();
        AppHost.idleUntil(() -> main.getString(R.string.msg_favorite_add_text).equals(alertText()), 10000);
        StandIn.Request add = StandIn.last("/favorite/add");
        assertEquals("1003", add.param("cpCode"));
        assertEquals("1", add.param("status"));
        assertEquals("6f1c2d3e-0001-4a5b-8c7d-9e0f1a2b3c01", add.param("userGuid"));

        favouriteStar(result, "송도 레이크 CC").performClick();
        AppHost.idleUntil(() -> main.getString(R.string.msg_favorite_del_text).equals(alertText()), 10000);
        assertEquals("3", StandIn.last("/favorite/remove").param("status"));
    }

    @Test
    public void eleventhFavouriteGetsTheLimitAlert() {
        savedLogin("fullfav", "6f1c2d3e-0004-4a5b-8c7d-9e0f1a2b3c04");
        MainActivity main = openMain();
        // 무등 레이크 CC (전라) is the one club not yet a favourite: weekdays, 70,000 won
        homeView(main, R.id.date_add_button).performClick();
        for (Oneday d : pickableDays(main)) {
            if (d.getDayOfWeek() >= 2 && d.getDayOfWeek() <= 6) {
                touch(d, MotionEvent.ACTION_DOWN, 1);
                touch(d, MotionEvent.ACTION_UP, 1);
                break;
            }
        }
        main.findViewById(R.id.commit_date).performClick();
        pickAreas(main, 5);
        drag(bar(home(main).getView(), R.id.layout_range_seekbar_greenfee), 1, 30, 9, 5);
        BookingSearchActivity result = search(main);
        StandIn.clear();
        favouriteStar(result, "무등 레이크 CC").performClick();
        AppHost.idleUntil(() -> main.getString(R.string.msg_favorite_add_info_text).equals(alertText()), 10000);
        assertFalse(((ClubData) ((ListView) result.findViewById(R.id.list_search_result)).getAdapter().getItem(0)).isFavorite());
    }

    @Test
    public void loggedOutRowsHaveNoFavouriteStar() {
        MainActivity main = openMain();
        pickDays(main, 1);
        pickAreas(main, 0);
        BookingSearchActivity result = search(main);
        assertEquals(View.GONE, favouriteStar(result, "송도 레이크 CC").getVisibility());
        assertNull(StandIn.last("/favorite/add"));
    }

    @Test
    public void rowOpensTheClubsBookingPageAndReviewCountItsReviews() {
        MainActivity main = openMain();
        pickDays(main, 1);
        pickAreas(main, 0);
        BookingSearchActivity result = search(main);
        ListView list = result.findViewById(R.id.list_search_result);
        int at = rows(result).indexOf("송도 레이크 CC");

        shadowOf(list).performItemClick(at);
        Intent page = AppHost.nextStarted(result, WebActivity.class, 5000);
        assertEquals(31, page.getIntExtra("EXTRA_I_NETWORK_TYPE", 0));
        assertEquals("book_date=" + ymd(0) + "&club_code=1003&book_time_s=7&book_time_e=13&book_fee_min=90000&book_fee_max=140000",
                page.getStringExtra("EXTRA_STRING_WEB_PARAM_KEY"));
        WebActivity web = AppHost.launch(WebActivity.class, page);
        ViewGroup frame = web.findViewById(R.id.frame_webview_container);
        String url = shadowOf((android.webkit.WebView) frame.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://web.teetime.example/booking/normal/booking_normal_list_app.asp?"));
        assertTrue(url, url.contains("book_date=" + ymd(0) + "&") && url.contains("club_code=1003&"));

        list.getAdapter().getView(at, null, list).findViewById(R.id.txt_row_epilogue_count).performClick();
        page = AppHost.nextStarted(result, WebActivity.class, 5000);
        assertEquals(40, page.getIntExtra("EXTRA_I_NETWORK_TYPE", 0));
        assertEquals("pr_search_club=1003", page.getStringExtra("EXTRA_STRING_WEB_PARAM_KEY"));
    }
}
