/*
 * Runs a swipeable onboarding pager of three or four identical pages; the fourth exists only if
 * the view model reports push notifications as available globally. A single animation view, text
 * view and image view sit outside the pages and are driven from page scroll callbacks. Scrolling
 * interpolates the animation progress and cross-fades the text and image between neighbouring
 * pages. Two buttons either move the pager or, on the last page, restart the app at login, the
 * start button first storing push notifications as enabled.
 */
package com.fenbevik.flagship.feature.onboarding.ui

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.activity.BaseActivity
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.pager.adapter.SimpleViewPageAdapter
import com.fenbevik.flagship.feature.onboarding.R
import com.fenbevik.flagship.feature.onboarding.databinding.ActivityOnboardingBinding
import com.fenbevik.flagship.feature.onboarding.ui.navigation.OnboardingDestinations
import org.koin.android.ext.android.inject

class OnboardingActivity : BaseActivity<BaseState, OnboardingViewModel>() {

    override val viewModelClass = OnboardingViewModel::class
    lateinit var binding: ActivityOnboardingBinding

    override val layoutResource = R.layout.activity_onboarding

    private val onboardingDestinations: OnboardingDestinations by inject()

    //region Constants
    private val animationStates = floatArrayOf(0f, .25f, .50f, .75f, 1.0f)
    /**
     * Title and image for each page by position; setAnimationProgress reads index position + 1
     * only while the offset is positive, which happens only between two existing pages.
     */
    private val textArray = intArrayOf(
        R.string.onboarding_title_1,
        R.string.onboarding_title_2,
        R.string.onboarding_title_3,
        R.string.onboarding_title_4
    )
    private val imageArray = intArrayOf(
        R.drawable.ic_onboarding_1_new,
        R.drawable.ic_onboarding_2_new,
        R.drawable.ic_onboarding_3_new,
        R.drawable.ic_onboarding_4_new,
    )
    //endregion

    override fun bypassLoginCheck(): Boolean {
        return true
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Must run before any other use of binding, since it is lateinit and every helper below
        // reads it.
        binding = baseBinding as ActivityOnboardingBinding

        with(binding) {

            /*
            Set button behaviors
             */
            onboardingSkipButton.setOnDebouncedClickListener {
                // On the last page the skip button leaves onboarding; anywhere else it only moves
                // forward one page.
                if (onboardingViewPager.currentItem == pagesCount() - 1) {
                    loginDestinations.restartFromLogin(this@OnboardingActivity)

                } else {
                    moveNext()
                }
            }

            onboardingStartButton.setOnDebouncedClickListener {
                // On the last page the start button records push notifications as enabled before
                // leaving; elsewhere it jumps straight to the last page instead of stepping.
                if (onboardingViewPager.currentItem == pagesCount() - 1) {
                    enablePushNotifications()
                    loginDestinations.restartFromLogin(this@OnboardingActivity)

                } else {
                    moveToEnd()
                }
            }

            /*
            Setup pages
             */
            setupPages()

            /*
            Set listeners
             */
            onboardingViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Set this page specific slide by percentage (0 - 1)
                    setAnimationProgress(position, positionOffset)
                }

                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> setTextAndTrack(getString(R.string.onboarding_started))
                        1 -> setTextAndTrack(getString(R.string.onboarding_started))
                        2 -> setTextAndTrack(getString(R.string.onboarding_started))
                        3 -> setTextAndTrack(getString(R.string.onboarding_notify_me))
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // No implementation needed
                }
            })

            onboardingIndicator.setViewPager(onboardingViewPager)
        }
    }

    override fun bindView() {
        // no-op
    }

    fun setTextAndTrack(text: String?) {
    }

    fun moveNext() {
        binding.onboardingViewPager.currentItem = binding.onboardingViewPager.currentItem + 1
    }

    fun moveToEnd() {
        // pagesCount is 0 before an adapter is set, so this guard keeps currentItem from being set
        // to -1.
        if (pagesCount() > 0) {
            binding.onboardingViewPager.currentItem = pagesCount() - 1
        }
    }

    fun enablePushNotifications() {
        viewModel.enablePushNotifications(true)
    }

    /**
     * Reads the count from the adapter set in setupPages, so with no adapter yet every last-page
     * check compares against -1 and never matches.
     */
    fun pagesCount(): Int = binding.onboardingViewPager.adapter?.count ?: 0

    fun setupPages() {

        // Each page needs its own inflated view, since one view instance can be attached to only
        // one parent.
        val vRoot1: View = View.inflate(this, R.layout.onboarding_item, null)
        val vRoot2: View = View.inflate(this, R.layout.onboarding_item, null)
        val vRoot3: View = View.inflate(this, R.layout.onboarding_item, null)
        val vRoot4: View = View.inflate(this, R.layout.onboarding_item, null)

        // The fourth page is only shown when push notifications are available
        binding.onboardingViewPager.adapter = if (viewModel.isPushNotificationsAvailable()) {
            SimpleViewPageAdapter(this, vRoot1, vRoot2, vRoot3, vRoot4)
        } else {
            SimpleViewPageAdapter(this, vRoot1, vRoot2, vRoot3)
        }
    }

    /**
     * Set the animation progress
     *
     * @param offset 0-1 the percentage of this page view
     */
    fun setAnimationProgress(position: Int, offset: Float) {
        // Show the next animation, point 0 to 1.00
        val pointA: Float = animationStates[position]
        val pointB: Float = animationStates[position + 1]
        // The offset interpolates between the two states, so halfway from page 1 gives
        // 0.25 + 0.5 × 0.25 = 0.375.
        val nextProgress = pointA + (offset * (pointB - pointA))

        // At rest on the page at index 2, the animation is pinned to its end, 1.0, instead of the
        // 0.5 that the interpolation would give.
        if (offset == 0f && position == 2) {
            binding.onboardingAnimationView.progress = 1f

        } else {
            binding.onboardingAnimationView.progress = nextProgress
        }

        // Cross-fade the text and image based on the offset position
        if (offset > 0) {
            if (offset < .5f) {
                // Show this page
                binding.onboardingTextview.text = getString(textArray[position])
                binding.onboardingTextview.alpha = (1f - offset * 2f)
                binding.onboardingImageview.setImageResource(imageArray[position])
                binding.onboardingImageview.alpha = (1f - offset * 2f)

            } else {
                // show the next page
                binding.onboardingTextview.text = getString(textArray[position + 1])
                binding.onboardingTextview.alpha = (offset * 2f - 1f)
                binding.onboardingImageview.setImageResource(imageArray[position + 1])
                binding.onboardingImageview.alpha = (offset * 2f - 1f)
            }
        }
    }
}
