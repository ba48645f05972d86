/*
 * Holds two independent flags, canceling and getCoding, both false unless passed in.
 */
package com.ellerix.product

data class BenefitsPermissionCancel(
    val canceling: Boolean = false,
    val getCoding: Boolean = false
)
