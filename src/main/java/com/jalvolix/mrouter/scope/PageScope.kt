/*
 * Marker scope for pages; reading LocalPageScope outside any provider throws.
 */
package com.jalvolix.mrouter.scope

import androidx.compose.runtime.compositionLocalOf

interface PageScope

val LocalPageScope = compositionLocalOf<PageScope> { error("No page is drawing") }
