/*
 * Loads and saves the app's Configuration from three sources: JSON in encrypted SharedPreferences,
 * a bundled raw JSON resource, and a remote android.config.json fetched through a
 * certificate-pinned Retrofit client. All three parse with one Moshi adapter, and
 * storeConfiguration writes under CONFIG_PREF_KEY the JSON that loadStoredConfiguration reads
 * back. The bundled and remote loads run only when subscribed, while the stored load reads
 * preferences as soon as it is called.
 */
package com.fenbevik.flagship.coreapi.config

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.R
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET

abstract class DefaultConfigurationService(
    val context: Context,
    masterKey: MasterKey
) : ConfigurationService {

    private val parser: Moshi = Moshi.Builder().build()
    private val configurationAdapter: JsonAdapter<Configuration> =
        parser.adapter(Configuration::class.java)
    private var sharedPreferences: SharedPreferences

    init {
        // The preferences are opened once, at construction, with the given master key. Keys are
        // encrypted with AES256-SIV and values with AES256-GCM.
        sharedPreferences =  EncryptedSharedPreferences.create(
            context,
            ENCRYPTED_CONFIGURATION_PREF_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override fun loadStoredConfiguration(): Single<Configuration> {
        // A missing entry and JSON that parses to null both fail with a Throwable that has no
        // message; a parse exception is passed on as the error itself.
        val value = sharedPreferences.getString(CONFIG_PREF_KEY, null)
        return if (value != null) {
            try {
                val config = configurationAdapter.fromJson(value)
                if (config != null) {
                    Single.just(config)
                } else {
                    Single.error<Configuration>(Throwable())
                }
            } catch (e: Exception) {
                Single.error<Configuration>(e)
            }
        } else {
            Single.error<Configuration>(Throwable())
        }
    }

    override fun loadBundledConfiguration(): Single<Configuration> {

        return Single.fromCallable {
            val inputStream = context.resources.openRawResource(R.raw.bundled_config)

            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()

            val json = String(buffer, Charset.forName("UTF-8"))
            // A null parse result makes !! throw inside fromCallable, so the Single fails instead
            // of emitting null.
            configurationAdapter.fromJson(json)!!
        }
    }

    fun loadInitialConfiguration(): Single<Configuration> {

        // execute() blocks the subscribing thread, so the caller must subscribe on a background
        // scheduler. Any thrown exception, such as a pinning or timeout failure, becomes the
        // Single's error.
        return Single.create { emitter ->
            try {
                // The joined root and path must end in a slash, because Retrofit rejects other
                // base URLs; android.config.json is resolved relative to that base.
                val result = this.buildApi(
                    context.getString(R.string.config_root) + defaultBuildPath,
                    context.getString(R.string.config_pinning)
                )
                    .loadConfiguration()
                    .execute()

                handleResult(emitter, result)
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
    }

    fun storeConfiguration(configuration: Configuration): Completable {
        return Completable.fromAction {
            val json = configurationAdapter.toJson(configuration)
            // apply() writes to disk asynchronously, so the Completable can complete before the
            // value is persisted, although later reads in this process already see it.
            sharedPreferences.edit()?.putString(CONFIG_PREF_KEY, json)?.apply()
        }
    }

    // Pins the certificate of the root URL's host to the given hash.
    fun buildApi(root: String, pinningHash: String): Api {
        // Read and connect timeouts are both 10 seconds.
        val client = OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .certificatePinner(
                CertificatePinner.Builder()
                    .add(Uri.parse(root).host ?: "", pinningHash)
                    .build()
            )
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(root)
            .addConverterFactory(MoshiConverterFactory.create(parser))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Api::class.java)
    }

    /**
     * A 2xx response with a body succeeds. An empty body or any non-2xx status fails with the same
     * IllegalArgumentException, so the HTTP status does not reach the subscriber.
     */
    fun handleResult(
        emitter: SingleEmitter<Configuration>,
        response: Response<Configuration>
    ) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                emitter.onSuccess(body)
            } else {
                emitter.tryOnError(IllegalArgumentException("invalid configuration"))
            }
        } else {
            emitter.onError(IllegalArgumentException("invalid configuration"))
        }
    }

    companion object {
        const val ENCRYPTED_CONFIGURATION_PREF_NAME = "fenbevik.encrypted.config"
        const val CONFIG_PREF_KEY = "config"
    }

    /**
     * Supplied by subclasses, this path is placed between config_root and android.config.json.
     */
    abstract val defaultBuildPath: String

    interface Api {
        @GET("android.config.json")
        fun loadConfiguration(): Call<Configuration>
    }
}
