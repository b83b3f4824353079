/*
 * Checks the rows SettingsFactory builds for the menu and settings screens, each flattened to
 * "viewType title action", and that the switch rows read UserSettings. Subscription.isSubscribed
 * is a process-wide flag that the test sets directly, so tearDown clears it.
 */
package com.cytelix.challenge.util.settings

import com.cytelix.challenge.AppObjects
import com.cytelix.subscription.Subscription
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsFactoryTest {
    /**
     * Flattening to strings lets one assertEquals compare the order, type, title and action of
     * every row and print the whole list on failure.
     */
    private fun rows(items: List<SimpleSettingsViewModel>) = items.map { "${it.viewType} ${it.title} ${it.action}" }

    /**
     * The seven rows every settings list starts with; indexes 2 and 4 are the switch rows (view
     * type 3) read in the last test.
     */
    private val settingsRows = listOf(
        "1 How to OPEN_HOW_TO",
        "1 Help OPEN_HELP",
        "3 Sounds ACTIVATE_SOUND",
        "1 Reminder ACTIVATE_REMINDER",
        "3 Community highlights ACTIVATE_TIPS_STARTUP_SCREEN",
        "1 Legal disclaimer OPEN_LEGAL_DISCLAIMER",
        "1 Restore purchases RESTORE_PURCHASES"
    )

    @Before
    fun setUp() {
        // Touching AppObjects first makes SettingsFactory and this test share the same
        // UserSettings.
        AppObjects.userSettings
    }

    @After
    fun tearDown() {
        Subscription.isSubscribed = false
        stopKoin()
    }

    @Test
    fun menuRows() {
        assertEquals(
            listOf(
                "1 More apps OPEN_MORE_APPS",
                "4 Achievements OPEN_ACHIEVEMENTS",
                "1 My awards OPEN_MY_AWARDS",
                "1 Help and support FAQ",
                "1 Subscription sharing SUBSCRIPTION_SHARING",
                "1 Settings OPEN_SETTINGS",
                "1 Forums OPEN_FORUM"
            ),
            rows(SettingsFactory.getMenuItems())
        )
    }

    @Test
    fun settingsRowsOutsideTheEuWithoutSubscription() {
        val items = SettingsFactory.getSettingsItems(false)
        assertEquals(settingsRows + "2 Reset progress RESET_PROGRESS", rows(items))
        assertEquals("Reset", (items.last() as ButtonSettingsViewModel).buttonText)
    }

    @Test
    fun euConsentGoesBeforeResetAndUnsubscribeLastWhileSubscribed() {
        // When subscribed and called with true, consent goes before reset and UNSUBSCRIBE comes
        // last.
        Subscription.isSubscribed = true
        assertEquals(
            settingsRows + listOf(
                "1 Consent management CONSENT_MANAGEMENT",
                "2 Reset progress RESET_PROGRESS",
                "1 Unsubscribe UNSUBSCRIBE"
            ),
            rows(SettingsFactory.getSettingsItems(true))
        )
    }

    @Test
    fun switchStatesComeFromUserSettings() {
        // Opposite values for the two switches show that each reads its own key rather than a
        // shared or default value.
        for (allowed in listOf(true, false)) {
            AppObjects.userSettings.isSoundAllowed = allowed
            AppObjects.userSettings.isTipsStartupScreenAllowed = !allowed
            val items = SettingsFactory.getSettingsItems(false)
            assertEquals(allowed, (items[2] as SwitchButtonSettingsViewModel).isChecked)
            assertEquals(!allowed, (items[4] as SwitchButtonSettingsViewModel).isChecked)
        }
    }
}
