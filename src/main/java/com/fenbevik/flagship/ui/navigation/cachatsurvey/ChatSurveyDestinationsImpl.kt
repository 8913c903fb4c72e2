/*
 * The app's ChatSurveyDestinations, registered in Koin by system/injection.
 */
package com.fenbevik.flagship.ui.navigation.cachatsurvey

class ChatSurveyDestinationsImpl : ChatSurveyDestinations
