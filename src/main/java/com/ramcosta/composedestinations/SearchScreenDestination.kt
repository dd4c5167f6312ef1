/*
 * Destination for the search screen, a fixed route with no arguments, so invoke returns the object
 * itself as its own Routed. Content builds a navigator bound to this back stack entry and passes
 * it, together with the raw NavHostController, to SearchScreen.
 */
package com.ramcosta.composedestinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.NavControllerDestinationsNavigator
import com.ramcosta.composedestinations.spec.Routed
import gh.cloneconf.nedium.ui.screens.SearchScreen

object SearchScreenDestination : Destination, Routed {
    override val route: String = "search_screen"
    @Composable
    override fun Content(
        navController: NavHostController,
        navBackStackEntry: NavBackStackEntry,
        dependenciesContainerBuilder: @Composable (DependenciesContainerBuilder.() -> Unit)
    ) {
        val destinationsNavigator = NavControllerDestinationsNavigator(navController, navBackStackEntry)
        SearchScreen(
            navigator = destinationsNavigator,
            navController = navController
        )
    }
    operator fun invoke(): SearchScreenDestination = this
}
