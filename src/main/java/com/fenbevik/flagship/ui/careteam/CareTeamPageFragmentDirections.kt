/*
 * Supplies navigation directions for the care team page. Actions without arguments return
 * ActionOnlyNavDirections. The bottom sheet action uses a data class that puts its Provider into a
 * Bundle, and the graph-level action is taken from the care team graph directions.
 */
package com.fenbevik.flagship.ui.careteam

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fenbevik.flagship.NavGraphCareTeamDirections
import com.fenbevik.flagship.R
import com.fenbevik.flagship.model.domain.findcare.provider.Provider

import java.io.Serializable

class CareTeamPageFragmentDirections private constructor() {
  /**
   * As a data class, two instances holding equal providers compare equal.
   */
  public data class ActionGoToCareProviderMoreBottomSheet(
    public val provider: Provider,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_goToCareProviderMoreBottomSheet

    /**
     * A new Bundle is built on every read. The Parcelable check runs first, so a Provider that
     * implements both interfaces is stored as a Parcelable under the key "provider".
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Provider::class.java)) {
          result.putParcelable("provider", this.provider as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Provider::class.java)) {
          result.putSerializable("provider", this.provider as Serializable)
        } else {
          // This branch is reached only when Provider implements neither interface, and it throws
          // when arguments is read rather than when the action is created.
          throw UnsupportedOperationException(Provider::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionGoToIntroCareTeam(): NavDirections =
        ActionOnlyNavDirections(R.id.action_goToIntroCareTeam)

    public fun actionGoToSelectVisitReason(): NavDirections =
        ActionOnlyNavDirections(R.id.action_goToSelectVisitReason)

    public fun actionGoToCareProviderMoreBottomSheet(provider: Provider): NavDirections =
        ActionGoToCareProviderMoreBottomSheet(provider)

    public fun actionMedicationsPage(): NavDirections =
        ActionOnlyNavDirections(R.id.action_medications_page)

    public fun actionNavGraphFindcareFindDoctor(): NavDirections =
        NavGraphCareTeamDirections.actionNavGraphFindcareFindDoctor()
  }
}
