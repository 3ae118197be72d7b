package id.lanlevo.tts.global

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Closes the soft keyboard that this view's window shows.
 */
fun View.hideKeyboard() {
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}

fun Activity.hideKeyboard(view: View) = view.hideKeyboard()
