/*
 * Composable confirm-button label that formats the buy-now string with the price of the self
 * data's buy-list entry at the shared selected index.
 */
package com.ellerix.product.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.ellerix.membership.api.bean.SelfDataBean
import com.ellerix.product.R
import com.ellerix.ui.theme.font16Weight500

internal class IncrementServiceConfirmText(
    private val selfDataBean: SelfDataBean,
    private val selected: MutableState<Int>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Both a null buy list and an index past its end fall back to an empty price.
        val actualPriceText =
            selfDataBean.buyList?.getOrNull(selected.value)?.actualPriceText ?: ""
        Text(
            text = stringResource(
                R.string.buy_now_parameter, actualPriceText
            ),
            style = font16Weight500
        )

    }

}
