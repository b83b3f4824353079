/*
 * Nothing is cached: each getter reads its key through SharedPrefHelper and each setter writes it
 * at once, so values survive restarts and both options count as allowed until set to false.
 */
package com.cytelix.challenge.ui.settings

/**
 * The user's choices from the settings screen, kept in shared preferences.
 */
class UserSettings(private val sharedPrefHelper: SharedPrefHelper) {
    var isSoundAllowed: Boolean
        get() = sharedPrefHelper.getBoolean(SOUND_ALLOWED, true)
        set(value) = sharedPrefHelper.setBoolean(SOUND_ALLOWED, value)

    var isTipsStartupScreenAllowed: Boolean
        get() = sharedPrefHelper.getBoolean(TIPS_STARTUP_SCREEN_ALLOWED, true)
        set(value) = sharedPrefHelper.setBoolean(TIPS_STARTUP_SCREEN_ALLOWED, value)

    private companion object {
        const val SOUND_ALLOWED = "sound_allowed"
        const val TIPS_STARTUP_SCREEN_ALLOWED = "tips_startup_screen_allowed"
    }
}
