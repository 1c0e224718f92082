package com.welmelio.guudjob.android.models

/**
 * One e-mail address of a device contact (a contact with two addresses gives two); id is the
 * contact's lookup key.
 */
data class Contact(val id: String, val name: String, val photoUri: String?, val email: String)
