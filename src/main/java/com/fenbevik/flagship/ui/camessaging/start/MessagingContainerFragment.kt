/*
 * Hosts the messaging screen inside a shared base layout and reacts to the patient persona held by
 * its view model. onCreateView inflates a base frame, nests the messaging binding in its
 * fragment_frame container and hands the base views to the parent class. Each time the observed
 * persona emits, or the tab is reselected while a persona is present, startMessagingFragment looks
 * up the child nav host and inflates the private navigation graph with the chat screen as its
 * start destination. The status bar, action bar and nav bar are reset both in setupView and on
 * every resume.
 */
package com.fenbevik.flagship.ui.camessaging.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.fenbevik.flagship.R
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.model.domain.identity.PatientPersonaType
import com.fenbevik.flagship.databinding.FragmentMessagingContainerBinding
import com.fenbevik.flagship.ui.common.fragment.NavBarAwareFragmentWithViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessagingContainerFragment : NavBarAwareFragmentWithViewModel<BaseState, MessagingContainerViewModel>(){

    override val model: MessagingContainerViewModel by viewModel()
    private lateinit var binding: FragmentMessagingContainerBinding
    /**
     * Read lazily from the fragment's arguments bundle the first time it is accessed.
     */
    val args: MessagingContainerFragmentArgs by navArgs()

    override val layoutResource: Int = R.layout.fragment_messaging_container
    override fun screenViewTag(): String = "Messages"

    override fun onFragmentReselected() {
        // Does nothing until the persona LiveData has emitted, because its value is null before
        // then.
        model.patientPersonaType.value?.let { startMessagingFragment(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated into the base layout's fragment_frame and attached to it, so
        // binding.root becomes a child of baseView. binding must be assigned here, before
        // attachBaseViews reads it.
        val baseView = inflater.inflate(R.layout.base_fragment, container, false).also {
            binding = FragmentMessagingContainerBinding.inflate(
                inflater,
                it.findViewById(R.id.fragment_frame),
                true
            )
        }

        attachBaseViews(baseView)
        return baseView
    }

    override fun setupView(viewState: Bundle?, firstTimeViewCreated: Boolean) {
        resetStatusBar()
        clearActionBar()
        setNavBarVisibility(true)
    }

    override fun setupBindings() {
        model.patientPersonaType.observe(this) {
            startMessagingFragment(it)
        }
    }

    override fun attachBaseViews(rootView: View) {
        // The root layout is the messaging binding's root, while every other view below is looked
        // up in the outer base layout.
        rootLayout = binding.root
        fragmentActionBar = rootView.findViewById(R.id.fragment_action_bar)
        fragmentActionBarShadow = rootView.findViewById(R.id.fragment_action_bar_shadow)
        vLine = rootView.findViewById(R.id.vLine)
        fragmentActionBarFrame = rootView.findViewById(R.id.fragment_action_bar_frame)
        fragmentErrorPanel = rootView.findViewById(R.id.fragment_error_panel)
        fragmentErrorMessage = rootView.findViewById(R.id.fragment_error_message)
    }

    override fun onStateChanged(state: BaseState) {}

    override fun onResume() {
        super.onResume()
        resetStatusBar()
        clearActionBar()
        setNavBarVisibility(true)

        // A newly registered observer receives the current value if one is already set, so the
        // start step runs again on resume.
        model.patientPersonaType.removeObservers(this)
        model.patientPersonaType.observe(this) {
            startMessagingFragment(it)
        }

    }

    private fun startMessagingFragment(patientPersonaType: PatientPersonaType) {

        // The cast throws if the child container with this id does not hold a NavHostFragment, so
        // this needs the view to be created.
        val navigationHostFragment = childFragmentManager
            .findFragmentById(R.id.messaging_nav_host_fragment) as NavHostFragment

        val graphInflater = navigationHostFragment.navController.navInflater
        val graph = graphInflater.inflate(R.xml.nav_graph_private)
        graph.setStartDestination(R.id.ChatMessagingFragment)
        navigationHostFragment.navController.graph = graph
    }

}
