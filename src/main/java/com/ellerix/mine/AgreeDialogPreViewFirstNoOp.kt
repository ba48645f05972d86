package com.ellerix.mine

// Preview placeholder; does nothing
internal object AgreeDialogPreViewFirstNoOp : () -> Unit {
   override fun invoke() {
   }
}
