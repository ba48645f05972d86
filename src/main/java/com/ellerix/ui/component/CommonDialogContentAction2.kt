package com.ellerix.ui.component

/**
 * Singleton no-op callback: invoking it does nothing and returns Unit.
 */
internal object CommonDialogContentAction2 : () -> Unit{
  override fun invoke() = Unit
}
