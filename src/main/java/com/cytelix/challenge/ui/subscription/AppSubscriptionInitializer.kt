/*
 * Supplies the subscription library's configuration asynchronously. It fetches subscription config
 * data under the app's root key and builds a SubscriptionConfig with subscription sharing and
 * holiday promotions. It then hands the result to onInitReady.
 */
package com.cytelix.challenge.ui.subscription

import android.content.Context
import com.cytelix.challenge.promoholiday.APP_CONFIG_ROOT_KEY
import com.cytelix.subscription.PublisherConfig
import com.cytelix.subscription.SubscriptionConfig
import com.cytelix.subscription.SubscriptionInitializer
import com.cytelix.subscription.promotions.DefaultAvailableProductFetcher
import com.cytelix.subscription.promotions.DefaultSubsConfigParser
import com.cytelix.subscription.promotions.SubsConfigFetcher

class AppSubscriptionInitializer(val context: Context): SubscriptionInitializer() {
    override fun provideSubscriptionConfig(onInitReady: (Context, SubscriptionConfig) -> Unit) {
        // onInitReady runs only inside this fetch callback, so initialization completes only once
        // the config data has been fetched and parsed.
        SubsConfigFetcher.getSubsConfigData(context, APP_CONFIG_ROOT_KEY, DefaultSubsConfigParser) { subsConfig ->
            val availableProductFetcher = DefaultAvailableProductFetcher(subsConfig)

            val builder = SubscriptionConfig.Builder("com.cytelix.challenge.squats")
                    .withSubscriptionSharing(PublisherConfig("PUBLISHER_SERVICE_ACCOUNT_EMAIL", "PUBLISHER_PRIVATE_KEY_PATH"))
            // The product fetcher wraps the fetched config, so the promotions offered follow that
            // remote data.
            builder.enableSubscriptionHolidayPromotions(availableProductFetcher)

            onInitReady(context, builder.build())
        }
    }
}
