/*
 * Used as a ClassRule, one server serves every test in the class. after stops it but leaves the
 * property set to its url.
 */
package gh.cloneconf.nedium

import org.junit.rules.ExternalResource
import stubserver.StubServer

/**
 * Starts the stub server for a test class and points the nedium.server setting at it.
 */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer()
        System.setProperty("nedium.server", server.url)
    }

    override fun after() = server.stop()
}
