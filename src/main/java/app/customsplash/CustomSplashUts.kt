/*
 * Fixed names for the custom splash tracker event: its service, screen, category, action and
 * parameter keys.
 */
package app.customsplash

enum class CustomSplashUtsService { LINE_PREMIUM }

enum class CustomSplashUtsScreen { SPLASH_LYP }

enum class CustomSplashUtsEventCategory { SPLASH_CUSTOM }

enum class CustomSplashUtsEventAction { SPLASH_END }

enum class CustomSplashUtsParam { SPLASH_NAME, START_TIME, END_TIME, SPLASH_DISPLAYED }
