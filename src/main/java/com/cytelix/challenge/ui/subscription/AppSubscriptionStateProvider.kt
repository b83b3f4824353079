package com.cytelix.challenge.ui.subscription

import com.cytelix.subscription.Subscription

/**
 * Tells the app whether the user holds a subscription, as the subscription library knows it.
 */
object AppSubscriptionStateProvider {
    fun hasSubscription() = Subscription.isSubscribed
}
