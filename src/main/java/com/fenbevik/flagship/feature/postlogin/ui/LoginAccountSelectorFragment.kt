/*
 * The account selector after sign-in: lists the signed-in user and the family members they act
 * for; tapping one makes it the account in use ("save setting" keeps the choice for the next
 * sign-in), and the host goes on.
 */
package com.fenbevik.flagship.feature.postlogin.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.feature.postlogin.R
import com.fenbevik.flagship.feature.postlogin.databinding.FragmentLoginAccountSelectorBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Shows the people from the shared post-login model's SelectAccount state as a plain text list. A
 * tapped person goes to the model's select, together with the save checkbox's current value. The
 * list is read once, when the view is created. After that the model moves its state on and the
 * host reacts, so this fragment does no navigation of its own.
 */
class LoginAccountSelectorFragment : Fragment() {

    private val model: PostLoginViewModel by sharedViewModel()
    private lateinit var binding: FragmentLoginAccountSelectorBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_account_selector, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any other state gives an empty list, and so an empty screen, rather than a crash.
        val people = (model.state.value as? PostLoginViewModel.State.SelectAccount)?.people.orEmpty()
        binding.personRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.personRecycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = people.size

            // The platform's simple_list_item_1 has a TextView as its root, which is what
            // onBindViewHolder casts itemView to.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val person: Person = people[position]
                (holder.itemView as TextView).text = person.fullname
                // The checkbox is read at tap time, not at bind time, so ticking it after the list
                // appears still counts. Debouncing keeps a quick double tap from calling select
                // twice.
                holder.itemView.setOnDebouncedClickListener { model.select(person, binding.saveSettingCheckbox.isChecked) }
            }
        }
    }
}
