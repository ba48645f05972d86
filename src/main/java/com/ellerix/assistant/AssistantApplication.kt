package com.ellerix.assistant

import android.content.Context
import com.ellerix.data.utils.LocaleUtils
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class AssistantApplication : Hilt_AssistantApplication() {

    override fun attachBaseContext(base: Context) {
        // The saved language is applied before anything reads resources; LocaleUtils must be
        // initialised here before Links or LanguageHelper read the locale.
        @Suppress("DEPRECATION")
        val versionCode = base.packageManager.getPackageInfo(base.packageName, 0).versionCode
        super.attachBaseContext(LocaleUtils.initLanguage(base, versionCode))
    }
}
