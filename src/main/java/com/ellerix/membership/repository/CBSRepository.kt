/*
 * Sends user feedback with optional attachments. The files are uploaded concurrently first, and
 * their returned addresses and names are serialized into one JSON array string. That string is
 * then posted with the feedback fields and a prefixed product id, and the feedback call waits
 * until every upload has finished.
 */
package com.ellerix.membership.repository

import com.alibaba.fastjson.JSON
import com.ellerix.membership.MembershipClient
import com.ellerix.membership.api.MembershipRemoteDataSource
import com.ellerix.membership.exception.CBSUploadFileException
import com.ellerix.membership.retry
import com.meltevel.android.httpclient.adapter.API
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

//CBS
class CBSRepository(private val client: MembershipClient) {
    private val api: MembershipRemoteDataSource = client.api
    /**
     * Captured once when the repository is built.
     */
    private val pid = client.pid

    suspend fun postFeedback(
        email: String,
        title: String,
        content: String,
        filePaths: List<String>?,
        productName: String,
        typeName: String,
    ): API<String> {
        // A null list skips uploading and sends a null attachment list, while an empty list still
        // becomes the string "[]".
        val uploadFiles = filePaths?.let { api.uploadFiles(it) }

        val attachList = uploadFiles?.let {
            JSON.toJSONString(it)
        }

        // The product id is prefixed with p, so a pid of 12 is sent as p12.
        return api.postFeedback(
            "p${pid}",
            email,
            title,
            content,
            attachList,
            productName,
            typeName
        )
    }
}

/**
 * Uploads every attachment in parallel, each retried up to 3 times, and gives each file's
 * address and name.
 */
suspend fun MembershipRemoteDataSource.uploadFiles(filePaths: List<String>): List<Map<String, String>> =
    coroutineScope {
        filePaths.map { filePath ->
            async {
                retry(3) {
                    val file = File(filePath)
                    val part = MultipartBody.Part.createFormData(
                        "file",
                        file.name,
                        file.asRequestBody("multipart/form-data".toMediaType())
                    )
                    val signPart = MultipartBody.Part.createFormData(
                        "sign",
                        "YOUR_UPLOAD_SIGN"
                    )
                    val data = upload(part, signPart)

                    // A missing or empty location counts as a failed upload and throws.
                    data.data?.location?.takeIf { it.isNotEmpty() }?.let {
                        mapOf("file_url" to it, "file_name" to file.name)
                    } ?: throw CBSUploadFileException
                }
            }
        }
    }.map {
        // Results can be read without suspending because coroutineScope returns only after every
        // child finishes, and a failing child makes it throw before this point; the result order
        // follows filePaths.
        it.getCompleted()
    }
