/*
 * Builds and caches Retrofit clients for the backend, one per host type, and hands out service
 * proxies from them. Callers go through create or createForHost. The first call for a host type
 * constructs the client, and later calls reuse it. Each client runs requests through an OkHttp
 * chain that adds the common app parameters and checks TLS against the platform trust store and
 * default hostname rules. The chain also rewrites every non-200 HTTP response into a 200 JSON body
 * carrying a status code and message. Gson is given custom adapters for Int and Long values.
 */
package com.tortemex.pandastory.aistory.infrastructure.network

import android.annotation.SuppressLint
import android.util.SparseArray
import com.google.gson.GsonBuilder
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.R
import com.tortemex.pandastory.aistory.infrastructure.network.util.ResponseCallAdapterFactory
import com.tortemex.pandastory.aistory.utils.RequestUtils
import com.tortemex.pandastory.util.ChannelUtils
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class ApiClient private constructor(hostType: Int) {

    private var retrofit: Retrofit

    companion object Factory {
        const val TYPE_PRIMARY = 1
        const val TYPE_BACKUP = 2

        private const val DEFAULT_TYPE = TYPE_BACKUP

        /**
         * Both URLs are looked up from string resources through MainApplication on each access
         * rather than stored. BACKUP_URL returns MAIN_URL, so both host types resolve to the same
         * base URL.
         */
        private val MAIN_URL get() = MainApplication.getInstance().getString(R.string.s_base_url)
        private val BACKUP_URL get() = MAIN_URL
        /**
         * Built clients are keyed by host type and entries are only ever added, so a client lives
         * for the rest of the process once created.
         */
        private val INSTANCES = SparseArray<ApiClient>(2)

        @SuppressLint("TrulyRandom")
        fun createSslSocketFactory(): SSLSocketFactory {
            // Key managers are null, so no client certificate is offered. Any exception during
            // setup is discarded, so a failure shows up as a NullPointerException from the
            // non-null assertion below.
            var ssfFactory: SSLSocketFactory? = null

            try {
                val sc = SSLContext.getInstance("TLS")
                sc.init(null, arrayOf<TrustManager>(SystemTrustManager()), SecureRandom())
                ssfFactory = sc.getSocketFactory()
            } catch (ignored: Exception) {
            }

            return ssfFactory!!
        }

        /**
         * 创建retrofit - 指定服务器
         */
        fun <T> createForHost(hostType: Int, service: Class<T>): T {
            // An unknown host type is also built and cached under its own key, and getHostUrl
            // gives it MAIN_URL. Retrofit.create returns a new proxy on every call, even when the
            // client is reused.
            val instance = INSTANCES[hostType] ?: ApiClient(hostType).also { INSTANCES.put(hostType, it) }
            return instance.retrofit.create(service)
        }

        fun <T> create(service: Class<T>): T = createForHost(TYPE_PRIMARY, service)

        fun getHostUrl(hostType: Int): String = when (hostType) {
            TYPE_PRIMARY -> MAIN_URL
            TYPE_BACKUP -> BACKUP_URL
            else -> MAIN_URL
        }
    }

    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes for both connecting and reading.
     */
    private val CONNECT_TIMEOUT = 5 * 60 * 1000
    private val READ_TIMEOUT = 5 * 60 * 1000

    /**
     * Application interceptors run in the order they are added. Parameters are applied first on
     * the way out and ErrorInterceptor sits innermost, so the other two interceptors only ever see
     * the already rewritten response.
     */
    init {
        // 创建HttpLoggingInterceptor
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // Level NONE lets traffic pass through without writing any log output.
            level = HttpLoggingInterceptor.Level.NONE
        }

        // Common parameters added to both the body and the query of every request
        val params = mapOf(
            "appid" to MainApplication.getInstance().getString(R.string.app_id),
            "appVersion" to RequestUtils.getAppVersionName(),
            "channel" to ChannelUtils.getChannel(
                MainApplication.getInstance()
            ),
        )
        // The values are read once here, when the client is built. Because clients are cached, a
        // later change to version or channel only reaches newly created host types.
        val paramsInterceptor = HmacSigningInterceptor.Builder().apply {
            for ((k, v) in params) {
                addBodyParam(k, v)
                addQueryParam(k, v)
            }
        }.build()
        // Gson matches registered types exactly, so both the primitive and the boxed forms need
        // adapters. Otherwise fields declared as Int? or Long? would skip them.
        val gson = GsonBuilder()
            .registerTypeAdapter(Int::class.java, IntegerStringTypeAdapter())
            .registerTypeAdapter(Int::class.javaObjectType, IntegerStringTypeAdapter())
            .registerTypeAdapter(Long::class.java, LongStringTypeAdapter())
            .registerTypeAdapter(Long::class.javaObjectType, LongStringTypeAdapter())
            .create()

        // 创建OkHttpClient并设置参数
        val client = OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .sslSocketFactory(
                Factory.createSslSocketFactory(), SystemTrustManager()
            )
            .hostnameVerifier(SystemHostnameVerifier())
            .addInterceptor(paramsInterceptor)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(ErrorInterceptor())
            .build()

        // 创建Retrofit
        retrofit = Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ResponseCallAdapterFactory())
            .baseUrl(Factory.getHostUrl(hostType))
            .build()
    }

    /**
     * Every check is delegated to the first X509TrustManager of the default TrustManagerFactory.
     * Initialising that factory with a null KeyStore loads the system's trusted CAs.
     */
    class SystemTrustManager : X509TrustManager {
        // Platform default trust manager that performs the actual certificate validation
        private val delegate: X509TrustManager = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return delegate.acceptedIssuers
        }
    }

    /**
     * Defers to the platform's default verifier, so the certificate must match the requested host
     * name.
     */
    class SystemHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

    class ErrorInterceptor: Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            val response = chain.proceed(request)
            // Any other status, including 2xx codes such as 204, is replaced with a synthetic 200,
            // so callers must read the body's status field instead. For example, a 401 becomes
            // status 1001, and a 500 with body {"message":"busy"} becomes
            // {"status":1000,"msg":"busy"}.
            if (response.code != 200 && response.code != 0) {
                val code: Int = if (response.code == 401) {
                    CODE_UNAUTHORIZED
                } else {
                    CODE_ERROR
                }

                val responseBody = response.body
                // string() consumes and closes the original body. A body that is not a JSON
                // object, or has no "message" entry, yields "unknown reason".
                var message = responseBody?.string()
                message = try {
                    JSONObject(message).getString("message")
                } catch (e: JSONException) {
                    "unknown reason"
                }

                // The synthetic response keeps the original request but carries none of the
                // original headers and always declares HTTP/1.1.
                return Response.Builder()
                    .request(request)
                    .protocol(okhttp3.Protocol.HTTP_1_1)
                    .code(200)
                    .message("")
                    .body(
                        JSONObject()
                            .put("status", code)
                            .put("msg", message)
                            .toString()
                            .toResponseBody(
                                "application/json; charset=utf-8".toMediaType()
                            )
                    )
                    .build()
            }
            // Responses with code 200 or 0 pass through unchanged.
            return response
        }
    }
}
