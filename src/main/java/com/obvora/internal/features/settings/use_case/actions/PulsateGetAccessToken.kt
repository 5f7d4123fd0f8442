/*
 * Derives an API access token as the lowercase hex SHA-256 of an app id joined to an app key. The
 * two-argument invoke hashes the credentials it is given. The no-argument invoke runs on the
 * shared scope under the mutex and tries the manifest meta-data first, then the settings
 * repository. Both paths store the result in mAccessToken before returning it, and an empty string
 * means no usable credentials were found or a lookup failed.
 */
package com.obvora.internal.features.settings.use_case.actions

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.internal.and

internal class PulsateGetAccessToken(
    private val app: Application,
    private val repo: PulsateSettingsRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
 ) {

    /**
     * Holds the last token written by either invoke; volatile so a value set on the coroutine path
     * is visible to other threads.
     */
    @Volatile var mAccessToken: String = ""

    operator fun invoke(appId: String, appKey: String): String {
        // Validate params
        if (appId.isBlank() || appKey.isBlank()) return ""

        mAccessToken = createApiAccessTokenWith(appId, appKey)

        return mAccessToken
    }

    suspend operator fun invoke(): String {
        // The mutex lets only one generation run at a time, so concurrent callers cannot
        // interleave the manifest and database reads.
        mAccessToken = scope.async(Pulsate.mHandler){
            mutex.withLock {
                generateApiAccessToken()
            }
        }.await()

        return mAccessToken
    }

    private fun createApiAccessTokenWith(appId: String, appKey: String) : String {
        // The parts are joined with no separator, so id "ab" with key "c" hashes the same as id
        // "a" with key "bc".
        val baseString = java.lang.String.format("%s%s", appId, appKey)
        val digest = MessageDigest.getInstance("SHA-256")

        digest.update(baseString.toByteArray())
        val mdBytes: ByteArray = digest.digest()

        val sb = StringBuilder()
        for (mdByte in mdBytes) {
            // Masking gives 0..255 and adding 0x100 forces three hex digits, then the leading 1 is
            // dropped: 0x0A becomes 266, then "10a", then "0a". The 32-byte digest therefore
            // always yields 64 characters.
            sb.append(((mdByte and 0xFF) + 0x100).toString(16).substring(1))
        }
        return sb.toString()
    }

    private suspend fun generateApiAccessToken(): String {
        // See if we can generate with meta data
        var apiAccessToken = generateTokenWithMetaData()
        // Manifest credentials take precedence, and the database is consulted only when they are
        // absent or blank.
        if (apiAccessToken.isNotBlank()) return apiAccessToken

        // See if we can generate with Room Database
        apiAccessToken = generateTokenWithDatabase()
        if (apiAccessToken.isNotBlank()) return apiAccessToken

        return ""
    }

    private suspend fun generateTokenWithDatabase(): String {
        // Create API Access Token. Will be empty if API fails to initialized
        var apiAccessToken = ""

        try {

            val settings = repo.getSettings()
            val appId = settings.appId
            val apiKey = settings.apiKey

            if (appId.isBlank() || apiKey.isBlank()) return apiAccessToken
            apiAccessToken = createApiAccessTokenWith(appId, apiKey)

        } catch (exception: Exception) {
            // The exception is reported and not rethrown, so the caller gets the empty token.
            PulsateProvider.getNR().caughtException(exception)
        }

        return apiAccessToken
    }

    private fun generateTokenWithMetaData(): String {
        // Create API Access Token. Will be empty if API fails to initialized
        var apiAccessToken = ""

        try {

            // Retrieve app info
            val appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                app.packageManager.getApplicationInfo(app.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
            else
                app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)

            // Both keys are read from the meta-data bundle declared in the application's manifest.
            val appId = appInfo.metaData.getString("PulsateAppId")
            val apiKey = appInfo.metaData.getString("PulsateAppKey")

            if (appId.isNullOrBlank() || apiKey.isNullOrBlank()) return apiAccessToken
            apiAccessToken = createApiAccessTokenWith(appId, apiKey)

        } catch (exception: Exception) {
            PulsateProvider.getNR().caughtException(exception)
        }

        return apiAccessToken
    }

}
