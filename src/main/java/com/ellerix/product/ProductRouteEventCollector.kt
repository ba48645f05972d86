/*
 * Collects ProductEvent values from a flow and maps each to a UI reaction: storing a login-tip
 * email in shared Compose state, calling the login, benefits or purchase-confirmation callbacks,
 * or showing a toast. The product id and name are read from the view model when each event is
 * handled.
 */
package com.ellerix.product

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ellerix.membership.api.bean.GooglePurchaseBean
import com.ellerix.product.utils.toPurchaseTips
import com.ellerix.ui.showToast
import kotlinx.coroutines.flow.FlowCollector

internal class ProductRouteEventCollector(
    private val onLogin: (String) -> Unit,
    private val onBenefits: (String, String, Boolean) -> Unit,
    private val viewModel: ProductViewModel,
    private val context: Context,
    private val onConfirmPurchase: (String, GooglePurchaseBean) -> Unit,
    private val loginTipEmailState: MutableState<String?>
) : FlowCollector<ProductEvent> {

    override suspend fun emit(event: ProductEvent) {
        // There is no else branch, so any other event is ignored; object events are matched by
        // equality, data-carrying ones by type.
        when {
            // Only stored here; whatever reads this state reacts on recomposition.
            event is ProductEvent.LoginTip -> loginTipEmailState.value = event.email
            event == ProductEvent.NeedLogin -> onLogin("")
            event == ProductEvent.ICartPurchaseFinish -> onBenefits(viewModel.pid, viewModel.productName, true)
            event == ProductEvent.CancelGooglePurchase -> showToast(R.string.payment_cancelled)
            event is ProductEvent.GooglePurchaseFail -> showToast(event.e.toPurchaseTips(context))
            event is ProductEvent.GooglePurchaseSuccess -> onConfirmPurchase(viewModel.pid, event.bean)
        }
    }
}
