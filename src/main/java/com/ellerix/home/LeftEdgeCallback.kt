/*
 * Builds a layout callback that writes into isLeft whether the item starts at its parent's x
 * origin.
 */
package com.ellerix.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

/** 根据子项在父容器中 x 坐标判断是否在左侧（x==0）并回写到 isLeft 状态 */
private fun leftEdgeCallback(isLeft: MutableState<Boolean>): (LayoutCoordinates) -> Unit {
    return {
        // This is an exact float comparison, so even x = 0.5f gives false.
        isLeft.value = it.positionInParent().x == 0f
    }
}
