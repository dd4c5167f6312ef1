/*
 * Immutable graph description: a route, a start destination, destinations keyed by route, and
 * nested graphs that stay empty unless given.
 */
package com.ramcosta.composedestinations

import com.ramcosta.composedestinations.spec.NavGraphSpec

data class NavGraph(
    override val route: String,
    override val startDestination: Destination,
    override val destinations: Map<String, Destination>,
    override val nestedNavGraphs: List<NavGraph> = emptyList(),
) : NavGraphSpec
