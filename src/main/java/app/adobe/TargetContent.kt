package app.adobe

/**
 * An Adobe Target offer as Gson reads it; the app reads no field of it.
 */
class TargetContent
