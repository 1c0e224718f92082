// Replacement for the unserved Anko library (anko-commons): only the members this app calls.
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

fun Context.longToast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_LONG).apply { show() }
