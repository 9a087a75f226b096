/*
 * Observable host state: the measured size, starting at zero, and the width class, starting as
 * Compact.
 */
package com.jalvolix.mrouter.scope

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import com.jalvolix.mrouter.window.HostSize

class HostScope {
    val size = mutableStateOf(Size.Zero)
    var hostSize by mutableStateOf(HostSize.Compact)
}
