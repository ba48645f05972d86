package com.ellerix.data.repository

import android.app.Application
import com.ellerix.data.model.VersionBean
import com.ellerix.data.network.NetworkDataSource
import com.ellerix.data.utils.LanguageHelper
import com.ellerix.data.utils.LogUtil
import com.meltevel.android.httpclient.adapter.API
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer
import okio.buffer
import okio.sink

class ExtraFileRepository @Inject constructor(
    private val api: NetworkDataSource,
    private val languageHelper: LanguageHelper,
    private val context: Application
) {

    suspend fun downloadFile(
        fileName: String,
        networkPath: String,
        onProgress: (Int) -> Unit
    ): File {
        // The cached copy is reused and appended to, so a partial download from an earlier run is
        // resumed instead of restarted, unless the server sends the whole file again.
        val localFile = File(context.cacheDir, fileName)
        val head = api.fileInfo(networkPath)
        val contentLength: Long
        // The status range 200..300 includes 300, and any code outside it throws before any byte
        // is read.
        if (head.code() in 200..300) {
            contentLength =
                head.headers().get("Content-Length")!!.toLong()
            // A cached file whose length equals Content-Length is treated as complete and returned
            // without any download.
            if (localFile.length() == contentLength) {
                return localFile
            }
        } else {
            LogUtil.d("--------code:---${head.code()}")
            throw IllegalAccessError()
        }

        // Resume from the bytes already cached locally
        val fileRes = api.file(networkPath, "bytes=${localFile.length()}-")
        withContext(Dispatchers.IO) {
            val sourceBuffer = Buffer()
            fileRes.source().use { source ->
                // A body as long as the whole file means the server ignored the range: start over.
                val bufferedSink = localFile.sink(append = fileRes.contentLength() != contentLength).buffer()
                bufferedSink.use { sink ->
                    var readCount: Long
                    // Each read moves up to 4096 bytes into the buffer, and -1 marks the end of
                    // the body.
                    while (source.read(sourceBuffer, 4096).also { readCount = it } != -1L) {
                        sink.write(sourceBuffer, readCount)
                        sink.flush()
                        // The progress callback always runs on the main dispatcher, once per
                        // chunk.
                        withContext(Dispatchers.Main) {
                            onProgress.invoke(
                                (100 * localFile.length() / contentLength).toInt()
                            )
                        }
                    }
                }
            }
        }
        return localFile
    }

    suspend fun loadVersionInfo(): API<VersionBean> = api.loadVersionInfo(
        lang = languageHelper.getFileLang()
    )

}
