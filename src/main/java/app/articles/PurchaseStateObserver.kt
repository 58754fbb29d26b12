package app.articles

import androidx.lifecycle.Observer
import app.entities.PurchaseState

/** Applies the stored premium-forever entitlement; no row yet (null) keeps the saved status. */
class PurchaseStateObserver(private val activity: MainBaseActivity) : Observer<PurchaseState?> {
    override fun onChanged(state: PurchaseState?) {
        if (state == null) return
        activity.isPremiumForever = state.entitled
        // Kept in memory and saved under its own key, apart from the subscription flag.
        activity.savePremiumStatus(activity.premiumForeverKey, state.entitled)
    }
}
