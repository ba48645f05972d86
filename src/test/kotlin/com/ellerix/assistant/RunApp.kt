package com.ellerix.assistant

import com.ellerix.stub.StubServer
import kotlin.system.exitProcess
import org.junit.internal.TextListener
import org.junit.runner.JUnitCore

/**
 * The README's start command (mvn test-compile exec:exec): starts the server stand-in, points the app
 * at it and runs [LaunchApp] under Robolectric, then exits (Robolectric leaves non-daemon threads).
 */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = StubServer.start(0)
        System.setProperty("ellerix.server", server.origin())
        println("server stand-in at ${server.origin()}")
        val core = JUnitCore()
        core.addListener(TextListener(System.out))
        val result = core.run(LaunchApp::class.java)
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
