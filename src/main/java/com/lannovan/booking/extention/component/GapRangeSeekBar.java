package com.lannovan.booking.extention.component;

import android.content.Context;

/**
 * RangeSeekBar whose thumbs stop only every gap values from absoluteMin (5, 10, 15, ... for the
 * package fee in 10,000 won), and stay at least minGap apart. It reports to its own listener type.
 */
public class GapRangeSeekBar<T extends Number> extends RangeSeekBar<T> {

    public interface OnGapRangeSeekBarChangeListener<T> {
        void onGapRangeSeekBarValuesChanged(GapRangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private OnGapRangeSeekBarChangeListener<T> gapListener;

    public GapRangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context, int gap, int minGap) {
        super(absoluteMinValue, absoluteMaxValue, context, minGap);
        step = Math.max(1, gap);
    }

    public void setOnGapRangeSeekBarChangeListener(OnGapRangeSeekBarChangeListener<T> listener) {
        gapListener = listener;
    }

    @Override
    protected void notifyValuesChanged() {
        super.notifyValuesChanged();
        if (gapListener != null)
            gapListener.onGapRangeSeekBarValuesChanged(this, toValue(selectedMin), toValue(selectedMax));
    }
}
