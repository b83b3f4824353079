/*
 * Builds the row lists for a menu screen and a settings screen, where each row is a view model
 * holding a view-type constant, a drawable, a localized title and a SettingsAction. Text comes
 * from the injected ResourceProvider, and switch rows copy their starting state from UserSettings.
 * The menu list is fixed. The settings list has fixed rows, then rows added by condition, so the
 * result changes with region and subscription state.
 */
package com.cytelix.challenge.util.settings

import com.cytelix.challenge.R
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.subscription.AppSubscriptionStateProvider
import com.cytelix.challenge.util.ResourceProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * As a Kotlin object there is one shared instance, so both injected dependencies are shared by
 * every caller.
 */
object SettingsFactory : KoinComponent {

    /**
     * These tags go in as the first constructor argument of each row so a consumer can pick a
     * layout; all four values differ, and SIMPLE_RESTRICTED_ICON_ITEM is used only by the
     * achievements row.
     */
    const val SIMPLE_ITEM = 1
    const val BUTTON_ITEM = 2
    const val SWITCH_BUTTON_ITEM = 3
    const val SIMPLE_RESTRICTED_ICON_ITEM = 4

    /**
     * Koin's inject() resolves lazily on first access, so Koin must be started before either list
     * method is first called.
     */
    private val resourceProvider: ResourceProvider by inject()
    private val userSettings: UserSettings by inject()

    /**
     * Returns seven rows in a fixed order, and the strings are looked up again on every call.
     */
    fun getMenuItems() = arrayListOf(
        SimpleSettingsViewModel(
            SIMPLE_ITEM,
            R.drawable.ic_more_apps_menu,
            resourceProvider.getString(R.string.more_apps),
            SettingsAction.OPEN_MORE_APPS
        ),
        SimpleSettingsViewModel(
            SIMPLE_RESTRICTED_ICON_ITEM,
            R.drawable.ic_trophy,
            resourceProvider.getString(R.string.achievements),
            SettingsAction.OPEN_ACHIEVEMENTS
        ),
        SimpleSettingsViewModel(
            SIMPLE_ITEM,
            R.drawable.my_awards,
            resourceProvider.getString(R.string.my_awards),
            SettingsAction.OPEN_MY_AWARDS
        ),
        SimpleSettingsViewModel(
            SIMPLE_ITEM,
            R.drawable.ic_help_and_support,
            resourceProvider.getString(R.string.help_and_support),
            SettingsAction.FAQ
        ),
        SimpleSettingsViewModel(
            SIMPLE_ITEM,
            R.drawable.ic_share_subscription,
            resourceProvider.getString(R.string.subscription_sharing),
            SettingsAction.SUBSCRIPTION_SHARING
        ),
        SimpleSettingsViewModel(
            SIMPLE_ITEM,
            R.drawable.ic_settings_menu,
            resourceProvider.getString(R.string.settings),
            SettingsAction.OPEN_SETTINGS
        ),
        SimpleSettingsViewModel(
            SIMPLE_ITEM,
            R.drawable.ic_forums_menu,
            resourceProvider.getString(R.string.forums),
            SettingsAction.OPEN_FORUM
        )
    )

    /**
     * The list length is 8 at least and 10 at most; for example, an EU user with a subscription
     * gets 7 fixed rows, plus consent, plus reset, plus unsubscribe, for 10.
     */
    fun getSettingsItems(isEuUser: Boolean): ArrayList<SimpleSettingsViewModel> {
        // The switch and button rows fit in this list only because they type-check as
        // SimpleSettingsViewModel. Switch states are read once here, so a later change in
        // UserSettings shows only when the list is rebuilt.
        val list = arrayListOf(
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_help_menu,
                resourceProvider.getString(R.string.how_to),
                SettingsAction.OPEN_HOW_TO
            ),
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_help_menu,
                resourceProvider.getString(R.string.help),
                SettingsAction.OPEN_HELP
            ),
            SwitchButtonSettingsViewModel(
                SWITCH_BUTTON_ITEM,
                R.drawable.ic_sounds_menu,
                resourceProvider.getString(R.string.sounds),
                SettingsAction.ACTIVATE_SOUND,
                userSettings.isSoundAllowed
            ),
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_reminder_menu,
                resourceProvider.getString(R.string.reminder),
                SettingsAction.ACTIVATE_REMINDER
            ),
            SwitchButtonSettingsViewModel(
                SWITCH_BUTTON_ITEM,
                R.drawable.ic_tips_menu,
                resourceProvider.getString(R.string.community_highlights),
                SettingsAction.ACTIVATE_TIPS_STARTUP_SCREEN,
                userSettings.isTipsStartupScreenAllowed
            ),
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_legal_disclaimer_menu,
                resourceProvider.getString(R.string.legal_disclaimer),
                SettingsAction.OPEN_LEGAL_DISCLAIMER
            ),
            SimpleSettingsViewModel(
                SIMPLE_ITEM,
                R.drawable.ic_share_subscription,
                resourceProvider.getString(R.string.restore_purchases),
                SettingsAction.RESTORE_PURCHASES
            )
        )

        // When it is added, the consent row sits between restore purchases and reset progress.
        if (isEuUser) {
            list.add(
                SimpleSettingsViewModel(
                    SIMPLE_ITEM,
                    R.drawable.ic_consent_management_menu,
                    resourceProvider.getString(R.string.consent_management),
                    SettingsAction.CONSENT_MANAGEMENT
                )
            )
        }

        // Reset progress is always added; its second string is the button's own label.
        list.add(
            ButtonSettingsViewModel(
                BUTTON_ITEM,
                R.drawable.ic_reset_progress_menu,
                resourceProvider.getString(R.string.reset_progress),
                SettingsAction.RESET_PROGRESS,
                resourceProvider.getString(R.string.reset)
            )
        )

        // The subscription check runs at call time, and when it passes, unsubscribe becomes the
        // last row.
        if (AppSubscriptionStateProvider.hasSubscription())
            list.add(
                SimpleSettingsViewModel(
                    SIMPLE_ITEM,
                    R.drawable.unsubscribe_icon,
                    resourceProvider.getString(R.string.text_unsubscribe),
                    SettingsAction.UNSUBSCRIBE
                )
            )

        return list
    }
}
