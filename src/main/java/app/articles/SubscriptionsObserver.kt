package app.articles

import androidx.lifecycle.Observer
import app.entities.Subscription

/** Applies the stored premium subscription entitlement; no row yet (null) keeps the saved status. */
class SubscriptionsObserver(private val activity: MainBaseActivity) : Observer<Subscription?> {
    override fun onChanged(subscription: Subscription?) {
        // Null means the table has no row yet; the saved flag stays as it was.
        if (subscription == null) return
        activity.isPremiumSubscription = subscription.entitled
        activity.savePremiumStatus(activity.premiumSubscriptionKey, subscription.entitled)
    }
}
