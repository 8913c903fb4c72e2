/*
 * The family-access repository's own rules, through the started app's Koin graph for the
 * signed-in user: the cached family members and how the user is listed with them, the
 * minor-allowed relation types, and the registration session's life.
 */
package com.fenbevik.flagship.feature.familyaccess

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.model.domain.delegation.RelationType
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.coreapi.preset.PresetApi
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepositoryImpl
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FamilyAccessRepositoryTest {
    private val koin get() = GlobalContext.get().koin
    /**
     * Getters, so each use resolves from the current global Koin context instead of a held
     * reference.
     */
    private val repository get() = koin.get<FamilyAccessRepository>()

    @Before
    fun signIn() {
        StubServer.start()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val auth = koin.get<AuthenticationApi>()
        idleUntil { auth.configuration.environment == "PRD" }
        // Signing in and loading the profile give the repository its signed-in user. The tests
        // below expect the phr-patient entry to be recognised as that user.
        auth.login("patient@example.com", "Passw0rd!").await()
        koin.get<IdentityRepository>().getUserProfile().await()
    }

    @Test
    fun membersComeFromTheCacheUnlessForcedAndTheUserLeadsThemOnlyWhenAskedFor() {
        val storage = koin.get<CoreInMemoryStorage>()
        // Stored out of order and including the user's own id. A non-forced
        // getFamilyMembersForCaching returns this cache unchanged.
        val cached = listOf(Person(personId = "phr-zed", firstName = "Zed"), Person(personId = "phr-patient", firstName = "Pat"),
            Person(personId = "phr-amy", firstName = "Amy"))
        storage.storeFamilyMembers(cached).await()
        assertEquals(cached, repository.getFamilyMembersForCaching().await())

        // With forceSelf, the user comes first and is marked isSelf, then the rest by first name:
        // Pat, then Amy, Zed. Without it, the user's own entry is left out.
        val withSelf = repository.getFamilyMembers(forceSelf = true, withProfile = false, forceUpdate = false).await()
        assertEquals(listOf("Pat", "Amy", "Zed"), withSelf.map { it.firstName })
        assertTrue(withSelf.first().isSelf)
        assertEquals(listOf("Amy", "Zed"), repository.getFamilyMembers(false, false, false).await().map { it.firstName })

        // Forcing an update fetches from the service, whose list has no Zed, and writes that
        // result back to the cache.
        val fetched = repository.getFamilyMembersForCaching(forceUpdate = true).await()
        assertTrue(fetched.none { it.firstName == "Zed" })
        assertEquals(fetched, storage.familyMembers.await())
    }

    @Test
    fun relationTypesAreTheMinorAllowedOnesWhenThePresetsLimitThem() {
        // With the graph's own presets, the three types come back in this order.
        assertEquals(listOf("child", "ward", "spouse"), repository.getMinorAllowedFamilyRelationTypes().await().map { it.id })
        // A PresetApi that allows only child and ward and reuses the graph's configuration. Its
        // applyConfiguration does nothing, so the limit cannot be replaced.
        val presets = object : PresetApi {
            override var configuration: Configuration = koin.get<PresetApi>().configuration
            override fun applyConfiguration(configuration: Configuration) {}
            override fun getMinorAllowedRelationships() = listOf("child", "ward")
        }
        // Built by hand because the graph's repository holds the real PresetApi. presets is the
        // sixth constructor argument, and the rest are resolved from Koin by type.
        val limited = FamilyAccessRepositoryImpl(koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), presets, koin.get(), koin.get())
        assertEquals(listOf("child", "ward"), limited.getMinorAllowedFamilyRelationTypes().await().map { it.id })
    }

    @Test
    fun theRegistrationSessionLastsUntilClearedOrSignOut() {
        // Before any session exists, the getter fails with IllegalStateException.
        assertTrue(runCatching { repository.getFamilyVerificationSession().await() }.exceptionOrNull() is IllegalStateException)
        val child = RelationType().apply { id = "child" }
        // The first init creates the session. A later init with other arguments returns that same
        // instance, and updating with null keeps it.
        val session = repository.initFamilyAccessSession(child, null, null)!!
        assertSame(session, repository.initFamilyAccessSession(null, null, "MRN1001"))
        repository.updateFamilyVerificationSession(null)
        assertSame(session, repository.getFamilyVerificationSession().await())

        // Clearing the session, or clearing the user's volatile storage, drops it, so the getter
        // fails again.
        repository.clearFamilyAccessSession().await()
        assertTrue(runCatching { repository.getFamilyVerificationSession().await() }.isFailure)
        repository.initFamilyAccessSession(child, null, null)
        koin.get<StorageManager>().clearUserVolatileStorage().await()
        assertTrue(runCatching { repository.getFamilyVerificationSession().await() }.isFailure)
    }
}
