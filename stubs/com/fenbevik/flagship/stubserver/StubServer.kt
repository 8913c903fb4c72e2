/*
 * Stand-in for the app's back end, which can't be had: one local server on loopback (okhttp's
 * MockWebServer) answering the paths the app's API classes call. The string resource config_root
 * points at PORT; everything else the app calls is named by the configuration this server serves,
 * so it points here too. Each service is one small handler in the dispatcher's list; add a handler
 * to answer another service.
 */
package com.fenbevik.flagship.stubserver

import java.io.File
import java.security.KeyStore
import okhttp3.mockwebserver.Dispatcher
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

object StubServer {
    /** The port that config_root names. */
    const val PORT = 47831

    private var server: MockWebServer? = null
    private var tlsServer: MockWebServer? = null
    val dispatcher = StubDispatcher()

    /** The configuration host (config_root + build path + android.config.json). */
    val configuration = ConfigurationHandler()

    /** The sign-in service the Okta SDKs call (authn and OIDC). */
    val signIn = SignInHandler()

    /** The identity service (profiles, preferred location, registration). */
    val identity = IdentityHandler(signIn)

    /** The chat-survey service (survey pages, answers kept). */
    val chatSurvey = ChatSurveyHandler()

    /** The care-advocate chat service (the files shared in the chat). */
    val careChat = CareChatHandler(signIn)

    /** The provider-message service (threads, unarchiving, attachments). */
    val providerMessages = ProviderMessageHandler(signIn)
    /** The scheduling service (providers, slots, bookings). */
    val scheduling = SchedulingHandler(signIn)

    /** The care-team service (each account's care team). */
    val careTeam = CareTeamHandler(signIn, scheduling)

    init {
        dispatcher.handlers += configuration
        dispatcher.handlers += signIn
        dispatcher.handlers += identity
        dispatcher.handlers += chatSurvey
        dispatcher.handlers += careChat
        dispatcher.handlers += providerMessages
        dispatcher.handlers += scheduling
        dispatcher.handlers += careTeam
    }

    /**
     * The family-access service (delegations, and the family member's verification); first, as
     * the identity service takes the rest of its path prefix.
     */
    val familyAccess = FamilyAccessHandler(signIn, identity).also { dispatcher.handlers.add(0, it) }

    /**
     * The account verification service (the user's own identity search and phone code); first, as
     * the family-access service takes the same paths for a family member's verification, which it
     * passes on.
     */
    val verification = VerificationHandler(signIn, identity, familyAccess).also { dispatcher.handlers.add(0, it) }

    /** The health-records service (a person's visits: the scheduling service's bookings). */
    val healthRecords = HealthRecordsHandler(signIn, identity, familyAccess, scheduling).also { dispatcher.handlers += it }
    /** The care-advocate onboarding service (preferred contact times, health app link). */
    val caOnboarding = CaOnboardingHandler(signIn).also { dispatcher.handlers += it }

    /** The fitness platform's REST service (token endpoint, datasets), read by the portal library's sync job. */
    val fitness = FitnessHandler().also { dispatcher.handlers += it }

    /** The server's base URL, ending in "/". */
    val url: String get() = "http://localhost:$PORT/"

    /**
     * The same server on TLS (an ephemeral port), for clients that accept only https (the Okta
     * OIDC SDK); the configuration names it.
     */
    val tlsUrl: String get() = tlsServer!!.url("/").toString().replace("127.0.0.1", "localhost")

    /** Starts the server once per process; later calls keep it running. */
    @Synchronized
    fun start() {
        if (server != null) return
        // The Okta authn SDK accepts a plain-http org URL only with its testing switch.
        System.setProperty("okta.testing.disableHttpsCheck", "true")
        server = MockWebServer().apply {
            dispatcher = this@StubServer.dispatcher
            start(PORT)
        }
        val root = HeldCertificate.Builder().certificateAuthority(0).commonName("Stand-in server CA").build()
        val certificate = HeldCertificate.Builder().signedBy(root).addSubjectAlternativeName("localhost").build()
        tlsServer = MockWebServer().apply {
            dispatcher = this@StubServer.dispatcher
            useHttps(HandshakeCertificates.Builder().heldCertificate(certificate, root.certificate).build().sslSocketFactory(), false)
            start()
        }
        trust(root)
    }

    /** Makes this process's default trust store trust the server's CA, next to the JDK's own CAs. */
    private fun trust(root: HeldCertificate) {
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        File(System.getProperty("java.home"), "lib/security/cacerts").takeIf { it.exists() }?.inputStream()?.use { input ->
            val jdk = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(input, null) }
            jdk.aliases().toList().forEach { store.setCertificateEntry(it, jdk.getCertificate(it)) }
        }
        store.setCertificateEntry("stand-in-server-ca", root.certificate)
        val file = File.createTempFile("stand-in-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "stand-in".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    /** Answers each request with the first handler that takes its path, else 404. */
    class StubDispatcher : Dispatcher() {
        val handlers = mutableListOf<Handler>()

        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.requestUrl?.encodedPath.orEmpty()
            return handlers.firstOrNull { it.handles(path) }?.handle(request) ?: MockResponse().setResponseCode(404)
        }
    }

    /** One service of the server. */
    interface Handler {
        fun handles(path: String): Boolean

        fun handle(request: RecordedRequest): MockResponse
    }
}
