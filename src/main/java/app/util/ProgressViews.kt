package app.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.widget.ImageView
import android.widget.ProgressBar
import app.extensions.toFloatOrZero
import com.welmelio.guudjob.R

/**
 * Helpers to style progress bars, trend icons and progress texts.
 */
abstract class ProgressViews {

    companion object {


        fun styleProgressBar(context: Context, pb: ProgressBar, valueActual: Float, valueTarget: Float) {
            // Both values are truncated to Int, so 2.7 of 5.9 displays as 2 of 5. A target below 1
            // gives max 0.
            pb.max = valueTarget.toInt()
            pb.progress = valueActual.toInt()
            // The colour uses the untruncated floats, so 5.5 against 5.9 is orange even though
            // both bars read 5.
            val drawableId = if (valueActual >= valueTarget) R.drawable.bg_rect_green_border else R.drawable.bg_rect_orange_border
            pb.progressDrawable = context.resources.getDrawable(drawableId)
        }

        fun styleProgressBarFromText(context: Context, pb: ProgressBar, strCurrent: String?, strTarget: String?) {
            styleProgressBar(context, pb, strCurrent.toFloatOrZero(), strTarget.toFloatOrZero())
        }


        fun setTrendIcon(imageView: ImageView, valueActual: Float, valueTarget: Float) {
            // Below target shows the green down arrow. At or above target shows the red up arrow.
            val drawableId = if (valueActual < valueTarget) R.drawable.ic_arrow_down_green_24dp else R.drawable.ic_arrow_up_red_24dp
            imageView.setImageResource(drawableId)
        }

        fun setTrendIconFromText(imageView: ImageView, strCurrent: String?, strTarget: String?) {
            setTrendIcon(imageView, strCurrent.toFloatOrZero(), strTarget.toFloatOrZero())
        }

        /**
         * This method is to paint the text of Current/Objective
         *
         * @param n1 is the value of the numerator percentage
         * @param n2 is the value of the denominator percentage
         * @return the final text for Current%/Objective% with custom style for denominator
         */
        fun buildProgressText(n1: String, n2: String): SpannableString {
            val percentageString = "$n1%/$n2%"
            val spanText = SpannableString(percentageString)
            // Finds the first "%", the one following n1, so n1 must not contain "%" itself.
            val percentageIndex = percentageString.indexOf("%")
            // For "40%/80%", the "%" at index 2 is half size and "/80%" (indices 3 to 6) is
            // quarter size.
            spanText.setSpan(RelativeSizeSpan(0.5f), percentageIndex, percentageIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spanText.setSpan(RelativeSizeSpan(0.25f), percentageIndex + 1, percentageString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            return spanText
        }
    }
}
