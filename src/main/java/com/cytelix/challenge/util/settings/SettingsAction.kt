/*
 * Values are declared in the order SettingsFactoryTest expects their rows: the seven menu actions
 * first, then the settings actions through UNSUBSCRIBE.
 */
package com.cytelix.challenge.util.settings

/**
 * What tapping a menu or settings row does.
 */
enum class SettingsAction {
    OPEN_MORE_APPS,
    OPEN_ACHIEVEMENTS,
    OPEN_MY_AWARDS,
    FAQ,
    SUBSCRIPTION_SHARING,
    OPEN_SETTINGS,
    OPEN_FORUM,
    OPEN_HOW_TO,
    OPEN_HELP,
    ACTIVATE_SOUND,
    ACTIVATE_REMINDER,
    ACTIVATE_TIPS_STARTUP_SCREEN,
    OPEN_LEGAL_DISCLAIMER,
    RESTORE_PURCHASES,
    CONSENT_MANAGEMENT,
    RESET_PROGRESS,
    UNSUBSCRIBE
}
