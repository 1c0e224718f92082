package app.extensions

import androidx.appcompat.app.AppCompatActivity
import app.util.KeyboardUtils

// Activity Utils
fun AppCompatActivity.dismissKeyboard() = KeyboardUtils.hideKeyboard(this)
