/*
 * Shows a message to the user as a short toast on the given context.
 */
package com.galmera.clibrary.util

import android.content.Context
import android.widget.Toast

/**
 * Tells the user: a short toast.
 */
object ErrorReporter {
    @JvmStatic
    fun report(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
