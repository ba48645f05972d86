/*
 * Hilt bindings that build one application-wide MembershipClient and derive the Retrofit
 * NetworkDataSource and the ICartBrowser binding around it. Hilt resolves the ICartBrowser
 * singleton before building the client, so the browser requests that the client forwards reach the
 * same instance that every other injection of ICartBrowser receives. NetworkDataSource is then
 * taken from that client's API client, so it shares the client's Retrofit setup.
 */
package com.ellerix.data.network.di

import android.content.Context
import com.ellerix.data.network.ICartBrowser
import com.ellerix.data.network.NetworkDataSource
import com.ellerix.data.utils.LanguageHelper
import com.ellerix.membership.MembershipClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    @Provides
    @Singleton
    fun providerMembership(
        @ApplicationContext context: Context,
        iCartBrowser: ICartBrowser,
        languageHelper: LanguageHelper,
    ): MembershipClient {

        // The language is read only once, when the singleton is built. Each SKU id is mapped by
        // prefixing "a", so "123" becomes "a123". Browser requests pass the URL and the
        // CompletableDeferred straight to ICartBrowser.
        return MembershipClient.Builder(context).pid("600023")
            .setLang(languageHelper.getICartStandardLang())
            .accountBaseURL("https://accountapi.example")
            .transferGoogleSkuID {
                "a$it"
            }
            .iCartBrowser { url, completableDeferred ->
                iCartBrowser.pushBrowserRequest(url, completableDeferred)
            }
            .build()
    }

    @Provides
    @Singleton
    fun providerNetworkDataSource(
        client: MembershipClient
    ): NetworkDataSource {
        val apiClient = client.apiClient
        // Create the Retrofit service once and keep it in the client's cache
        if (!apiClient.apiCache.containsKey(NetworkDataSource::class.java)) {
            apiClient.apiCache[NetworkDataSource::class.java] =
                apiClient.retrofit.create(NetworkDataSource::class.java)
        }
        // Later calls, or other users of apiCache, get the cached instance rather than a new
        // Retrofit proxy. The cast holds because this key is only filled with an object created
        // from the NetworkDataSource interface.
        return apiClient.apiCache[NetworkDataSource::class.java] as NetworkDataSource
    }

    @Provides
    @Singleton
    fun providerICartBrowser(): ICartBrowser {
        return ICartBrowser()
    }
}
