/*
 * Destination for one post: the route pattern takes the post's link or id as the url path
 * argument, and Content hands the value read from that argument to PostScreen. The key read in
 * Content must stay the same as the placeholder name in route, or the argument comes back missing.
 */
package com.ramcosta.composedestinations

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.spec.Routed
import gh.cloneconf.nedium.screens.PostScreen

object PostScreenDestination : Destination, Routed {
    override val route: String = "post_screen/{url}"
    @Composable
    override fun Content(
        navController: NavHostController,
        navBackStackEntry: NavBackStackEntry,
        dependenciesContainerBuilder: @Composable (DependenciesContainerBuilder.() -> Unit)
    ) {
        PostScreen(
            url = navBackStackEntry.arguments?.getString("url")!!
        )
    }
    /**
     * The route to the post of this link or id, with the url encoded as one path segment.
     */
    operator fun invoke(url: String): Routed = object : Routed {
        override val route: String = "post_screen/${Uri.encode(url)}"
    }
}
