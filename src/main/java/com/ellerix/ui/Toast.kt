/*
 * Shows toasts through ToastUtils from either text or a string resource.
 */
package com.ellerix.ui

import android.content.res.Resources

import androidx.annotation.StringRes

import com.hjq.toast.ToastUtils

fun showToast(string: String) = ToastUtils.show(string)
fun showToast(@StringRes stringRes: Int) =
    ToastUtils.show(
        try {
            ToastUtils.getApplication().resources.getText(stringRes)
        } catch (e: Resources.NotFoundException) {
            // A missing resource shows the numeric id as text instead of throwing.
            stringRes.toString()
        }
    )
