/*
 * Stand-in for androidx.activity (not served here): only what AddToWalletButton calls. An activity
 * that hands each result of startActivityForResult back to the launcher that asked for it, as the
 * real ComponentActivity does through its result registry.
 */
package androidx.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult

open class ComponentActivity : Activity() {
    /**
     * Callbacks are lost on recreation, unlike the real result registry.
     */
    private val pendingResults = mutableMapOf<Int, (ActivityResult) -> Unit>()
    private var nextRequestCode = 0x7000

    internal fun startForResult(intent: Intent, onResult: (ActivityResult) -> Unit) {
        val requestCode = nextRequestCode++
        pendingResults[requestCode] = onResult
        startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        pendingResults.remove(requestCode)?.invoke(ActivityResult(resultCode, data))
            ?: @Suppress("DEPRECATION") super.onActivityResult(requestCode, resultCode, data)
    }
}
