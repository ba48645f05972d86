package com.ellerix.mine.me

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.alibaba.fastjson.JSON
import com.ellerix.mine.FeedbackEvent
import com.ellerix.mine.FeedbackViewModel
import java.io.File
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test

class FeedbackTest : MeTestBase() {

    /** A small picture in the app's cache dir, handed over as the picker hands it: a Uri with a random name. */
    private fun picture(color: Int): Pair<Uri, String> {
        val file = File(app.cacheDir, "pick-$color.png")
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file) to UUID.randomUUID().toString()
    }

    @Test
    fun feedbackWithTextAndTwoPicturesReachesTheServer() {
        val activity = launch()
        val email = activity.signUp()
        val vm = activity.viewModel<FeedbackViewModel>()
        val events = collect(vm.event)
        val before = server.feedback().size

        vm.submitFeedback("reply@mail.test", "Account", "The app froze on start", listOf(picture(Color.RED), picture(Color.BLUE)))
        waitFor("submitted", 20_000) { events.isNotEmpty() }
        assertEquals(FeedbackEvent.FeedbackSuccess, events.single())
        val posted = server.feedback().drop(before).single()
        assertEquals(listOf("reply@mail.test", email, "The app froze on start", "Account"),
            listOf("customer_email", "title", "content", "question_type_name").map(posted::getString))
        val files = JSON.parseArray(posted.getString("files"))
        assertEquals(2, files.size)
        for (f in files.map { it as com.alibaba.fastjson.JSONObject })
            assertEquals(true, f.getString("file_url").startsWith(server.origin() + "/uploads/"))
    }

    @Test
    fun emptyTextIsNotStoredAndReportsFailure() {
        val activity = launch()
        activity.signUp()
        val vm = activity.viewModel<FeedbackViewModel>()
        val events = collect(vm.event)
        val before = server.feedback().size
        vm.submitFeedback("reply@mail.test", "Account", "", emptyList())
        waitFor("answered") { events.isNotEmpty() }
        assertEquals(FeedbackEvent.FeedbackFail, events.single())
        assertEquals(before, server.feedback().size)
    }
}
