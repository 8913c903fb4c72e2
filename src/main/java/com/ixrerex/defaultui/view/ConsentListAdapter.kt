/*
 * Renders a list of consent texts, one row each, and reports consent choices through a callback.
 * The adapter inflates a row layout per holder and passes each holder the shared callback. On
 * bind, the holder shows the item's text with tappable links, and shows a switch only for active
 * consents. Active items start checked when the unconsented list is empty.
 */
package com.ixrerex.defaultui.view

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.consent.IxrerexConsentItem
import com.ixrerex.sdk.enums.IxrerexConsentType

internal class ConsentListAdapter(
    private val consentItems: List<IxrerexConsentItem>,
    private val unconsentedItems: List<IxrerexConsentItem>,
    private val onCheckedChange: (consentItem: IxrerexConsentItem, isChecked: Boolean) -> Unit,
) : RecyclerView.Adapter<ConsentListAdapter.ConsentViewHolder>() {

    /**
     * Row layout holding the consent text view and the switch that the holder looks up.
     */
    private val layout: Int = R.layout.ixrerex_fragment_consent_item

    override fun getItemCount(): Int = consentItems.size

    /**
     * Every row gets the full unconsented list, because the holder only checks whether that list
     * is empty.
     */
    override fun onBindViewHolder(holder: ConsentViewHolder, position: Int) =
        holder.bind(consentItems[position], unconsentedItems)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ConsentViewHolder(view, onCheckedChange)
    }

    class ConsentViewHolder(
        itemView: View,
        private val onCheckedChange: (consentItem: IxrerexConsentItem, isChecked: Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {

        private var consentText: TextView = itemView.findViewById(R.id.tv_consent_item)
        var consentSwitch: SwitchCompat = itemView.findViewById(R.id.btn_consent_switch)

        private fun showConsent(
            consentTv: TextView,
            switch: SwitchCompat,
            consentItem: IxrerexConsentItem,
            unconsentedItems: List<IxrerexConsentItem>
        ) {
            // Links in the consent text are tinted with the theme's colorPrimary, resolved from
            // this row's view.
            val spannedText = consentItem.spannedTextWithLinkColor(
                MaterialColors.getColor(itemView, android.R.attr.colorPrimary)
            )
            with(consentTv) {
                // An item with no text hides the whole row content, including its switch.
                if (spannedText.isEmpty()) {
                    visibility = View.GONE
                    switch.visibility = View.GONE
                } else {
                    text = spannedText
                    // Without a movement method, links inside the spanned text would not respond
                    // to taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    visibility = View.VISIBLE
                    if (consentItem.type == IxrerexConsentType.ACTIVE) {
                        switch.setOnCheckedChangeListener(null)
                        switch.isChecked = unconsentedItems.isEmpty()
                        if (unconsentedItems.isEmpty()) {
                            // Nothing left unconsented, so active consents start checked
                            switch.isChecked = true
                            // The callback fires during binding, not only on user taps, so it runs
                            // again each time this row is bound.
                            onCheckedChange(consentItem, true)
                        }
                        // Later toggles report this item with the switch's new state.
                        switch.setOnCheckedChangeListener { _, isChecked ->
                            onCheckedChange(consentItem, isChecked)
                        }
                    }
                    // Hide the switch if consent is not active
                    // Items that are not active show only their text.
                    switch.visibility =
                        if (consentItem.type == IxrerexConsentType.ACTIVE) View.VISIBLE else View.GONE
                }
            }
        }

        fun bind(consentItem: IxrerexConsentItem, unconsentedItems: List<IxrerexConsentItem>) {
            with(itemView) {
                showConsent(consentText, consentSwitch, consentItem, unconsentedItems)
            }
        }
    }
}
