/*
 * Maps a back stack entry to its destination through the root graph, giving null when the entry
 * has no route.
 */
package com.ramcosta.composedestinations

import androidx.navigation.NavBackStackEntry

val NavBackStackEntry.navDestination: Destination?
    get() {
        val route = destination.route ?: return null
        return NavGraphs.root.findDestination(route) as Destination
    }
