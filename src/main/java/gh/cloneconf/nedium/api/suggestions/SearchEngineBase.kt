/*
 * Base for suggestion sources, each carrying a name.
 */
package gh.cloneconf.nedium.api.suggestions

abstract class SearchEngineBase(val name: String) {
    /**
     * Blocks on the network: call it off the main thread.
     */
    abstract fun suggestions(q: String): List<String>
}
