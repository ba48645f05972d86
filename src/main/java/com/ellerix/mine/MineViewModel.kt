/*
 * Exposes the signed-in user and membership as screen-scoped StateFlows and lets the screen
 * request a membership refresh, whose result arrives through those same repository flows.
 */
package com.ellerix.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.UserBean
import com.ellerix.membership.repository.AccountRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MineViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    private var refreshJob: Job? = null

    /**
     * Both flows start as null and stay collected for five seconds after the last collector
     * leaves, so a quick resubscribe does not restart the repository flow.
     */
    val userFlow: StateFlow<UserBean?> =
        accountRepository.userFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
    val memberFlow: StateFlow<MemberBean?> =
        accountRepository.memberFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    fun refreshUserInfo() {
        // Any refresh still running is cancelled, so repeated calls leave only the latest one
        // active.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            accountRepository.refreshMemberInfo()
        }
    }
}
