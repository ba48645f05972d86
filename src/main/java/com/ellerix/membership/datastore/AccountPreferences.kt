/*
 * Persists a signed-in user and that user's member profile in two separate Preferences DataStore
 * files, and rebuilds them as nullable beans. saveUser and saveMember write every field of a bean
 * under its own key in one edit transaction, removing keys whose value is null and clearing the
 * whole file when the bean itself is null. userFlow and memberFlow map each file's snapshot back
 * to a bean, and one marker key missing means nothing is stored. user, member and payChannel read
 * only the first snapshot, and tokenSync blocks its caller to get it.
 */
package com.ellerix.membership.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.MemberPermissionBean
import com.ellerix.membership.api.bean.UserBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

// DataStore 实例
private val USER_DATASTORE_NAME = "record_user"

/**
 * The store's file is resolved lazily from the context's datastore directory under the given name;
 * each call builds a new DataStore object, and this class calls each factory once per instance.
 */
private fun getUserPreferences(context: Context) = PreferenceDataStoreFactory.create(
    produceFile = { context.preferencesDataStoreFile(USER_DATASTORE_NAME) })

private val MEMBER_DATASTORE_NAME = "record_member"

private fun getMemberPreferences(context: Context) = PreferenceDataStoreFactory.create(
    produceFile = { context.preferencesDataStoreFile(MEMBER_DATASTORE_NAME) })

/**
 * The permission keys live only in the member file; whether permission_id is present decides if
 * memberFlow builds a permission at all.
 */
private val KEY_PERMISSION_ID = stringPreferencesKey("permission_id")

// 用户id
private val KEY_ID = stringPreferencesKey("id")

/**
 * The same email key is used in both files, but each file keeps its own value under it.
 */
private val KEY_EMAIL = stringPreferencesKey("email")

private val KEY_FIRST_NAME = stringPreferencesKey("first_name")

private val KEY_LAST_NAME = stringPreferencesKey("last_name")

/**
 * Int keys, so reading them back yields Int, not String.
 */
private val KEY_VIP_TYPE = intPreferencesKey("vip_type")

private val KEY_VIP_TYPE_OF_PRODUCT = intPreferencesKey("vip_type_of_product")

private val KEY_BUY_URL = stringPreferencesKey("buy_url")

private val KEY_PAY_CHANNEL = stringPreferencesKey("pay_channel")

private val KEY_STATUS = intPreferencesKey("status")

private val KEY_FAILURE_TIME = stringPreferencesKey("failure_time")

private val KEY_FAILURE_TIME_TEXT = stringPreferencesKey("failure_time_text")

private val KEY_ADDRESS = stringPreferencesKey("address")

private val KEY_GENDER = stringPreferencesKey("gender")

private val KEY_GENDER_CODE = stringPreferencesKey("gender_code")

private val KEY_BIRTHDAY = stringPreferencesKey("birthday")

private val KEY_COUNTRY = stringPreferencesKey("country")

private val KEY_COUNTRY_CODE = stringPreferencesKey("country_code")

private val KEY_NOTICE_EMAIL = stringPreferencesKey("notice_email")

// 会员id
private val KEY_MEMBER_ID =  stringPreferencesKey("member_id")

// token
private val KEY_TOKEN = stringPreferencesKey("token")

// sources_brand_id
private val KEY_SOURCES_BRAND_ID = stringPreferencesKey("sources_brandId")

/**
 * Wraps both stores for one Context; all reads go through the flows, so a read sees the latest
 * committed edit.
 */
class AccountPreferences(private val context: Context) {

    // Both stores are opened when the instance is constructed, not on first use.
    private val userPreferences : DataStore<Preferences> = getUserPreferences(context)
    private val memberPreferences : DataStore<Preferences> = getMemberPreferences(context)

    /**
     * Clears the stored user and member data.
     */
    suspend fun clear() {
        // The two clears are separate transactions, so an observer can briefly see the user gone
        // while the member is still present.
        saveUser(null)
        saveMember(null)
    }

    // Null either when no member is stored or when the stored member has no permission.
    internal suspend fun payChannel() : String? {
        return member()?.permission?.payChannel
    }

    fun userFlow() : Flow<UserBean?> = userPreferences.data.map { prefs ->
        if(!prefs.contains(KEY_MEMBER_ID)) {
            return@map null
        }
        return@map UserBean(
            memberID = prefs[KEY_MEMBER_ID]!!,
            email = prefs[KEY_EMAIL]!!,
            token = prefs[KEY_TOKEN]!!,
            sourcesBrandId = prefs[KEY_SOURCES_BRAND_ID]
        )
    }

    fun memberFlow() : Flow<MemberBean?> = memberPreferences.data.map { prefs ->
        if(!prefs.contains(KEY_ID)) {
            return@map null
        }

        var p: MemberPermissionBean? = null
        val permissionId = prefs[KEY_PERMISSION_ID]
        // For example, a member saved with permission = null has all six permission keys removed,
        // so permissionId is null here and p stays null.
        if (permissionId != null) {
            p = MemberPermissionBean(
                permissionId = permissionId,
                buyUrl = prefs[KEY_BUY_URL]!!,
                payChannel = prefs[KEY_PAY_CHANNEL]!!,
                status = prefs[KEY_STATUS]!!,
                failureTime = prefs[KEY_FAILURE_TIME]!!,
                failureTimeText = prefs[KEY_FAILURE_TIME_TEXT]!!
            )
        }

        // Required fields are read with !!, while the optional ones come back null when saveMember
        // removed their keys.
        return@map MemberBean(
            id = prefs[KEY_ID]!!,
            email = prefs[KEY_EMAIL]!!,
            lastName = prefs[KEY_LAST_NAME]!!,
            firstName = prefs[KEY_FIRST_NAME]!!,
            vipType = prefs[KEY_VIP_TYPE]!!,
            vipTypeOfProduct = prefs[KEY_VIP_TYPE_OF_PRODUCT]!!,
            noticeEmail = prefs[KEY_NOTICE_EMAIL],
            permission = p,
            address = prefs[KEY_ADDRESS],
            country = prefs[KEY_COUNTRY],
            birthday = prefs[KEY_BIRTHDAY],
            gender = prefs[KEY_GENDER],
            genderCode = prefs[KEY_GENDER_CODE],
            countryCode = prefs[KEY_COUNTRY_CODE],
        )
    }

    suspend fun saveUser(userBean: UserBean?) {
        // edit applies the block as one atomic write; if the block throws, nothing is committed.
        userPreferences.edit { prefs ->
            if(userBean == null) {
                // Clearing drops every key including the marker, so userFlow emits null
                // afterwards.
                prefs.clear()
                return@edit
            }
            prefs[KEY_MEMBER_ID] = userBean.memberID
            prefs[KEY_EMAIL] = userBean.email
            prefs[KEY_TOKEN] = userBean.token
            val sourcesBrandId = userBean.sourcesBrandId
            // Removing the key, rather than skipping it, keeps an older brand id from surviving a
            // save of a bean without one.
            if(sourcesBrandId == null) {
                prefs.remove(KEY_SOURCES_BRAND_ID);
            } else {
                prefs[KEY_SOURCES_BRAND_ID] = sourcesBrandId;
            }
        }
    }

    internal suspend fun saveMember(memberBean: MemberBean?) {
        memberPreferences.edit { prefs ->
            if(memberBean == null) {
                prefs.clear()
                return@edit
            }
            prefs[KEY_ID] = memberBean.id
            prefs[KEY_EMAIL] = memberBean.email
            prefs[KEY_FIRST_NAME] = memberBean.firstName
            prefs[KEY_LAST_NAME] = memberBean.lastName
            prefs[KEY_VIP_TYPE] = memberBean.vipType
            prefs[KEY_VIP_TYPE_OF_PRODUCT] = memberBean.vipTypeOfProduct
            // The six permission keys are written or removed together, so memberFlow finds all of
            // them or none.
            if (memberBean.permission != null) {
                prefs[KEY_PERMISSION_ID] = memberBean.permission.permissionId
                prefs[KEY_BUY_URL] = memberBean.permission.buyUrl
                prefs[KEY_PAY_CHANNEL] = memberBean.permission.payChannel
                prefs[KEY_STATUS] = memberBean.permission.status
                prefs[KEY_FAILURE_TIME] = memberBean.permission.failureTime
                prefs[KEY_FAILURE_TIME_TEXT] = memberBean.permission.failureTimeText
            }
            else {
                prefs.remove(KEY_PERMISSION_ID)
                prefs.remove(KEY_BUY_URL)
                prefs.remove(KEY_PAY_CHANNEL)
                prefs.remove(KEY_STATUS)
                prefs.remove(KEY_FAILURE_TIME)
                prefs.remove(KEY_FAILURE_TIME_TEXT)
            }
            // Each optional field follows the same rule: null removes the key, so a stale value
            // never outlives a newer save.
            if (memberBean.address == null) {
                prefs.remove(KEY_ADDRESS)
            }
            else {
                prefs[KEY_ADDRESS] = memberBean.address
            }
            if (memberBean.country == null) {
                prefs.remove(KEY_COUNTRY)
            }
            else {
                prefs[KEY_COUNTRY] = memberBean.country
            }
            if (memberBean.birthday == null) {
                prefs.remove(KEY_BIRTHDAY)
            }
            else {
                prefs[KEY_BIRTHDAY] = memberBean.birthday
            }
            if (memberBean.gender == null) {
                prefs.remove(KEY_GENDER)
            }
            else {
                prefs[KEY_GENDER] = memberBean.gender
            }
            if (memberBean.genderCode == null) {
                prefs.remove(KEY_GENDER_CODE)
            }
            else {
                prefs[KEY_GENDER_CODE] = memberBean.genderCode
            }
            if (memberBean.countryCode == null) {
                prefs.remove(KEY_COUNTRY_CODE)
            }
            else {
                prefs[KEY_COUNTRY_CODE] = memberBean.countryCode
            }
            if (memberBean.noticeEmail == null) {
                prefs.remove(KEY_NOTICE_EMAIL)
            }
            else {
                prefs[KEY_NOTICE_EMAIL] = memberBean.noticeEmail
            }
        }
    }

    fun tokenSync(): String {
        // runBlocking holds the calling thread until the first snapshot is read; it falls back to
        // an empty string when no user is stored.
        return runBlocking {  user()?.token?:""  }
    }

    // Takes the current snapshot and stops collecting, so later changes are not seen by this call.
    suspend fun user() : UserBean? = userFlow().firstOrNull()

    // Only the member file is cleared; the user entry and its token stay in place.
    suspend fun clearMember() {
        saveMember(null)
    }

    suspend fun member() : MemberBean? {
        return memberFlow().firstOrNull()
    }
}
