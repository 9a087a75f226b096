/*
 * Holds one process-wide pair of entries, source then target; initShare replaces any earlier pair.
 */
package com.jalvolix.mrouter.route.shareelement

import com.jalvolix.mrouter.backstack.entry.PageEntry

object ShareElementController {
    var sharing: Pair<PageEntry, PageEntry>? = null

    fun initShare(from: PageEntry, to: PageEntry) {
        sharing = from to to
    }
}
