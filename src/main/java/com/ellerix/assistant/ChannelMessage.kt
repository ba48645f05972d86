package com.ellerix.assistant

import com.ellerix.data.model.VersionBean

/**
 * One-off messages MainViewModel sends to MainActivity.
 */
internal sealed interface ChannelMessage {

    class UpgradeMessage(val versionBean: VersionBean) : ChannelMessage

    object LoginInvalid : ChannelMessage

    object LoginOutByOther : ChannelMessage

    object LoginOutByChangePassword : ChannelMessage

    class ICartPurchaseRequest(val url: String) : ChannelMessage
}
