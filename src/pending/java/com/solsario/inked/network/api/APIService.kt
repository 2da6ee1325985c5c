/*
 * Runs two coroutine jobs on the main dispatcher that share credentials through MovableRepository.
 * getBehavioralAPIAuthentication sends the cleaned API key and package name, turns the returned
 * username and password into a Basic token, and saves it with the endpoint as Authorization JSON.
 * trackEvent reads that saved JSON through eventRequestBuilder, wraps the payload in one
 * authorized request and hands it to NetworkClient.execute. Credentials must therefore be saved
 * before any event can go out, and trackEvent waits for the stored value rather than failing.
 */
package com.solsario.inked.network.api

import al.b0_2
import al.c0_2
import android.content.Context
import android.util.Base64
import com.solsario.inked.data.Authorization
import com.solsario.inked.data.MovableRepository
import com.solsario.inked.utils.currentTimeMillis
import credentials.CredentialsResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import logging.Logger
import verification.VerificationRequest

class APIService {

    private val logger = Logger()

    fun trackEvent(repository: MovableRepository, payload: String) {

        // runCatching only guards creating the scope and launching. Errors raised while collecting
        // arrive as Result.failure from eventRequestBuilder and are dropped by getOrNull, so a
        // failed build sends nothing.
        runCatching {
            CoroutineScope(Dispatchers.Main).launch {
                repository.eventRequestBuilder(payload)
                    .collect { result ->
                        result.getOrNull()?.let { request ->
                            NetworkClient.execute(request, LinkType.BEHAVIORAL)
                        }
                    }

            }
        }.onFailure { throwable ->
            logger.log(6, "something Went wrong:" + throwable.message)

        }
    }

    private suspend fun MovableRepository.eventRequestBuilder(
        payload: String
    ): Flow<Result<b0_2>> {
        // Any exception in this block is turned by catch into a single Result.failure, so the
        // collector does not end with an error. This covers a decode error, and first throwing
        // when upstream completes without a non-empty value.
        return flow<Result<b0_2>> {
            // The first non-empty auth JSON emitted upstream builds one request. An empty value is
            // skipped, so no event is sent until credentials have been saved.
            getAuthenticationTraitsFlow().first { it.isNotEmpty() }.let { authJson ->
                if (authJson.isNotEmpty()) {
                    // Authorization holds the endpoint and the Base64 token saved by
                    // getBehavioralAPIAuthentication, so the header below becomes "Basic "
                    // followed by that token.
                    val payLoad = Json.decodeFromString(Authorization.serializer(), authJson)
                    // Body without a media type
                    val body = c0_2.a_2.i(c0_2.a, payload, null, 1, null)
                    val request = b0_2.a_2()
                        .k(payLoad.endpoint)
                        .d("Authorization", "Basic ${payLoad.authorizationToken}")
                        .d("Content-Type", "application/json")
                        .d("Accept", "application/json")
                        .g(body).b()
                    emit(Result.success(request))
                }
            }
        }.catch { emit(Result.failure(it)) }
    }

    fun getBehavioralAPIAuthentication(
        context: Context,
        repository: MovableRepository,
    ) {
        runCatching {
            // The handler logs failures thrown inside the coroutine body. The outer runCatching
            // cannot see these because it only covers the launch call itself.
            CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, throwable ->
                logger.log(6, "getBehavioralAPIAuthentication: " + throwable.message)
            }) {
                val key = repository.apiKey()
                // Removes every double quote, so a stored value of "abc" with quotes becomes abc
                // before it is sent.
                val apiKey: String = key.replace("\"", "")
                val appId: String = context.packageName
                val payload = VerificationRequest(apiKey, appId)
                val json =
                    c0_2.a.e(Json.encodeToString(VerificationRequest.serializer(), payload), jsonMediaType())
                val request = b0_2.a_2()
                    .k("https://api.sdk.example/behavioral_verification")
                    .g(json).b()

                val response =
                    NetworkClient.execute(request = request, linkType = LinkType.BEHAVIORAL)
                // Any null result from execute leaves the stored credentials unchanged and saves
                // nothing.
                response?.let { theResponse ->
                    val responseObject = Json.decodeFromString(CredentialsResponse.serializer(), theResponse)
                    responseObject.let { theResponse ->
                        val base64EncodedAuth = Base64.encodeToString(
                            "${theResponse.credentials.username}:${theResponse.credentials.password}".toByteArray(),
                            Base64.NO_WRAP
                        )
                        // tokenCreatedAt records the save time in milliseconds alongside the
                        // token.
                        val authObject = Authorization(
                            endpoint = theResponse.credentials.endpoint,
                            authorizationToken = base64EncodedAuth,
                            tokenCreatedAt = currentTimeMillis()
                        )
                        val authenticationJson =
                            Json.encodeToString(Authorization.serializer(), authObject)
                        // Saving here releases any trackEvent call that is waiting for the first
                        // non-empty authentication value.
                        repository.saveAuthenticationTraits(json = authenticationJson)
                    }
                }
            }
        }.onFailure {
            logger.log(6, "getBehavioralAPIAuthentication: " + it.message)
        }
    }

}
