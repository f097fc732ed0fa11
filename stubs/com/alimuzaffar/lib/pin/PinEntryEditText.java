/* Stand-in for PinEntryEditText (only an AndroidX build is served here): the app only reads and sets
 * its text, so it is an AppCompatEditText that layouts can inflate. */
package com.alimuzaffar.lib.pin;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class PinEntryEditText extends AppCompatEditText {

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
