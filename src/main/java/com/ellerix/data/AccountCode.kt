package com.ellerix.data

/**
 * Server response codes for account operations; values are not sequential and must match what the
 * server returns.
 */
object AccountCode {

    /**
     * Login verification fails
     */
    const val LOGIN_INVALID = 401

    /**
     * The password is invalid
     */
    const val PASSWORD_INVALID = 409

    /**
     * The user didn’t exist
     */
    const val ACCOUNT_NO_EXISTS = 410


    /**
     * The E-mail has registered
     */
    const val EMAIL_ALREADY_REGISTER = 406
}
