package com.ellerix.mine

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.ui.focus.FocusManager
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper

class PickImageAction(private val focusManager: FocusManager, private val launcherImage: ManagedActivityResultLauncher<String, List<Uri>>) : () -> Unit {

    /**
     * Clears focus before launching the image picker, then logs the click; the log runs even if
     * the picker returns nothing.
     */
    override fun invoke() {
        focusManager.clearFocus()
        launcherImage.launch("image/*")
        FirebaseAnalyticsHelper.logEvent("support", "add_pic", "点击支持页的添加图片按钮")
    }
}
