package `in`.landeria.android.sdk.raybus.ui.settings

// The settings screen's loading state
enum class Home
