/*
 * Wraps membership API calls for one account, sending the client's pid and current lang with them,
 * and copies successful results into userPreferences so that userFlow and memberFlow show them.
 * Login and register store the returned user. Single-field profile edits patch a copy of the
 * cached member, while editMemberInfo fetches the whole member again. refreshMemberInfo runs the
 * member fetch as a job on the main dispatcher and cancels the earlier job first. Every response
 * goes back to the caller unchanged, whether it succeeded or failed.
 */
package com.ellerix.membership.repository

import android.os.Build
import com.ellerix.membership.MembershipClient
import com.ellerix.membership.api.bean.CountryBean
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.ListData
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.OrderBean
import com.ellerix.membership.api.bean.Page
import com.ellerix.membership.api.bean.PermissionBean
import com.ellerix.membership.api.bean.PermissionStatus
import com.ellerix.membership.api.bean.SKUBean
import com.ellerix.membership.api.bean.SendVerificationCodeResultBean
import com.ellerix.membership.api.bean.UserBean
import com.meltevel.android.httpclient.adapter.API
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class AccountRepository(
    private val client: MembershipClient
) {
    private val api = client.api
    private val pid = client.pid
    private val userPreferences = client.userPreferences

    val userFlow = userPreferences.userFlow()
    val memberFlow = userPreferences.memberFlow()

    /**
     * lang is a getter, so each request reads client.lang when it is sent, and a language change
     * applies from the next call on.
     */
    private val lang: String
        get() = client.lang

    /**
     * Holds the fetch launched by the latest refreshMemberInfo call, so a newer call can cancel
     * the older one.
     */
    internal var refreshMemberJob: Job? = null

    var onLoginInvalid: ((AccountCommonCode) -> Unit)? = null

    suspend fun loadCountryList(): API<ListData<CountryBean>> {
        return api.loadCountryList(pid, Build.DEVICE, lang)
    }

    suspend fun sendVerificationCode(
        email: String,
        code: VerificationCode,
        noticeEmail: String? = null,// required when code is UPDATE_NOTICE_EMAIL
        equipmentCode: String = Build.DEVICE
    ): API<SendVerificationCodeResultBean> {
        // The notice address is sent only for UPDATE_NOTICE_EMAIL. With that code and a null
        // noticeEmail, checkNotNull throws IllegalStateException before any request. For other
        // codes noticeEmail is dropped.
        return api.sendVerificationCode(email, if (code == VerificationCode.UPDATE_NOTICE_EMAIL) {
            checkNotNull(noticeEmail)
        } else {
            null
        }, code.value, pid, equipmentCode, lang)
    }

    suspend fun register(
            email: String,
            password: String,
            firstName: String,
            lastName: String,
            source_site: String? = null,
            information_sources: String,
            deviceID: String = Build.DEVICE,
            from_pid: String,
    ): API<UserBean> {
        // On success the returned user is stored, and a null data value is passed to saveUser as
        // null.
        return api.userRegister(
            email, password, deviceID,
            firstName = firstName,
            lastName = lastName,
            information_sources = information_sources,
            lang = lang,
            source_site = source_site,
            from_pid = from_pid,
        ).also { res ->
            res.handleDataOrNullIf(userPreferences::saveUser)
        }
    }

    /**
     * Clears userPreferences and then saves the user, whereas login and register save without
     * clearing.
     */
    suspend fun saveUser(user: UserBean) = userPreferences.run {
        clear()
        saveUser(user)
    }

    suspend fun login(
        email: String,
        password: String,
        deviceID: String = Build.DEVICE,
    ): API<UserBean> {
        return api.userLogin(
            email = email,
            password = password,
            deviceID = deviceID,
            pid = pid,
            lang = lang,
        ).also { res ->
            res.handleDataOrNullIf(userPreferences::saveUser)
        }
    }

    suspend fun updatePassword(
        email: String,
        code: String,
        password: String,
        equipmentCode: String = Build.DEVICE
    ) = api.updatePassword(email, code, password, pid, equipmentCode, lang)

    suspend fun getOrders(curPage: Int,pageNum: Int = 20, payChannel: String? = null): API<Page<OrderBean>> {
        return api.getMemberOrders(curPage, pageNum, pid, payChannel, lang)
    }

    suspend fun refreshMemberInfo() {
        // The job field is only touched on Main. Because launch runs inside the withContext scope,
        // the caller stays suspended until memberInfo finishes or a later call cancels the job.
        withContext(Dispatchers.Main){
            refreshMemberJob?.cancel()
            refreshMemberJob = launch{
                memberInfo()
            }
        }
    }

    suspend fun updateFirstName(firstName: String): API<String> {
        // The member is read before the request. If the cache is null, copy yields null and
        // saveMember(null) runs on success. A member change made during the request is replaced by
        // this older snapshot.
        val currentMember = memberFlow.first()
        return api.editMemberInfo(firstName = firstName, lang = lang, pid = pid)
                .also {
                    it.handleDataOrNullIf {
                        userPreferences.saveMember(currentMember?.copy(firstName = firstName))
                    }
                }
    }

    suspend fun updateLastName(lastName: String): API<String> {
        val currentMember = memberFlow.first()
        return api.editMemberInfo(lastName = lastName, lang = lang, pid = pid)
            .also {
                it.handleDataOrNullIf {
                    userPreferences.saveMember(currentMember?.copy(lastName = lastName))
                }
            }
    }

    suspend fun updateGender(genderValue: String, genderCode: String): API<String> {
        val currentMember = memberFlow.first()
        // The server gets only genderCode, while the cache stores both the display value and the
        // code.
        return api.editMemberInfo(gender = genderCode, lang = lang, pid = pid)
                .also {
                    it.handleDataOrNullIf {
                        userPreferences.saveMember(currentMember?.copy(gender = genderValue, genderCode = genderCode))
                    }
                }
    }

    suspend fun updateBirthday(birthday: String): API<String> {
        val currentMember = memberFlow.first()
        return api.editMemberInfo(birthday = birthday, lang = lang, pid = pid)
                .also {
                    it.handleDataOrNullIf {
                        userPreferences.saveMember(currentMember?.copy(birthday = birthday))
                    }
                }
    }

    suspend fun updateCountry(country: String, countryCode: String): API<String> {
        val currentMember = memberFlow.first()
        // As with gender, only the code goes to the server, and the cache also keeps the country
        // name.
        return api.editMemberInfo(countryCode = countryCode, lang = lang, pid = pid)
                .also {
                    it.handleDataOrNullIf {
                        userPreferences.saveMember(currentMember?.copy(countryCode = countryCode,country = country))
                    }
                }
    }

    suspend fun updateAddress(address: String): API<String> {
        val currentMember = memberFlow.first()
        return api.editMemberInfo(address = address, lang = lang, pid = pid)
                .also {
                    it.handleDataOrNullIf {
                        userPreferences.saveMember(currentMember?.copy(address = address))
                    }
                }
    }


    internal suspend fun memberInfo(

    ): API<MemberBean> {
        // Every successful fetch overwrites the cached member with the server's data, null
        // included.
        return api.getMemberInfo(pid, lang).also {
            it.handleDataOrNullIf(userPreferences::saveMember)
        }
    }

    suspend fun updateNoticeEmail(noticeEmail: String, code: String): API<String> {
        return api.updateNoticeEmail(pid, lang, noticeEmail, code).also {
            it.handleDataOrNullIf {
                // the cached member is read only after the server accepted the change
                val currentMember = memberFlow.first()
                userPreferences.saveMember(currentMember?.copy(noticeEmail = noticeEmail))
            }
        }
    }

    suspend fun editMemberInfo(
        firstName: String,
        lastName: String,
        genderCode: String,
        birthday: String,
        countryCode: String,
        address: String
    ): API<String> {
        // The full edit reloads the member rather than patching the cache. The reload's own result
        // is dropped, so its failure leaves this returned response as it was.
        return api.editMemberInfo(firstName, lastName, genderCode, birthday, countryCode, address, lang, pid).also {
            if (it.isSuccess) {
                memberInfo()
            }
        }
    }

    suspend fun checkPermissionStatus(): API<PermissionStatus> {
        return api.permissionState(pid)
    }

    suspend fun getPermissions(status: Int = 0): API<List<PermissionBean>> {
        return api.getPermissions(pid, status,lang);
    }

    suspend fun unsubscribePermission(permissionBean: PermissionBean, selfDataItem: IncrementServiceBean? = null, code: String) : API<String> {
        // An increment item takes precedence: its id is sent with type "2". Without one, the
        // permission's id goes with "1". For example, selfDataItem.id 7 on permission 3 sends 7
        // and "2".
        return api.unsubscribePermission(selfDataItem?.id?:permissionBean.id, if(selfDataItem == null) "1" else "2", code, lang, pid)
    }

    suspend fun cancelAccount(code: String) : API<String> {
        return api.cancelAccount(lang, code, pid).also {
            if(it.isSuccess) {
                // The client's stored data is cleared only after the server confirms the
                // cancellation.
                client.clearData()
            }
        }
    }

    suspend fun getSKUList(): API<List<SKUBean>> {
        return api.getSKUInfo(pid, lang)
    }

    /**
     * equipmentCode defaults to usedUUID, which defaults to Build.DEVICE, so passing only usedUUID
     * sends the same value for both.
     */
    suspend fun consumePermission(featureID: String, usedUUID: String = Build.DEVICE, equipmentCode: String = usedUUID) : API<String> {
        return api.consumePermission(featureID, usedUUID, equipmentCode, pid)
    }
}

/**
 * Hands the data, null included, to [block] only when the response is a success.
 */
private suspend fun <T> API<T>.handleDataOrNullIf(block: suspend (T?) -> Unit) {
    // Failed responses skip block. A success with null data still calls block, passing null.
    if (isSuccess) block(data)
}
