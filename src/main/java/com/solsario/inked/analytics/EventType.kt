/*
 * Closed set of event kinds; EventTracker dispatches each object to its own sender.
 */
package com.solsario.inked.analytics

sealed class EventType {
    object ProductViewed : EventType()
    object CategoryViewed : EventType()
    object ProductSearched : EventType()
    object ProductAdded : EventType()
    object OrderCompleted : EventType()
    object Identify : EventType()
}
