/*
 * Runs a Google Play Billing purchase for one product id and turns each billing response code into
 * an app exception. A purchase call first connects the lazily built client if it is not ready. It
 * then looks the id up among subscription and in-app product details and checks for an existing
 * purchase. Next it creates the caller's order through a callback, launches the billing flow when
 * no existing purchase can be reused, and waits on a shared flow for the listener's result.
 * Finally it consumes or acknowledges the purchase. An atomic flag lets only one connection
 * attempt start at a time.
 */
package com.ellerix.membership.datastore

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ellerix.membership.api.bean.GooglePurchaseBean
import com.ellerix.membership.exception.ClientConnectException
import com.ellerix.membership.exception.DuplicatePurchaseException
import com.ellerix.membership.exception.FeatureNotSupportedException
import com.ellerix.membership.exception.GooglePurchaseException
import com.ellerix.membership.exception.PayException
import com.ellerix.membership.exception.ProductAbsentException
import com.ellerix.membership.exception.PurchaseFailException
import com.ellerix.membership.exception.UserCancelException
import com.ellerix.membership.log
import com.ellerix.membership.retry
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GooglePurchase(
    private val context: Context,
) {
    /**
     * Carries purchase updates from the client listener to the suspended purchase call. With
     * replay 0, an update emitted while no collector waits on first() is not kept. While a
     * collector waits, one extra slot holds an update, and further updates are dropped instead of
     * suspending the listener.
     */
    private val purchaseEventFlow = MutableSharedFlow<Pair<BillingResult, List<Purchase>?>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    /**
     * True while a startConnection call is in flight, so concurrent callers do not start a second
     * connection.
     */
    private val billingConnectState = AtomicBoolean()

    /**
     * Built on first use, so the listener and the pending-purchase setting are fixed before any
     * connection or query is made.
     */
    private val billingClient by lazy {
        BillingClient.newBuilder(context)
            .setListener { result, purchase ->
                purchaseEventFlow.tryEmit(result to purchase)
            }
            .enablePendingPurchases()
            .build()
    }

    /**
     * Wraps a single product into billing flow parameters.
     */
    private fun asBillingFlowParams(
        productDetails: ProductDetails,
        offerToken: String? = null
    ): BillingFlowParams {
        // An explicit offer token wins. Otherwise the first subscription offer's token is used,
        // and "" when the product has no subscription offers, as in-app products have none.
        val token = offerToken ?: productDetails.subscriptionOfferDetails?.getOrNull(0)?.offerToken
        ?: ""
        val productDetailsParams =
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(token)
                .build()
        val params = BillingFlowParams.newBuilder()
        val productDetailsParamsList = listOf(productDetailsParams)
        params.setProductDetailsParamsList(productDetailsParamsList)
        return params.build()
    }

    /**
     * Maps a billing response to control flow: OK returns normally and every other code throws.
     * For example, USER_CANCELED throws UserCancelException, and a code not listed here throws
     * PayException carrying that code.
     */
    private fun checkBillingFlowResult(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                return
            }

            BillingResponseCode.SERVICE_DISCONNECTED,
            BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingResponseCode.ERROR,
            BillingResponseCode.SERVICE_TIMEOUT -> {
                throw ClientConnectException(billingResult.responseCode)
            }

            BillingResponseCode.USER_CANCELED -> {
                throw UserCancelException
            }

            BillingResponseCode.ITEM_NOT_OWNED,
            BillingResponseCode.ITEM_UNAVAILABLE,
            BillingResponseCode.BILLING_UNAVAILABLE,
            BillingResponseCode.DEVELOPER_ERROR -> {
                throw PurchaseFailException(billingResult.responseCode)
            }

            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                throw DuplicatePurchaseException
            }

            BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                throw FeatureNotSupportedException
            }

            else -> throw PayException(billingResult.responseCode, "Unknown error")
        }
    }

    /**
     * Looks for an owned purchase of the product among those the client currently returns for its
     * product type. Expects a connected client.
     */
    private suspend fun checkRepeatPurchase(productDetails: ProductDetails): Purchase? {
        val productType = productDetails.productType
        val purchaseHistory = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build()
        )
        val billingResult = purchaseHistory.billingResult
        val result = purchaseHistory.purchasesList
        checkBillingFlowResult(billingResult)
        val productId = productDetails.productId
        // "subs" is the subscription product type. An acknowledged subscription means the user
        // already holds it, so buying is refused. An unacknowledged one is returned so the caller
        // can finish it without launching a new flow.
        return if (productDetails.productType == "subs") {
            if (result.any { it.isAcknowledged && it.products.contains(productId) }) {
                throw DuplicatePurchaseException
            }
            result.firstOrNull { !it.isAcknowledged && it.products.contains(productId) }
        } else {
            // For in-app products any owned purchase of the id is returned, so the caller consumes
            // it instead of buying again.
            result.firstOrNull { it.products.contains(productId) }
        }
    }

    private suspend fun connectBillingClient() {
        // Resumes with the failure as a value; an Exception is rethrown below.
        val throwable = suspendCoroutine<Serializable> {
            try {
                // Only the caller that flips the flag from false to true starts a connection.
                if (billingConnectState.compareAndSet(false, true)) {
                    "BillingConnect建立连接中...........".log()
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingServiceDisconnected() {
                            "BillingConnect连接断开...".log()
                        }

                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            "BillingConnect isGooglePlayServicesAvailable  ....${checkSupportGooglePurchase()}......".log()
                            checkBillingFlowResult(billingResult)
                            // Clears the flag once setup has finished, so a later reconnect can
                            // start.
                            billingConnectState.compareAndSet(true, false)
                            it.resume(0)
                        }
                    })
                } else {
                    "已有BillingConnect连接中...".log()
                }
            } catch (t: Throwable) {
                // Releases the flag when starting the connection throws, then hands the error back
                // through resume.
                billingConnectState.compareAndSet(true, false)
                it.resume(t)
            }
        }
        when (throwable) {
            is Exception -> throw throwable
            else -> "BillingConnect连接建立成功...".log()
        }
    }

    /**
     * Returns subscription details first and in-app details after them, since the same id is
     * queried under both types. Either query failing throws before anything is returned. A null
     * details list adds nothing, so an unknown id yields an empty list.
     */
    private suspend fun queryProductDetails(productId: String): List<ProductDetails> {
        val mSubProductDetails: MutableList<ProductDetails> = ArrayList()
        val productsSubParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            ).build()
        val productsSubResult: ProductDetailsResult =
            billingClient.queryProductDetails(productsSubParams)
        val mSubProductDetailsList = productsSubResult.productDetailsList
        checkBillingFlowResult(productsSubResult.billingResult)
        mSubProductDetailsList?.let {
            mSubProductDetails.addAll(it)
        }

        val productsInAppParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            ).build()
        val productsInAppResult: ProductDetailsResult =
            billingClient.queryProductDetails(productsInAppParams)
        checkBillingFlowResult(productsInAppResult.billingResult)
        val mInAppProductDetailsList = productsInAppResult.productDetailsList

        mInAppProductDetailsList?.let {
            mSubProductDetails.addAll(it)
        }
        return mSubProductDetails
    }

    /**
     * True only when Play services reports SUCCESS for the application context.
     */
    fun checkSupportGooglePurchase(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val isGooglePlayServicesAvailable =
            googleAPI.isGooglePlayServicesAvailable(context.applicationContext) == ConnectionResult.SUCCESS
        return isGooglePlayServicesAvailable
    }

    /**
     * 谷歌支付
     */
    internal suspend fun purchase(
        activity: Activity,
        googleSkuID: String,
        order: suspend () -> String,
        offerToken: String? = null
    ): GooglePurchaseBean {
        "Step1:107 检查google连接[${billingClient.isReady}]".log()
        // Connects only when the client is not ready. Every later step needs a ready client.
        if (!billingClient.isReady) {
            connectBillingClient()
        }
        "Step2: 查询google商品是否存在".log()
        // Filtering on the exact id guards against details for other ids. No match throws
        // ProductAbsentException.
        val productDetails = queryProductDetails(googleSkuID).firstOrNull {
            it.productId == googleSkuID
        } ?: throw ProductAbsentException

        "Step3: 检查是否重复订阅".log()
        // A non-null result skips the billing flow. The existing purchase is then consumed or
        // acknowledged as if just bought.
        var purchase: Purchase? = checkRepeatPurchase(productDetails)

        // The order is created before Google checkout and also when an existing purchase is
        // reused, so its number is always available for the returned bean.
        val iCartBuyNo = retry(3) { index ->
            "Step4: 生成iCart订单[$index/3]".log()
            order()
        }

        if (purchase == null) {
            "Step5: 拉起google支付[offerToken = $offerToken]".log()
            val result =
                billingClient.launchBillingFlow(
                    activity,
                    asBillingFlowParams(productDetails, offerToken)
                )
            // Checks only that the flow was launched. The payment outcome arrives later through
            // the listener.
            checkBillingFlowResult(result)
            "Step5.1: 检查支付结果中".log()
            // Suspends until the listener emits. The first emission is taken as this purchase's
            // result.
            val payResult = purchaseEventFlow.first()
            checkBillingFlowResult(payResult.first)
            payResult.second?.let {
                // Picks the purchase for this product from the update. An update without it leaves
                // purchase null and ends in GooglePurchaseException.
                purchase = it.firstOrNull {
                    it.products.contains(productDetails.productId)
                }
            }
        }

        if (purchase == null) {
            throw GooglePurchaseException
        }

        // purchase is a var assigned inside a lambda, so it cannot be smart-cast and needs !!.
        val purchaseToken = purchase!!.purchaseToken
        val isSubscribe = try {
            // A purchase counts as a subscription when its original JSON has an autoRenewing key,
            // whatever its value. Unparseable JSON is reported as GooglePurchaseException.
            val autoRenewing = JSONObject(purchase!!.originalJson).has("autoRenewing")
            autoRenewing
        } catch (e: Exception) {
            throw GooglePurchaseException
        }

        "Step6: 确认google消费[isSubscribe = $isSubscribe]中".log()
        // In-app purchases are consumed so they can be bought again. Subscriptions are only
        // acknowledged.
        val billingResult = if (!isSubscribe) {
            val consumePurchaseParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchaseToken)
                    .build()
            billingClient.consumePurchase(consumePurchaseParams).billingResult
        } else {
            //确认订阅
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken)
                    .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        }

        checkBillingFlowResult(billingResult)
        // Bundles the subscription flag, order number, purchase token and product id for the
        // caller.
        return GooglePurchaseBean(isSubscribe, iCartBuyNo, purchaseToken, googleSkuID)
    }

    /**
     * 谷歌支付
     */
    internal suspend fun purchase(
        activity: Activity,
        googleSkuID: String,
        onPurchaseBefore: suspend () -> String,
        onPurchaseAfter: suspend (iCartBuyNo: String, googleToken: String, isSubscribe: Boolean) -> Unit,
        offerToken: String? = null
    ) {
        "Step1: 195检查google连接[${billingClient.isReady}]".log()
        if (!billingClient.isReady) {
            connectBillingClient()
        }
        "Step2: 查询google商品是否存在".log()
        val productDetails = queryProductDetails(googleSkuID).firstOrNull {
            it.productId == googleSkuID
        } ?: throw ProductAbsentException

        "Step3: 检查是否重复订阅".log()
        var purchase: Purchase? = checkRepeatPurchase(productDetails)

        val iCartBuyNo = retry(3) { index ->
            "Step4: 生成iCart订单[$index/3]".log()
            onPurchaseBefore()
        }

        if (purchase == null) {
            "Step5: 拉起google支付[offerToken = $offerToken]".log()
            val result =
                billingClient.launchBillingFlow(
                    activity,
                    asBillingFlowParams(productDetails, offerToken)
                )
            checkBillingFlowResult(result)
            "Step5.1: 检查支付结果中".log()
            val payResult = purchaseEventFlow.first()
            checkBillingFlowResult(payResult.first)
            payResult.second?.let {
                purchase = it.firstOrNull {
                    it.products.contains(productDetails.productId)
                }
            }
        }

        if (purchase == null) {
            throw GooglePurchaseException
        }

        val purchaseToken = purchase!!.purchaseToken
        val isSubscribe = try {
            val autoRenewing = JSONObject(purchase!!.originalJson).has("autoRenewing")
            autoRenewing
        } catch (e: Exception) {
            throw GooglePurchaseException
        }

        "Step6: 确认google消费[isSubscribe = $isSubscribe]中".log()
        val billingResult = if (!isSubscribe) {
            val consumePurchaseParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchaseToken)
                    .build()
            billingClient.consumePurchase(consumePurchaseParams).billingResult
        } else {
            //确认订阅
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken)
                    .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        }

        checkBillingFlowResult(billingResult)
        // Reports to the caller only after the consume or acknowledge result was OK. A failed
        // confirmation throws before onPurchaseAfter is called.
        retry(3) {
            "Step7: 通知iCart(isSubscribe = $isSubscribe)[$it/3]中".log()
            onPurchaseAfter(iCartBuyNo, purchaseToken, isSubscribe)
        }
    }
}
