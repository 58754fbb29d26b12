/*
 * Main screen that fills in two premium-related overrides of MainBaseActivity: one wires billing
 * LiveData to observers, the other opens the purchase screen with promotional text.
 */
package com.prof.rssparser.sample.kotlin

import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import app.articles.MainBaseActivity
import app.articles.PurchaseStateObserver
import app.articles.SubscriptionsObserver
import app.billing.BillingViewModel
import com.kotlin.trivialdrive.PurchaseActivity
import com.zdp72.audio.book.fairy.tales.rus1.R

class MainActivity : MainBaseActivity() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun setupPremiumStatus() {
        Log.d(logTag, "setupPremiumStatus")
        // ViewModelProvider gives back the same BillingViewModel for this activity across
        // configuration changes, and observe ties both observers to the activity lifecycle.
        val viewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        viewModel.subscriptions.observe(this, SubscriptionsObserver(this))
        viewModel.purchaseState.observe(this, PurchaseStateObserver(this))

    }

    // Activity Purchase
    override fun showPremiumPurchase() {
        // Four bulleted lines, each ending in a newline, which PurchaseActivity receives under the
        // PROMO_TEXT extra key.
        val promo = getString(R.string.bullet)+
                getString(R.string.inapp_promo_premium)+"\n"+
                getString(R.string.bullet)+
                getString(R.string.inapp_promo_no_ads_1)+"\n"+
                getString(R.string.bullet)+
                getString(R.string.inapp_promo_unlocked_1)+"\n"+
                getString(R.string.bullet)+
                getString(R.string.inapp_promo_updates_1)+"\n"
        val intent = Intent(this, PurchaseActivity::class.java)
        intent.putExtra("PROMO_TEXT", promo)
        startActivity(intent)
    }

}
