/*
 * The profile's family access screen (FamilyAccessFragment in nav_graph_profile): the family
 * members the user acts for, the viewers of the user's record (each can be revoked), the pending
 * requests (accept or reject) and the entry that starts adding a family member; a member added
 * loads the lists again.
 */
package com.fenbevik.flagship.ui.profile.familyaccess

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.coreverification.ui.navigation.FamilyAccessDestinations
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FamilyAccessFragment : BaseFragmentWithViewModel<BaseState, FamilyAccessViewModel>() {

    override val model: FamilyAccessViewModel by viewModel()

    override val layoutResource = R.layout.fragment_family_access

    private val familyAccessDestinations: FamilyAccessDestinations by inject()

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.profile_row_family_access, false)
        requireView().findViewById<View>(R.id.familyAccessAdd).setOnDebouncedClickListener {
            familyAccessDestinations.startFamilyAccess(this, ADD_FAMILY_MEMBER_REQUEST)
        }
        model.load()
    }

    override fun setupBindings() {
        observeNotNull(model.familyMembers) { show(R.id.familyAccessMembers, it, Person::fullname) }
        observeNotNull(model.viewers) { show(R.id.familyAccessViewers, it, Person::fullname, mapOf(R.id.familyAccessRevoke to model::revoke)) }
        observeNotNull(model.pendingRequests) {
            show(R.id.familyAccessRequests, it, { request -> "${request.ownerFirstName} ${request.ownerLastName}" },
                mapOf(R.id.familyAccessAccept to model::accept, R.id.familyAccessReject to model::reject))
        }
        observeNotNull(model.apiError) { showError(getString(R.string.family_member_access_error_message)) }
    }

    /** One row per item in the section's list, with the section's actions shown. */
    private fun <T> show(listId: Int, items: List<T>, name: (T) -> String, actions: Map<Int, (T) -> Unit> = emptyMap()) {
        val list = requireView().findViewById<LinearLayout>(listId)
        list.removeAllViews()
        items.forEach { item ->
            list.addView(layoutInflater.inflate(R.layout.item_family_access, list, false).apply {
                findViewById<TextView>(R.id.familyAccessName).text = name(item)
                actions.forEach { (id, action) ->
                    findViewById<View>(id).apply { visibility = View.VISIBLE }.setOnDebouncedClickListener { action(item) }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ADD_FAMILY_MEMBER_REQUEST && resultCode == Activity.RESULT_OK) model.load()
    }

    override fun onStateChanged(state: BaseState) {
        // The lists come through their own live data
    }

    companion object {
        private const val ADD_FAMILY_MEMBER_REQUEST = 3
    }
}
