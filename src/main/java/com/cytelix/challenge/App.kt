/*
 * Starts Koin with three singletons when the process starts, then sets up the subscription
 * library; Koin is started before that setup runs.
 */
package com.cytelix.challenge

import android.app.Application
import com.cytelix.challenge.ui.settings.SharedPrefHelper
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.subscription.AppSubscriptionInitializer
import com.cytelix.challenge.util.ResourceProvider
import org.koin.core.context.startKoin
import org.koin.dsl.module

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            modules(module {
                single { SharedPrefHelper(this@App) }
                single { ResourceProvider(this@App) }
                // get() resolves the SharedPrefHelper singleton above, so the settings share its
                // preferences.
                single { UserSettings(get()) }
            })
        }
        AppSubscriptionInitializer(this).init()
    }
}
