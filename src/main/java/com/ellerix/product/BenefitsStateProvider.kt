/*
 * Exposes a fixed BenefitsUIState as a function that returns it on every call.
 */
package com.ellerix.product

private class BenefitsStateProvider(private val state: BenefitsUIState) : Function0<BenefitsUIState> {
    override fun invoke(): BenefitsUIState {
        return state
    }

}
