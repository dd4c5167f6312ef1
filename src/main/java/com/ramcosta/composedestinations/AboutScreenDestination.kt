/*
 * Registers the about screen as a navigation destination: when the route "about_screen" is shown,
 * Content wraps the nav controller and the current back stack entry in a navigator and renders
 * AboutScreen with it.
 */
package com.ramcosta.composedestinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.NavControllerDestinationsNavigator
import com.ramcosta.composedestinations.spec.Routed
import gh.cloneconf.nedium.ui.screens.AboutScreen

object AboutScreenDestination : Destination, Routed {
    /**
     * The same string is this object's key in the root graph's destinations map.
     */
    override val route: String = "about_screen"
    @Composable
    override fun Content(
        navController: NavHostController,
        navBackStackEntry: NavBackStackEntry,
        dependenciesContainerBuilder: @Composable (DependenciesContainerBuilder.() -> Unit)
    ) {
        val destinationsNavigator = NavControllerDestinationsNavigator(navController, navBackStackEntry)
        AboutScreen(
            destinationsNavigator = destinationsNavigator
        )
    }
    /**
     * Returns the singleton itself, so a call reads like a constructor.
     */
    operator fun invoke(): AboutScreenDestination = this
}
