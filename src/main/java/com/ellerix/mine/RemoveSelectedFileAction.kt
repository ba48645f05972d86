/*
 * Removes the bound pair from the observable selection list, matching by equality of both Uri and
 * name.
 */
package com.ellerix.mine

import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList

class RemoveSelectedFileAction(private val selectFiles: SnapshotStateList<Pair<Uri, String>>, private val file: Pair<Uri, String>) : () -> Unit {

    override fun invoke() {
        selectFiles.remove(file)
    }
}
