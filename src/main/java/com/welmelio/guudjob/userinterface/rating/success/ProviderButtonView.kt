/*
 * A custom view that inflates its own layout and shows an external rating provider's action icon
 * and title once a provider is assigned. Setting provider stores it and, when non-null, loads the
 * icon from its URL with Picasso and sets the title text. Setting null leaves the previous icon
 * and title on screen.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.squareup.picasso.Picasso

class ProviderButtonView(context: Context, attributes: AttributeSet) : ConstraintLayout(context, attributes) {

    var provider: ExternalRatingProvider? = null
        set(value) {
            field = value
            if (value != null) bindProvider(value)
        }

    init {
        // Inflating with this as root adds the layout's children inside this ConstraintLayout,
        // which lets bindProvider find them with findViewById.
        View.inflate(context, R.layout.layout_external_provider_button, this)
    }

    private fun bindProvider(provider: ExternalRatingProvider) {
        // Picasso loads the image asynchronously, so the icon can appear after the title, which is
        // set at once.
        Picasso.get()
            .load(provider.actionIconUrl)
            .into(findViewById<ImageView>(R.id.actionIcon))
        findViewById<TextView>(R.id.actionTitle).text = provider.actionTitle
    }
}
