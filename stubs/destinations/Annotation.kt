// Stand-in for Compose Destinations core's @Destination annotation; the destinations it would generate are
// written in com.ramcosta.composedestinations.
package com.ramcosta.composedestinations.annotation

@Target(AnnotationTarget.FUNCTION)
annotation class Destination
