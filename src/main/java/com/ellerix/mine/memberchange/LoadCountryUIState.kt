/*
 * Models country-list loading as one of four states, and only Success carries the loaded list.
 */
package com.ellerix.mine.memberchange

import com.ellerix.membership.api.bean.CountryBean

sealed interface LoadCountryUIState {
    object Init: LoadCountryUIState
    object Loading: LoadCountryUIState
    object Error: LoadCountryUIState
    class Success(val countryList: List<CountryBean>): LoadCountryUIState
}
