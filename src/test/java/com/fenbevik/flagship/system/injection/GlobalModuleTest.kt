/*
 * The app's Koin graph, as the started app holds it: its own repositories and APIs resolve from
 * globalModule, and every registered definition can be built.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ChatSurveyRepository
import com.fenbevik.flagship.ChatSurveyRepositoryImpl
import com.fenbevik.flagship.FlagshipApplication
import com.fenbevik.flagship.model.api.MyChartUrlApi
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.model.storage.CareTeamStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GlobalModuleTest {

    /**
     * A getter, so each use reads the global context that the started application holds.
     */
    private val koin get() = GlobalContext.get().koin

    @Test
    fun startedAppResolvesItsRepositoriesAndApis() {
        assertTrue(RuntimeEnvironment.getApplication() is FlagshipApplication)
        val careTeam = koin.get<CareTeamRepository>()
        // assertSame shows that the repository is kept as a single instance.
        assertSame(careTeam, koin.get<CareTeamRepository>())
        careTeam.saveShouldShowAddCareTeamInfoSheet(false)
        // A write through the repository shows up in the storage that Koin resolves.
        assertFalse(koin.get<CareTeamStorage>().showAddCareTeamInfoSheet)
        assertTrue(koin.get<ChatSurveyRepository>() is ChatSurveyRepositoryImpl)
        val api = koin.get<MyChartUrlApi>()
        // Before getSSOURL the API reports no signed-in user, and afterwards it reports one.
        assertFalse(api.isUserLoggedIn())
        api.getSSOURL("phr1", "id", "access", "refresh", api.getPatientPassUrl())
        assertTrue(api.isUserLoggedIn())
    }

    @Test
    fun everyRegisteredDefinitionResolves() {
        val definitions = koin.rootScope.beanRegistry.getAllDefinitions()
        // The lower bound keeps an empty or mostly missing graph from passing the loop trivially.
        assertTrue(definitions.size > 60)
        // Each definition is resolved by its primary type and qualifier. Any failure is reported
        // by type name and the innermost cause of its exception.
        val failures = definitions.mapNotNull { definition ->
            runCatching { koin.get<Any>(definition.primaryType, definition.qualifier, null) }
                .exceptionOrNull()?.let { e -> "${definition.primaryType.simpleName}: ${generateSequence(e) { it.cause }.last()}" }
        }
        // Comparing against an empty list prints every failing definition in one message.
        assertEquals(emptyList<String>(), failures)
    }
}
