/*
 * Edit text that sets its typeface from a font file loaded from the assets fonts folder, named by
 * the customFont fontName XML attribute, when the view is inflated from a layout.
 */
package com.welvonex.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.welvonex.R;

@SuppressLint("Recycle")
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyCustomFont(context, attrs);
    }

    public void applyCustomFont(Context context, AttributeSet attrs) {
        // Only the attributes actually set are scanned and only fontName is kept. The array is
        // recycled before the font is loaded.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.customFont);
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

        // Skipped in the layout editor preview. Without the attribute, fontName stays null and the
        // path becomes fonts/null, so the lookup throws and the default typeface is kept.
        if (!this.isInEditMode()) {
            try {
                Typeface customFont = Typeface.createFromAsset(
                        getContext().getAssets(),
                        "fonts/" + fontName);
                setTypeface(customFont);
            } catch (Exception ignored) {
            }
        }
    }

}
