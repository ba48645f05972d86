/*
 * Shows the app's About page and handles its update check. AboutRoute reads the view model's state
 * and passes it to the stateless AboutScreen. It also collects the view model's one-shot events
 * and turns them into an upgrade dialog or a toast. AboutScreen draws the logo, the app name, the
 * current version and a rounded card of AboutItem rows. The update row shows a label for the newer
 * version when state.versionBean is set, and it is disabled while state.upgrading is true. The
 * private helpers build rows for build type and source, plus a bottom dialog that saves a chosen
 * language through LocaleUtils.
 */
package com.ellerix.mine.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.data.model.VersionBean
import com.ellerix.data.utils.LanguageData
import com.ellerix.data.utils.LocaleUtils
import com.ellerix.data.utils.TrackHelper
import com.ellerix.mine.R
import com.ellerix.ui.component.AssistantDivider
import com.ellerix.ui.component.BackIconTitleToolBar
import com.ellerix.ui.component.BottomDialog
import com.ellerix.ui.showToast
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font14Weight400
import com.ellerix.ui.theme.font14Weight500
import com.ellerix.ui.theme.font16Weight500
import java.util.Locale

@Composable
fun AboutRoute(
    modifier: Modifier = Modifier,
    viewModel: AboutViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onClickEula: () -> Unit,
    onClickPrivacy: () -> Unit,
    onShowUpgradeDialog: (VersionBean) -> Unit
) {
    // Calling collectAsState with no initial value needs state to be a StateFlow, and each new
    // value it emits recomposes AboutScreen.
    val state by viewModel.state.collectAsState()

    // The upgrade click only starts viewModel.checkUpgrade(). Its result comes back through the
    // event flow below, not through this state.
    AboutScreen(
        state,
        modifier,
        onBack = onBack,
        onClickEula = onClickEula,
        onClickPrivacy = onClickPrivacy,
        onCheckUpgrade = { viewModel.checkUpgrade() }
    )

    // Keying on the event flow object means collection starts once and restarts only if that
    // object changes. Leaving composition cancels it.
    LaunchedEffect(viewModel.event) {
        viewModel.event.collect {
            // Each event leads to one reaction: a found version goes to the caller's dialog
            // callback, and the other two cases show a toast with a fixed string.
            when (it) {
                is AboutUIEvent.VersionInfoSuccess -> onShowUpgradeDialog(it.versionBean)
                AboutUIEvent.VersionInfoFailed -> showToast(R.string.network_error)
                AboutUIEvent.NotUpgrade -> showToast(R.string.it_is_already_the_latest_version)
            }
        }
    }
}

@Composable
private fun AboutScreen(
    state: AboutUIState,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onClickEula: () -> Unit,
    onClickPrivacy: () -> Unit,
    onCheckUpgrade: () -> Unit
) {
    // The toolbar adds its own status bar padding. The content padding passed in as it is applied
    // to the Column below, so the content starts under the bar.
    Scaffold(modifier, topBar = {
        BackIconTitleToolBar(
            stringResource(R.string.about_ellerix_app), Modifier
                .statusBarsPadding()
                .padding(horizontal = 12.dp), onBack
        )
    }, containerColor = LocalAssistantColors.current.white) {
        Column(
            Modifier
                .padding(it)
                .padding(horizontal = 22.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(R.drawable.ic_app_logo),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 40.dp)
                    .size(80.dp)
            )
            Text(
                text = stringResource(R.string.app_name),
                modifier = Modifier.padding(top = 16.dp),
                color = LocalAssistantColors.current.primaryBlack,
                style = font16Weight500
            )
            // The version_parameter format string is filled with state.nowVersion, so the line
            // shows whatever version text the view model supplies.
            Text(
                text = stringResource(R.string.version_parameter, state.nowVersion),
                modifier = Modifier.padding(top = 4.dp),
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                style = font14Weight400
            )
            // The clip comes before the background, so the weakView fill and the pressed row
            // effects take the 8dp rounded corners.
            Column(
                Modifier
                    .padding(top = 40.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(LocalAssistantColors.current.weakView)
            ) {
                AboutItem(stringResource(R.string.terms_of_use), onClick = onClickEula)
                AssistantDivider()
                AboutItem(stringResource(R.string.privacy_policy), onClick = onClickPrivacy)
                AssistantDivider()
                // With no versionBean the value is "", which AboutItem treats as having no label.
                // The row stops taking clicks while upgrading, so repeated taps cannot start
                // another check.
                AboutItem(
                    stringResource(R.string.check_for_updates),
                    value = state.versionBean?.let { bean ->
                        stringResource(R.string.new_parameter, bean.version)
                    } ?: "",
                    enabled = !state.upgrading,
                    onClick = onCheckUpgrade
                )
            }
        }
    }
}

/**
 * Draws one 56dp settings row: a title, an optional coloured value, then an arrow icon. The
 * clickable modifier sits before the padding, so the whole row, padding included, takes touches.
 */
@Composable
internal fun AboutItem(
    title: String,
    modifier: Modifier = Modifier,
    value: String = "",
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(enabled, onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take the space left over and pushes the value and arrow to the
        // end. With one line and an ellipsis, a long title is cut off rather than pushing them
        // out.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = LocalAssistantColors.current.primaryBlack,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = font14Weight500
        )
        // An empty value skips the label completely, so no extra 8dp gap is left before the arrow.
        if (value.isNotEmpty()) {
            Text(
                text = value,
                modifier = Modifier.padding(start = 8.dp),
                color = LocalAssistantColors.current.primary,
                maxLines = 1,
                style = font14Weight400
            )
        }
        Image(
            painterResource(R.drawable.ic_about_item_enter),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

@Composable
private fun LanguageText(text: String, onClick: () -> Unit) {
    // Here the padding comes before clickable, so the 10dp padding lies outside the touch area.
    // Only the inner text box responds to clicks.
    Text(text = text, modifier = Modifier
        .fillMaxWidth()
        .padding(10.dp)
        .clickable(
            onClick = onClick
        ))
}

@Composable
private fun SourceItem() {
    // A fixed label row whose click does nothing.
    AboutItem("build type：release", onClick = {})
    // rememberSaveable keeps the text across configuration changes. It starts as the bare prefix
    // until the effect below runs.
    val source = rememberSaveable(Unit) {
        mutableStateOf("下载来源：")
    }
    AboutItem(source.value, onClick = {})
    // LaunchedEffect(Unit) runs once each time this enters composition, and appends
    // TrackHelper.getSource() to the prefix. After the screen is recreated, it assigns the same
    // combined text again instead of adding to the saved one.
    LaunchedEffect(Unit) {
        source.value = "下载来源：" + TrackHelper.getSource()
    }
}

@Preview
@Composable
fun TestItem() {

}
/**
 * Shows the source rows and a row that opens a bottom dialog of language choices. Each choice
 * saves a LanguageData carrying the package's version code, then closes the dialog by clearing
 * showDialog.
 */
@Composable
private fun TestLanguageView() {
    SourceItem()
    // This plain remember is not saveable, so the dialog closes again after the screen is
    // recreated.
    val showDialog = remember { mutableStateOf(false) }
    AboutItem("修改语言  tips:完成后,需要重启app", onClick = {
        showDialog.value = true
    })
    if (showDialog.value) {
        BottomDialog(onDismissRequest = {
            showDialog.value = false
        }) {
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .fillMaxWidth()
                    .background(LocalAssistantColors.current.white)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
            ) {
                // The package info is read during composition of the dialog content, so it is
                // looked up again whenever that content recomposes.
                val packageInfo = LocalContext.current
                    .packageManager
                    .getPackageInfo("com.ellerix.imyfoneassistant", 0)
                // versionCode is the deprecated int field, which is why the deprecation warning is
                // suppressed just for this line.
                @Suppress("DEPRECATION")
                val versionCode = packageInfo.versionCode
                LanguageText("英语") {
                    // Only the language is given here; versionCode is passed by name because the
                    // country argument is left out.
                    LocaleUtils.saveLocaleInfo(LanguageData(Locale.ENGLISH.language, versionCode = versionCode))
                    showDialog.value = false
                }
                LanguageText("繁体") {
                    // Traditional Chinese passes language, country and versionCode by position, so
                    // the argument order must match LanguageData's parameters.
                    LocaleUtils.saveLocaleInfo(
                        LanguageData(
                            Locale.TRADITIONAL_CHINESE.language,
                            Locale.TRADITIONAL_CHINESE.country,
                            versionCode
                        )
                    )
                    showDialog.value = false
                }
                LanguageText("日文") {
                    LocaleUtils.saveLocaleInfo(LanguageData(Locale.JAPAN.language, versionCode = versionCode))
                    showDialog.value = false
                }
                LanguageText("法语") {
                    LocaleUtils.saveLocaleInfo(LanguageData(Locale.FRENCH.language, versionCode = versionCode))
                    showDialog.value = false
                }
                LanguageText("西班牙") {
                    // The Spanish locale comes from LocaleUtils.SPAIN, not from a java.util.Locale
                    // constant like the other choices.
                    LocaleUtils.saveLocaleInfo(LanguageData(LocaleUtils.SPAIN.language, versionCode = versionCode))
                    showDialog.value = false
                }
            }
        }
    }
}
