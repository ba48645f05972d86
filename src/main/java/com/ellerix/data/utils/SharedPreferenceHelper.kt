/*
 * Reads and writes int and String values in the app's default SharedPreferences, fetching the
 * preferences again on each call. Writes use apply(), so later reads see the new value at once
 * while the disk write runs in the background.
 */
package com.ellerix.data.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

object SharedPreferenceHelper {


    /**
     * 私有方法，默认传存储类型为getDefaultSharedPreferences
     * @param context 上下文
     * @return SharedPreferences
     */
    private fun getDefaultSharedPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * 私有方法，默认传存储类型为getDefaultSharedPreferences
     * @param context 上下文
     * @return SharedPreferences.Editor
     */
    private fun getDefaultSharedPreferencesEdit(context: Context): SharedPreferences.Editor {
        return PreferenceManager.getDefaultSharedPreferences(context).edit()
    }

    /**
     * 保存数据int属性
     */
    fun setInt(context: Context, key: String, value: Int) {
        getDefaultSharedPreferencesEdit(context).putInt(key, value).apply()
    }

    /**
     * 保存数据String属性
     */
    fun setString(context: Context, key: String, value: String) {
        getDefaultSharedPreferencesEdit(context).putString(key, value).apply()
    }


    /**
     * 获取int属性值
     */
    fun getInt(context: Context, key: String, defaultVal: Int): Int {
        // Throws ClassCastException if the key holds a value that is not an int.
        return getDefaultSharedPreferences(context).getInt(key, defaultVal)
    }

    /**
     * 获取String属性值
     */
    fun getString(
        context: Context,
        key: String,
        defaultVal: String = ""
    ): String {
        // A missing key returns defaultVal, which is an empty string unless given. The elvis keeps
        // the result non-null.
        return getDefaultSharedPreferences(
            context
        ).getString(key, defaultVal) ?: ""
    }
}
