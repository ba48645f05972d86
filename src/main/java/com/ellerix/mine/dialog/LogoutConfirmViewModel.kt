/*
 * Logs out only by asking the membership client to clear its data.
 */
package com.ellerix.mine.dialog

import androidx.lifecycle.ViewModel
import com.ellerix.membership.MembershipClient
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LogoutConfirmViewModel @Inject constructor(
    private val client: MembershipClient,
) : ViewModel() {
    fun logOut() {
        client.clearData()
    }
}
