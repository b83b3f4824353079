package com.cytelix.challenge

import com.cytelix.challenge.notification.NotificationPermissionManager.PushNotificationManager
import com.cytelix.challenge.ui.settings.SharedPrefHelper
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.util.settings.SettingsFactory
import org.koin.core.context.GlobalContext

/**
 * The app's Kotlin objects take their Koin instances once per process, from the app of the test
 * that first uses them. Tests touch this first, so that the objects and the tests share instances.
 */
object AppObjects {
    init {
        SettingsFactory.getSettingsItems(false)
        PushNotificationManager.markAsChecked()
    }

    val sharedPrefHelper: SharedPrefHelper = GlobalContext.get().get()
    val userSettings: UserSettings = GlobalContext.get().get()
}
