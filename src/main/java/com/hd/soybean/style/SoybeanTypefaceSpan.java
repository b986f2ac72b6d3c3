/*
 * A TypefaceSpan that draws and measures spanned text with a given Typeface object rather than a
 * family lookup. Before swapping it in, it fakes any bold or italic the old paint style had that
 * the new lacks: old BOLD_ITALIC with new ITALIC leaves BOLD, so fake bold is set.
 */
package com.hd.soybean.style;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class SoybeanTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public SoybeanTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    private static void applyTypeface(Paint paint, Typeface apple) {
        int old = (paint.getTypeface() == null) ? 0 : paint.getTypeface().getStyle();
        int fake = old & ~apple.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(apple);
    }
}
