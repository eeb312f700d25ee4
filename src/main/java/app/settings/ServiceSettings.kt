package app.settings

/**
 * Base URL of the remote services. When the system property `parcelle.services.url` is set (for example
 * "http://127.0.0.1:41234"), it replaces the scheme://host[:port] part of each URL the code names, keeping the
 * path and query; otherwise the named URL is used unchanged.
 */
object ServiceSettings {
    const val PROPERTY = "parcelle.services.url"

    @JvmStatic
    fun url(named: String): String {
        val base = System.getProperty(PROPERTY)
        if (base.isNullOrEmpty()) return named
        val hostStart = named.indexOf("://").let { if (it < 0) 0 else it + 3 }
        val rest = named.indexOfAny(charArrayOf('/', '?', '#'), hostStart)
        return base.trimEnd('/') + if (rest < 0) "" else named.substring(rest)
    }
}
