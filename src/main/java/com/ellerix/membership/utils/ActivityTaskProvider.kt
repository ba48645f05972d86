/*
 * Serves as a content provider only to run ActivityTask.setup when the system creates it. Every
 * data operation does nothing and returns null or zero.
 */
package com.ellerix.membership.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class ActivityTaskProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // The context is attached by the time onCreate is called. Setup only ever uses the
        // application context.
        ActivityTask.setup(context!!.applicationContext)
        // Returning true reports that the provider loaded successfully.
        return true
    }

    /**
     * No data is stored, so insert and query return null, and delete and update report zero
     * affected rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor?  = null

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int  = 0
}
