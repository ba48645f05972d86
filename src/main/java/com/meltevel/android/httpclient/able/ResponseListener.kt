package com.meltevel.android.httpclient.able

import androidx.annotation.WorkerThread
import okhttp3.Request

/**
 * 数据响应接口
 */
interface ResponseListener {
    /**
     * 响应成功回调接口
     * @param data 数据实体
     */
    @WorkerThread
    fun <Data> onSuccess(request: Request, data: Data)
}
