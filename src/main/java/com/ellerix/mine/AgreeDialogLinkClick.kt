/*
 * Maps a click offset in the dialog's annotated text to link callbacks: a terms annotation sends
 * the protocol URL, and a privacy annotation sends the privacy-policy URL.
 */
package com.ellerix.mine

import androidx.compose.ui.text.AnnotatedString
import com.ellerix.data.Links

internal class AgreeDialogLinkClick(
   private val text: AnnotatedString,
   private val onDialogTextLink: (String) -> Unit
) : (Int) -> Unit {
   override fun invoke(offset: Int) {
      if (text.getStringAnnotations("TAG_Diglog_TERMS", offset, offset).firstOrNull() != null) {
         onDialogTextLink(Links.useProtocolUrl)
      }

      // Checked independently of the terms tag, so an offset covered by both annotations fires
      // both callbacks.
      if (text.getStringAnnotations("TAG_DIALOG_PRIVACY", offset, offset).firstOrNull() != null) {
         onDialogTextLink(Links.privacyPolicyUrl)
      }
   }
}
