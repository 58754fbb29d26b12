/*
 * Lists every cached in-app and subscription product as a button, and redraws the list whenever
 * either LiveData from BillingViewModel emits. A tap hands that product to the view model to start
 * the purchase flow.
 */
package com.kotlin.trivialdrive

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingViewModel
import app.entities.StoredSkuDetails
import com.zdp72.audio.book.fairy.tales.rus1.R

/** Shows the promo text and one buy button for each product stored in the billing cache. */
class PurchaseActivity : AppCompatActivity() {
    private lateinit var viewModel: BillingViewModel
    /**
     * Both lists are kept in fields so that an update from either LiveData can redraw the buttons
     * for both.
     */
    private var inAppSkus = emptyList<StoredSkuDetails>()
    private var subscriptionSkus = emptyList<StoredSkuDetails>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase)
        findViewById<TextView>(R.id.promo_text).text = intent.getStringExtra("PROMO_TEXT")
        viewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        viewModel.purchaseHistory.observe(this, Observer { inAppSkus = it; showSkus() })
        viewModel.subscriptionHistory.observe(this, Observer { subscriptionSkus = it; showSkus() })
    }

    private fun showSkus() {
        val skuList = findViewById<LinearLayout>(R.id.sku_list)
        // Clearing first stops each emission from adding a second set of buttons.
        skuList.removeAllViews()
        for (sku in inAppSkus + subscriptionSkus) {
            val button = Button(this)
            // A product without a title shows its SKU instead.
            button.text = sku.title ?: sku.sku
            button.setOnClickListener { viewModel.launchBillingFlow(this, sku) }
            skuList.addView(button)
        }
    }
}
