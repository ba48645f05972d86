/*
 * Composable button label showing the buy-now text with the price of the entry picked from the
 * exclude data's buy list by the shared selected index.
 */
package com.ellerix.product.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.ellerix.membership.api.bean.ExcludeDataBean
import com.ellerix.product.R
import com.ellerix.ui.theme.font16Weight500

internal class ExcludeItemSelectButtonText(
    private val exclude: ExcludeDataBean,
    private val selected: MutableState<Int>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // An out-of-range index gives an empty price instead of throwing, e.g. selected 3 on a
        // two-entry list.
        val actualPriceText = exclude.buyList.getOrNull(selected.value)?.actualPriceText ?: ""
        Text(
            text = stringResource(
                R.string.buy_now_parameter, actualPriceText
            ),
            style = font16Weight500
        )

    }
}
