/*
 * Places the user info block as a lazy-list item, passing the user (which may be null), the
 * membership flag and the benefits callback straight through.
 */
package com.ellerix.product

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ellerix.membership.api.bean.UserBean

internal class ProductSuccessUserItem(private val user: UserBean?, private val isMember: Boolean, private val onBenefits: () -> Unit) {

    @Composable
    fun LazyItemScope.Content() {
        UserInfo(user, isMember, Modifier, onBenefits)
    }
}
