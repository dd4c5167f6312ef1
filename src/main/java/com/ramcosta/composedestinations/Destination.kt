/*
 * Sealed, so every destination is known within this module and package.
 */
package com.ramcosta.composedestinations

import com.ramcosta.composedestinations.spec.DestinationSpec

sealed interface Destination : DestinationSpec
