/*
 * Builds a new list of the contacts that pass both a caller-supplied predicate and a name query,
 * keeping the input order. The default predicate accepts every contact, and a null query skips the
 * name test.
 */
package app.contacts

import app.extensions.containsIgnoreCase
import com.welmelio.guudjob.android.models.Contact

class ContactFilter {
    fun filterContacts(contacts: List<Contact> , query: String?, filter: (Contact) -> Boolean = ContactAcceptAll.ACCEPT_ALL): List<Contact> {
        val filteredContacts: MutableList<Contact> = mutableListOf()
        contacts.forEach {
            // The predicate runs first, and the name test runs only for contacts it accepts.
            if (filter(it) && matchRequest(it, query)){
                filteredContacts.add(it)
            }
        }
        return filteredContacts
    }

    private fun matchRequest(contact: Contact, query: String?): Boolean {
        // Null means there is no query, so every contact that the predicate accepted is kept.
        return query == null ||
                contact.name.containsIgnoreCase(query)
    }

    private class ContactAcceptAll: (Contact) -> Boolean {
        companion object {
            val ACCEPT_ALL = ContactAcceptAll()
        }
        override fun invoke(contact: Contact): Boolean = accept(contact)
        private fun accept(contact: Contact) = true
    }
}
