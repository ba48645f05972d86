/*
 * Declares the shop's navigation routes as string constants, with NavController extensions that
 * build concrete route strings and NavGraphBuilder extensions that register matching placeholder
 * patterns. A screen is reached only if its builder function has run on the graph before the
 * matching navigate call; otherwise navigate throws IllegalArgumentException for the unknown
 * route. Each registration passes its callbacks unchanged to the screen composable, so whoever
 * builds the graph decides what back, login, benefits and purchase actions do. Path values are
 * plain strings; only the purchase data is URL-encoded.
 */
@file:OptIn(ExperimentalAnimationApi::class)

package com.ellerix.product.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.ellerix.data.model.PurchasedProductBean
import com.ellerix.data.model.RecommendProductBean
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.membership.api.bean.GooglePurchaseBean
import com.ellerix.product.BenefitsRoute
import com.ellerix.product.MineProductRoute
import com.ellerix.product.ProductIntroRoute
import com.ellerix.product.ProductRoute
import com.ellerix.product.PurchaseResultRoute
import com.ellerix.ui.composableAnimation
import java.net.URLEncoder
import org.json.JSONObject

/**
 * 商城页面
 */
const val productRoute = "product_route"

/**
 * 商品权益页面
 */
const val benefitsRoute = "benefits_route"

/**
 * 商品介绍详情
 */
const val productIntroRoute = "product_intro_route"

/**
 * 订单支付结果查询
 */
const val purchaseResultRoute = "purchase_result_route"

/**
 * 我的商品
 */
const val mineProductRoute = "mine_product_route"

/**
 * 跳转商城页面
 */
fun NavController.navigateToProduct(
    pid: String,
    title: String = "ellerix",
    navOptions: NavOptions? = null
) {
    // pid and title are inserted unencoded; a slash in either adds a segment and the route no
    // longer matches "{pid}/{productName}". title defaults to "ellerix", as in navigateToBenefits,
    // so the segment is not empty when callers omit it.
    navigate("$productRoute/$pid/$title", navOptions)
}

/**
 * Builds a route with only the pid segment, which fits the "{pid}" pattern registered by
 * productIntroScreen. pid is inserted unencoded, so a slash in it breaks the match.
 */
fun NavController.navigateToProductIntro(
    pid: String,
    navOptions: NavOptions? = null
) {
    navigate("$productIntroRoute/$pid", navOptions)
}

fun NavController.navigateToProductIntro(
    pid: String,
    title: String,
    navOptions: NavOptions? = null
) {
    navigate("$productIntroRoute/$pid/$title", navOptions)
}

fun NavController.navigateToPurchaseResult(
    pid: String,
    googlePurchaseBean: GooglePurchaseBean,
    navOptions: NavOptions? = null
) {
    // The four purchase fields travel as one JSON object in a single path segment. Encoding turns
    // quotes, braces, colons and slashes into %XX escapes, and spaces into "+", so the whole
    // object fits the {googlePurchaseBean} placeholder. Example: {"orderNo":"A1"} becomes
    // %7B%22orderNo%22%3A%22A1%22%7D.
    val urlEncoder = URLEncoder.encode(
        JSONObject()
            .put("isSubscribe", googlePurchaseBean.isSubscribe)
            .put("orderNo", googlePurchaseBean.orderNo)
            .put("googleToken", googlePurchaseBean.googleToken)
            .put("skuGoogleID", googlePurchaseBean.skuGoogleID)
            .toString()
    )
    // pid is inserted unencoded, unlike the purchase segment that follows it.
    navigate("$purchaseResultRoute/$pid/$urlEncoder", navOptions)
}

fun NavController.navigateToBenefits(
    pid: String,
    productName: String = "ellerix",
    navOptions: NavOptions? = null
) {
    // The analytics event is logged before navigate, so it is recorded on every call, even when
    // navigate then throws for an unregistered route.
    FirebaseAnalyticsHelper.logEvent(
        event = "product_details",
        key = "view_my_rights",
        value = "点击权益弹窗”View My Rights“按钮"
    )
    // productName defaults to "ellerix" so the {productName} segment is never empty when callers
    // omit it.
    navigate("$benefitsRoute/$pid/$productName", navOptions)
}

/**
 * This route takes no arguments, so the route string is just the constant.
 */
fun NavController.navigateToMineProduct(navOptions: NavOptions? = null) {
    navigate(mineProductRoute, navOptions)
}


/**
 * 商城页面
 */
fun NavGraphBuilder.productScreen(
    onBack: () -> Unit,
    onBenefits: (String, String, Boolean) -> Unit,
    onPrivacyPolicy: () -> Unit,
    onEula: () -> Unit,
    onAutoRenewalAgreement: () -> Unit,
    onLogin: (String) -> Unit,
    onConfirmPurchase: (pid: String, googlePurchaseBean: GooglePurchaseBean) -> Unit
) {
    // The placeholder names must keep the same two-segment shape that navigateToProduct builds.
    // This function passes only the callbacks to ProductRoute, not the argument values.
    composableAnimation(
        "$productRoute/{pid}/{productName}",
    ) {
        ProductRoute(
            onBack = onBack,
            onBenefits = onBenefits,
            onPrivacyPolicy = onPrivacyPolicy,
            onEula = onEula,
            onAutoRenewalAgreement = onAutoRenewalAgreement,
            onLogin = onLogin,
            onConfirmPurchase = onConfirmPurchase
        )
    }
}

/**
 * 商品权益页面
 */
fun NavGraphBuilder.benefitsScreen(
    onBack: () -> Unit,
    onMoreBenefits: (pid: String, productName: String) -> Unit,
    onConfirmPurchase: (pid: String, googlePurchaseBean: GooglePurchaseBean) -> Unit
) {
    // navigateToBenefits always supplies both segments, because productName has a default, so this
    // pattern always matches.
    composableAnimation(
        "$benefitsRoute/{pid}/{productName}",
    ) {
        BenefitsRoute(
            modifier = Modifier.fillMaxSize(),
            onBack = onBack,
            onMoreBenefits = onMoreBenefits,
            onConfirmPurchase = onConfirmPurchase
        )
    }
}

/**
 * 商品介绍
 */
fun NavGraphBuilder.productIntroScreen(
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onSkuPurchase: (pid: String, productName: String) -> Unit,
    onBenefits: (pid: String, productName: String) -> Unit,
    onBrowser: (uri: String) -> Unit
) {
    composableAnimation(
        "$productIntroRoute/{pid}",
    ) {
        ProductIntroRoute(
            modifier = Modifier.fillMaxSize(),
            onBack = onBack,
            onLogin = onLogin,
            onSkuPurchase = onSkuPurchase,
            onBenefits = onBenefits,
            onBrowser = onBrowser
        )
    }
}

/**
 * 支付订单状态查询
 */
fun NavGraphBuilder.purchaseResultScreen(
    onBack: () -> Unit,
    onBenefit: (pid: String) -> Unit,
    onHelp: () -> Unit,
    onEnterOrder: () -> Unit
) {
    // The {googlePurchaseBean} segment holds the URL-encoded JSON built by
    // navigateToPurchaseResult. Because of the encoding, any slash inside the purchase data cannot
    // split it into extra segments.
    composableAnimation(
        "$purchaseResultRoute/{pid}/{googlePurchaseBean}",
    ) {
        PurchaseResultRoute(
            modifier = Modifier.fillMaxSize(),
            onBack = onBack,
            onBenefit = onBenefit,
            onHelp = onHelp,
            onEnterOrder = onEnterOrder
        )
    }
}

/**
 * 我的商品
 */
fun NavGraphBuilder.mineProductScreen(
    onLogin: () -> Unit,
    onPurchaseProductClick: (PurchasedProductBean) -> Unit,
    onRecommendClick: (RecommendProductBean) -> Unit,
    onBenefit: (PurchasedProductBean) -> Unit
) {
    // Registered with plain composable instead of composableAnimation, and with no path arguments.
    composable(mineProductRoute) {
        MineProductRoute(
            modifier = Modifier.fillMaxSize(),
            onLogin = onLogin,
            onPurchaseProductClick = onPurchaseProductClick,
            onBenefit = onBenefit,
            onRecommendClick = onRecommendClick
        )
    }
}
