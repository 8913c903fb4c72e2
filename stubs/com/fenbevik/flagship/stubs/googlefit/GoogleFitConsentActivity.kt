/*
 * Stand-in for the Google Fit (fitness service) consent screen, which can't be had here: "Allow"
 * answers RESULT_OK to the caller, "Deny" or back answers RESULT_CANCELED.
 */
package com.fenbevik.flagship.stubs.googlefit

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout

class GoogleFitConsentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply { text = "Allow"; setOnClickListener { answer(RESULT_OK) } })
            addView(Button(context).apply { text = "Deny"; setOnClickListener { answer(RESULT_CANCELED) } })
        })
    }

    private fun answer(resultCode: Int) {
        setResult(resultCode)
        finish()
    }
}
