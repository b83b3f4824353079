package com.cytelix.challenge.util

import android.content.Context
import androidx.annotation.StringRes

/**
 * Gives code outside the views the app's resources.
 */
class ResourceProvider(private val context: Context) {
    fun getString(@StringRes id: Int): String = context.getString(id)
}
