/*
 * Paints a calendar cell from its flags and fields on each onDraw: a background, then for day
 * cells a disc for selection or today, the centred day text, and an optional highlighted count
 * label under it. Colours and sizes arrive through setters, with sizes scaled by screen density
 * when set or drawn. The date fields are only stored for the calendar to read back; drawing uses
 * the texts, the flags and the View's selected state.
 */
package com.lannovan.booking.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One cell of the CTCalendarView month grid: a weekday header or a day. The calendar sets it up
 * through the setters and the public flags and reads the date back when the cell is touched.
 * Sizes are given in dp. A text size of 0 hides the day text.
 */
public class Oneday extends View {

    public boolean isToday = false;             // today: drawn with the today background
    public boolean isDisplayDayText = false;    // header cell: text only, no day states
    public boolean isOtherMonth = false;        // previous/next month: drawn blank
    public boolean isBeforeDay = false;         // today or earlier: cannot be picked, drawn dimmed

    private int year;
    private int month;                          // 0-based, as in Calendar
    private int day;
    private int dayOfWeek;                      // 1 = Sunday ... 7 = Saturday
    private String textDay = "";
    private String textActCnt = "";
    private int textDayColor = Color.BLACK;
    private int textActcntTopPadding = 0;

    /**
     * Converts the dp sizes to pixels: at density 3 a day text size of 14 becomes 42 px.
     */
    private final float density;
    private final Paint textDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textActcntPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgDayPaint = new Paint();
    private final Paint bgSelectedDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgTodayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgActcntPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Oneday(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        textDayPaint.setTextAlign(Paint.Align.CENTER);
        textActcntPaint.setTextAlign(Paint.Align.CENTER);
        bgDayPaint.setColor(Color.WHITE);
        bgSelectedDayPaint.setColor(Color.rgb(0, 162, 232));
        bgTodayPaint.setColor(Color.LTGRAY);
        bgActcntPaint.setColor(Color.rgb(251, 247, 176));
    }

    /**
     * A size of 0 leaves the text size at 0, which onDraw reads as no day text, and the count
     * label goes with it.
     */
    public void setTextDaySize(int size) { textDayPaint.setTextSize(size * density); }
    public void setTextDayColor(int color) { textDayColor = color; }
    public void setBgDayPaint(int color) { bgDayPaint.setColor(color); }
    public void setTextActcntSize(int size) { textActcntPaint.setTextSize(size * density); }
    public void setTextActcntColor(int color) { textActcntPaint.setColor(color); }
    /**
     * Stored in dp and scaled only when drawn.
     */
    public void setTextActcntTopPadding(int padding) { textActcntTopPadding = padding; }
    public void setBgSelectedDayPaint(int color) { bgSelectedDayPaint.setColor(color); }
    public void setBgTodayPaint(int color) { bgTodayPaint.setColor(color); }
    public void setBgActcntPaint(int color) { bgActcntPaint.setColor(color); }

    public void setDayOfWeek(int dayOfWeek) { this.dayOfWeek = dayOfWeek; }
    public void setDay(int day) { this.day = day; }
    public void setYear(int year) { this.year = year; }
    public void setMonth(int month) { this.month = month; }
    public void setTextDay(String text) { textDay = text; }
    public void setTextActCnt(String text) { textActCnt = text; }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public int getDayOfWeek() { return dayOfWeek; }
    /**
     * Reads View's selected state, set by the calendar through setSelected; onDraw uses the same
     * state.
     */
    public boolean getSelected() { return isSelected(); }
    public String getTextDay() { return textDay; }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The background fills the whole cell first, so an other-month cell ends as a plain
        // rectangle.
        canvas.drawRect(0, 0, w, h, bgDayPaint);
        if (isOtherMonth)
            return;

        // Header cells get no disc, no dimming and no count label.
        boolean isDayCell = !isDisplayDayText;
        float cx = w / 2f;
        float cy = h / 2f;
        // Selected and today are marked by a disc behind the number.
        if (isDayCell && (isSelected() || isToday))
            canvas.drawCircle(cx, cy, Math.min(w, h) / 2f - 2 * density, isSelected() ? bgSelectedDayPaint : bgTodayPaint);

        if (textDay != null && textDay.length() > 0 && textDayPaint.getTextSize() > 0) {
            int color = textDayColor;
            // Selection wins over dimming, so a selected past day is white; isBeforeDay also
            // covers today, and the !isToday check keeps today at full colour. Dimmed text keeps
            // its colour at alpha 90 of 255.
            if (isDayCell && isSelected())
                color = Color.WHITE;
            else if (isDayCell && isBeforeDay && !isToday)
                color = Color.argb(90, Color.red(color), Color.green(color), Color.blue(color));
            textDayPaint.setColor(color);
            // ascent is negative, so this centres the glyph box on cy: with ascent -30 and descent
            // 8 the baseline is cy + 11.
            float baseline = cy - (textDayPaint.ascent() + textDayPaint.descent()) / 2f;
            canvas.drawText(textDay, cx, baseline, textDayPaint);

            // The count label is drawn only in day cells and only when the day text was drawn.
            if (isDayCell && textActCnt != null && textActCnt.length() > 0 && textActcntPaint.getTextSize() > 0) {
                // e.g. a padding of 10 at density 2 puts the count baseline 20 px below the day
                // baseline.
                float y = baseline + textActcntTopPadding * density;
                // Half the label width plus a 2 dp margin: a 40 px label at density 2 gets a
                // highlight 48 px wide centred on cx.
                float half = textActcntPaint.measureText(textActCnt) / 2f + 2 * density;
                // The highlight spans the label's ascent to descent and is drawn before the text
                // so the text sits on it.
                canvas.drawRect(cx - half, y + textActcntPaint.ascent(), cx + half, y + textActcntPaint.descent(), bgActcntPaint);
                canvas.drawText(textActCnt, cx, y, textActcntPaint);
            }
        }
    }
}
