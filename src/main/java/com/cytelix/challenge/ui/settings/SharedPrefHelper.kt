/*
 * Reads and writes share the private "app_settings" file; keys that were never set return the
 * caller's default, and apply() saves to disk in the background.
 */
package com.cytelix.challenge.ui.settings

import android.content.Context

/**
 * Reads and writes the app's shared preferences.
 */
class SharedPrefHelper(context: Context) {
    private val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

    fun setBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
