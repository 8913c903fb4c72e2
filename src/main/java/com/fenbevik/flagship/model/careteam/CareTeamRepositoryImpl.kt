/*
 * CareTeamRepository over the care-team API; the screens' flags live in CareTeamStorage.
 */
package com.fenbevik.flagship.model.careteam

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.model.api.CareTeamApi
import com.fenbevik.flagship.model.api.ProviderSearchApi
import com.fenbevik.flagship.model.domain.findcare.provider.Provider
import com.fenbevik.flagship.model.storage.CareTeamStorage
import com.fenbevik.flagship.model.storage.LocalStorage
import io.reactivex.Single

/**
 * The first-run and info-sheet flags are plain reads and writes of careTeamStorage. Only
 * getCareTeam goes to the network, through careTeamApi.
 */
class CareTeamRepositoryImpl(
    private val careTeamApi: CareTeamApi,
    private val localStorage: LocalStorage,
    private val coreInMemoryStorage: CoreInMemoryStorage,
    private val careTeamStorage: CareTeamStorage,
    private val providerSearchApi: ProviderSearchApi,
    private val authenticationApi: AuthenticationApi
) : CareTeamRepository {
    /**
     * Stores the argument as is in careTeamFirstRunDone, so passing true is what makes
     * isCareTeamFirstRunDone return true.
     */
    override fun isCareTeamFirstRun(firstRun: Boolean) {
        careTeamStorage.careTeamFirstRunDone = firstRun
    }

    /**
     * Reads back whatever isCareTeamFirstRun last stored.
     */
    override fun isCareTeamFirstRunDone(): Boolean = careTeamStorage.careTeamFirstRunDone

    /**
     * Stores the flag as is; shouldShowAddCareTeamInfoSheet reads it back.
     */
    override fun saveShouldShowAddCareTeamInfoSheet(showAddCareTeam: Boolean) {
        careTeamStorage.showAddCareTeamInfoSheet = showAddCareTeam
    }

    /**
     * Returns the value saveShouldShowAddCareTeamInfoSheet last stored.
     */
    override fun shouldShowAddCareTeamInfoSheet(): Boolean = careTeamStorage.showAddCareTeamInfoSheet

    /**
     * Asks careTeamApi on every call; the list is not kept in any storage here.
     */
    override fun getCareTeam(): Single<List<Provider>> = careTeamApi.getCareTeam()
}
