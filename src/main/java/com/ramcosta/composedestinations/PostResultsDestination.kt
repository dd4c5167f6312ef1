/*
 * Destination for the results of a search: the route pattern carries the query as the q path
 * argument, and Content reads it back and shows PostResults. Tapping a post navigates to the post
 * screen with the value onPostClicked passes, and invoke builds the concrete route for one query.
 */
package com.ramcosta.composedestinations

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.NavControllerDestinationsNavigator
import com.ramcosta.composedestinations.spec.Routed
import gh.cloneconf.nedium.ui.screens.posts.PostResults

object PostResultsDestination : Destination, Routed {
    override val route: String = "post_results/{q}"
    @Composable
    override fun Content(
        navController: NavHostController,
        navBackStackEntry: NavBackStackEntry,
        dependenciesContainerBuilder: @Composable (DependenciesContainerBuilder.() -> Unit)
    ) {
        val destinationsNavigator = NavControllerDestinationsNavigator(navController, navBackStackEntry)
        PostResults(
            q = navBackStackEntry.arguments?.getString("q")!!,
            onPostClicked = { destinationsNavigator.navigate(PostScreenDestination(it)) }
        )
    }
    /**
     * Uri.encode keeps the whole query in one path segment, so "a/b c" becomes
     * post_results/a%2Fb%20c rather than two segments that match no route.
     */
    operator fun invoke(q: String): Routed = object : Routed {
        override val route: String = "post_results/${Uri.encode(q)}"
    }
}
