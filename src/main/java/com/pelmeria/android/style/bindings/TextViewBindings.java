/*
 * Static binding helpers for a TextView: strike-through is toggled as a paint flag, the typeface
 * is passed through, and the text size is set in density-independent units, with the deprecated
 * setTextSize only forwarding to setTextSizeDp.
 */
package com.pelmeria.android.style.bindings;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewBindings {

    public static void setStrikeThrough(TextView textView, boolean strikeThrough) {
        // The current flags are read first so that only the strike-through bit changes, while
        // every other paint bit is kept as it was, whether the bit is OR-ed in or masked out with
        // its complement.
        int flags = textView.getPaintFlags();
        if (strikeThrough) {
            textView.setPaintFlags(flags | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            textView.setPaintFlags(flags & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
    }


    public static void setTypeFace(TextView textView, Typeface typeface) {
        textView.setTypeface(typeface);
    }


    @Deprecated
    public static void setTextSize(TextView textView, float textSizeInDP) {
        setTextSizeDp(textView, textSizeInDP);
    }


    public static void setTextSizeDp(TextView textView, float textSizeInDP) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeInDP);
    }


}
