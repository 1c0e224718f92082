package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * Stands for TextDrawable (com.amulyakhare:textdrawable, not served here): the members the app
 * calls, builder().beginConfig().withBorder(px).endConfig().buildRound(text, color) — a filled
 * circle of the colour with the text centred on it and a darker border of the given width.
 */
public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderThickness;

    private TextDrawable(Builder builder) {
        super(new OvalShape());
        text = builder.text;
        borderThickness = builder.borderThickness;
        getPaint().setColor(builder.color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
        borderPaint.setColor(Color.rgb((int) (Color.red(builder.color) * 0.9f),
                (int) (Color.green(builder.color) * 0.9f), (int) (Color.blue(builder.color) * 0.9f)));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (borderThickness > 0) {
            float inset = borderThickness / 2f;
            canvas.drawOval(r.left + inset, r.top + inset, r.right - inset, r.bottom - inset, borderPaint);
        }
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        float baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint);
    }

    public String getText() {
        return text;
    }

    public static class Builder {
        private String text = "";
        private int color = Color.GRAY;
        private int borderThickness;

        public Builder beginConfig() {
            return this;
        }

        public Builder withBorder(int thickness) {
            borderThickness = thickness;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            this.text = text;
            this.color = color;
            return new TextDrawable(this);
        }
    }
}
