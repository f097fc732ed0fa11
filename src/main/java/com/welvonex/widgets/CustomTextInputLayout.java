package com.welvonex.widgets;

import android.support.design.widget.u;

/**
 * Adds nothing to its parent class.
 */
public class CustomTextInputLayout extends u {
}
