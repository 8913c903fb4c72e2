/*
 * Navigation into and within the care-advocate chat survey; its screens are not in the build, so it declares no routes yet.
 */
package com.fenbevik.flagship.ui.navigation.cachatsurvey

interface ChatSurveyDestinations
