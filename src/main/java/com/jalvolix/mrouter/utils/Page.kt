/*
 * Renders router pages in Compose. Page wraps caller content in a Box that receives the current
 * PageScope. HostContent records the host's size and size class on each layout pass, then draws
 * the router's playing stack of page entries. When exactly two entries are playing, it starts a
 * shared-element transition between them.
 */
package com.jalvolix.mrouter.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.jalvolix.mrouter.platform.isMobile
import com.jalvolix.mrouter.route.router.PageRouter
import com.jalvolix.mrouter.route.shareelement.ShareElementController
import com.jalvolix.mrouter.route.transform.ResumeState
import com.jalvolix.mrouter.scope.HostScope
import com.jalvolix.mrouter.scope.LocalPageScope
import com.jalvolix.mrouter.scope.PageScope
import com.jalvolix.mrouter.window.HostSize
import kotlinx.coroutines.CoroutineScope

@Composable
fun Page(
    modifier: Modifier = Modifier.background(Color.White).safeContentPadding(),
    block: @Composable (PageScope) -> Unit,
){
    val focusManager = LocalFocusManager.current
    val scope = LocalPageScope.current
    // On mobile, tapping the page clears the current focus
    val newModifier = if(isMobile()){
        // The gesture detector is keyed on the page scope, so it restarts whenever that scope
        // changes.
        modifier.pointerInput(scope) {
            detectTapGestures(onTap = {
                focusManager.clearFocus()
            })
        }
    }else modifier
    Box(modifier = newModifier, contentAlignment = Alignment.TopStart){
        block(scope)
    }
}

/**
 * Delegates to the owner's Lifecycle: block starts each time the owner reaches state and is
 * cancelled when it drops below it.
 */
suspend fun LifecycleOwner.repeatOnLifecycle(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit){
    lifecycle.repeatOnLifecycle(state, block)
}

@Composable
fun PageRouter.Host(
    modifier: Modifier = Modifier,
    hostScope: HostScope = remember { HostScope() },
    block: @Composable () -> Unit = {}
) = HostContent(modifier, hostScope, LocalLifecycleOwner.current, block)

@Composable
internal fun PageRouter.HostContent(
    modifier: Modifier,
    hostScope: HostScope,
    lifecycleOwner: LifecycleOwner,
    block:@Composable () -> Unit = {}
) {
    // Keyed on lifecycleOwner, so the router's owner is reassigned whenever a different owner is
    // passed; nothing is undone on dispose.
    DisposableEffect(lifecycleOwner) {
        this@HostContent.lifecycleOwner = lifecycleOwner
        onDispose {
        }
    }
    val density = LocalDensity.current
    Box(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned {
                // The bounds are in pixels and are converted to dp with the current density before
                // choosing a HostSize.
                hostScope.size.value = it.boundsInRoot().size
                hostScope.hostSize = HostSize.calculateFromSize(with(density) { hostScope.size.value.toDpSize() })
            }
    ) {

        // Until playStack emits, the whole back stack is used.
        val stack by playStack.collectAsState(backStack.value)
        // A lone entry is forced to ResumeState and gets no share partner; otherwise the top entry
        // pairs with the bottom one.
        if (stack.size == 1) {
            stack.first().transformState.value = ResumeState
            stack.first().shareTransform(null)
        } else {
            stack.last().shareTransform(stack.first())
        }

        // Entries draw in list order, so later entries sit on top of earlier ones.
        stack.forEach {
            it.Content(modifier = Modifier)
        }

        if (stack.size == 2) {
            ShareElementController.initShare(stack.first(), stack.last())
        }

        // Extra host content draws after, and therefore above, all pages.
        block()
    }
}
