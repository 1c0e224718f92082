// Replacement for the unserved TextDrawable library (com.amulyakhare): only the members this app calls.
package com.amulyakhare.textdrawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

/** A round drawable of one colour with a short text (an initial) in its middle and an optional border. */
class TextDrawable private constructor(private val text: String, color: Int, private val borderWidth: Int) :
    ShapeDrawable(OvalShape()) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidth.toFloat()
        // The border colour is the fill's red, green and blue each cut to three quarters (200
        // becomes 150), while the library shades them by 0.9 (200 becomes 180).
        this.color = Color.argb(255, Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4)
    }

    init {
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val r = bounds
        if (borderWidth > 0) {
            val inset = borderWidth / 2f
            canvas.drawOval(r.left + inset, r.top + inset, r.right - inset, r.bottom - inset, borderPaint)
        }
        textPaint.textSize = minOf(r.width(), r.height()) / 2f
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    class Builder {
        private var borderWidth = 0

        fun beginConfig() = this
        fun withBorder(thickness: Int) = apply { borderWidth = thickness }
        fun endConfig() = this
        fun buildRound(text: String, color: Int) = TextDrawable(text, color, borderWidth)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
