package com.brilezo.reminder.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws its text in the icon font from assets, so that the
 * material_icon_check strings show as check boxes.
 */
public class MaterialDesignIconsTextView extends TextView {

    private static Typeface iconFont;

    public MaterialDesignIconsTextView(Context context) {
        super(context);
        init(context);
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/material-icons.ttf");
        }
        setTypeface(iconFont);
    }
}
