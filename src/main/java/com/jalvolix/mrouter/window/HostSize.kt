/*
 * Width classes by dp: under 600 is Compact, 600 to under 840 is Medium, the rest Expanded; height
 * is ignored.
 */
package com.jalvolix.mrouter.window

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

enum class HostSize {
    Compact, Medium, Expanded;

    companion object {
        fun calculateFromSize(size: DpSize): HostSize = when {
            size.width < 600.dp -> Compact
            size.width < 840.dp -> Medium
            else -> Expanded
        }
    }
}
