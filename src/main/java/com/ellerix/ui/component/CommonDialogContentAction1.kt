package com.ellerix.ui.component

/**
 * Singleton no-op callback: invoking it does nothing and returns Unit.
 */
internal object CommonDialogContentAction1 : () -> Unit{
  override fun invoke() = Unit
}
