/*
 * Tag that marks the sign-up span's annotation in clickable text.
 */
package com.ellerix.mine

internal const val TAG_SIGNUP = "TAG_SIGNUP"
