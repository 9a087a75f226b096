package com.jalvolix.mrouter.route.router

import androidx.lifecycle.LifecycleOwner
import com.jalvolix.mrouter.backstack.entry.PageEntry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** backStack is bottom first; the top two entries play. */
class PageRouter {
    lateinit var lifecycleOwner: LifecycleOwner
    val backStack = MutableStateFlow(listOf<PageEntry>())
    val playStack = backStack.map { it.takeLast(2) }
}
