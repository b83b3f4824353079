/*
 * Robolectric creates App before each test, so onCreate has already started Koin and handed the
 * subscription library its config; the tests check the registered singletons, that config and the
 * app's achievements identity.
 */
package com.cytelix.challenge

import com.cytelix.achievements.api.AppSource
import com.cytelix.challenge.achievements.client.getAppSource
import com.cytelix.challenge.ui.settings.SharedPrefHelper
import com.cytelix.challenge.ui.settings.UserSettings
import com.cytelix.challenge.ui.subscription.AppSubscriptionInitializer
import com.cytelix.challenge.util.ResourceProvider
import com.cytelix.subscription.Subscription
import com.cytelix.subscription.promotions.SubsConfigFetcher
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @After
    fun tearDown() {
        // Each test's App calls startKoin again, which fails while a Koin context is still
        // running, so Koin is stopped after every test.
        stopKoin()
    }

    @Test
    fun startProvidesTheAppClassesAndSetsUpSubscriptions() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val koin = GlobalContext.get()
        // Koin's get throws for a type that was never registered, so these calls alone prove the
        // module.
        koin.get<SharedPrefHelper>()
        koin.get<ResourceProvider>()
        koin.get<UserSettings>()

        val config = Subscription.config!!
        assertEquals("com.cytelix.challenge.squats", config.packageName)
        assertEquals("PUBLISHER_SERVICE_ACCOUNT_EMAIL", config.publisherConfig!!.serviceAccountEmail)
        assertEquals("PUBLISHER_PRIVATE_KEY_PATH", config.publisherConfig!!.privateKeyPath)
        // No config file yet: promotions get an empty config.
        assertEquals(emptyMap<String, Any?>(), config.holidayPromotionsFetcher!!.subsConfig)

        // The file is written after onCreate built the config, so init runs again to rebuild it;
        // the expected map shows that only the "squats" object is kept.
        File(app.filesDir, SubsConfigFetcher.FILE_NAME)
            .writeText("""{"squats": {"promo": "winter"}, "pushups": {"promo": "summer"}}""")
        AppSubscriptionInitializer(app).init()
        assertEquals(mapOf("promo" to "winter"), Subscription.config!!.holidayPromotionsFetcher!!.subsConfig)
    }

    @Test
    fun achievementsKnowTheAppAsSquats() {
        assertEquals(AppSource.SQUATS, getAppSource())
    }
}
