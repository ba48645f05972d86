/*
 * Lets the request proceed first and then, when the client's enableLog is on, logs the request and
 * response between start and end markers. Because logging reads the response body, the response is
 * rebuilt with a new body that holds the same text.
 */
package com.meltevel.android.httpclient.intercept

import android.util.Log
import com.meltevel.android.httpclient.APIClient
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Intercept Log Print
 */
class NetLogInterceptor(private val client: APIClient) : Interceptor {

    companion object {
        const val TAG = "LogInterceptor"
    }

    private fun printLog(request: Request, response: Response): Response {
        if (!client.enableLog) return response
        try {
            onStartPrint()
            print(request)
            // A null result means the body was not JSON and was left unread, so the original
            // response is still usable and is returned as is.
            val responseBody: ResponseBody = print(response) ?: return response
            return response.newBuilder().body(responseBody).build()
        } finally {
            onEndPrint()
        }
    }

    private fun onEndPrint() {
        Log.d(TAG, "---------- End ----------------")
    }

    private fun onStartPrint() {
        Log.d(TAG, "---------- Start ----------------")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val proceed = chain.proceed(request)
        return printLog(request, proceed)
    }

}
