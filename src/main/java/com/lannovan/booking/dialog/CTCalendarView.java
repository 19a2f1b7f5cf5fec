/*
 * A Fragment that draws a month calendar into views of its host activity, lets the user page
 * between months and pick dates, and lists the picked dates in three bottom slots.
 * makeCalendardata builds two parallel lists of cell labels and cell kinds, makeCalendar turns
 * them into Oneday views inside a TableLayout, and reloadBottomText refreshes the slots. Which
 * dates are saved, shown or toggled is decided by protected hooks (getDateString, hasSaveDate,
 * onTouched, removeDate, dismissCalendar), which do nothing in this class. initialize must run
 * before any other method that touches views. The class also opens WebActivity with the extras
 * keyed below.
 */
package com.lannovan.booking.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannovan.booking.R;
import com.lannovan.booking.WebActivity;
import com.lannovan.booking.LannovanApplication;
import com.lannovan.booking.application.consts.Consts;
import com.lannovan.booking.application.shareddata.AppSearchData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CTCalendarView extends Fragment {
    // 서버 접속 타입
    public static final String EXTRA_INT_NETWORK_TYPE_KEY = "EXTRA_I_NETWORK_TYPE";
    // 파라미터
    public static final String EXTRA_STRING_WEB_PARAM_KEY = "EXTRA_STRING_WEB_PARAM_KEY";
    // URL
    public static final String EXTRA_STRING_WEB_URL_KEY = "EXTRA_STRING_WEB_URL_KEY";

    private final String tag = "CTCalendarView";
    private final String logTag = tag + " HLOG";

    /**
     * Set by showCalendar and cleared by hideCalendar; nothing in this class reads it.
     */
    protected boolean isShow;
    protected View viewGroup;
    /**
     * Parallel to daylist, one kind per cell: "p" is a trailing day of the previous month, "n" is
     * a day of the next month, and "" is a weekday header or a day of the shown month.
     * makeCalendar reads both lists by the same index.
     */
    ArrayList<String> actlist;
    ArrayList<String> daylist;
    TextView aDateTxt;
    LinearLayout llLayout;
    ArrayList<LinearLayout> bottomBg;
    ArrayList<TextView> bottomTexts;
    ArrayList<ImageView> bottomDelImg;
    /**
     * Holds today after initialize, but makeCalendardata resets it to the first of the shown month
     * to find that month's starting weekday, so it no longer means today after the first draw.
     */
    private Calendar rightNow;
    private GregorianCalendar gCal;
    private int dayCnt;
    /**
     * The shown year and zero-based month (0 = January); the month header adds 1 before printing.
     */
    private int iYear = 0;
    private int iMonth = 0;

    private int startDayOfweek = 0;
    private int maxDay = 0;

    private int oneday_width = 0;
    private int oneday_height = 0;
    Consts.SEARCH_VIEW searchType;
    /**
     * True when only one date may be picked. reloadBottomText then hides slots 1 and 2, and a
     * slot's delete goes through removeDate instead of the shared search data.
     */
    boolean isOneSelect = false;

    public CTCalendarView(Context context, Consts.SEARCH_VIEW type) {
        isShow = false;
        searchType = type;
    }

    public CTCalendarView() {
        isShow = false;
    }

    /**
     * bottomBg is created only in initialize, so calling this or setIsOneSelected earlier throws a
     * NullPointerException inside reloadBottomText.
     */
    protected void setSearchType(Consts.SEARCH_VIEW type) {
        searchType = type;
        reloadBottomText();
    }

    protected void setIsOneSelected(boolean singleDate) {
        isOneSelect = singleDate;
        reloadBottomText();
    }

    /**
     * Redraws the grid and the slots before showing them, so dates changed while hidden show up.
     * llLayout comes from initialize.
     */
    protected void showCalendar() {
        reloadCalendarData();
        llLayout.setVisibility(View.VISIBLE);
        isShow = true;
    }

    protected void hideCalendar() {
        llLayout.setVisibility(View.GONE);
        isShow = false;
    }

    /**
     * Creates the slot lists and wires listeners on views found in the host activity, so the
     * activity layout must already hold these ids. It ends by drawing the first month and filling
     * the slots.
     */
    protected void initialize() {
        bottomTexts = new ArrayList<>();
        bottomBg = new ArrayList<>();
        bottomDelImg = new ArrayList<>();
        rightNow = Calendar.getInstance(); // 오늘자
        gCal = new GregorianCalendar(); // 특정 월 일
        iYear = rightNow.get(Calendar.YEAR);
        iMonth = rightNow.get(Calendar.MONTH);

        llLayout = getActivity().findViewById(R.id.layout_calendar);

        // When today is the month's last day, tomorrow falls in a later month. The view then opens
        // on that month, since every day of the current one is at or before today and cannot be
        // picked. The year is taken along with the month, so December moves on to January.
        Calendar beforeFuture = Calendar.getInstance();
        beforeFuture.add(Calendar.DATE, 1);
        if (iMonth != beforeFuture.get(Calendar.MONTH)) {
            iYear = beforeFuture.get(Calendar.YEAR);
            iMonth = beforeFuture.get(Calendar.MONTH);
        }
        // 이전달
        LinearLayout aPrevBtn = getActivity().findViewById(R.id.btn_calendar_prevmonth);
        // Steps back one month and wraps January to December of the previous year. For example,
        // year 5, month 0 becomes year 4, month 11. Only the grid is redrawn; the bottom slots are
        // left as they are.
        aPrevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 이전달
                if (iMonth == 0) {
                    iYear = iYear - 1;
                    iMonth = 11;
                } else {
                    iMonth = iMonth - 1;
                }
                makeCalendardata(iYear, iMonth);
            }
        });

        // 다음달
        LinearLayout aNextBtn = getActivity().findViewById(R.id.btn_calendar_nextmonth);
        // Mirror of the previous-month button: December (11) wraps to January (0) of the next
        // year.
        aNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 다음달
                if (iMonth == 11) {
                    iYear = iYear + 1;
                    iMonth = 0;
                } else {
                    iMonth = iMonth + 1;
                }
                makeCalendardata(iYear, iMonth);
            }
        });

        Button okButton = getActivity().findViewById(R.id.commit_date);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCalendar();
            }
        });

        // The three slot backgrounds, texts and delete icons are added in the same order, so index
        // i in each list refers to the same slot. bottomDeleteAction relies on this by using a
        // background's index as the date index.
        aDateTxt = getActivity().findViewById(R.id.CalendarMonthTxt);
        LinearLayout bg1 = getActivity().findViewById(R.id.linear_bg_date1);
        LinearLayout bg2 = getActivity().findViewById(R.id.linear_bg_date2);
        LinearLayout bg3 = getActivity().findViewById(R.id.linear_bg_date3);
        bg1.setOnClickListener(bottomDeleteAction);
        bg2.setOnClickListener(bottomDeleteAction);
        bg3.setOnClickListener(bottomDeleteAction);
        bottomBg.add(bg1);
        bottomBg.add(bg2);
        bottomBg.add(bg3);

        TextView textOne = getActivity().findViewById(R.id.text_select_date1);
        TextView textTwo = getActivity().findViewById(R.id.text_select_date2);
        TextView textThree= getActivity().findViewById(R.id.text_select_date3);
        bottomTexts.add(textOne);
        bottomTexts.add(textTwo);
        bottomTexts.add(textThree);

        ImageView delOne = getActivity().findViewById(R.id.image_del_date1);
        ImageView delTwo = getActivity().findViewById(R.id.image_del_date2);
        ImageView delThree = getActivity().findViewById(R.id.image_del_date3);
        bottomDelImg.add(delOne);
        bottomDelImg.add(delTwo);
        bottomDelImg.add(delThree);
        makeCalendardata(iYear, iMonth);

        reloadBottomText();
    }

    /**
     * Finds which slot was tapped by its position in bottomBg. The search type is read from the
     * shared AppSearchData, not from this view's searchType field. Either way the whole calendar
     * is redrawn afterwards so the removed date loses its selection mark.
     */
    View.OnClickListener bottomDeleteAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = bottomBg.indexOf(v);
            if (isOneSelect) {
                removeDate();
            } else {
                if (AppSearchData.sharedSearchData().getSearchType() == Consts.SEARCH_VIEW.e_SEARCH_VIEW_BOOKING) {
                    AppSearchData.sharedSearchData().removeBookingDateDataAtIndex(index);
                } else if (AppSearchData.sharedSearchData().getSearchType() == Consts.SEARCH_VIEW.e_SEARCH_VIEW_PACKAGE) {
                    AppSearchData.sharedSearchData().removePackageDateDataAtIndex(index);
                }
            }
            reloadCalendarData();
        }
    };

    /**
     * Fills the [YYYY] and [MM] placeholders of the month header string with the given year and
     * 1-based month.
     */
    private void printDate(String iYear_, String iMonth_) {
        String date = getResources().getString(R.string.to_date);
        date = date.replace("[YYYY]", String.valueOf(iYear_));
        date = date.replace("[MM]", iMonth_);
        aDateTxt.setText(date);
    }

    /**
     * Builds the labels for one month: 7 weekday headers, then the leading days of the previous
     * month, then days 1 to maxDay, then next-month filler. makeCalendar then draws the result.
     */
    private void makeCalendardata(int year, int month) {
        String yearInString = String.valueOf(year);
        String monthInString = String.valueOf(month + 1);

        printDate(yearInString, monthInString);

        rightNow.set(year, month, 1); // 일을 1로 지정하여 1일부터 시작요일 계산하게 함
        gCal.set(year, month, 1); // 일을 1로 지정하여 1일부터 시작요일 계산하게 함

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which matches the Sunday-first header
        // order below. It also equals the number of blank cells before day 1, plus one.
        startDayOfweek = rightNow.get(Calendar.DAY_OF_WEEK); // 월의 시작요일 얻기
        maxDay = gCal.getActualMaximum(Calendar.DAY_OF_MONTH); // 해당 월의 마지막 일 얻기

        if (daylist == null) {
            daylist = new ArrayList<String>();
        }
        daylist.clear();
        if (actlist == null) {
            actlist = new ArrayList<String>();
        }
        actlist.clear();

        daylist.add(getString(R.string.txt_sun));
        actlist.add("");

        daylist.add(getString(R.string.txt_mon));
        actlist.add("");

        daylist.add(getString(R.string.txt_tue));
        actlist.add("");

        daylist.add(getString(R.string.txt_wed));
        actlist.add("");

        daylist.add(getString(R.string.txt_thu));
        actlist.add("");

        daylist.add(getString(R.string.txt_fri));
        actlist.add("");

        daylist.add(getString(R.string.txt_sat));
        actlist.add("");

        // A month that starts on Sunday needs no leading cells. Otherwise gCal moves to the
        // previous month; month - 1 = -1 rolls back to December of the prior year because
        // GregorianCalendar is lenient by default.
        if (startDayOfweek != 1) {
            gCal.set(year, month - 1, 1); // 이전월로 설정
            // 이전월의 마지막 일을 구함.
            int n = gCal.getActualMaximum(Calendar.DAY_OF_MONTH) + 2;

            for (int i = startDayOfweek; i > 1; i--) {
                daylist.add(Integer.toString(n - i));
                actlist.add("p");
            }

        }
        for (int j = 1; j <= maxDay; j++) {
            daylist.add(Integer.toString(j));
            actlist.add("");
        }

        // The filler count equals the leading cells plus the month's days, so the list always
        // holds at least 63 entries. That is more than the 49 cells makeCalendar draws, and the
        // extra entries are never shown.
        int t = startDayOfweek - 1 + maxDay;
        if (t == 0) {
            // pass
        } else {
            for (int j = 1; j <= t; j++) {
                daylist.add(Integer.toString(j));
                actlist.add("n");
            }
        }

        makeCalendar();
    }

    /**
     * Replaces every row of the table with 7 rows of 7 Oneday cells. Row one holds the headers;
     * the other 42 cells take daylist entries in order. A cell's view id is its index, which lets
     * its touch listener find it again in tx.
     */
    private void makeCalendar() {

        int la=0;
        Oneday[] tx = new Oneday[daylist.size()];
        Calendar todaycal = Calendar.getInstance();

        TableLayout tl = (TableLayout) getActivity().findViewById(R.id.tl_calendar_monthly);
        tl.removeAllViews();

        dayCnt=0;

        // Cells are laid out square using only the width. For example, a 1080-pixel-wide display
        // gives 1080 / 7 + 1 = 155 pixels per cell.
        oneday_width = getActivity().getWindow().getWindowManager()
                .getDefaultDisplay().getWidth();

        oneday_height = getActivity().getWindow().getWindowManager()
                .getDefaultDisplay().getHeight();

        if(oneday_height<oneday_width)
            oneday_height=oneday_width;

        oneday_height = (oneday_height - tl.getTop()) / 8 - 10;
        oneday_width = oneday_width / 7 + 1;

        la = daylist.size();
        la = la - 1;
        for (int i = 1; i <= 7; i++) {
            TableRow tr = new TableRow(LannovanApplication.getAppContext());
            TableRow.LayoutParams trp=new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
            tr.setLayoutParams(trp);

            for (int j = 1; j <= 7; j++) {
                /* 달력 날짜자리 */
                tx[dayCnt] = new Oneday(LannovanApplication.getAppContext());
                tx[dayCnt].setTextDaySize(15);

                // Columns are fixed: index % 7 == 0 is Sunday (red) and 6 is Saturday (blue), for
                // both headers and dates.
                if (dayCnt%7 ==0) {
                    tx[dayCnt].setTextDayColor(Color.rgb(219, 4, 4));
                } else if (dayCnt%7==6) {
                    tx[dayCnt].setTextDayColor(Color.rgb(61, 110, 130));
                }
                else {
                    tx[dayCnt].setTextDayColor(Color.rgb(100, 100, 100));
                }

                // 요일 표시 줄
                if((dayCnt>=0)&&(dayCnt<7)) {
                    tx[dayCnt].setBgDayPaint(Color.WHITE);
                    tx[dayCnt].setTextActcntSize(15);
                    tx[dayCnt].setTextDayColor(Color.argb(255, 130, 130, 130));
                    tx[dayCnt].setTextDaySize(15);
                    tx[dayCnt].setLayoutParams(new TableRow.LayoutParams(oneday_width, oneday_width));
                    tx[dayCnt].isToday = false;
                    tx[dayCnt].isDisplayDayText= true;
                }
                else {
                    tx[dayCnt].isToday = false;
                    tx[dayCnt].setDayOfWeek(dayCnt%7+1);
                    tx[dayCnt].setDay(Integer.valueOf(daylist.get(dayCnt)));
                    tx[dayCnt].setTextActcntSize(15);
                    tx[dayCnt].setTextActcntColor(Color.BLACK);
                    tx[dayCnt].setTextActcntTopPadding(18);
                    tx[dayCnt].setBgSelectedDayPaint(Color.rgb(0, 162, 232));
                    tx[dayCnt].setBgTodayPaint(Color.LTGRAY);
                    tx[dayCnt].setBgActcntPaint(Color.rgb(251, 247, 176));

                    tx[dayCnt].setLayoutParams(new TableRow.LayoutParams(oneday_width, oneday_width));

                    // Cells from neighbouring months get their label cleared further down and
                    // receive no touch listener, so only days of the shown month can be picked.
                    if(actlist.get(dayCnt).equals("p")) {
                        tx[dayCnt].isOtherMonth= true;
                        if((tx[dayCnt].getMonth()<todaycal.get(Calendar.MONTH))||(tx[dayCnt].getYear()<todaycal.get(Calendar.YEAR)))
                            tx[dayCnt].isBeforeDay = true;
                    }
                    else if(actlist.get(dayCnt).equals("n")) {
                        tx[dayCnt].isOtherMonth = true;
                        tx[dayCnt].setTextDaySize(0);
                        if((tx[dayCnt].getMonth()<todaycal.get(Calendar.MONTH))||(tx[dayCnt].getYear()<todaycal.get(Calendar.YEAR)))
                            tx[dayCnt].isBeforeDay = true;
                    }
                    else
                    {
                        tx[dayCnt].setTextDaySize(15);
                        // Only cells of the shown month receive year and month here. hasSaveDate
                        // and the date comparison below depend on them.
                        tx[dayCnt].setYear(iYear);
                        tx[dayCnt].setMonth(iMonth);

                        /** 날짜 선택 시 */
                        if(hasSaveDate(tx[dayCnt])) {
                            tx[dayCnt].setSelected(true);
                        }

                        int monthValue = tx[dayCnt].getMonth() + 1;
                        String made_day;
                        if (monthValue < 10) {
                            made_day = Integer.toString(monthValue);
                        } else {
                            made_day = Integer.toString(monthValue);
                        }
                        // Prefixing "10" and keeping the last two characters zero-pads the value:
                        // month 3 gives "103", which becomes "03", and 11 gives "1011", which
                        // becomes "11". Both strings use a zero-based month and a four-digit year,
                        // so the yyyyMMdd strings sort the same as the dates.
                        String made_month = "10" + Integer.toString(tx[dayCnt].getMonth());
                        String made_dayOfMonth = "10" + Integer.toString(tx[dayCnt].getDay());
                        made_month = made_month.substring(made_month.length() - 2, made_month.length());
                        made_dayOfMonth = made_dayOfMonth.substring(made_dayOfMonth.length() - 2, made_dayOfMonth.length());
                        String made_date = Integer.toString(tx[dayCnt].getYear()) + made_month + made_dayOfMonth;

                        made_dayOfMonth = "10" + Integer.toString(todaycal.get(Calendar.DATE));
                        made_dayOfMonth = made_dayOfMonth.substring(made_dayOfMonth.length() - 2, made_dayOfMonth.length());
                        made_month = "10" + Integer.toString(todaycal.get(Calendar.MONTH));
                        made_month = made_month.substring(made_month.length() - 2, made_month.length());
                        String today_date = Integer.toString(todaycal.get(Calendar.YEAR)) + made_month + made_dayOfMonth;

                        // Today and earlier days are marked isBeforeDay and never get a touch
                        // listener, so the first selectable day is tomorrow.
                        if(made_date.compareTo(today_date)<=0) {
                            if(made_date.compareTo(today_date)==0)
                                tx[dayCnt].isToday = true;
                            tx[dayCnt].isBeforeDay = true;
                            actlist.set(dayCnt, "");
                            tx[dayCnt].invalidate();
                        }

                        if (!tx[dayCnt].isBeforeDay) {
                            tx[dayCnt].setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    return false;
                                }
                            });
                            // The listener reads the cell through v.getId(), which is set to
                            // dayCnt later in this same pass. It returns false, so the event is
                            // not consumed.
                            tx[dayCnt].setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // 선택/해제 여부는 onTouched() 결과에 따른다.
                                    if (tx[v.getId()].getTextDay() != ""
                                            && event.getAction() == MotionEvent.ACTION_UP) {
                                        // The selection is flipped only when the hook answers
                                        // ADDED or REMOVE. The base onTouched returns
                                        // e_ADD_STATUS_MAX, so nothing toggles unless a subclass
                                        // overrides it.
                                        Consts.ADD_STATUS status = onTouched(tx[v.getId()]);
                                        if (status == Consts.ADD_STATUS.e_ADD_STATUS_ADDED || status == Consts.ADD_STATUS.e_ADD_STATUS_REMOVE) {
                                            tx[v.getId()].setSelected(!tx[v.getId()].getSelected());
                                            reloadBottomText();
                                        }
                                        tx[v.getId()].invalidate();
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                }
                if(tx[dayCnt].isOtherMonth){
                    tx[dayCnt].setTextDay("");
                    tx[dayCnt].setTextActCnt("");
                    tx[dayCnt].setId(dayCnt);
                    tx[dayCnt].invalidate();
                }
                else
                {
                    tx[dayCnt].setTextDay(daylist.get(dayCnt).toString());
                    tx[dayCnt].setTextActCnt("");
                    tx[dayCnt].setId(dayCnt);
                    tx[dayCnt].invalidate();
                }

                // 새로운 레이아웃 추가한다.
                tr.addView(tx[dayCnt]);

                // 로드된 렌더링 가능한 최대 마지막 번호와 현재 생성된 레이아웃 번호를 비교한다.
                if (la == dayCnt)
                    break;

                //  번호 업데이트
                dayCnt = dayCnt + 1;
            }

            /* TableRow 추가한다. */
            tl.addView(tr, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Slot 0 is always visible. Each slot shows either its date from getDateString or a
     * placeholder, and the placeholder's [XXXXX] becomes the 1-based slot number. With the base
     * getDateString returning "", every slot shows its placeholder.
     */
    private void reloadBottomText() {
        if (isOneSelect) {
            bottomBg.get(1).setVisibility(View.GONE);
            bottomBg.get(2).setVisibility(View.GONE);
        } else {
            bottomBg.get(1).setVisibility(View.VISIBLE);
            bottomBg.get(2).setVisibility(View.VISIBLE);
        }

        boolean visible;
        for (int i = 0; i < bottomTexts.size(); i++) {
            visible = Boolean.FALSE;
            String content = getDateString(i);
            if (content.isEmpty()) {
                // 미선택
                bottomBg.get(i).setBackgroundColor(Color.WHITE);
                content = getString(R.string.to_no_select).replace("[XXXXX]", Integer.toString(i + 1));
                if (isOneSelect) {
                    content = getString(R.string.txt_select_date);
                }

            } else {
                // 선택
                visible = Boolean.TRUE;
                // A filled slot gets a grey background and a visible delete icon; the icon shows
                // that tapping the slot removes that date.
                bottomBg.get(i).setBackgroundColor(getResources().getColor(R.color.cF4F4F4));
            }
            bottomTexts.get(i).setText(content);
            bottomDelImg.get(i).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Pads to two digits: 7 becomes "07", 12 stays "12".
     */
    protected String doubleString(int value) {
        return value<10? "0" +String.valueOf(value) :String.valueOf(value);
    }

    protected void removeDate() {

    }

    protected String getDateString(int index) {
        return "";
    }

    protected void dismissCalendar() {

    }

    /**
     * Hook used during drawing: returning true draws the cell as already selected.
     */
    protected boolean hasSaveDate(Oneday oneDate) {
        return false;
    }

    protected Consts.ADD_STATUS onTouched(Oneday oneDate) {
        // Override
        return Consts.ADD_STATUS.e_ADD_STATUS_MAX;
    }

    /**
     * True when tx's date is before t's date moved forward by date days. For example, with t on
     * day 10 and date 3, tx on day 11 is inside.
     */
    protected boolean isInside(Oneday tx, Oneday t, int date) {
        Calendar day = Calendar.getInstance();
        day.set(t.getYear(), t.getMonth(), t.getDay());
        day.add(Calendar.DATE, date);
        Calendar to = Calendar.getInstance();
        to.set(tx.getYear(), tx.getMonth(), tx.getDay());
        return to.getTimeInMillis() < day.getTimeInMillis();
    }

    /**
     * Unlike initialize, this always opens on the current month, even when today is its last day.
     */
    public void gotoToday() {
        Calendar todaycal = Calendar.getInstance();
        iYear=todaycal.get(Calendar.YEAR);
        iMonth=todaycal.get(Calendar.MONTH);
        makeCalendardata(todaycal.get(Calendar.YEAR), todaycal.get(Calendar.MONTH));
    }

    protected DateObject getDateObject(int c_year, int c_month, int c_day, int maxDate) {
        return new DateObject(c_year, c_month, c_day, maxDate);
    }

    /**
     * Redraws the grid and then the slots, so both reflect the hooks' current answers.
     */
    protected void reloadCalendarData() {
        makeCalendardata(iYear, iMonth);

        // 하단 Data 날짜 갱신
        reloadBottomText();
    }

    /**
     * Sends no URL extra; WebActivity gets only the type and the parameter, with a null param
     * passed as "".
     */
    public void showWebViewFromURLType(int type, String param) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra(EXTRA_INT_NETWORK_TYPE_KEY, type);
        String paramValue = param == null ? "" : param;
        intent.putExtra(EXTRA_STRING_WEB_PARAM_KEY, paramValue);
        startActivity(intent);

        getActivity().overridePendingTransition(R.anim.animation_none, R.anim.slide_right_to_left_out);
    }

    public void showWebViewFromURL(String urlString, String param, boolean b1) {
        // request url
        int reqURLType = 1000;
        // Web 뷰를 연다.
        Intent intent = new Intent(getActivity(), WebActivity.class);
        /** 접속 방식 */
        intent.putExtra(EXTRA_INT_NETWORK_TYPE_KEY, reqURLType);
        /** 접속할 url */
        intent.putExtra(EXTRA_STRING_WEB_URL_KEY, urlString);
        // A null param is sent as an empty string, the same as in showWebViewFromURLType.
        String paramValue = param == null ? "" : param;
        intent.putExtra(EXTRA_STRING_WEB_PARAM_KEY, paramValue);

        startActivity(intent);

        // 애니메이션!!
        getActivity().overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
    }
}
