/** Stand-in for androidx.compose.runtime:runtime (not on Maven Central): LaunchedEffect, here launching its
 * block at once, as there is no composition to tie it to. */
package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) {
    // Never cancelled and key1 is ignored; Compose cancels on leaving and restarts on key change.
    CoroutineScope(Dispatchers.Unconfined).launch(block = block)
}
