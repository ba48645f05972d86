/*
 * Hilt-injected view model that builds an AccountArgs from its SavedStateHandle once, when the
 * view model is constructed.
 */
package com.ellerix.mine

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ellerix.mine.navigation.AccountArgs
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val stateHandle: SavedStateHandle
) : ViewModel() {

    val accountArgs = AccountArgs(stateHandle)

}
