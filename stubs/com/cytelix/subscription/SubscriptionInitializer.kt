// Stand-in for the maker's subscription library: sets it going with the app's config.
package com.cytelix.subscription

import android.content.Context

abstract class SubscriptionInitializer {
    abstract fun provideSubscriptionConfig(onInitReady: (Context, SubscriptionConfig) -> Unit)

    fun init() = provideSubscriptionConfig { _, config -> Subscription.config = config }
}
