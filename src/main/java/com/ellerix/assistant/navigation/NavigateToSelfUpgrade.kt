/*
 * Adapts the controller into a callback that takes a VersionBean and hands it as-is to
 * navigateToSelfUpgrade, so the upgrade screen receives it.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.data.model.VersionBean
import com.ellerix.mine.navigation.navigateToSelfUpgrade

/**
 * 携带版本信息跳转自主升级页。
 */
class NavigateToSelfUpgrade(private val navController: NavHostController) : (VersionBean) -> Unit {
    override fun invoke(versionBean: VersionBean) {
        navController.navigateToSelfUpgrade(versionBean)
    }
}
