package com.ellerix.data.repository.di

import com.ellerix.membership.MembershipClient
import com.ellerix.membership.repository.AccountRepository
import com.ellerix.membership.repository.CBSRepository
import com.ellerix.membership.repository.FileRepository
import com.ellerix.membership.repository.ICartRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hands out the repositories the one MembershipClient already holds, so every injection point
 * shares the client's session and preferences.
 */
@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {

    @Provides
    @Singleton
    fun providerAccountRepository(client: MembershipClient): AccountRepository = client.account

    @Provides
    @Singleton
    fun providerICartRepository(client: MembershipClient): ICartRepository = client.iCart

    @Provides
    @Singleton
    internal fun providerCBSRepository(client: MembershipClient): CBSRepository = client.cbs

    @Provides
    @Singleton
    internal fun providerFileRepository(client: MembershipClient): FileRepository = client.file
}
