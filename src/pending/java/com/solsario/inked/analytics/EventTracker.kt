/*
 * Sends one analytics event as a side effect of construction. init picks a sender by EventType,
 * and each sender checks for one required key. It then copies the shared base fields into an
 * ordered mutable map, adds the caller's properties and an event name, serializes the map with
 * JSONObject and hands the string to APIService.trackEvent. An event that lacks its key is dropped
 * without any signal, identify ignores properties, and identifyData is never read.
 */
package com.solsario.inked.analytics

import com.solsario.inked.data.MovableRepository
import com.solsario.inked.network.api.APIService
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * Constructing an instance is the whole API; no constructor parameter is a property, so the object
 * holds no state afterwards.
 */
class EventTracker(
    repository: MovableRepository,
    eventType: EventType,
    identifyData: String?,
    properties: Map<String, Any?>
) {
    /**
     * Convenience overload that passes null for identifyData.
     */
    constructor(
        repository: MovableRepository,
        eventType: EventType,
        properties: Map<String, Any?>
    ) : this(repository, eventType, null, properties)

    init {
        // Each EventType object maps to exactly one sender, so a new object needs its own branch
        // here.
        when (eventType) {
            is EventType.ProductViewed -> sendProductViewed(repository, properties)
            is EventType.CategoryViewed -> sendCategoryViewed(repository, properties)
            is EventType.ProductSearched -> sendProductSearched(repository, properties)
            is EventType.ProductAdded -> sendProductAdded(repository, properties)
            is EventType.OrderCompleted -> sendOrderCompleted(repository, properties)
            is EventType.Identify -> sendIdentify(repository, properties)
        }
    }

    private fun sendIdentify(repository: MovableRepository, properties: Map<String, Any?>) {
        // The identify payload carries only base fields, with no event name and no properties.
        val payloadBase = buildIdentifyPayload(repository)

        // JSONObject turns nested maps into JSON objects, so the channel entry becomes
        // {"app":{"name":"sdk"}}.
        val payload = JSONObject(payloadBase.toMap()).toString()
        APIService().trackEvent(repository, payload)
    }

    private fun sendOrderCompleted(repository: MovableRepository, properties: Map<String, Any?>) {
        // hasProperty only tests that the key exists, so a map like {"products": null} still
        // passes and the event is sent.
        if (hasProperty(properties, "products")) {
            val payload = basePayloadFor(repository)
            // The caller's map goes in whole under one key, so its entries can never overwrite the
            // base fields.
            payload["properties"] = properties
            payload["event"] = "order_completed"
            // The context block is added only when a non-empty key is stored, producing
            // {"campaign":{"rules_pic_key":key}}.
            rulesPicKeyValue(repository)?.let { rulesPicKey ->
                payload.put("context", mapOf(
                    "campaign" to mapOf("rules_pic_key" to rulesPicKey)
                ))
            }
            APIService().trackEvent(repository, JSONObject(payload.toMap()).toString())
        }
    }

    private fun sendCategoryViewed(repository: MovableRepository, properties: Map<String, Any?>) {
        if (hasProperty(properties, "id")) {
            val payload = basePayloadFor(repository)
            payload["properties"] = properties
            payload["event"] = "category_viewed"
            APIService().trackEvent(repository, JSONObject(payload.toMap()).toString())
        }
    }

    private fun sendProductViewed(repository: MovableRepository, properties: Map<String, Any?>) {
        if (hasProperty(properties, "id")) {
            val payload = basePayloadFor(repository)
            payload["properties"] = properties
            payload["event"] = "product_viewed"
            APIService().trackEvent(repository, JSONObject(payload.toMap()).toString())
        }
    }

    private fun sendProductAdded(repository: MovableRepository, properties: Map<String, Any?>) {
        if (hasProperty(properties, "id")) {
            val payload = basePayloadFor(repository)
            payload["properties"] = properties
            payload["event"] = "product_added"
            APIService().trackEvent(repository, JSONObject(payload.toMap()).toString())
        }
    }

    private fun sendProductSearched(repository: MovableRepository, properties: Map<String, Any?>) {
        if (hasProperty(properties, "query")) {
            val payload = basePayloadFor(repository)
            payload["properties"] = properties
            payload["event"] = "product_searched"
            APIService().trackEvent(repository, JSONObject(payload.toMap()).toString())
        }
    }

    /**
     * Copies the read-only base map into a LinkedHashMap so senders can add keys, with the base
     * fields kept first in insertion order.
     */
    private fun basePayloadFor(repository: MovableRepository, isCustom: Boolean = false): MutableMap<String, Any?> {
        val basePayload = basePayload(repository, isCustom)
        val payload = linkedMapOf<String, Any?>()
        payload.putAll(basePayload)
        return payload
    }

    /**
     * Same copy as basePayloadFor, but taken from the identify base fields.
     */
    private fun buildIdentifyPayload(repository: MovableRepository): MutableMap<String, Any?> {
        val basePayload = basePayloadIdentifyUser(repository)
        val payload = linkedMapOf<String, Any?>()
        payload.putAll(basePayload)
        return payload
    }

    /**
     * A key mapped to null still counts as present, and an empty map always gives false.
     */
    private fun hasProperty(properties: Map<String, Any?>, key: String): Boolean {
        return properties.isNotEmpty() && properties.containsKey(key)
    }

    // An empty saved key means none is stored
    private fun rulesPicKeyValue(repository: MovableRepository): String? {
        // runBlocking blocks the calling thread until the suspend read returns, and takeIf then
        // turns "" into null.
        val savedRulesPic = runBlocking { repository.getRulesPicKey() }
        return savedRulesPic.takeIf { it.isNotEmpty() }
    }
}
