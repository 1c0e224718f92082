/*
 * Grid item holding a rate button that reports the tap through the supplied callback and then
 * opens the open-rating creation screen for the given company. When Guudjob.usesAlternativeTexts()
 * is true, the button shows an alternative string instead of the layout's text. The beat animation
 * is loaded once per holder; callers start and stop it through startButtonAnimation and
 * stopButtonAnimation.
 */
package app.zendalor

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.userinterface.rating.creation.open.CreateCompanyOpenRatingActivity

class CompanyProfileSearchViewHolder(
    company: Company,
    itemView: View,
    sendTapEvent: () -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val profileSearchButton: Button =
        itemView.findViewById<View>(R.id.itemProfileSearchRateButton) as Button
    private val beatAnimation: Animation =
        AnimationUtils.loadAnimation(itemView.context, R.anim.infinite_beat)

    init {
        if (Guudjob.usesAlternativeTexts()) {
            profileSearchButton.text =
                itemView.context.getString(R.string.company_profile_search_footer_text)
        }
        profileSearchButton.setOnClickListener {
            // The tap event is sent before the screen starts.
            sendTapEvent.invoke()
            CreateCompanyOpenRatingActivity.start(profileSearchButton.context, company)
        }
    }

    fun startButtonAnimation() {
        profileSearchButton.startAnimation(beatAnimation)
    }

    fun stopButtonAnimation() {
        profileSearchButton.clearAnimation()
    }
}
