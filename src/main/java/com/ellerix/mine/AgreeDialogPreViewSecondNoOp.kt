package com.ellerix.mine

// Preview placeholder; does nothing
internal object AgreeDialogPreViewSecondNoOp : () -> Unit {
   override fun invoke() {
   }
}
