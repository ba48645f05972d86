package com.ellerix.data.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller

/**
 * Receives the install session's result (AppUpdateHelper.ACTION_PACKAGE_INSTALLED). When the
 * system needs the user's consent it opens the confirmation screen and waits for the next result.
 */
class InstallReceiver(
    private val onSuccess: () -> Unit,
    private val onFail: () -> Unit,
    private val onAbort: () -> Unit,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                @Suppress("DEPRECATION")
                val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                confirm?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            }

            PackageInstaller.STATUS_SUCCESS -> onSuccess()
            PackageInstaller.STATUS_FAILURE_ABORTED -> onAbort()
            else -> onFail()
        }
    }
}
