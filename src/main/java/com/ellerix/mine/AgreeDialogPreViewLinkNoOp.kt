package com.ellerix.mine

// Preview placeholder; ignores the clicked link
internal object AgreeDialogPreViewLinkNoOp : (String) -> Unit {
   override fun invoke(link: String) {
   }
}
