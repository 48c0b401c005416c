/*
 * Stand-in for androidx.activity's result contracts (not served here): only StartActivityForResult.
 */
package androidx.activity.result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent
    /**
     * Takes an ActivityResult, unlike androidx, which passes resultCode and intent.
     */
    abstract fun parseResult(result: ActivityResult): O
}

class ActivityResultContracts {
    class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
        override fun createIntent(context: Context, input: Intent) = input
        override fun parseResult(result: ActivityResult) = result
    }
}
