/*
 * Supplies paged order history to the screen. The Pager asks getOrder for each page number, and
 * getOrder fetches 20 orders per page. When page 1 is fetched, getOrder also updates OrderUIState
 * to show or hide the error page. cachedIn keeps loaded pages for new collectors.
 */
package com.ellerix.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.ellerix.data.repository.ExtraAccountRepository
import com.ellerix.membership.api.bean.OrderBean
import com.ellerix.membership.api.bean.Page
import com.ellerix.membership.api.bean.UserBean
import com.ellerix.membership.repository.AccountRepository
import com.ellerix.ui.createIntSourceFactory
import com.meltevel.android.httpclient.adapter.API
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

private const val PAGE_SIZE = 20

@HiltViewModel
class OrderViewModel @Inject constructor(
    private val extraAccountRepository: ExtraAccountRepository,
    private val accountRepository: AccountRepository,
) : ViewModel() {

    /**
     * Once set true this never resets, so a later failed reload of page 1 keeps showing the old
     * list instead of the error page.
     */
    private var isLoadedSuccess = false

    val userFlow: Flow<UserBean?> = accountRepository.userFlow

    private val _state = MutableStateFlow(OrderUIState())
    val state: StateFlow<OrderUIState> = _state.asStateFlow()

    private val orderPager: Pager<Int, OrderBean> = Pager(PagingConfig(pageSize = PAGE_SIZE)) {
        createIntSourceFactory {
            getOrder(it)
        }
    }

    val orderFlow: Flow<PagingData<OrderBean>> = orderPager.flow.cachedIn(viewModelScope)

    private suspend fun getOrder(curPage: Int): API<Page<OrderBean>> {
        val response = extraAccountRepository.getOrders(curPage, PAGE_SIZE)
        // Only page 1 affects screen state; a failure on page 2 or later leaves the flags
        // untouched and is left to the returned response.
        if (curPage == 1) {
            if (response.isSuccess) {
                isLoadedSuccess = true
                _state.update { it.copy(isShowErrorPage = false, isLoadedSuccess = true) }
            } else {
                // For example, a failed first load shows the error page, and a success afterwards
                // hides it.
                if (!isLoadedSuccess) {
                    _state.update { it.copy(isShowErrorPage = true) }
                }
            }
        }
        return response
    }
}
