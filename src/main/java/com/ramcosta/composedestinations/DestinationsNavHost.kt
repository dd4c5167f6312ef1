/*
 * Builds a navigation-compose host whose graph route and start route come from the given NavGraph,
 * adding one composable entry per destination route. Each entry hands its own back stack entry and
 * the host's controller to the destination's Content, with an empty dependencies builder. Passing
 * a navController from outside lets the caller navigate the same host later.
 */
package com.ramcosta.composedestinations

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

/**
 * Registers every destination of the graph with navigation-compose under its route.
 */
@Composable
fun DestinationsNavHost(
    modifier: Modifier = Modifier,
    navGraph: NavGraph = NavGraphs.root,
    startDestination: Destination = navGraph.startDestination,
    navController: NavHostController = rememberNavController(),
) {
    NavHost(navController, startDestination.route, modifier, route = navGraph.route) {
        for (destination in navGraph.destinations.values) {
            composable(destination.route) { navBackStackEntry ->
                destination.Content(navController, navBackStackEntry) {}
            }
        }
    }
}
