/*
 * One-shot outcomes of a user-started version check, sent to the About screen.
 */
package com.ellerix.mine.about

import com.ellerix.data.model.VersionBean

sealed interface AboutUIEvent {
    class VersionInfoSuccess(val versionBean: VersionBean) : AboutUIEvent
    object VersionInfoFailed : AboutUIEvent
    object NotUpgrade : AboutUIEvent
}
