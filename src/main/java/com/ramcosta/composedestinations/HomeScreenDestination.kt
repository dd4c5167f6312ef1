package com.ramcosta.composedestinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.NavControllerDestinationsNavigator
import com.ramcosta.composedestinations.spec.Routed
import gh.cloneconf.nedium.ui.screens.HomeScreen

object HomeScreenDestination : Destination, Routed {
    /**
     * The root graph uses this object as its start destination.
     */
    override val route: String = "home_screen"
    @Composable
    override fun Content(
        navController: NavHostController,
        navBackStackEntry: NavBackStackEntry,
        dependenciesContainerBuilder: @Composable (DependenciesContainerBuilder.() -> Unit)
    ) {
        val destinationsNavigator = NavControllerDestinationsNavigator(navController, navBackStackEntry)
        HomeScreen(
            navigator = destinationsNavigator
        )
    }
    /**
     * Returns the singleton itself, so calling it yields the same object.
     */
    operator fun invoke(): HomeScreenDestination = this
}
