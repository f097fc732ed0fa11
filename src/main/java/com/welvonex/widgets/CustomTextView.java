/*
 * Text view that loads its typeface from the assets fonts folder, named by the customFont fontName
 * attribute, when it is inflated from a layout.
 */
package com.welvonex.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.welvonex.R;

import com.welvonex.util.Logger;

@SuppressLint("Recycle")
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyCustomFont(context, attrs);
    }

    public void applyCustomFont(Context context, AttributeSet attrs) {
        // Only the attributes actually set are scanned, and the last fontName found is kept. The
        // array is recycled before the font is loaded.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customFont);
        String fontName = null;
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.customFont_fontName:
                    fontName = a.getString(attr);
                    break;
            }
        }
        a.recycle();

        // Edit-mode previews keep the default font. A missing attribute gives the path fonts/null,
        // whose load fails and is logged, leaving the default typeface in place.
        if (!this.isInEditMode()) {
            try {
                Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(customFont);
            } catch (Exception e) {
                Logger.log(e.toString());
            }
        }
    }

}
