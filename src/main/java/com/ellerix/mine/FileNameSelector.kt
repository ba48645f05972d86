/*
 * Returns the String half of a Uri-and-String pair.
 */
package com.ellerix.mine

import android.net.Uri

object FileNameSelector : (Pair<Uri, String>) -> String {

    override fun invoke(pair: Pair<Uri, String>): String = pair.second
}
