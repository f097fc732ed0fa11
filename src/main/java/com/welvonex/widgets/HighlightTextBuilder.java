/*
 * Spannable string that colors parts of its text, with calls chained through the returned builder.
 */
package com.welvonex.widgets;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class HighlightTextBuilder extends SpannableString {

    private String text;

    public HighlightTextBuilder(String text) {
        super(text);
        this.text = text;
    }

    /**
     * Colors only the first occurrence: in Hello World, World spans 6 to 11. An absent substring
     * gives index -1, and setSpan throws.
     */
    public HighlightTextBuilder colorSubstring(String substring, int color) {
        setSpan(new ForegroundColorSpan(color), text.indexOf(substring), text.indexOf(substring) + substring.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
