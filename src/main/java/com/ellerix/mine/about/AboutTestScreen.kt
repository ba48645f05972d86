package com.ellerix.mine.about

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ellerix.data.utils.LanguageData
import com.ellerix.data.utils.LocaleUtils
import com.ellerix.data.utils.TrackHelper
import com.ellerix.ui.component.BottomDialog
import com.ellerix.ui.theme.LocalAssistantColors
import java.util.Locale

@Composable
private fun LanguageText(text: String, onClick: () -> Unit) {
    // Padding is applied before clickable, so the 10dp margin around the text does not respond to
    // taps.
    Text(text = text, modifier = Modifier
        .fillMaxWidth()
        .padding(10.dp)
        .clickable(
            onClick = onClick
        ))
}

@Composable
private fun SourceItem() {
    AboutItem("build type：release", onClick = {})
    // rememberSaveable keeps the label across configuration changes, so the prefix-only text shows
    // only until the effect below fills in the source.
    val source = rememberSaveable(Unit) {
        mutableStateOf("下载来源：")
    }
    AboutItem(source.value, onClick = {})
    // Keyed on Unit, this runs once each time the item enters composition, keeping getSource out
    // of every recomposition.
    LaunchedEffect(Unit) {
        source.value = "下载来源：" + TrackHelper.getSource()
    }
}

@Preview
@Composable
fun TestItem() {

}
@Composable
private fun TestLanguageView() {
    SourceItem()
    val showDialog = remember { mutableStateOf(false) }
    AboutItem("修改语言  tips:完成后,需要重启app", onClick = {
        showDialog.value = true
    })
    if (showDialog.value) {
        BottomDialog(onClose = {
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
                // getPackageInfo throws NameNotFoundException when that package is not installed.
                // It is called on every recomposition of the dialog content.
                val packageInfo = LocalContext.current
                    .packageManager
                    .getPackageInfo("com.ellerix.imyfoneassistant", 0)
                // The deprecated Int versionCode is saved with each locale choice.
                @Suppress("DEPRECATION")
                val versionCode = packageInfo.versionCode
                LanguageText("英语") {
                    LocaleUtils.saveLocaleInfo(LanguageData(Locale.ENGLISH.language, versionCode = versionCode))
                    // The dialog closes after saving. The new language applies only after the app
                    // restarts, as the item label says.
                    showDialog.value = false
                }
                // Only Traditional Chinese passes a country as well, because the language code
                // alone cannot tell it apart from Simplified Chinese.
                LanguageText("繁体") {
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
                    // java.util.Locale has no Spain constant, so the locale comes from
                    // LocaleUtils.
                    LocaleUtils.saveLocaleInfo(LanguageData(LocaleUtils.SPAIN.language, versionCode = versionCode))
                    showDialog.value = false
                }
            }
        }
    }
}
