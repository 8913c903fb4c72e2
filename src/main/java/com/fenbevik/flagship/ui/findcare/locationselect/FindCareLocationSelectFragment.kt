/*
 * The find-care location picker, in its shortest form: the locations of the kind given as "type"
 * (lab or imaging) by region (FindCareRegionSelectAdapter, a region's row opening its locations);
 * the location picked opens the lab and imaging page.
 */
package com.fenbevik.flagship.ui.findcare.locationselect

import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.fragment.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class FindCareLocationSelectFragment : BaseFragment() {

    override val layoutResource = R.layout.fragment_find_care_location_select

    private val model: FindCareLocationSelectViewModel by viewModel()

    private lateinit var adapter: FindCareRegionSelectAdapter

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.find_care_location_select_title, false)
        adapter = FindCareRegionSelectAdapter(requireContext()) {
            destinations.deepLink(requireActivity(), Uri.parse(model.getLabAndImagingURL()))
        }
        requireView().findViewById<RecyclerView>(R.id.region_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FindCareLocationSelectFragment.adapter
        }
        model.loadRegions(requireArguments().getString("type")!!)
    }

    override fun setupBindings() {
        observeNotNull(model.regions) { regions ->
            adapter.regions = regions
            adapter.notifyDataSetChanged()
        }
    }
}
