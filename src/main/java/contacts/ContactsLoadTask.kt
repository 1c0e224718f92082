/*
 * Loads contacts on a background thread with AsyncTask and reports the outcome to a
 * ContactsCallback. doInBackground calls loadContacts, which catches any exception, stores it in
 * loadError and returns an empty list. onPostExecute then calls deliverContacts, which logs a
 * stored error and calls onFailure instead of onSuccess.
 */
package contacts

import android.os.AsyncTask
import app.contacts.ContactRepository
import app.util.ErrorReporter

class ContactsLoadTask(private val callback: ContactsCallback) :
    AsyncTask<Void?, Void?, List<*>>() {
    private val logTag by lazy { javaClass.simpleName }
    /**
     * Written only on failure in the background step and read later in onPostExecute.
     */
    private var loadError: Exception? = null
    private val contactsReader: ContactRepository = ContactRepository()

    protected fun loadContacts(vararg params: Void?): List<*> {
        try {
            return contactsReader.loadContacts()
        } catch (e: Exception) {
            loadError = e
        }
        return emptyList<Any>()
    }

    protected fun deliverContacts(contacts: List<*>) {
        loadError?.let {
            ErrorReporter.logError(logTag, it)
            callback.onFailure()
            return
        }
        callback.onSuccess(contacts)
    }

    override fun doInBackground(vararg params: Void?): List<*> {
        return loadContacts(*params)
    }

    override fun onPostExecute(result: List<*>) {
        deliverContacts(result)
    }

    interface ContactsCallback {
        fun onFailure()

        fun onSuccess(contacts: List<*>)
    }
}
