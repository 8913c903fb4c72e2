/*
 * The Messages item's jobs as a user reaches them: the started app, signed in, shows the
 * signed-in graph (nav_graph_private) in a nav host as the home host holds it, on the Messages
 * item's screen (MessagingContainerFragment); from there the messaging screen, the post-chat
 * survey, the care-advocate files and the archived provider messages. The chat-survey service is
 * reached as the survey's web page reaches it.
 */
package com.fenbevik.flagship.ui.camessaging

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.ChatSurveyRepository
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.model.domain.identity.PatientPersonaType
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.coreui.fragment.dialog.WebviewFullScreenDialogFragment
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.feature.chatbot.model.ChatState
import com.fenbevik.flagship.stubserver.CareChatHandler
import com.fenbevik.flagship.stubserver.ChatSurveyHandler
import com.fenbevik.flagship.stubserver.ProviderMessageHandler
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.camessaging.start.MessagingContainerFragment
import com.fenbevik.flagship.ui.messaging.MessagingStartFragment
import com.fenbevik.flagship.ui.messaging.SurveyDialogFragment
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.salesforce.android.chat.ui.ChatUIClient
import java.io.File
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Every test starts the app through its splash screen in start. Tests that need the signed-in
 * screens call openMessages, which signs in and hosts the private graph on a bare
 * AppCompatActivity. Tests that feed the stubs set their data before openMessages.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    /**
     * A getter, so each use reads the global Koin context that the started app holds.
     */
    private val koin get() = GlobalContext.get().koin
    /**
     * The key under which the stub's care-chat files and provider-message threads are stored for
     * this user.
     */
    private val account = "00u-patient"

    @Before
    fun start() {
        StubServer.start()
        ChatUIClient.current = null
        // The file provider keeps its roots per process; each test is a new process with new folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val auth = koin.get<AuthenticationApi>()
        // The splash screen must have both loaded the PRD configuration and started its next
        // screen before the test moves on.
        idleUntil { auth.configuration.environment == "PRD" && shadowOf(splash).peekNextStartedActivity() != null } // routed on
        // Consumes the routed intent so later intent checks begin from an empty queue.
        shadowOf(splash).nextStartedActivity
    }

    /** Signs in; the profile is loaded. */
    private fun signIn() {
        koin.get<AuthenticationApi>().login("patient@example.com", "Passw0rd!").await()
        // The profile is awaited too, because the messaging screen's person and the chat's visitor
        // name come from it.
        koin.get<IdentityRepository>().getUserProfile().await()
    }

    /** Signs in and opens the Messages item; the messaging screen shows. */
    private fun openMessages(): AppCompatActivity {
        signIn()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.xml.nav_graph_private)
        // commitNow makes the host's navController usable on the next line. Making the host the
        // primary navigation fragment lets it handle back presses.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // Navigates only when the graph did not already start here, so no second copy goes on the
        // back stack.
        if (host.navController.currentDestination?.id != R.id.messagingContainerFragment) host.navController.navigate(R.id.messagingContainerFragment)
        idleUntil { activity.findViewById<View>(R.id.messaging_start_chat) != null }
        // Intents started while opening are cleared, so previewed sees only the viewer's chooser.
        shadowOf(activity).clearNextStartedActivities()
        return activity
    }

    /**
     * Walks child fragment managers recursively, because the messaging screens sit inside the nav
     * host's fragments and not directly in the activity.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /**
     * last picks the most recently added fragment of the type. After a second chat ends, that is
     * the new survey, not the closed one.
     */
    private inline fun <reified F : Fragment> AppCompatActivity.screen(): F =
        supportFragmentManager.all().filterIsInstance<F>().last()

    private fun View.tap(id: Int = View.NO_ID) {
        (if (id == View.NO_ID) this else findViewById<View>(id)).performClick()
        // Idling the main looper runs the work the click posted before the caller asserts
        // anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun AppCompatActivity.tap(id: Int) = window.decorView.tap(id)

    /**
     * The RecyclerView is measured and laid out by hand with a 20000-pixel height, so every
     * adapter item gets a view holder. Any item still unbound fails on the !!.
     */
    private fun AppCompatActivity.rows(list: Int): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = findViewById<RecyclerView>(list)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 20000)
        return (0 until recycler.adapter!!.itemCount).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The viewer that the preview asked for: its file provider address and the kept file. */
    private fun AppCompatActivity.previewed(): Pair<Uri, File> {
        idleUntil { shadowOf(this).peekNextStartedActivity() != null }
        val chooser = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps the view intent. The kept file is found under filesDir/media by the
        // address's last path segment.
        return view.data!! to File(filesDir, "media/" + view.data!!.lastPathSegment)
    }

    @Test
    fun messagesItemStartsTheMessagingScreenWhichLaunchesAChatForThePerson() {
        val activity = openMessages()
        assertEquals(PatientPersonaType.PATIENT, activity.screen<MessagingContainerFragment>().model.patientPersonaType.value)
        val start = activity.screen<MessagingStartFragment>()
        // The test waits until the person has loaded before starting the chat, because the chat
        // configuration below reads the person's first name.
        idleUntil { start.model.person.value != null }

        activity.tap(R.id.messaging_start_chat)
        val chat = ChatUIClient.current.configuration.chatConfiguration
        assertEquals("Pat", chat.visitorName)
        // The first name is also sent as chat user data under the label "FirstName__c".
        assertEquals("Pat", chat.chatUserData.first { it.agentLabel == "FirstName__c" }.value)
        assertEquals(ChatState.Connected, start.model.chatState.value)
    }

    private fun AppCompatActivity.endChatForFeedback(): SurveyDialogFragment {
        // An agent message comes before the end, because the test below expects a survey only for
        // a chat in which an agent wrote.
        ChatUIClient.current.agentWrites(false, "Hello, how can I help?")
        ChatUIClient.current.endChatSession()
        shadowOf(Looper.getMainLooper()).idle()
        return screen()
    }

    @Test
    fun aChatEndedAfterAnAgentWroteShowsItsSurveyUntilCompletedOrLeft() {
        val activity = openMessages()
        val start = activity.screen<MessagingStartFragment>()
        activity.tap(R.id.messaging_start_chat)
        val survey = activity.endChatForFeedback()
        // The survey address is keyed by the session id carried in the DisconnectedForFeedback
        // state.
        val session = (start.model.chatState.value as ChatState.DisconnectedForFeedback).sessionId
        val web = survey.requireView().findViewById<WebView>(R.id.survey_webview)
        assertEquals("${StubServer.url}consumer/chatsurvey/$session/unassigned?profileId=phr-patient", shadowOf(web).lastLoadedUrl)

        // The sent survey's page goes on to the redirect address: the completion panel shows.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, "${StubServer.url}consumer/chatsurvey/unassigned/redirect"))
        assertEquals(View.GONE, web.visibility)
        assertEquals(View.VISIBLE, survey.requireView().findViewById<View>(R.id.survey_completion_layout).visibility)
        val ended = ChatUIClient.current
        // Chatting again closes the survey and starts a new chat client.
        survey.requireView().tap(R.id.btn_chat_again)
        assertFalse(survey.isAdded)
        assertNotSame(ended, ChatUIClient.current)

        // Leaving a survey not yet sent asks first.
        val next = activity.endChatForFeedback()
        // A survey not yet sent stays open after exit until the confirmation dialog's yes button
        // is tapped.
        next.requireView().tap(R.id.survey_exit_btn)
        assertTrue(next.isAdded)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButton).tap()
        assertFalse(next.isAdded)
    }

    @Test
    fun chatSurveysAreServedAndTheirAnswersKept() {
        signIn()
        val surveys = koin.get<ChatSurveyRepository>()
        // Redirects are not followed, so the 303 status and its Location header can be read.
        val client = OkHttpClient.Builder().followRedirects(false).build()
        fun send(url: String) = client.newCall(Request.Builder().url(url)
            .post(FormBody.Builder().add("rating", "5").add("comments", "Very helpful").build()).build()).execute()

        val chat = surveys.getUnassignedChatSurveyConfigURL("s-1")!!
        // The unassigned survey's address for session s-1 serves a page that contains a form.
        assertTrue(client.newCall(Request.Builder().url(chat).build()).execute().body!!.string().contains("<form"))
        val sent = send(chat)
        // A sent form answers with 303 See Other, pointing at the unassigned survey's redirect
        // address, which itself loads with 200.
        assertEquals(303, sent.code)
        assertEquals(surveys.getUnassignedChatSurveyRedirectURL(), sent.header("Location"))
        assertEquals(200, client.newCall(Request.Builder().url(sent.header("Location")!!).build()).execute().code)
        // The care-advocate survey redirects to the address that the assigned survey configuration
        // names.
        assertEquals(surveys.getAssignedChatSurveyConfig()!!.redirect, send(surveys.getCAChatSurveyURL()!!).header("Location"))

        val answers = mapOf("rating" to "5", "comments" to "Very helpful")
        // Only the last two answers are compared: those sent here for s-1 and for "ca", both under
        // profile phr-patient.
        assertEquals(
            listOf(ChatSurveyHandler.Answers("s-1", "phr-patient", answers), ChatSurveyHandler.Answers("ca", "phr-patient", answers)),
            StubServer.chatSurvey.answers.takeLast(2)
        )
    }

    @Test
    fun careAdvocateFilesArePagedSortedFilteredAndOpened() {
        // Twelve files are set up. The fourth value rises with i, and the default order shows the
        // image m11 first while "Oldest first" shows doc-0 first.
        StubServer.careChat.files[account] = (0 until 12).map { i ->
            if (i == 11) CareChatHandler.SharedFile("m11", "photo.png", "image/png", 11_000L, byteArrayOf(1))
            else CareChatHandler.SharedFile("m$i", "doc-$i.pdf", "application/pdf", i * 1000L, "pdf $i".toByteArray())
        }.toMutableList()
        val activity = openMessages()
        activity.tap(R.id.messaging_chat_files)
        // The first page holds 10 of the 12 files.
        idleUntil { activity.findViewById<RecyclerView>(R.id.files_recyclerview)?.adapter?.itemCount == 10 }
        assertEquals("photo.png", activity.rows(R.id.files_recyclerview)[0].text(R.id.chat_file_name))
        activity.findViewById<RecyclerView>(R.id.files_recyclerview).scrollToPosition(9)
        // Scrolling to the last loaded row loads the remaining 2 files.
        idleUntil { activity.findViewById<RecyclerView>(R.id.files_recyclerview).adapter!!.itemCount == 12 }

        activity.tap(R.id.files_sort)
        ShadowDialog.getLatestDialog().run {
            val options = findViewById<RecyclerView>(R.id.options)
            // Scrolling the option list by one row's height moves it to the next option, and
            // Select then applies "Oldest first".
            options.scrollBy(0, options.getChildAt(0).height)
            findViewById<View>(R.id.select).tap()
        }
        idleUntil { activity.rows(R.id.files_recyclerview).firstOrNull()?.text(R.id.chat_file_name) == "doc-0.pdf" }
        assertEquals("Oldest first", activity.findViewById<TextView>(R.id.sort_text_view).text.toString())

        activity.tap(R.id.files_filter)
        activity.tap(R.id.filter_images)
        activity.tap(R.id.filter_apply)
        // One filter chosen reads as "Filters (1)".
        assertEquals("Filters (1)", activity.findViewById<TextView>(R.id.filter_text_view).text.toString())
        activity.findViewById<RecyclerView>(R.id.files_recyclerview).scrollToPosition(9)
        // With the filter applied, the list loads 11 rows once scrolled, and none of them is the
        // image.
        idleUntil { activity.findViewById<RecyclerView>(R.id.files_recyclerview).adapter!!.itemCount == 11 }
        assertFalse(activity.rows(R.id.files_recyclerview).any { it.text(R.id.chat_file_name) == "photo.png" })

        // Tapping the first row, doc-0 under the oldest-first order, stores the file and asks for
        // a viewer through the file provider.
        activity.rows(R.id.files_recyclerview)[0].tap()
        val (uri, file) = activity.previewed()
        assertEquals("content://com.fenbevik.flagship.fileprovider/media/doc-0.pdf", uri.toString())
        assertEquals("pdf 0", file.readText())
    }

    /**
     * Builds a stub message map. The trailing pairs are added after the defaults, so a repeated
     * key such as messageTypeId replaces the default value.
     */
    private fun message(id: Long, thread: Long, sentAt: Long, vararg fields: Pair<String, Any?>) =
        mapOf("messageId" to id, "threadId" to thread, "creatorId" to "c$thread", "sentAt" to sentAt, "messageTypeId" to 1) + fields

    @Test
    fun archivedProviderMessagesUnarchiveAndOpenWithTheirAttachmentsAndTasks() {
        val tasks = mapOf(
            "generalQuestionnaires" to listOf(mapOf("url" to "${StubServer.url}questionnaires/general")),
            "schedulingTickets" to listOf(mapOf("ticket" to "T-42"))
        )
        // Threads 1 and 2 are archived and thread 3 is not, so only the first two reach the
        // archived list.
        val threads = mutableListOf(
            ProviderMessageHandler.Thread(1, true, listOf(message(101, 1, 2_000, "body" to "Your results are in",
                "provider" to mapOf("name" to "Dr. Ann Lee"), "attachments" to listOf(mapOf("id" to "a1", "title" to "results.pdf")), "tasks" to tasks))),
            ProviderMessageHandler.Thread(2, true, listOf(message(201, 2, 1_000, "source" to "SYSTEM", "messageTypeId" to 0, "body" to "Welcome"))),
            ProviderMessageHandler.Thread(3, false, listOf(message(301, 3, 3_000, "body" to "Active")))
        )
        StubServer.providerMessages.threads[account] = threads
        StubServer.providerMessages.attachments["a1"] = "results".toByteArray()
        val activity = openMessages()
        activity.tap(R.id.messaging_archived_messages)
        idleUntil { activity.findViewById<RecyclerView>(R.id.archived_messages_list)?.adapter?.itemCount == 2 }
        // The provider row comes before the system row, matching their sentAt values of 2000 and
        // 1000.
        val (provider, system) = activity.rows(R.id.archived_messages_list)
        assertEquals(listOf("Dr. Ann Lee", "Your results are in"), listOf(provider.text(R.id.list_messaging_provider_name), provider.text(R.id.thread_last_message)))
        // The system-sourced message shows "Flagship" as the sender and "No subject" as its type.
        assertEquals(listOf("Flagship", "No subject"), listOf(system.text(R.id.list_messaging_provider_name), system.text(R.id.list_messaging_message_type)))

        // The archive icon on an archived row unarchives it. threads[1] is thread 2, whose flag
        // the stub clears, and the list drops to one row.
        system.tap(R.id.action_archive_image)
        idleUntil { !threads[1].archived }
        assertEquals(1, activity.rows(R.id.archived_messages_list).size)

        provider.tap()
        idleUntil { activity.findViewById<RecyclerView>(R.id.provider_messages_list)?.adapter?.itemCount == 1 }
        val items = activity.rows(R.id.provider_messages_list)[0].findViewById<ViewGroup>(R.id.provider_message_items)
        val lines = (0 until items.childCount).map { items.getChildAt(it) as TextView }
        // The attachment line comes first, then one line for each task: the general questionnaire,
        // then the scheduling ticket.
        assertEquals(listOf("results.pdf", "Questionnaire\nGeneral\nComplete Questionnaire", "In-Office Visit\nSchedule Appointment"), lines.map { it.text.toString() })

        lines[0].tap()
        val (uri, file) = activity.previewed()
        assertEquals("content://com.fenbevik.flagship.fileprovider/media/results.pdf", uri.toString())
        assertEquals("results", file.readText())
        // Reads the URL loaded in the full-screen web dialog, then dismisses the dialog so the
        // next tap's screen lookup finds a fresh one.
        fun page(): String? {
            val dialog = activity.screen<WebviewFullScreenDialogFragment>()
            val content = dialog.requireView().findViewById<ViewGroup>(R.id.content)
            return shadowOf(content.getChildAt(0) as WebView).lastLoadedUrl.also { dialog.dismissNow() }
        }
        lines[1].tap()
        assertEquals("${StubServer.url}questionnaires/general", page())
        lines[2].tap()
        // The scheduling ticket becomes the ticket query parameter of the schedule address on the
        // stub server.
        assertEquals("${StubServer.url}consumer/mychart/schedule?ticket=T-42", page())
    }
}
