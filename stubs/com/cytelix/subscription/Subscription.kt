// Stand-in for the maker's subscription (billing) library, which no registry serves: it keeps
// what the app hands it and does no billing, so the user stays unpaid unless a test sets it.
package com.cytelix.subscription

object Subscription {
    /** The config that the app handed to onInitReady; null until then. */
    var config: SubscriptionConfig? = null

    /** Whether the user holds a subscription: false, and only a test's own call may set it. */
    var isSubscribed = false
}
