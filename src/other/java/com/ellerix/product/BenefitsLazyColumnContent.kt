/*
 * Builds the rows of the benefits lazy list from the current BenefitsUIState when invoked with a
 * LazyListScope. On success it adds one BenefitItem per valid entry. If any expired entries exist
 * it then adds a section row for them, but it adds the expired entries themselves only while
 * showExpireItems is true. A more-benefits row is added when both lists are empty. On failure it
 * adds a single FailItem wired to onRefresh, and any other data state adds no rows.
 */
package com.ellerix.product

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ellerix.membership.api.bean.ExcludeDataBean
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.PermissionBean

import kotlinx.coroutines.CoroutineScope

internal class BenefitsLazyColumnContent(
    private val state: BenefitsUIState,
    private val onCancelSubscription: (PermissionBean, IncrementServiceBean) -> Unit,
    private val onPurchase: (PermissionBean, IncrementServiceBean?) -> Unit,
    private val dirty: Int,
    private val onPurchaseExclude: (PermissionBean, ExcludeDataBean?) -> Unit,
    private val onProduct: () -> Unit,
    private val showExpireItems: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val lazyColumnState: LazyListState,
    private val onMoreBenefits: () -> Unit,
    private val onRefresh: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Copying state.data into a local val gives the type checks below one stable value, so the
        // smart casts apply.
        val data = state.data
        if (data is BenefitsData.Success) {
            lazyListScope.items(data.validData.size, contentType = { null }) {
                val bean = data.validData[it]
                // Valid rows get a ValidPurchaseWrapper that is remembered with onPurchase as its
                // key, so it is recreated only when that callback changes.
                BenefitItem(
                    bean, modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(), onCancelSubscription,
                    remember(onPurchase) { ValidPurchaseWrapper(onPurchase) }, onPurchase, onPurchaseExclude, onProduct,
                )
            }
            // The section row is added whenever invalid entries exist, even while they are hidden,
            // and it receives showExpireItems, the scope and the list state.
            if (data.invalidData.isNotEmpty()) {
                lazyListScope.item {
                    ExpireItemsSection(showExpireItems, scope, lazyColumnState)
                }
            }
            // With 3 valid and 2 invalid entries, the list has 4 rows while this is false (3 plus
            // the section row) and 6 while it is true.
            if (showExpireItems.value) {
                lazyListScope.items(
                    data.invalidData.size,
                    contentType = { null }) {
                    val bean = data.invalidData[it]
                    // Expired rows differ from valid rows only in taking an
                    // InvalidPurchaseWrapper.
                    BenefitItem(
                        bean, modifier = Modifier
                            .padding(top = 12.dp)
                            .fillMaxWidth(), onCancelSubscription,
                        remember(onPurchase) { InvalidPurchaseWrapper(onPurchase) }, onPurchase, onPurchaseExclude,
                        onProduct
                    )
                }
            }
            // The row shows only when there are no entries at all, and the expired section row is
            // then absent too.
            if (data.validData.size + data.invalidData.size == 0) {
                lazyListScope.item {
                    MoreBenefitsItem(onMoreBenefits)
                }
            }
        } else if (data is BenefitsData.Fail) {
            // On failure this is the only row, and dirty is forwarded unchanged to FailItem.
            lazyListScope.item {
                FailItem(onRefresh, dirty)
            }
        }
    }

}
