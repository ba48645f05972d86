/*
 * Pairs the offered version with the dialog's current action, starting at Init.
 */
package com.ellerix.mine.dialog

import com.ellerix.data.model.VersionBean

data class SelfUpgradeUIState(
    val versionBean: VersionBean,
    val action: Action = Action.Init
)
