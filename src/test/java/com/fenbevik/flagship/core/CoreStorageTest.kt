/*
 * Robolectric tests of the storage classes provided by the app's Koin graph, each fetched through
 * the koin helper. They check that StorageManager.clearUserVolatileStorage empties
 * CoreInMemoryStorage, and that StorageManager fills the caches of registered CacheListeners past
 * a failing one. They also check how CoreInMemoryStorage keeps the selected profile apart from the
 * user profile. Finally, they check that FileStorage writes files, copies into the cache
 * directory, clears its share directory and lists US states. Storage calls return RxJava sources,
 * which the tests block on.
 */
package com.fenbevik.flagship.core

import android.net.Uri
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.core.storage.CacheListener
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.core.storage.FileStorage
import com.fenbevik.flagship.core.storage.StorageManager
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Core storage as the app's Koin wiring (FlagshipApplication) provides it. */
@RunWith(RobolectricTestRunner::class)
class CoreStorageTest {

    /**
     * The reified type lets each call name only the type, which Koin resolves from the global
     * context.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().koin.get()

    /**
     * The user profile; because identityVerified is true, isIdentityVerified reports true once it
     * is stored.
     */
    private val user = Person(personId = "phr-1", firstName = "Ada", lastName = "Lane", identityVerified = true)

    @Test
    fun storageManagerClearsUserDataOfRegisteredStorages() {
        val storage = koin<CoreInMemoryStorage>()
        // andThen runs the family store only after the profile store completes, and blockingAwait
        // waits for both.
        storage.storeUserProfile(user).andThen(storage.storeFamilyMembers(listOf(user))).blockingAwait()
        assertEquals("phr-1", storage.getPhrId())

        // The assertions below read the instance the test holds, so they pass only if the manager
        // cleared that same instance.
        koin<StorageManager>().clearUserVolatileStorage().blockingAwait()

        assertNull(storage.getPhrId())
        // After clearing, reads error rather than emit empty values, so each test observer sees
        // exactly one error.
        assertTrue(storage.readUserProfile().test().errorCount() == 1)
        assertTrue(storage.familyMembers.test().errorCount() == 1)
    }

    @Test
    fun storageManagerFillsCachesOfRegisteredListeners() {
        val manager = koin<StorageManager>()
        val filled = mutableListOf<String>()
        // Local factory in which each listener records its fills by name; failPrivate makes its
        // private fill error instead.
        fun listener(name: String, failPrivate: Boolean) = object : CacheListener {
            override fun fillPublicCache() = Completable.fromAction { filled.add("$name-public") }
            override fun fillPrivateCache() =
                if (failPrivate) Completable.error(IllegalStateException()) else Completable.fromAction { filled.add("$name-private") }
        }
        manager.addCacheListener(listener("a", failPrivate = true))
        manager.addCacheListener(listener("b", failPrivate = false))

        manager.fillPublicCache().blockingAwait()
        // a failed private fill is skipped; the others still fill and the result completes
        manager.fillPrivateCache().blockingAwait()

        // Entries follow registration order, and a has no private entry because its Completable
        // errors without adding one.
        assertEquals(listOf("a-public", "b-public", "b-private"), filled)
    }

    @Test
    fun inMemoryStorageKeepsUserSelectedProfileAndFamily() {
        val storage = koin<CoreInMemoryStorage>()
        val child = Person(personId = "phr-2", firstName = "Tom")
        storage.storeUserProfile(user).blockingAwait()
        // no selection yet: the user is the selected profile
        assertEquals(user, storage.readSelectedUserProfile().blockingGet())
        // isIdentityVerified follows the stored user profile's flag.
        assertEquals(true, storage.isIdentityVerified)

        // Selecting the child and storing the family run in sequence through andThen.
        storage.storeSelectedUserProfile(child).andThen(storage.storeFamilyMembers(listOf(user, child))).blockingAwait()

        // the selected profile keeps its own id, and a refreshed user profile leaves it selected
        assertEquals("Tom", storage.readSelectedUserProfile().blockingGet().firstName)
        assertEquals("phr-2", storage.getSelectedProfileId())
        storage.storeUserProfile(user).blockingAwait()
        assertEquals("Tom", storage.readSelectedUserProfile().blockingGet().firstName)
        // The family list comes back in the order it was stored.
        assertEquals(listOf(user, child), storage.familyMembers.blockingGet())
        // getViewedMychart stays false because nothing in this test sets it.
        assertFalse(storage.getViewedMychart())
    }

    @Test
    fun fileStorageWritesCopiesAndParsesStates() {
        val files = koin<FileStorage>()
        // Writes the note inside the new share directory, and writeFile's result is wrapped in
        // File for reading back.
        val shareDir = files.createShareDir().blockingGet()
        val written = File(files.writeFile(File(shareDir, "note.txt"), "hello".toByteArray()).blockingGet())
        assertEquals("hello", written.readText())

        val single = files.saveImageFileToCache(Uri.fromFile(written), "copy.jpg")
        val observer = single.test()
        // the copy runs on the io scheduler and is delivered on the main looper
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to five seconds, sleeping for the io thread and idling the main looper so
        // the result can be delivered.
        while (!observer.isTerminated && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        // single() fails the test unless exactly one value arrived.
        val copy = observer.values().single()
        assertEquals(File(RuntimeEnvironment.getApplication().cacheDir, "copy.jpg"), copy)
        assertEquals("hello", copy.readText())

        // clearShareDir emits the directory, which must now hold no files.
        assertEquals(0, files.clearShareDir().blockingGet().listFiles()!!.size)

        val states = files.getLocalUsaStates().blockingGet()
        // 51 entries, with AL first.
        assertEquals(51, states.size)
        assertEquals("AL" to "Alabama", states.first().let { it.abbreviation to it.name })
    }
}
