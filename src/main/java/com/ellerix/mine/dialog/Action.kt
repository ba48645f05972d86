/*
 * Sealed set of states: initial, downloading with progress, download failed.
 */
package com.ellerix.mine.dialog

sealed interface Action {

    object Init : Action

    class Downloading(val progress: Int) : Action
    object DownloadFail : Action

}
