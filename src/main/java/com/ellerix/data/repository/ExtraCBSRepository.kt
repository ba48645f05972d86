package com.ellerix.data.repository

import android.app.Application
import android.os.Build
import com.alibaba.fastjson.JSON
import com.ellerix.data.network.NetworkDataSource
import com.ellerix.data.utils.TrackHelper
import com.ellerix.membership.exception.CBSUploadFileException
import com.ellerix.membership.retry
import com.meltevel.android.httpclient.adapter.API
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Support center (CBS) calls made with the app's own product and system names.
 */
class ExtraCBSRepository @Inject constructor(
    private val api: NetworkDataSource,
    private val context: Application
) {
    /**
     * Uploads every file in parallel (each tried up to 3 more times), then posts the feedback with
     * their addresses. [accountEmail], the signed-in user's address, goes in as the title and is
     * left out when null; a failed upload throws.
     */
    suspend fun postCustomFeedback(
        accountEmail: String?,
        email: String,
        problem: String,
        content: String,
        filePaths: List<String>
    ): API<String> {
        val files = coroutineScope {
            filePaths.map { filePath ->
                async {
                    retry(3) {
                        val file = File(filePath)
                        val part = MultipartBody.Part.createFormData(
                            "file",
                            file.name,
                            file.asRequestBody("multipart/form-data".toMediaType())
                        )
                        val sign = MultipartBody.Part.createFormData("sign", "YOUR_UPLOAD_SIGN")
                        api.upload(part, sign).data?.location?.takeIf { it.isNotEmpty() }?.let {
                            mapOf("file_url" to it, "file_name" to file.name)
                        } ?: throw CBSUploadFileException
                    }
                }
            }.awaitAll()
        }
        return api.postFeedback(
            pid = "p${TrackHelper.getAppPid()}",
            email = email,
            title = accountEmail,
            content = content,
            files = files.takeIf { it.isNotEmpty() }?.let { JSON.toJSONString(it) },
            productName = context.applicationInfo.loadLabel(context.packageManager).toString(),
            typeName = problem,
            system = "Android ${Build.VERSION.RELEASE}"
        )
    }
}
