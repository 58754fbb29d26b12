package app.billing

import app.entities.GasTank

/** Корутинный блок decrementAndSaveGas: передаёт [purchase] в репозиторий. */
class DecrementAndSaveGasContinuation(
    private val viewModel: BillingViewModel,
    private val purchase: GasTank
) {
    /**
     * Runs on the caller's coroutine; this class adds no dispatcher or error handling.
     */
    suspend operator fun invoke() {
        viewModel.repository.updateGasTank(purchase)
    }
}
