// Stand-in for the called part of Compose Destinations core (navigation and annotation packages), at the API that
// the first commit's generated code was made for; the work is handed on to navigation-compose's NavController.
package com.ramcosta.composedestinations.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.ramcosta.composedestinations.spec.Routed

/** Receiver of the block through which a destination could be handed more dependencies; none are used here. */
class DependenciesContainerBuilder

interface DestinationsNavigator {
    fun navigate(routed: Routed)

    fun popBackStack(): Boolean
}

class NavControllerDestinationsNavigator(
    private val navController: NavController,
    navBackStackEntry: NavBackStackEntry,
) : DestinationsNavigator {
    /**
     * Takes no NavOptions builder, unlike the library's navigate, which lets callers pass options
     * such as popUpTo.
     */
    override fun navigate(routed: Routed) = navController.navigate(routed.route)

    override fun popBackStack() = navController.popBackStack()
}
