package deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import chat.channels.ChatMessageActivity
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import com.welmelio.guudjob.userinterface.profile.detail.urlRouter.ProfileUrlRouterActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.detail.urlRouter.UserUrlRouterActivity

/**
 * A screen to open above Home once the start screen has checked the session. It travels as the
 * Parcelable "deepLink" extra; after a parcel round trip it is a plain DeepLink of the same kind.
 */
open class DeepLink(val kind: Kind, val resourceId: String? = null, val messageId: String? = null) : Parcelable {

    enum class Kind { HOME, MY_PROFILE, RATE, MAIN_COMPANY, IDEA, CHAT, PROFILE, USER }

    /**
     * The screen's intent, or null when the link leads to Home itself. A profile or user link
     * carries the slug of its public address.
     */
    fun createIntent(context: Context): Intent? = when (kind) {
        Kind.HOME -> null
        Kind.MY_PROFILE -> UserDetailActivity.currentUserIntent(context)
        Kind.RATE -> GlobalSearchActivity.createIntent(context)
        Kind.MAIN_COMPANY -> MainCompanyDetailActivity.createIntent(context, resourceId)
        Kind.IDEA -> Intent(context, IdeaActivity::class.java).putExtra("idea_id_extra", resourceId)
        Kind.CHAT -> ChatMessageActivity.newMessageIntent(context, resourceId!!, messageId)
        Kind.PROFILE -> ProfileUrlRouterActivity.createIntent(context, resourceId)
        Kind.USER -> UserUrlRouterActivity.createIntent(context, resourceId!!)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kind.name)
        dest.writeString(resourceId)
        dest.writeString(messageId)
    }

    override fun equals(other: Any?) =
        other is DeepLink && other.kind == kind && other.resourceId == resourceId && other.messageId == messageId

    override fun hashCode() = kind.hashCode() * 31 + resourceId.hashCode()

    override fun toString() = "DeepLink($kind, $resourceId)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeepLink> {
            override fun createFromParcel(source: Parcel) =
                DeepLink(Kind.valueOf(source.readString()!!), source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<DeepLink>(size)
        }
    }
}
