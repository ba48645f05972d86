package com.ellerix.data.repository

import android.app.Application
import android.os.Build
import com.alibaba.fastjson.JSON
import com.ellerix.data.network.NetworkDataSource
import com.ellerix.data.utils.TrackHelper
import com.ellerix.membership.repository.uploadFiles
import com.meltevel.android.httpclient.adapter.API
import javax.inject.Inject

/**
 * Support center (CBS) calls made with the app's own product and system names.
 */
class ExtraCBSRepository @Inject constructor(
    private val api: NetworkDataSource,
    private val context: Application
) {
    /**
     * Uploads every file as the client's CBS repository does, then posts the feedback with their
     * addresses. [accountEmail], the signed-in user's address, goes in as the title and is
     * left out when null; a failed upload throws.
     */
    suspend fun postCustomFeedback(
        accountEmail: String?,
        email: String,
        problem: String,
        content: String,
        filePaths: List<String>
    ): API<String> {
        val files = api.uploadFiles(filePaths)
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
