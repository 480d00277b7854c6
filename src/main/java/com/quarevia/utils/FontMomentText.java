/*
 * Text view that loads the FONT_MOMENT_TEXT asset in each of its three constructors, so it uses
 * that typeface whether it is built in code or inflated from a layout, with or without a default
 * style.
 */
package com.quarevia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontMomentText extends TextView {

    public FontMomentText(final Context context) {
        super(context);
        // Each instance builds a new Typeface from assets; nothing is cached between views.
        final Typeface tf = Typeface.createFromAsset(context.getAssets(),Constants.FONT_MOMENT_TEXT);
        setTypeface(tf);
    }
    
    public FontMomentText(final Context context,final AttributeSet atts) {
        super(context,atts);
        final Typeface tf = Typeface.createFromAsset(context.getAssets(),Constants.FONT_MOMENT_TEXT);
        setTypeface(tf);
    }
    public FontMomentText(final Context context,final AttributeSet atts,int defStyle) {
        super(context,atts,defStyle);
        final Typeface tf = Typeface.createFromAsset(context.getAssets(),Constants.FONT_MOMENT_TEXT);
        setTypeface(tf);
    }
    
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Only delegates, so drawing matches a plain TextView.
        super.onDraw(canvas);
    }

}
