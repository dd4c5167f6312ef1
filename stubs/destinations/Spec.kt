// Stand-in for the called part of Compose Destinations core (spec package), at the API that the first commit's
// generated code (com.ramcosta.composedestinations) was made for; no served version has it. Navigation itself is
// handed on to navigation-compose.
package com.ramcosta.composedestinations.spec

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder

/** Something that can be navigated to: a route pattern, or a route with its arguments filled in. */
interface Routed {
    val route: String
}

/** A screen of the graph, registered with navigation-compose under its route. */
interface DestinationSpec {
    val route: String

    @Composable
    fun Content(
        navController: NavHostController,
        navBackStackEntry: NavBackStackEntry,
        dependenciesContainerBuilder: @Composable (DependenciesContainerBuilder.() -> Unit)
    )
}

interface NavGraphSpec {
    val route: String
    val startDestination: DestinationSpec
    val destinations: Map<String, DestinationSpec>
    val nestedNavGraphs: List<NavGraphSpec>

    /** The destination registered under this route pattern, here or in a nested graph. */
    fun findDestination(route: String): DestinationSpec? =
        destinations[route] ?: nestedNavGraphs.firstNotNullOfOrNull { it.findDestination(route) }
}
