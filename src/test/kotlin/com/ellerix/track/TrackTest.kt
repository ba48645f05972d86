package com.ellerix.track

import com.ellerix.assistant.AppTestBase
import com.ellerix.track.track.TrackClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The install tracking report, against the server stand-in. */
class TrackTest : AppTestBase() {

    /** 241 x 352 px at 120 dpi (density 0.75) is 321.3 x 469.3 dp. */
    @Test
    @Config(qualifiers = "w322dp-h470dp-ldpi")
    fun reportSendsTheScreenInDpAndAFailedReportReachesTheCallback() {
        val messages = mutableListOf<Pair<Int, String>>()
        // a host whose get_info the server does not know: it answers 404
        blocking { TrackClient(app) { code, msg -> messages += code to msg }.reportTrack(server.origin() + "/missing", "600023") }
        assertTrue(messages.toString(), messages.any { it.second.contains("&screen_resolution=321*469&") })
        assertEquals(ElleRixTrack.ResponseCode.FAILURE, messages.last().first)
    }
}
