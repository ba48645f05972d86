/*
 * Declares two preference DataStores per Context and the typed keys for account session and member
 * profile values. Code elsewhere reads and writes values through these keys by name. The key
 * strings are the names stored on disk, so renaming one leaves earlier saved values unreachable
 * under the new name.
 */
package com.ellerix.membership.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

internal val KEY_MEMBER_ID = stringPreferencesKey("member_id")
internal val KEY_EMAIL = stringPreferencesKey("email")
internal val KEY_TOKEN = stringPreferencesKey("token")
internal val KEY_SOURCES_BRAND_ID = stringPreferencesKey("sourcesBrandID")

/**
 * preferencesDataStore delegates are declared at top level so that each store name maps to a
 * single instance. Two instances on the same file would conflict.
 */
internal val Context.userPreferences: DataStore<Preferences> by preferencesDataStore(name = "memberShipUserPreferences")
internal val Context.memberPreferences: DataStore<Preferences> by preferencesDataStore(name = "memberShipMemberPreferences")

internal val KEY_ID = stringPreferencesKey("id")
internal val KEY_LAST_NAME = stringPreferencesKey("lastName")
internal val KEY_FIRST_NAME = stringPreferencesKey("firstName")
/**
 * vipType, vipTypeOfProduct and status are int keys. Reading a stored entry through a key of
 * another type with the same name fails.
 */
internal val KEY_VIP_TYPE = intPreferencesKey("vipType")
internal val KEY_VIP_TYPE_OF_PRODUCT = intPreferencesKey("vipTypeOfProduct")
internal val KEY_PERMISSION_ID = stringPreferencesKey("permissionID")
internal val KEY_BUY_URL = stringPreferencesKey("buy_url")
internal val KEY_PAY_CHANNEL = stringPreferencesKey("payChannel")
internal val KEY_STATUS = intPreferencesKey("status")
internal val KEY_FAILURE_TIME = stringPreferencesKey("failureTime")
internal val KEY_FAILURE_TIME_TEXT = stringPreferencesKey("failureTimeText")
internal val KEY_ADDRESS = stringPreferencesKey("address")
internal val KEY_GENDER = stringPreferencesKey("gender")
internal val KEY_GENDER_CODE = stringPreferencesKey("genderCode")
internal val KEY_BIRTHDAY = stringPreferencesKey("birthday")
internal val KEY_COUNTRY = stringPreferencesKey("country")
internal val KEY_COUNTRY_CODE = stringPreferencesKey("countryCode")
internal val KEY_NOTICE_EMAIL = stringPreferencesKey("noticeEmail")
