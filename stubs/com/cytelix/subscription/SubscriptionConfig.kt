// Stand-in for the maker's subscription library: the config the app builds for it.
package com.cytelix.subscription

import com.cytelix.subscription.promotions.DefaultAvailableProductFetcher

class PublisherConfig(val serviceAccountEmail: String, val privateKeyPath: String)

class SubscriptionConfig private constructor(
    val packageName: String,
    val publisherConfig: PublisherConfig?,
    val holidayPromotionsFetcher: DefaultAvailableProductFetcher?
) {
    class Builder(private val packageName: String) {
        private var publisherConfig: PublisherConfig? = null
        private var holidayPromotionsFetcher: DefaultAvailableProductFetcher? = null

        fun withSubscriptionSharing(config: PublisherConfig) = apply { publisherConfig = config }

        fun enableSubscriptionHolidayPromotions(fetcher: DefaultAvailableProductFetcher) =
            apply { holidayPromotionsFetcher = fetcher }

        fun build() = SubscriptionConfig(packageName, publisherConfig, holidayPromotionsFetcher)
    }
}
