package helper

import android.app.Application
import androidx.preference.PreferenceManager

/** Reads the premium flags MainBaseActivity saves in the default preferences. */
class AdsHelper(private val application: Application) {
    fun isAdFree(): Boolean {
        val pref = PreferenceManager.getDefaultSharedPreferences(application)
        // Either flag alone makes the user ad-free. A missing key counts as not bought.
        return pref.getBoolean("premiumForever", false) || pref.getBoolean("premiumSubscription", false)
    }
}
