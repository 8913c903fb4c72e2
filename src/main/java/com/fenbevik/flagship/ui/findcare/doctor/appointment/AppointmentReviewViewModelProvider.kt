/*
 * Resolves the appointment review view model through Koin for a lifecycle owner, deferring the
 * lookup until the function is invoked.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class AppointmentReviewViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : () -> AppointmentReviewViewModel {

    /**
     * The qualifier and parameter function pass to getViewModel unchanged, so any definition
     * parameters reach the view model's construction.
     */
    override fun invoke(): AppointmentReviewViewModel =
        owner.getViewModel(AppointmentReviewViewModel::class, qualifier, function)
}
