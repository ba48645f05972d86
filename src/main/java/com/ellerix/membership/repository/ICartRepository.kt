/*
 * Runs an in-app purchase through Google billing while tying it to a server-side iCart order, then
 * confirms the result with the server. The public googlePurchase overloads pick a SKU id and
 * optional permission ids from different bean types, and all of them funnel into the private
 * googlePurchase. That method checks billing support and hands GooglePurchase a lambda that
 * creates the iCart order when it is invoked. confirmGooglePurchase is called afterwards with the
 * resulting GooglePurchaseBean, and on a confirmed status it retries refreshing member info before
 * returning. Creating the order needs a stored user.
 */
package com.ellerix.membership.repository

import com.ellerix.membership.MembershipClient
import com.ellerix.membership.api.bean.AloneDataBean
import com.ellerix.membership.api.bean.BuyBean
import com.ellerix.membership.api.bean.ConfirmResultBean
import com.ellerix.membership.api.bean.ExcludeDataBean
import com.ellerix.membership.api.bean.GooglePurchaseBean
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.PermissionBean
import com.ellerix.membership.api.bean.SKUBean
import com.ellerix.membership.api.bean.SelfDataBean
import com.ellerix.membership.datastore.GooglePurchase
import com.ellerix.membership.exception.GooglePurchaseDisabledException
import com.ellerix.membership.exception.ICartCreateOrderException
import com.ellerix.membership.exception.NeedLoginException
import com.ellerix.membership.repository.ConfirmGooglePurchaseResult.Fail
import com.ellerix.membership.repository.ConfirmGooglePurchaseResult.Pending
import com.ellerix.membership.repository.ConfirmGooglePurchaseResult.Success
import org.json.JSONObject

class ICartRepository(private val client: MembershipClient) {
    private val api = client.api
    private val userPreferences = client.userPreferences
    /**
     * One GooglePurchase instance, built from the client context, serves every purchase made
     * through this repository.
     */
    private val googlePurchase = GooglePurchase(client.context)


    /**
     * 第一步 获取订单
     *
     * @param permissionID 可选，增值服务的 permissions id，用于获取增值服务订单
     * @param permissionDetailID 可选，增值服务某一具体用途的 id
     */
    private suspend fun createICartOrder(
        skuID: String, permissionID: String? = null, permissionDetailID: String? = null, source: String? = null, pid: String
    ): String {
        // Without a stored user, NeedLoginException is thrown before any request is sent.
        val user = userPreferences.user() ?: throw NeedLoginException
        // The signal carries email and token, plus the permission ids when permissionID is
        // non-null; see toUcSignal.
        val ucData = user.toUcSignal(permissionID, permissionDetailID)


        val response = api.createOrder(
            url = client.iCartURL + "/api/v2/payment/create",
            userEmail = user.email,
            skuID = skuID,
            ucSignal = ucData,
            source = source,
            pid = pid
        )

        // Any exception from parsing response.data as JSON or reading order_no is replaced by
        // ICartCreateOrderException, so callers see a single error type.
        return try {
            JSONObject(response.data).getString("order_no")
        } catch (e: Exception) {
            throw ICartCreateOrderException
        }
    }

    /**
     * 确认谷歌支付订单，确认成功后刷新会员信息
     */
    suspend fun confirmGooglePurchase(purchase: GooglePurchaseBean): ConfirmGooglePurchaseResult {
        val url = client.iCartURL + "/api/v2/payment/confirm"
        val orderNumber = purchase.orderNo
        val goodsToken = purchase.googleToken
        // The Google SKU id goes into exactly one of two fields, subscriptionID for subscriptions
        // and productID otherwise, and the other is sent as null.
        val subscribeGoodsID = if (purchase.isSubscribe) purchase.skuGoogleID else null
        val normalGoodsID = if (!purchase.isSubscribe) purchase.skuGoogleID else null

        val packageName = client.context.packageName

        val response = api.confirmOrder(
            url = url,
            orderNo = orderNumber,
            token = goodsToken,
            subscriptionID = subscribeGoodsID,
            productID = normalGoodsID,
            packageName = packageName
        )

        // Codes 0 and 200 both count as a successful response; any other code returns Fail without
        // inspecting data.
        if (response.code != 0 && response.code != 200) {
            "2PurchaseResult订单确认失败 抛出500的异常，或者无网....".log()
            return Fail
        }
        // Missing data maps to status -1 and falls into Fail, status 0 gives Pending and status 1
        // gives Success.
        val data = response.data as ConfirmResultBean?
        when (data?.status ?: -1) {
            0 -> {
                "2PurchaseResult订单确认中....".log()
                return Pending
            }
            1 -> {
                "2PurchaseResult订单确认 Success...".log()
                //更新会员信息
                val result = Success(response.data)

                //查询会员信息 最多三次
                for (i in 0..2) {
                    // There are up to three attempts, and the loop stops at the first successful
                    // memberInfo; Success is returned even if every attempt fails.
                    val memberResponse = client.account.memberInfo()
                    if (memberResponse.isSuccess) {
                        break
                    }
                }

                return result
            }
            else -> {
                "2PurchaseResult订单确认失败....".log()
                return Fail
            }
        }
    }

    /**
     * 谷歌支付
     */
    suspend fun googlePurchase(
        permissionBean: PermissionBean,
        selfDataItem: IncrementServiceBean? = null,
        offerToken: String? = null,
        index: Int = 0,
        source: String? = null,
        pid: String
    ): GooglePurchaseBean {
        // Without selfDataItem, the permission bean supplies both the SKU and the permission id,
        // and no detail id is sent.
        return if (selfDataItem == null) {
            googlePurchase(permissionBean.skuID, permissionBean.id, null, offerToken, source, pid)
        } else {

            val skuID: String
            val buyBean: BuyBean?
            val id: String?
            val detail: String?

            if (selfDataItem is SelfDataBean) {
                // index selects which buy option to purchase; an out-of-range index, a null list
                // or a null SKU ends in IllegalStateException from error().
                buyBean = selfDataItem.buyList?.getOrNull(index)
                skuID = buyBean?.skuID ?: error("Required value was null.")
                id = selfDataItem.permissionsID
                detail = selfDataItem.id
            } else {
                // Any IncrementServiceBean that is not a SelfDataBean is cast to AloneDataBean, so
                // another subtype throws ClassCastException here.
                selfDataItem as AloneDataBean
                skuID = selfDataItem.skuID
                id = selfDataItem.permissionsID
                detail = selfDataItem.id
            }
            googlePurchase(skuID, id, detail, offerToken, source, pid)
        }
    }

    /**
     * 谷歌支付
     *
     * @param excludeDataBean [ExcludeDataBean]
     * @param source          埋点参数
     */
    suspend fun googlePurchase(
        permissionBean: PermissionBean,
        excludeDataBean: ExcludeDataBean,
        offerToken: String? = null,
        index: Int = 0,
        source: String? = null,
        pid: String
    ): GooglePurchaseBean {
        // An out-of-range index throws IllegalStateException; the SKU comes from the chosen buy
        // entry and the permission id from permissionBean, with no detail id.
        val buyBean = excludeDataBean.buyList.getOrNull(index) ?: error("Required value was null.")
        return googlePurchase(buyBean.skuID, permissionBean.id, offerToken = offerToken, source = source, pid = pid)
    }

    /**
     * 谷歌支付
     *
     * @param skuBean    [SKUBean]
     * @param source     埋点参数
     */
    suspend fun googlePurchase(
        skuBean: SKUBean,
        offerToken: String? = null,
        source: String? = null,
        pid: String
    ): GooglePurchaseBean {
        // Only the first buy entry is used; an empty list throws IllegalStateException, and no
        // permission ids are sent.
        val buyBean = skuBean.buyList.getOrNull(0) ?: error("Required value was null.")
        return googlePurchase(buyBean.skuID, offerToken = offerToken, source = source, pid = pid)
    }

    /**
     * 谷歌支付，下单时创建 iCart 订单
     */
    private suspend fun googlePurchase(
        skuID: String,
        permissionID: String? = null,
        permissionDetailID: String? = null,
        offerToken: String? = null,
        source: String? = null,
        pid: String
    ): GooglePurchaseBean {
        // Fails before any order or billing flow starts when Google purchases are unsupported.
        if (!googlePurchase.checkSupportGooglePurchase()) {
            throw GooglePurchaseDisabledException
        }
        // The iCart order is created lazily through order, so no server order exists unless
        // the purchase flow invokes it.
        return googlePurchase.purchase(
            activity = client.topActivity,
            googleSkuID = client.transferGoogleSkuID(skuID),
            order = { createICartOrder(skuID, permissionID, permissionDetailID, source, pid) },
            offerToken = offerToken
        )
    }
}
