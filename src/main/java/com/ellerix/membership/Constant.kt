/*
 * Holds fixed platform, terminal and pay channel codes as constants.
 */
package com.ellerix.membership

object Constant {

    const val PLATFORM_APP = "phone-app"

    /**
     * An Int, unlike the String pay channel codes.
     */
    const val TERMINAL_ANDROID = 4

    const val PAY_CHANNEL_GOOGLE = "18"

    const val PAY_CHANNEL_APPLE = "19"
}
