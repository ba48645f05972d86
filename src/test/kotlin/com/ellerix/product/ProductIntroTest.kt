package com.ellerix.product

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProductIntroTest : ProductTestBase() {

    @Test
    fun productIntroShowsTheProductAndDownloadsTheFileTheServerServes() {
        val vm = launch().viewModel<ProductIntroViewModel>("pid" to "600101")
        waitFor("intro") { vm.state.value is ProductIntroUIState.Success }
        val bean = (vm.state.value as ProductIntroUIState.Success).introBean
        assertEquals("Voice Changer", bean.name)
        assertEquals(2, bean.images?.size)
        assertTrue(bean.isApkAddress())

        val progress = mutableListOf<Int>()
        vm.download(bean)
        waitFor("download") { vm.downloadState.value.progress.also { progress += it } == 100 && !vm.downloadState.value.isDownloading }
        assertTrue(progress.any { it in 1..99 })
        val file = File(app.cacheDir, "600101.apk")
        assertEquals(262144L, file.length())

        // An interrupted download resumes; a server that ignores the range sends the whole file,
        // which then replaces the cached part.
        val whole = file.readBytes()
        file.writeBytes(whole.copyOf(1000))
        val noRanges = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                ex.responseHeaders.set("Content-Length", "${whole.size}")
                if (ex.requestMethod == "HEAD") ex.sendResponseHeaders(200, -1)
                else ex.sendResponseHeaders(200, whole.size.toLong()).also { ex.responseBody.write(whole) }
                ex.close()
            }
            start()
        }
        System.setProperty("ellerix.server", "http://127.0.0.1:${noRanges.address.port}")
        try {
            vm.download(bean)
            waitFor("download again") { !vm.downloadState.value.isDownloading }
        } finally {
            System.setProperty("ellerix.server", server.origin())
            noRanges.stop(0)
        }
        assertArrayEquals(whole, file.readBytes())
    }

    @Test
    fun introBranchesLoginNoApkAndMissingProduct() {
        val vm = launch().viewModel<ProductIntroViewModel>("pid" to "600102")
        val events = vm.event.record()
        waitFor("intro") { vm.state.value is ProductIntroUIState.Success }
        // Logged out, getting the product asks for a login; logged in with valid benefits it may be opened.
        vm.getProduct()
        waitFor("need login") { ProductIntroEvent.NeedLogin in events }
        loginPaying()
        vm.getProduct()
        waitFor("has permission") { events.any { it is ProductIntroEvent.HasPermission } }
        // A store link is no APK: it opens in the browser.
        val bean = (vm.state.value as ProductIntroUIState.Success).introBean
        vm.download(bean)
        waitFor("browser") { events.any { it is ProductIntroEvent.Browser } }
        assertEquals(bean.downloadUrl, events.filterIsInstance<ProductIntroEvent.Browser>().single().url)
        assertFalse(vm.downloadState.value.isDownloading)

        val missing = launch().viewModel<ProductIntroViewModel>("pid" to "no-such-product")
        waitFor("fail") { missing.state.value is ProductIntroUIState.Fail }
        assertFalse((missing.state.value as ProductIntroUIState.Fail).isLoading)
    }
}
