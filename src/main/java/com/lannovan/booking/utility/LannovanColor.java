/*
 * Shared color constants, each a packed opaque RGB int built with Color.rgb and named after its
 * red, green and blue components.
 */
package com.lannovan.booking.utility;

import android.graphics.Color;

public interface LannovanColor {
    public static final int c187_210_83 = Color.rgb(187, 210, 83);
    public static final int c97_97_97 = Color.rgb(97, 97, 97);
    public static final int c188_212_87 = Color.rgb(188, 212, 87);
    public static final int c137_135_134 = Color.rgb(137, 135, 134);
    public static final int c120_120_120 = Color.rgb(120, 120, 120);
    public static final int c156_156_156 = Color.rgb(156, 156, 156);
    public static final int c17_90_180 = Color.rgb(17, 90, 180);
}
