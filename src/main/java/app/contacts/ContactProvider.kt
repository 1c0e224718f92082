/*
 * Reads every email row from the Android contacts provider and turns each row into a Contact with
 * its lookup key, display name, photo URI and email address. Rows are read by column index, so the
 * order of EMAIL_PROJECTION must match the getString indexes below.
 */
package app.contacts

import android.content.Context
import android.provider.ContactsContract
import com.welmelio.guudjob.android.models.Contact

class ContactProvider(private val context: Context) {

    companion object {
        private val EMAIL_PROJECTION = arrayOf(
            "lookup",
            "display_name",
            "photo_uri",
            "data1"
        )
    }

    fun queryContacts(): List<Contact> {
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            EMAIL_PROJECTION,
            null,
            null,
            null
        ).use { cursor ->
            val contacts = mutableListOf<Contact>()

            cursor!!.moveToFirst()
            val count = cursor.count

            // The loop makes one Contact per email row, so a person with two addresses appears
            // twice.
            for (i in 0..< count) {
                val id = cursor.getString(0)
                val name = cursor.getString(1)
                val photoUri = cursor.getString(2)
                val email = cursor.getString(3)
                contacts.add(Contact(id, name, photoUri, email))
                cursor.moveToNext()
            }

            return contacts
        }
    }
}
