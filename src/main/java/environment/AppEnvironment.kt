package environment

/** Environments the settings store can select, saved by their flavour names. */
enum class AppEnvironment(val flavorsName: String) {
    Production("production"),
    Development("development"),
}
