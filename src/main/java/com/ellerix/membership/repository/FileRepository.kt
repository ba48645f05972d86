/*
 * Fetches purchase channel data for a tag through the remote data source, sending the client's
 * pid.
 */
package com.ellerix.membership.repository

import com.ellerix.membership.MembershipClient
import com.ellerix.membership.api.MembershipRemoteDataSource
import com.ellerix.membership.api.bean.PurchaseChannelBean
import com.meltevel.android.httpclient.adapter.API

class FileRepository(private val client: MembershipClient) {
    /**
     * Read from the client on every access rather than stored.
     */
    private val pid: String
        get() = client.pid

    private val api: MembershipRemoteDataSource = client.api

    suspend fun internalPurchaseTag(tag: String): API<PurchaseChannelBean> {
        return api.getInternalPurchase(pid, tag)
    }
}
