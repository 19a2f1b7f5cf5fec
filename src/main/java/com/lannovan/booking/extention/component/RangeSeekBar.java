/*
 * Keeps the selection as two doubles in value units and converts to T only for the listener and
 * the labels. Every position passes through snap, which rounds to the step grid from absMin (a
 * subclass may widen step) with absMax as an extra stop, and then through clamps that keep
 * selectedMin at or above absMin, selectedMax at or below absMax, and the two at least minGap
 * apart. Drawing maps values to x linearly between the side paddings; a touch picks the nearer
 * thumb, moves it through the same snap and clamp, and compares with the values at press time to
 * decide whether to notify.
 */
package com.lannovan.booking.extention.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with two thumbs that picks a range of whole values between absoluteMin and absoluteMax
 * (Integer, Long, Float or Double). Each value is drawn above its thumb with the appended unit
 * text ("시", "만원"). The thumbs stay at least minGap apart. The listener hears the range when a
 * thumb is released after a change, and also while dragging if setNotifyWhileDragging(true).
 * Values set through setSelectedMinValue/setSelectedMaxValue are not reported.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int THUMB_NONE = 0;
    private static final int THUMB_MIN = 1;
    private static final int THUMB_MAX = 2;

    private static final int COLOR_LINE = Color.rgb(0xD6, 0xD6, 0xD7);
    private static final int COLOR_RANGE = Color.rgb(0xBB, 0xD2, 0x53);
    private static final int COLOR_TEXT = Color.rgb(0x47, 0x47, 0x47);

    /**
     * Kept only for its runtime type, which toValue uses to turn doubles back into T.
     */
    private final T absoluteMinValue;
    protected final double absMin;
    protected final double absMax;
    protected final double minGap;
    /** Distance between the values a thumb can stop at, counted from absMin. */
    protected double step = 1;
    /**
     * Starts at the full range; the setters and moveThumb keep absMin ≤ selectedMin, selectedMin +
     * minGap ≤ selectedMax ≤ absMax.
     */
    protected double selectedMin;
    protected double selectedMax;

    /**
     * Which thumb the current gesture moves; THUMB_NONE outside a gesture or when the press missed
     * both thumbs.
     */
    private int pressedThumb = THUMB_NONE;
    /**
     * The selection at press time; the release notifies only if it differs.
     */
    private double downMin, downMax;
    private boolean notifyWhileDragging = false;
    private String valueTextAppend = "";
    private OnRangeSeekBarChangeListener<T> listener;

    private final float density;
    private final float thumbRadius;
    private final float sidePadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context, int minGap) {
        super(context);
        // Only these four types, since toValue can build only these; the check looks at the min
        // value alone.
        if (!(absoluteMinValue instanceof Integer || absoluteMinValue instanceof Long
                || absoluteMinValue instanceof Float || absoluteMinValue instanceof Double))
            throw new IllegalArgumentException("Unsupported number type " + absoluteMinValue.getClass());
        this.absoluteMinValue = absoluteMinValue;
        absMin = absoluteMinValue.doubleValue();
        // A max below min is raised to min, leaving a zero span that valueToX draws at the left
        // edge.
        absMax = Math.max(absMin, absoluteMaxValue.doubleValue());
        // minGap cannot be negative or exceed the span: for 0..24 with minGap 30 it becomes 24,
        // pinning the thumbs to the two ends.
        this.minGap = Math.max(0, Math.min(minGap, absMax - absMin));
        selectedMin = absMin;
        selectedMax = absMax;

        density = context.getResources().getDisplayMetrics().density;
        // At density 2 the thumb radius is 22 px.
        thumbRadius = 11 * density;
        // Room for the value text centred over a thumb at either end.
        sidePadding = 26 * density;
        paint.setTextSize(13 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNotifyWhileDragging(boolean flag) {
        notifyWhileDragging = flag;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setValueTextAppendString(String text) {
        valueTextAppend = text == null ? "" : text;
        invalidate();
    }

    /** Pushes the max thumb up when the new min would come closer than minGap. */
    public void setSelectedMinValue(T value) {
        // e.g. range 5..50, step 5, minGap 10: a request of 47 snaps to 45, is capped at 40, and
        // the max is pushed to 50.
        selectedMin = Math.max(absMin, Math.min(snap(value.doubleValue()), absMax - minGap));
        if (selectedMax < selectedMin + minGap)
            selectedMax = Math.min(absMax, selectedMin + minGap);
        invalidate();
    }

    /** Pushes the min thumb down when the new max would come closer than minGap. */
    public void setSelectedMaxValue(T value) {
        // e.g. the same range: a request of 8 snaps to 10, is raised to 15, and a min above 5 is
        // pulled down to 5.
        selectedMax = Math.min(absMax, Math.max(snap(value.doubleValue()), absMin + minGap));
        if (selectedMin > selectedMax - minGap)
            selectedMin = Math.max(absMin, selectedMax - minGap);
        invalidate();
    }

    protected void notifyValuesChanged() {
        if (listener != null)
            listener.onRangeSeekBarValuesChanged(this, toValue(selectedMin), toValue(selectedMax));
    }

    @SuppressWarnings("unchecked")
    protected T toValue(double value) {
        Number n;
        if (absoluteMinValue instanceof Integer)
            n = (int) Math.round(value);
        else if (absoluteMinValue instanceof Long)
            n = Math.round(value);
        else if (absoluteMinValue instanceof Float)
            n = (float) value;
        else
            n = value;
        return (T) n;
    }

    /** Nearest stop to value; absMax is a stop too even when it is off the step grid. */
    private double snap(double value) {
        // e.g. absMin 5, step 5, absMax 48: 17 rounds to 15; 47 first rounds to 45, but absMax is
        // nearer (1 against 2), so it becomes 48; a grid stop above absMax is replaced by absMax.
        double stop = absMin + Math.round((value - absMin) / step) * step;
        if (stop > absMax || absMax - value < Math.abs(value - stop))
            stop = absMax;
        // Below absMin the grid can give a stop under it, e.g. 2 gives 0, so the result is raised
        // to absMin.
        return Math.max(absMin, stop);
    }

    private float valueToX(double value) {
        double span = absMax - absMin;
        // A zero span puts every value at the left edge.
        double ratio = span > 0 ? (value - absMin) / span : 0;
        return (float) (sidePadding + ratio * (getWidth() - 2 * sidePadding));
    }

    private double xToValue(float x) {
        float width = getWidth() - 2 * sidePadding;
        double ratio = width > 0 ? (x - sidePadding) / width : 0;
        // Touches inside the side padding clamp to the ends of the range.
        return absMin + Math.max(0, Math.min(1, ratio)) * (absMax - absMin);
    }

    private float thumbY() {
        // The thumb centre sits one radius and 2 dp above the bottom padding, leaving the space
        // above for the value text.
        return getHeight() - getPaddingBottom() - thumbRadius - 2 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200 dp when the parent gives no width bound.
        int width = (int) (200 * density);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
            width = MeasureSpec.getSize(widthMeasureSpec);
        // Room for a line and a half of text, the thumb diameter and 10 dp; at density 2 that is
        // 39 + 44 + 20 = 103 px plus padding.
        int height = (int) (paint.getTextSize() * 1.5f + 2 * thumbRadius + 10 * density)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = thumbY();
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);

        // drawLine uses the stroke width whatever the style; the shared paint is reset before each
        // use because drawThumb changes its style and width.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4 * density);
        paint.setColor(COLOR_LINE);
        canvas.drawLine(sidePadding, y, getWidth() - sidePadding, y, paint);
        // A disabled bar shows its range in the track colour.
        paint.setColor(isEnabled() ? COLOR_RANGE : COLOR_LINE);
        canvas.drawLine(minX, y, maxX, y, paint);

        // Thumbs are drawn after the lines so they cover the range ends.
        drawThumb(canvas, minX, y, pressedThumb == THUMB_MIN);
        drawThumb(canvas, maxX, y, pressedThumb == THUMB_MAX);

        // Value texts; when they would overlap they are drawn once as "min - max".
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_TEXT);
        float textY = y - thumbRadius - 6 * density;
        String minText = toValue(selectedMin) + valueTextAppend;
        String maxText = toValue(selectedMax) + valueTextAppend;
        // Each label is centred on its thumb, so they collide when the thumbs are closer than half
        // of both widths plus a 6 dp gap.
        float needed = (paint.measureText(minText) + paint.measureText(maxText)) / 2 + 6 * density;
        if (maxX - minX < needed) {
            // The merged label is centred between the two thumbs.
            canvas.drawText(minText + " - " + maxText, (minX + maxX) / 2, textY, paint);
        } else {
            canvas.drawText(minText, minX, textY, paint);
            canvas.drawText(maxText, maxX, textY, paint);
        }
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        paint.setStyle(Paint.Style.FILL);
        // A pressed thumb is filled with the range colour; the ring is drawn over the fill in
        // every case.
        paint.setColor(pressed ? COLOR_RANGE : Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(COLOR_RANGE);
        canvas.drawCircle(x, y, thumbRadius, paint);
    }

    /** The nearer thumb within reach of x; on a tie, the one on the side x lies. */
    private int pickThumb(float x) {
        float minDist = Math.abs(x - valueToX(selectedMin));
        float maxDist = Math.abs(x - valueToX(selectedMax));
        // Reach is 2.5 radii, 55 px at density 2; a press farther from both thumbs selects none.
        float reach = thumbRadius * 2.5f;
        if (minDist > reach && maxDist > reach)
            return THUMB_NONE;
        // Equal distances happen when the thumbs coincide (minGap 0): pressing left of them takes
        // the min thumb, otherwise the max, so they can be pulled apart either way.
        if (minDist == maxDist)
            return x < valueToX(selectedMin) ? THUMB_MIN : THUMB_MAX;
        return minDist < maxDist ? THUMB_MIN : THUMB_MAX;
    }

    private void moveThumb(float x) {
        // The other thumb and minGap bound the move, so a thumb stops against its partner instead
        // of pushing it.
        double value = snap(xToValue(x));
        if (pressedThumb == THUMB_MIN)
            selectedMin = Math.max(absMin, Math.min(value, selectedMax - minGap));
        else if (pressedThumb == THUMB_MAX)
            selectedMax = Math.min(absMax, Math.max(value, selectedMin + minGap));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar takes no touches, so the gesture goes to its parents.
        if (!isEnabled())
            return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = pickThumb(event.getX());
                // A press away from both thumbs gets View's default handling.
                if (pressedThumb == THUMB_NONE)
                    return super.onTouchEvent(event);
                downMin = selectedMin;
                downMax = selectedMax;
                // setPressed and the invalidate below redraw the chosen thumb filled.
                setPressed(true);
                // Keeps a surrounding ScrollView from taking over the drag.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == THUMB_NONE)
                    return super.onTouchEvent(event);
                double oldMin = selectedMin;
                double oldMax = selectedMax;
                moveThumb(event.getX());
                // Dragging notifies only when snapping changed a value, so small moves within one
                // stop stay silent.
                if (notifyWhileDragging && (oldMin != selectedMin || oldMax != selectedMax))
                    notifyValuesChanged();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == THUMB_NONE)
                    return super.onTouchEvent(event);
                // UP applies the final position; CANCEL keeps the last position from a move.
                if (event.getActionMasked() == MotionEvent.ACTION_UP)
                    moveThumb(event.getX());
                // Ends the gesture: the thumbs are drawn unpressed again and the parent may
                // intercept touches again.
                pressedThumb = THUMB_NONE;
                setPressed(false);
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                // Compared with the press-time snapshot, so a tap that leaves the values unchanged
                // stays silent, and a release is reported even after updates while dragging.
                if (downMin != selectedMin || downMax != selectedMax)
                    notifyValuesChanged();
                return true;
        }
        // Other actions, such as a second pointer, go to View's default handling.
        return super.onTouchEvent(event);
    }
}
