/*
 * Compresses image files through the Compressor library, either one file or a list.
 */
package com.ellerix.ui

import android.content.Context
import id.zelory.compressor.Compressor
import java.io.File

/**
 * 图片压缩
 */
suspend fun imageCompress(context: Context, imageFile: File) = Compressor.compress(context, imageFile)

suspend fun imageCompress(context: Context, imageFileList: List<File>): List<File> = if (imageFileList.isEmpty()) {
    emptyList()
} else {
    // Each file is compressed in turn, and the results keep the input order.
    imageFileList.map {
        Compressor.compress(context, it)
    }
}
