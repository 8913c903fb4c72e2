/*
 * Shows a list of people in a RecyclerView, with an extra "add member" row at the end when the
 * add-member type is not None. getItemViewType and getItemCount agree on that extra last slot.
 * onCreateViewHolder picks a light or regular person row, or the add row. onBindViewHolder marks
 * the row whose personId matches currentSelectedPerson. Clicks are debounced and passed to
 * listeners that may be null.
 */
package com.fenbevik.flagship.ui.personselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.extensions.getInitials
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.extensions.visibleOrGone
import com.fenbevik.flagship.databinding.PersonItemAddBinding
import com.fenbevik.flagship.databinding.PersonItemBinding
import com.fenbevik.flagship.databinding.PersonItemLightBinding
import java.util.Locale

/**
 * These view-type codes come from getItemViewType and are checked in onCreateViewHolder, where any
 * code other than PERSON_TYPE builds the add row.
 */
const val PERSON_TYPE = 1
const val ADD_FAMILY_MEMBER_TYPE = 2

class PersonAdapter(
    private val people: List<Person>,
    private val personSelectedListener: OnPersonSelectedListener?,
    private val addMemberType: PersonSelectionFragment.AddMemberType,
    private val addClickedListener: OnAddPersonClickListener?,
    private val lightTheme: Boolean = false,
    val showRelation: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the row to show as selected. When it is null, onBindViewHolder compares each
     * personId against 0 instead.
     */
    var currentSelectedPerson: Person? = null

    /**
     * Returns the adapter so the call can be chained. It does not notify the adapter, so rows
     * already bound keep their old selected state until they are bound again.
     */
    fun setSelectedPerson(person: Person): PersonAdapter {
        currentSelectedPerson = person
        return this
    }

    /**
     * Example: with three people and a non-None add type, itemCount is 4, so position 3 is the add
     * row and positions 0 to 2 are people. With None, every position is a person.
     */
    override fun getItemViewType(position: Int) =
        if (addMemberType != PersonSelectionFragment.AddMemberType.None && position == itemCount - 1) ADD_FAMILY_MEMBER_TYPE else PERSON_TYPE

    override fun getItemCount() =
        people.size + if (addMemberType != PersonSelectionFragment.AddMemberType.None) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder =
        when {
            viewType == PERSON_TYPE -> {
                if (lightTheme) {
                    val binding: PersonItemLightBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.person_item_light, parent, false
                    )
                    PersonLightViewHolder(binding, personSelectedListener)

                } else {
                    val binding: PersonItemBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.person_item, parent, false
                    )
                    PersonViewHolder(binding, personSelectedListener)
                }
            }
            else -> {
                val binding: PersonItemAddBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.person_item_add, parent, false
                )
                AddPersonViewHolder(binding, addClickedListener)

            }
        }

    /**
     * Only the last position can hold an AddPersonViewHolder, so people[index] is read only for
     * positions below people.size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        if (holder is PersonLightViewHolder) {
            holder.bindViewHolder(
                people[index],
                (currentSelectedPerson?.personId ?: 0) == people[index].personId, showRelation
            )
        }
        if (holder is PersonViewHolder) {
            holder.bindViewHolder(
                people[index],
                (currentSelectedPerson?.personId ?: 0) == people[index].personId, showRelation
            )
        }
        if (holder is AddPersonViewHolder) {
            holder.bindViewHolder(showRelation)
        }
    }

    class PersonViewHolder(
        var binding: PersonItemBinding,
        private val listener: OnPersonSelectedListener?) : RecyclerView.ViewHolder(binding.root) {

        fun bindViewHolder(person: Person, selected: Boolean, showRelation: Boolean) {
            // Example: a first name of "ANNE" and a last name of "de la cruz" become "Anne De La
            // Cruz", because the name is lowercased, split on spaces and each word is capitalized.
            val personFullName = "${person.firstName} ${person.lastName}"
            binding.personName.text =
                personFullName.lowercase(Locale.getDefault()).split(" ").joinToString(" ") { it.capitalize() }
            binding.personInitials.text = personFullName.getInitials()
            // showRelation is the same for every bind from one adapter, so the relation view here
            // is only ever made visible.
            if (showRelation) {
                val relationShipStr = when {
                    // Matching ignores case: "guest" maps to the child string and "self" maps to
                    // the self string. Any other type shows an empty label.
                    person.delegationRelationType.equals("guest", ignoreCase = true) -> itemView.context.getString(
                        R.string.ecare_child)
                    person.delegationRelationType.equals("self", ignoreCase = true) -> itemView.context.getString(
                        R.string.ecare_self)
                    else -> ""
                }
                binding.personRelation.text = relationShipStr
                binding.personRelation.visibleOrGone(true)

            }
            // This is set on every bind because holders are reused, and a recycled row would
            // otherwise keep another person's selection.
            itemView.isSelected = selected
            // The listener is replaced on each bind, so a recycled holder reports the person it
            // shows now.
            itemView.setOnDebouncedClickListener {
                listener?.onPersonSelected(person)

            }
        }
    }

    /**
     * Repeats the steps of PersonViewHolder for the light layout, so both row styles show the same
     * name, initials, relation and selection.
     */
    class PersonLightViewHolder(
        var binding: PersonItemLightBinding,
        private val listener: OnPersonSelectedListener?) : RecyclerView.ViewHolder(binding.root) {

        fun bindViewHolder(person: Person, selected: Boolean, showRelation: Boolean) {
            val personFullName = "${person.firstName} ${person.lastName}"
            binding.personName.text =
                personFullName.lowercase(Locale.getDefault()).split(" ").joinToString(" ") { it.capitalize() }
            binding.personInitials.text = personFullName.getInitials()
            if (showRelation) {
                val relationShipStr = when {
                    person.delegationRelationType.equals("guest", ignoreCase = true) -> itemView.context.getString(
                        R.string.ecare_child)
                    person.delegationRelationType.equals("self", ignoreCase = true) -> itemView.context.getString(
                        R.string.ecare_self)
                    else -> ""
                }
                binding.personRelation.text = relationShipStr
                binding.personRelation.visibleOrGone(true)

            }
            itemView.isSelected = selected
            itemView.setOnDebouncedClickListener {
                listener?.onPersonSelected(person)

            }
        }
    }

    /**
     * The add row's relation label follows showRelation, and a click calls onClicked without any
     * person.
     */
    class AddPersonViewHolder(
        var binding: PersonItemAddBinding,
        private val listener: OnAddPersonClickListener?) : RecyclerView.ViewHolder(binding.root) {

        fun bindViewHolder(showRelation: Boolean) {
            binding.personRelation.visibleOrGone(showRelation)
            itemView.setOnDebouncedClickListener {
                listener?.onClicked()
            }
        }
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda. OnAddPersonClickListener is not
     * one and needs an object.
     */
    fun interface OnPersonSelectedListener {
        fun onPersonSelected(person: Person)
    }

    interface OnAddPersonClickListener {
        fun onClicked()
    }

}
