/*
 * Single information-screen flag, checkCancelAccountAction, which defaults to false.
 */
package com.ellerix.mine

data class InformationUIStatus(
    val checkCancelAccountAction: Boolean = false
)
