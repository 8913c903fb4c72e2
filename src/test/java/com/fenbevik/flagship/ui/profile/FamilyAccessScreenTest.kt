/*
 * The profile's family access screen for the signed-in user, opened from the home host's profile
 * item and profile home's Family access row: the family members, the viewers of the user's record and the pending requests that
 * the stand-in keeps; accepting a request takes it off the pending list and its sender joins the
 * members.
 */
package com.fenbevik.flagship.ui.profile

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.stubserver.FamilyAccessHandler.Delegation
import com.fenbevik.flagship.stubserver.FamilyAccessHandler.Request
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.careteam.PrivateHost
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost
import com.fenbevik.flagship.ui.navigation.profile.ProfileNavigationHost
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FamilyAccessScreenTest {
    private val family get() = StubServer.familyAccess
    private lateinit var kept: Pair<List<Delegation>, List<Request>>

    @Before
    fun signIn() {
        PrivateHost.signIn()
        GlobalContext.get().koin.get<IdentityRepository>().getUserProfile().await() // as post-login does
        // this test's family (other tests change the stand-in's): the user acts for Lee, Kim views
        // the user's record, Jo asks the user to act for her
        kept = family.delegations.toList() to family.requests.toList()
        family.delegations.apply { clear(); add(Delegation("phr-lee", "phr-patient", "child", "full")); add(Delegation("phr-patient", "phr-kim", "spouse", "full")) }
        family.requests.apply { clear(); add(Request("req-jo", "phr-jo", "phr-patient")) }
    }

    @After
    fun restore() {
        family.delegations.apply { clear(); addAll(kept.first) }
        family.requests.apply { clear(); addAll(kept.second) }
    }

    @Test
    fun theProfileRowListsMembersViewersAndRequestsAndAnAcceptedRequestLeavesThePendingList() {
        val home = Robolectric.buildActivity(HomeNavigationHost::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.home_nav_bar).selectedItemId = R.id.home_nav_profile
        val profile = Robolectric.buildActivity(ProfileNavigationHost::class.java, shadowOf(home).nextStartedActivity).setup().get()
        profile.findViewById<View>(R.id.profile_row_family_access).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.FamilyAccessFragment, profile.navHostFragment.navController.currentDestination!!.id)
        fun rows(list: Int) = profile.findViewById<LinearLayout>(list).children.toList()
        fun names(list: Int) = rows(list).map { it.findViewById<TextView>(R.id.familyAccessName).text.toString() }
        val lists = listOf(R.id.familyAccessMembers, R.id.familyAccessViewers, R.id.familyAccessRequests)
        idleUntil { lists.all { rows(it).isNotEmpty() } }
        assertEquals(listOf(listOf("Lee Doe"), listOf("Kim Roe"), listOf("Jo Doe")), lists.map(::names))

        rows(R.id.familyAccessRequests)[0].findViewById<View>(R.id.familyAccessAccept).performClick()
        idleUntil { rows(R.id.familyAccessRequests).isEmpty() }
        idleUntil { names(R.id.familyAccessMembers) == listOf("Jo Doe", "Lee Doe") }
    }
}
