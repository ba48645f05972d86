/*
 * Immutable UI state with one flag, commitLoading, which is false by default.
 */
package com.ellerix.mine.memberchange

data class ChangeValueUIState(val commitLoading:Boolean = false)
