/*
 * The person picker, in its shortest form: the caller's title, section title and people (the one
 * already chosen marked), and a tap on a person finishes the host with that person as the result
 * ("person"); "add a guest" finishes it with "guest", for the caller to add one.
 */
package com.fenbevik.flagship.ui.personselection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.BaseFragment

class PersonSelectionFragment : BaseFragment() {

    /** Whether the list ends with an item to add a person, and of which kind. */
    enum class AddMemberType { None }

    override val layoutResource = R.layout.fragment_person_selection

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        val args = requireArguments()
        setDefaultBackActionBar(args.getString(TOOLBAR_TITLE).orEmpty(), false)
        requireView().findViewById<TextView>(R.id.person_selection_section_title).text = args.getString(SECTION_TITLE)
        val people = BundleCompat.getParcelableArrayList(args, PEOPLE, Person::class.java).orEmpty()
        val adapter = PersonAdapter(people, PersonAdapter.OnPersonSelectedListener { person ->
            requireActivity().run {
                setResult(Activity.RESULT_OK, Intent().putExtra("person", person))
                finish()
            }
        }, args.getSerializable(ADD_MEMBER) as AddMemberType, null, showRelation = true)
        BundleCompat.getParcelable(args, SELECTED_PERSON, Person::class.java)?.let { adapter.setSelectedPerson(it) }
        requireView().findViewById<View>(R.id.person_selection_add_guest).setOnDebouncedClickListener {
            requireActivity().run {
                setResult(Activity.RESULT_OK, Intent().putExtra("guest", true))
                finish()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.person_selection_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    companion object {
        const val TOOLBAR_TITLE = "toolbarTitle"
        const val SECTION_TITLE = "sectionTitle"
        const val ADD_MEMBER = "addMember"
        const val PEOPLE = "people"
        const val SELECTED_PERSON = "selectedPerson"
    }
}
