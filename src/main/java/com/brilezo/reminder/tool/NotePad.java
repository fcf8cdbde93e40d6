/*
 * Draws a rule one pixel below the baseline of each laid-out text line, then lets EditText draw
 * the text over it. Lines come from the current layout, so wrapped lines get their own rule, and
 * space below the last line gets none.
 */
package com.brilezo.reminder.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The note editor: an EditText that rules a line under each line of its text.
 */
public class NotePad extends EditText {

    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private final Rect rect = new Rect();
    private final Paint paint = new Paint();

    public NotePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke style with the default width draws hairline rules.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF90A4AE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int line = 0; line < getLineCount(); line++) {
            // getLineBounds fills rect with the line's bounds and returns that line's baseline y.
            int baseline = getLineBounds(line, rect);
            canvas.drawLine(rect.left, baseline + 1, rect.right, baseline + 1, paint);
        }
        // Called after the rules so the text is drawn on top of them.
        super.onDraw(canvas);
    }
}
