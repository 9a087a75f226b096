/*
 * Tests the page host, tap-to-unfocus on phones, lifecycle-bound repetition and width classes. The
 * host test puts three entries on the stack and expects only the top two to be drawn, while the
 * host fills in the size class, lifecycle owner, share pairing and transform state. The phone test
 * fakes the VM name and restores it afterwards. Each test builds its own router or owner, but
 * ShareElementController is a single shared object, so its value carries over between tests.
 */
package com.jalvolix.mrouter.utils

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.unit.*
import androidx.lifecycle.*
import androidx.lifecycle.Lifecycle.State.*
import com.jalvolix.mrouter.backstack.entry.PageEntry
import com.jalvolix.mrouter.route.router.PageRouter
import com.jalvolix.mrouter.route.shareelement.ShareElementController
import com.jalvolix.mrouter.route.transform.ResumeState
import com.jalvolix.mrouter.scope.HostScope
import com.jalvolix.mrouter.window.HostSize
import com.jalvolix.mrouter.window.HostSize.*
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class PageTest {
    @Test
    fun hostDrawsPlayingPages() = runComposeUiTest {
        val scopes = mutableSetOf<Any>()
        // Each page adds the value that Page hands its content to scopes, so the set records which
        // scopes the content saw.
        val (under, bottom, top) = listOf("under", "bottom", "top").map { text -> PageEntry { Page { scopes += it; BasicText(text) } } }
        val router = PageRouter()
        router.backStack.value = listOf(under, bottom, top)
        val hostScope = HostScope()
        setContent { router.Host(hostScope = hostScope) }
        // With three entries only the top two play, so the bottom-most "under" text must not
        // appear.
        onNodeWithText("under").assertDoesNotExist()
        onNodeWithText("bottom").assertExists()
        assertEquals(setOf(under, bottom, top), scopes)
        assertEquals(Expanded, hostScope.hostSize)
        assertNotNull(router.lifecycleOwner)
        assertSame(bottom, top.sharePartner)
        assertEquals(bottom to top, ShareElementController.sharing)
        // Shrinking the stack to one entry must remove bottom, mark top with ResumeState and clear
        // its share partner.
        router.backStack.value = listOf(top)
        onNodeWithText("bottom").assertDoesNotExist()
        assertEquals(ResumeState, top.transformState.value)
        assertNull(top.sharePartner)
    }

    @Test
    fun tapOnPhonePageClearsFocus() = runComposeUiTest {
        // setProperty returns the earlier value, which the finally block puts back so that later
        // tests see the real VM name.
        val vmName = System.setProperty("java.vm.name", "Dalvik")
        try {
            val entry = PageEntry { Page(Modifier.fillMaxSize()) { BasicTextField("", {}, Modifier.testTag("f")) } }
            setContent { entry.Content(Modifier) }
            // Clicking the field focuses it; a tap at the root's centre must then clear that
            // focus.
            onNodeWithTag("f").performClick().assertIsFocused()
            onRoot().performTouchInput { click(center) }
            onNodeWithTag("f").assertIsNotFocused()
        } finally {
            System.setProperty("java.vm.name", vmName)
        }
    }

    @Test(timeout = 10000)
    fun repeatOnLifecycleRunsWhileStateHolds() = runBlocking(Dispatchers.Main) {
        // createUnsafe skips main-thread checks; the registry starts INITIALIZED, so the repeating
        // block does not run yet.
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry.createUnsafe(this) }
        val events = mutableListOf<String>()
        launch { owner.repeatOnLifecycle(STARTED) { events += "start"; try { awaitCancellation() } finally { events += "stop" } } }
        // Trace: STARTED starts the block, CREATED cancels it, RESUMED restarts it, and DESTROYED
        // cancels it and ends repeatOnLifecycle; each yield lets a change be handled before the
        // next one.
        for (state in listOf(STARTED, CREATED, RESUMED, DESTROYED)) { yield(); owner.lifecycle.currentState = state }
        yield()
        assertEquals(listOf("start", "stop", "start", "stop"), events)
    }

    /**
     * Checks both sides of each boundary, 599 against 600 and 839 against 840; the height is zero
     * and plays no part.
     */
    @Test
    fun sizeClassesGiveWayAt600And840() = assertEquals(
        listOf(Compact, Medium, Medium, Expanded),
        listOf(599, 600, 839, 840).map { HostSize.calculateFromSize(DpSize(it.dp, 0.dp)) }
    )
}
