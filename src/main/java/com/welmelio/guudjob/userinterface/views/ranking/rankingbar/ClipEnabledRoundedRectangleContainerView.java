/*
 * A frame layout that clips its children to a rounded rectangle set in from its edges. The corner
 * radius and inset are read once from styled attributes in the constructor. The clip path is
 * rebuilt on every size change, and dispatchDraw applies it only while the children draw.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.resources2.StyleableIds;

public class ClipEnabledRoundedRectangleContainerView extends FrameLayout {
    private final Path clipPath = new Path();
    private float cornerRadius;
    private float inset;

    public ClipEnabledRoundedRectangleContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    private RectF createInsetRect(int w, int h) {
        RectF result = new RectF();
        result.left = inset;
        result.top = inset;
        // For a 100 by 40 view with inset 1, the rectangle spans 1,1 to 99,39.
        result.right = w - inset;
        result.bottom = h - inset;
        return result;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.attrIdsUpperQ, defStyleAttr, defStyleRes);
        try {
            // Index 1 holds the corner radius and index 0 the inset. The defaults, 4 and 1, are
            // pixel values used when the attribute is absent.
            cornerRadius = attributes.getDimension(1, 4.0F);
            inset = attributes.getDimension(0, 1.0F);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            attributes.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The saved count lets restoreToCount remove the clip after the children draw, so later
        // drawing on this canvas is not clipped.
        int checkPoint = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(checkPoint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        clipPath.addRoundRect(createInsetRect(w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
    }
}
