/*
 * Exposes the repository's member as a StateFlow and forwards birthday edits to the repository.
 */
package com.ellerix.mine.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.repository.AccountRepository
import com.ellerix.mine.R
import com.ellerix.ui.showToast
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * @description: 修改生日弹框viewModel
 */
@HiltViewModel
class ChangeBirthdayViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    /**
     * Starts as null until the repository emits. Upstream collection stays alive for 5 seconds
     * after the last subscriber leaves, so short gaps such as configuration changes don't restart
     * it.
     */
    val memberFlow: StateFlow<MemberBean?> = accountRepository.memberFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )


    fun changeBirthday(birthday: String) {
        viewModelScope.launch {
            val result = accountRepository.updateBirthday(birthday = birthday)
            // A failed update only shows a network-error toast. Success gives no feedback from
            // this method.
            if (!result.isSuccess) {
                showToast(R.string.network_error)
                return@launch
            }
        }
    }

}
