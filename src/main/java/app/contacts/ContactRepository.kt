/*
 * Loads device contacts and filters them by an optional name query on every call. The provider is
 * built lazily on first load, and no result is cached.
 */
package app.contacts

import android.content.Context
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.Contact

class ContactRepository(context: Context = Guudjob.getInstance()) {
    private val provider: ContactProvider by lazy { ContactProvider(context) }
    private val filter = ContactFilter()

    fun loadContacts(query: String? = null): List<Contact> {
        return filter.filterContacts(provider.queryContacts(), query)
    }
}
