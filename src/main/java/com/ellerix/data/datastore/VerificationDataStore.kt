/*
 * Stores, in one Preferences DataStore file, the last verification time for four account actions,
 * each under its own Long key. Each action pairs a flow that reads its key with a suspend function
 * that writes it. The flow yields 0 until a time has been saved, and emits again after later
 * writes. All four share one DataStore instance, so writing one key leaves the others unchanged.
 */
package com.ellerix.data.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// 为当前的Context添加一个名为 "verificationDataStore" 的扩展属性，它用来创建并管理一个
// Preferences DataStore 实例。
private val Context.verificationDataStore: DataStore<Preferences>
        by preferencesDataStore(name = "membership_verification_time")

/** 用于唯一标识“上次重置密码验证时间”这个键值对的钥匙。 */
private val KEY_LAST_RESET_PASSWORD_TIME = longPreferencesKey("lastResetPasswordTime")

/** 用于唯一标识“上次注销账号验证时间”的钥匙。 */
private val KEY_LAST_CANCEL_ACCOUNT = longPreferencesKey("lastCancelAccountTime")

/** 用于唯一标识“上次注销权限验证时间”的钥匙。 */
private val KEY_LAST_CANCEL_PERMISSION_TIME = longPreferencesKey("lastCancelPermissionTime")

/** 用于唯一标识“上次更改通知邮箱验证时间”的钥匙。 */
private val KEY_LAST_CHANGE_NOTICE_EMAIL_TIME = longPreferencesKey("lastChangeNoticeEmailTime")

// region ======= 重置密码 =======
fun Context.lastResetPasswordTimeFlow(): Flow<Long> =
    verificationDataStore.data.map { prefs -> prefs[KEY_LAST_RESET_PASSWORD_TIME] ?: 0L }

/**
 * Writes the reset-password key that lastResetPasswordTimeFlow reads, so saving 1000 makes that
 * flow emit 1000 instead of 0.
 */
suspend fun saveVerification(context: Context, time: Long) {
    // edit applies the change as one atomic transaction and suspends until it is written to disk,
    // so it must be called from a coroutine.
    context.verificationDataStore.edit { prefs -> prefs[KEY_LAST_RESET_PASSWORD_TIME] = time }
}
// endregion

// region ======= 注销账号 =======
fun Context.lastCancelAccountTimeFlow(): Flow<Long> =
    verificationDataStore.data.map { prefs -> prefs[KEY_LAST_CANCEL_ACCOUNT] ?: 0L }

/**
 * Stores the time under the cancel-account key and leaves the other keys in the file untouched.
 */
suspend fun saveCancelAccountTime(context: Context, time: Long) {
    context.verificationDataStore.edit { prefs -> prefs[KEY_LAST_CANCEL_ACCOUNT] = time }
}
// endregion

// region ======= 注销权限 =======
fun Context.lastCancelPermissionTimeFlow(): Flow<Long> =
    verificationDataStore.data.map { prefs -> prefs[KEY_LAST_CANCEL_PERMISSION_TIME] ?: 0L }

/**
 * Uses the same write pattern for the cancel-permission key.
 */
suspend fun saveCancelPermissionTime(context: Context, time: Long) {
    context.verificationDataStore.edit { prefs -> prefs[KEY_LAST_CANCEL_PERMISSION_TIME] = time }
}
// endregion

// region ======= 更改通知邮箱 =======
fun Context.lastChangeNoticeEmailTimeFlow(): Flow<Long> =
    verificationDataStore.data.map { prefs -> prefs[KEY_LAST_CHANGE_NOTICE_EMAIL_TIME] ?: 0L }

/**
 * Uses the same write pattern for the change-notice-email key, and stores the time exactly as
 * given, without checks.
 */
suspend fun saveChangeNoticeEmailTime(context: Context, time: Long) {
    context.verificationDataStore.edit { prefs -> prefs[KEY_LAST_CHANGE_NOTICE_EMAIL_TIME] = time }
}
// endregion
