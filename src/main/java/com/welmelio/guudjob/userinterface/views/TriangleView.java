/*
 * Draws a filled triangle that points up, with its apex at the top centre and its base along the
 * bottom edge, inset on both sides by the horizontal padding. The fill color is read once from a
 * styled attribute before the paint is created.
 */
package com.welmelio.guudjob.userinterface.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.resources2.StyleableIds;

public class TriangleView extends View
{
    private Paint paint;
    private Path path;
    private int color;

    public TriangleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        readAttributes(context, attrs, defStyleAttr, defStyleRes);

        initPaint();
    }

    private void initPaint()
    {
        path = new Path();
        paint = new Paint();
        paint.setColor(color);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttributes, int defStyleResource)
    {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, StyleableIds.triangleView, defStyleAttributes, defStyleResource
        );

        try
        {
            // Red is used when the attribute is not set.
            color = a.getColor(0, Color.RED);
        } finally
        {
            a.recycle();
        }
    }

    private float getHorizontalPadding()
    {
        // The larger absolute value of start and left padding is used on both sides, so right or
        // end padding has no effect.
        int paddingStart = Math.abs(getPaddingStart());
        int paddingLeft = Math.abs(getPaddingLeft());

        return Math.max(paddingLeft, paddingStart);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float horPadding = getHorizontalPadding();

        // The path is rebuilt on each draw, so size changes apply. Example: width 100, height 50
        // and padding 10 give the points (10,50), (50,0) and (90,50).
        path.reset();
        path.moveTo(horPadding, getHeight());
        path.lineTo(getWidth() / 2f, 0);
        path.lineTo(getWidth() - horPadding, getHeight());
        path.lineTo(horPadding, getHeight());
        path.close();

        canvas.drawPath(path, paint);
    }
}
