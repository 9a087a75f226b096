/*
 * Launches a desktop window that hosts a router whose stack holds two text pages, bottom first, so
 * "Top page" is the topmost entry; closing the window exits the application.
 */
package com.jalvolix.mrouter

import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.jalvolix.mrouter.backstack.entry.PageEntry
import com.jalvolix.mrouter.route.router.PageRouter
import com.jalvolix.mrouter.utils.Host
import com.jalvolix.mrouter.utils.Page

fun main() {
    val router = PageRouter()
    router.backStack.value = listOf("Page beneath", "Top page").map { text ->
        PageEntry { Page { BasicText(text) } }
    }
    application {
        Window(onCloseRequest = ::exitApplication, title = "mrouter") { router.Host() }
    }
}
