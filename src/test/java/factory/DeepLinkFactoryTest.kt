/*
 * Feeds each kind of link to the factory for its source: UriDeepLinkFactory for URIs,
 * BundleDeepLinkFactory for push extras, and the Parcelable MyProfileDeepLink for shortcuts. It
 * checks which activity and which extras createIntent produces.
 */
package factory

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException
import deeplink.DeepLink
import deeplink.MyProfileDeepLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.AppPreferences
import shortcut.DynamicShortcutHelper
import android.content.pm.ShortcutManager

/** Each kind of incoming link resolves to its screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkFactoryTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun backendUriOpensTheMainCompany() {
        // The factory accepts the api_url host's own main_companies path, and the last segment
        // becomes the mainCompanyId extra.
        val link = UriDeepLinkFactory().create(Uri.parse("http://127.0.0.1:18088/main_companies/42"))
        val intent = link.createIntent(context)!!
        assertEquals("com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity", intent.component!!.className)
        assertEquals("42", intent.getStringExtra("mainCompanyId"))
    }

    @Test
    fun myCompanyShortcutLinksToTheMainCompany() {
        // The shortcut helper publishes one dynamic shortcut, and its intent data is parsed by the
        // same factory as any incoming URI.
        DynamicShortcutHelper(context).publishShortcut("7")
        val shortcut = context.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single()
        val link = UriDeepLinkFactory().create(shortcut.intent!!.data!!)
        assertEquals("7", link.createIntent(context)!!.getStringExtra("mainCompanyId"))
    }

    @Test(expected = UnknownDeepLinkException::class)
    fun otherUriIsUnknown() {
        // A path of the same host that the factory does not know throws instead of returning a
        // link.
        UriDeepLinkFactory().create(Uri.parse("http://127.0.0.1:18088/ideas"))
    }

    @Test
    fun chatPayloadOpensTheChannel() {
        val extras = Bundle().apply {
            putBoolean("deepLink", true)
            putString("channelType", "messaging")
            putString("channelId", "team")
            putString("messageId", "m1")
        }
        val intent = BundleDeepLinkFactory().create(extras).createIntent(context)!!
        // channelType and channelId are joined with a colon into the single extra_cid value.
        assertEquals("messaging:team", intent.getStringExtra("extra_cid"))
        assertEquals("m1", intent.getStringExtra("extra_message_id"))
    }

    @Test
    fun shortcutLinkSurvivesTheParcel() {
        // The link opens once the start screen has found the signed-in user.
        AppPreferences.getInstance(context).userId = "1"
        val parcel = Parcel.obtain()
        parcel.writeParcelable(MyProfileDeepLink(), 0)
        // Rewinding to the start is needed before readParcelable reads what was just written.
        parcel.setDataPosition(0)
        val link = parcel.readParcelable<DeepLink>(DeepLink::class.java.classLoader)!!
        assertEquals("com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity",
            link.createIntent(context)!!.component!!.className)
    }
}
