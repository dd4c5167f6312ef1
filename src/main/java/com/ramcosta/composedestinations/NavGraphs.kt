/*
 * Holds the app's single root graph, which starts at the home screen and is searched by route
 * lookups such as navDestination.
 */
package com.ramcosta.composedestinations

object NavGraphs {
    /**
     * Keys come from each destination's own route, so a repeated route would keep only the later
     * entry.
     */
    val root = NavGraph(
        route = "root",
        startDestination = HomeScreenDestination,
        destinations = mapOf(
            AboutScreenDestination.route to AboutScreenDestination,
            HomeScreenDestination.route to HomeScreenDestination,
            PostScreenDestination.route to PostScreenDestination,
            SearchScreenDestination.route to SearchScreenDestination,
            SettingsScreenDestination.route to SettingsScreenDestination,
            PostResultsDestination.route to PostResultsDestination,
        )
    )
}
