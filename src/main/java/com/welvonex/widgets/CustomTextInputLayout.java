/*
 * Subclass of TextInputEditText that adds no behaviour. Its two constructors cover creation in
 * code and inflation from XML.
 */
package com.welvonex.widgets;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

public class CustomTextInputLayout extends TextInputEditText {

    public CustomTextInputLayout(Context context) {
        super(context);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
