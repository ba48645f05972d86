/*
 * Hilt module in the singleton component: it builds the Room database file named assistant once
 * per application, and each DAO injection comes from that same instance.
 */
package com.ellerix.data.database.di

import android.app.Application

import androidx.room.Room

import com.ellerix.data.database.AssistantDatabase
import com.ellerix.data.database.dao.GoogleConfirmPurchaseDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Provides
    @Singleton
    fun providerDatabase(context: Application): AssistantDatabase {
        // No migrations or destructive fallback are registered, so Room refuses to open an
        // existing file whose schema version differs from the one declared.
        return Room.databaseBuilder(context, AssistantDatabase::class.java, "assistant").build()
    }

    @Provides
    @Singleton
    fun providerGoogleConfirmPurchaseDao(database: AssistantDatabase): GoogleConfirmPurchaseDao {
        return database.confirmGooglePurchaseDao()
    }

}
