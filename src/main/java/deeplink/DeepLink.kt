package deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import chat.channels.ChatMessageActivity
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity

/**
 * A screen to open above Home once the start screen has checked the session. It travels as the
 * Parcelable "deepLink" extra; after a parcel round trip it is a plain DeepLink of the same kind.
 */
open class DeepLink(val kind: Kind, val resourceId: String? = null, val messageId: String? = null) : Parcelable {

    enum class Kind { HOME, MY_PROFILE, RATE, MAIN_COMPANY, IDEA, CHAT }

    /**
     * The screen's intent, or null when the link leads to Home itself. Screens not yet in the build
     * are named by class.
     */
    fun createIntent(context: Context): Intent? = when (kind) {
        Kind.HOME -> null
        Kind.MY_PROFILE -> screen(context, "com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity")
            .putExtra("userId", session.AppSession.getInstance().getCurrentUserId(context))
        Kind.RATE -> GlobalSearchActivity.createIntent(context)
        Kind.MAIN_COMPANY -> screen(context, "com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity")
            .putExtra("mainCompanyId", resourceId)
        Kind.IDEA -> screen(context, "com.welmelio.guudjob.userinterface.ideas.IdeaActivity")
            .putExtra("idea_id_extra", resourceId)
        Kind.CHAT -> ChatMessageActivity.newMessageIntent(context, resourceId!!, messageId)
    }

    private fun screen(context: Context, className: String) = Intent().setClassName(context, className)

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
