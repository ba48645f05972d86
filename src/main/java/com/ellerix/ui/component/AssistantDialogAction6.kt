/*
 * Singleton no-op callback: invoking it does nothing and returns Unit.
 */
package com.ellerix.ui.component

internal object AssistantDialogAction6 : () -> Unit{
  override fun invoke() = Unit
}
