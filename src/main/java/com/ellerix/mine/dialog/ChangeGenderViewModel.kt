/*
 * Sends the chosen gender and its code to the account repository in the view model's coroutine
 * scope, and tells the user only when the update fails.
 */
package com.ellerix.mine.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.membership.repository.AccountRepository
import com.ellerix.mine.R
import com.ellerix.ui.showToast
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ChangeGenderViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
) : ViewModel() {
    fun changeGender(gender: String, genderCode: String) {
        viewModelScope.launch {
            val result = accountRepository.updateGender(gender, genderCode)
            // A successful update shows nothing, and every failed result shows the same network
            // error toast.
            if (result.isSuccess.not()) {
                showToast(R.string.network_error)
            }
        }
    }
}
