/*
 * Top-level helpers over one Preferences DataStore named Common_Preferences, which the delegate
 * creates once per process and shares between all callers. Callers can write a language setting
 * and record per-mail agreement flags. Writes suspend, while getUserAgreePolicy blocks the calling
 * thread.
 */
@file:JvmName("CommonPreferencesKt")

package com.ellerix.data.datastore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.commonPreferences: DataStore<Preferences> by preferencesDataStore(name = "Common_Preferences")

private val KEY_LANGUAGE = stringPreferencesKey("default_language")

private val KEY_User_Agree_Policy = booleanPreferencesKey("user_agree_policy")

suspend fun setDefaultLanguage(context: Context, language: String) {
    context.commonPreferences.edit { preferences ->
        preferences[KEY_LANGUAGE] = language
    }
}

// The agreement flag is stored per account, keyed by the mail address.
fun getUserAgreePolicy(context: Context, mail: String): Boolean = runBlocking {
    // runBlocking waits for the first snapshot read from disk, so a call on the main thread stalls
    // it; an absent key reads as false.
    return@runBlocking context.commonPreferences.data.map { preferences ->
        preferences[booleanPreferencesKey(mail)] ?: false
    }.first()
}

/**
 * Only ever writes true, and no function here sets the flag back to false.
 */
suspend fun setUserAgreePolicy(context: Context, mail: String) {
    context.commonPreferences.edit { preferences ->
        preferences[booleanPreferencesKey(mail)] = true
    }
}
