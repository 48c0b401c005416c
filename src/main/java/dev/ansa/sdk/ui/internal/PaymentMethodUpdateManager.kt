package dev.ansa.sdk.ui.internal

import dev.ansa.kmp.customer.payment.PaymentMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Shares the customer's known payment methods and the selected one between the wallet and its
 * sheets, so a change made in one is seen by the others.
 */
internal class PaymentMethodUpdateManager {
    /**
     * Changed only here, and exposed read-only.
     */
    private val _paymentMethods = MutableStateFlow<List<PaymentMethod>>(emptyList())
    val paymentMethods: StateFlow<List<PaymentMethod>> = _paymentMethods.asStateFlow()

    /**
     * Null until update receives a non-empty list.
     */
    private val _selected = MutableStateFlow<PaymentMethod?>(null)
    val selected: StateFlow<PaymentMethod?> = _selected.asStateFlow()

    /** Adds a method that is shown somewhere, so it can be found by id. */
    fun add(paymentMethod: PaymentMethod) = _paymentMethods.update { known ->
        if (known.any { it.id == paymentMethod.id }) known else known + paymentMethod
    }

    /** Replaces the known methods; a selection that is no longer among them falls to the first. */
    fun update(paymentMethods: List<PaymentMethod>) {
        _paymentMethods.value = paymentMethods
        // A selection whose id is still present keeps its old object. An empty list clears the
        // selection.
        if (paymentMethods.none { it.id == _selected.value?.id }) _selected.value = paymentMethods.firstOrNull()
    }

    /**
     * A null id matches nothing, because every id is non-null.
     */
    fun find(id: String?): PaymentMethod? = _paymentMethods.value.firstOrNull { it.id == id }
}
