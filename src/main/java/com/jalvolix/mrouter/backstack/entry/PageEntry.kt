/*
 * Wraps a page's composable content together with state that other code reads and sets: a
 * transform state that starts null and an optional share partner. Content draws the page inside a
 * Box and provides this entry as LocalPageScope to everything within it, so the page's code can
 * reach its own entry.
 */
package com.jalvolix.mrouter.backstack.entry

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.jalvolix.mrouter.route.transform.TransformState
import com.jalvolix.mrouter.scope.LocalPageScope
import com.jalvolix.mrouter.scope.PageScope

/** One page on the router's stack, and its scope. */
class PageEntry(private val content: @Composable () -> Unit) : PageScope {
    val transformState = mutableStateOf<TransformState?>(null)

    var sharePartner: PageEntry? = null

    fun shareTransform(partner: PageEntry?) {
        sharePartner = partner
    }

    @Composable
    fun Content(modifier: Modifier) {
        CompositionLocalProvider(LocalPageScope provides this) {
            Box(modifier) { content() }
        }
    }
}
