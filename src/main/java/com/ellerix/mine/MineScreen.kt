/*
 * Renders the profile ("mine") tab in Jetpack Compose. MineRoute reads the current user and member
 * from MineViewModel flows and passes them, along with navigation callbacks, to the stateless
 * MineScreen. MineScreen draws a top image, then a lazy list holding MineHead and three MineItem
 * menu rows. MineHead shows one of two layouts depending on whether a user is present: with no
 * user, a clickable log-in/sign-up prompt built by rememberWaitLoginAnnotationString; with a user,
 * the first name and email. While the screen is at least STARTED, MineRoute asks the view model to
 * refresh user info if a user exists.
 */
package com.ellerix.mine

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.UserBean
import com.ellerix.ui.ChildDesign
import com.ellerix.ui.component.MineSettingToolBar
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font14Weight500
import com.ellerix.ui.theme.font18Weight700
import com.ellerix.ui.toAnnotatedStringParameters

/**
 * Annotation tag for the log-in span. The prompt builder attaches it and MineHead's click handler
 * looks it up, so both must use this same constant.
 */
private const val TAG_LOGIN = "TAG_LOGIN"

/**
 * Profile header: a toolbar, then an 82dp row with a portrait and either a sign-in prompt or the
 * user's details.
 */
@Composable
private fun MineHead(
    userBean: UserBean?,
    memberBean: MemberBean?,
    modifier: Modifier = Modifier,
    onMineInfo: () -> Unit,
    onLogin: () -> Unit,
    onSignUp: () -> Unit
) {
    Column(modifier = modifier) {
        // The settings entry is shown only for a signed-in user. onMineInfo is passed positionally
        // as the toolbar's third argument.
        MineSettingToolBar(
            settingShow = userBean != null, modifier = Modifier.fillMaxWidth(), onMineInfo
        )
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(82.dp)
        ) {
            // All three refs are created, but each branch constrains only the icon plus one of
            // loginRef or infoRef.
            val (iconRef, loginRef, infoRef) = createRefs()

            Image(
                painterResource(R.drawable.ic_user_portrait),
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
                    .constrainAs(iconRef) {
                        // A 6dp offset plus the 60dp icon ends at 66dp, which fits inside the 82dp
                        // row.
                        top.linkTo(parent.top, 6.dp)
                    }
            )
            // A null userBean means nobody is signed in, so the tappable prompt replaces the name
            // and email block.
            if (userBean == null) {
                val waitLoginText = rememberWaitLoginAnnotationString()

                ClickableText(
                    text = waitLoginText,
                    modifier = Modifier.constrainAs(loginRef) {
                        // The text spans from the icon's end (plus a 12dp gap) to the parent's
                        // end. fillToConstraints then lets it use exactly that remaining width
                        // instead of its natural width.
                        linkTo(
                            start = iconRef.end, end = parent.end,
                            startMargin = 12.dp
                        )
                        // Linking to both the icon's top and bottom centres the text vertically
                        // against the icon.
                        linkTo(iconRef.top, iconRef.bottom)
                        width = Dimension.fillToConstraints
                    },
                    style = font18Weight700
                ) { offset ->
                    waitLoginText
                        .getStringAnnotations(TAG_LOGIN, offset, offset)
                        .firstOrNull()?.let { onLogin() }
                    // offset is the tapped character index. Each tag is queried over the
                    // one-character range [offset, offset], and the two checks run independently.
                    // A tap outside both tagged spans returns empty lists and calls neither
                    // callback.
                    waitLoginText
                        .getStringAnnotations(TAG_SIGNUP, offset, offset)
                        .firstOrNull()?.let { onSignUp() }

                }
            } else {
                Box(
                    modifier = Modifier.constrainAs(infoRef) {
                        linkTo(
                            start = iconRef.end, end = parent.end,
                            startMargin = 12.dp
                        )
                        linkTo(iconRef.top, iconRef.bottom)
                        width = Dimension.fillToConstraints
                    }
                ) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // A user can exist before member data arrives. In that case memberBean is
                        // null and an empty name line is shown.
                        Text(
                            text = memberBean?.firstName ?: "",
                            color = LocalAssistantColors.current.primaryBlack,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = font18Weight700
                        )
                        // The email is drawn in the same black at 60% alpha, so it reads as
                        // secondary to the name.
                        Text(
                            text = userBean.email,
                            color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.W400,
                            lineHeight = 15.51.sp,
                            modifier = Modifier
                                .padding(top = 6.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * A single menu row: icon, title and trailing arrow in a 44dp-tall row whose whole area is
 * clickable.
 */
@Composable
private fun MineItem(
    @DrawableRes iconRes: Int,
    @StringRes titleId: Int,
    modifier: Modifier = Modifier,
    onItemClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .height(44.dp)
            .clickable(onClick = onItemClick)
    ) {
        Image(painterResource(iconRes), contentDescription = null)
        // weight(1f) makes the title take all space left over by the two images. This keeps the
        // arrow pinned to the row's end edge.
        Text(
            text = stringResource(titleId),
            color = LocalAssistantColors.current.primaryBlack,
            overflow = TextOverflow.Ellipsis,
            style = font14Weight500,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(weight = 1f)
        )
        Image(
            painterResource(id = R.drawable.ic_mine_item_enter),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

/**
 * Stateful entry point: collects view model state and wires lifecycle-driven refreshes. All
 * navigation is delegated to the callbacks.
 */
@Composable
fun MineRoute(
    modifier: Modifier = Modifier,
    viewModel: MineViewModel = hiltViewModel(),
    onMineOrderClick: () -> Unit,
    onContactSupportClick: () -> Unit,
    onAboutAppClick: () -> Unit,
    onMineInfo: () -> Unit,
    onLogin: () -> Unit,
    onSignUp: () -> Unit
) {
    // collectAsState yields the flow's current value and recomposes whenever a new user or member
    // is emitted.
    val userBean by viewModel.userFlow.collectAsState()
    val memberBean by viewModel.memberFlow.collectAsState()
    MineScreen(
        userBean = userBean,
        memberBean = memberBean,
        modifier = modifier,
        onMineOrderClick = onMineOrderClick,
        onContactSupportClick = onContactSupportClick,
        onAboutAppClick = onAboutAppClick,
        onMineInfo = onMineInfo,
        onLogin = onLogin,
        onSignUp = onSignUp,
    )

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on lifecycleOwner, so the effect restarts only if the owner changes. repeatOnLifecycle
    // runs the block each time the lifecycle reaches STARTED and cancels it when it falls below.
    // For example, leaving the app and returning triggers another refresh.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // userBean is a delegated local, so this reads the state's value at the time the block
            // runs, not the value from first composition. Guests therefore never trigger a
            // refresh.
            if(userBean!=null){
                viewModel.refreshUserInfo()
            }
        }
    }
}

/**
 * Stateless layout that only renders the given beans and forwards clicks. This keeps it usable
 * without a view model.
 */
@Composable
private fun MineScreen(
    userBean: UserBean?,
    memberBean: MemberBean?,
    modifier: Modifier = Modifier,
    onMineOrderClick: () -> Unit,
    onContactSupportClick: () -> Unit,
    onAboutAppClick: () -> Unit,
    onMineInfo: () -> Unit,
    onLogin: () -> Unit,
    onSignUp: () -> Unit
) {
    // Removing the navigation-bar insets means contentPadding no longer includes the navigation
    // bar's height. As a result, the list's bottom is not padded for it.
    Scaffold(
        modifier = modifier,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets
            .exclude(WindowInsets.navigationBars)
    ) { contentPadding ->

        Image(
            painterResource(R.drawable.ic_mine_top),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // The list is emitted after the top image, so it is drawn over the image. Only the list
        // receives contentPadding; the image does not.
        LazyColumn(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 22.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            item {
                // Modifier is passed positionally, so MineHead gets an empty modifier.
                MineHead(userBean, memberBean, Modifier, onMineInfo, onLogin, onSignUp)
            }

            item {
                MineItem(
                    R.drawable.ic_order,
                    R.string.my_order,
                    modifier = Modifier.fillMaxWidth(),
                    onMineOrderClick
                )
            }
            item {
                MineItem(
                    R.drawable.ic_support,
                    R.string.contact_support,
                    Modifier.fillMaxWidth(),
                    onContactSupportClick
                )
            }

            item {
                MineItem(
                    R.drawable.ic_about,
                    R.string.about_ellerix_app,
                    Modifier.fillMaxWidth(),
                    onAboutAppClick
                )
            }
        }
    }
}

/**
 * Builds the styled sign-in prompt. Each of the log-in and sign-up strings goes to
 * toAnnotatedStringParameters as a ChildDesign carrying its text, a primary-coloured W600 style
 * and its click tag.
 */
@Composable
private fun rememberWaitLoginAnnotationString(): AnnotatedString {
    val waitLoginString = stringResource(R.string.please_parameter_or_parameter)
    val loginString = stringResource(id = R.string.log_in)
    val signUpString = stringResource(id = R.string.sign_up)
    val primary = LocalAssistantColors.current.primary
    // Keying remember on all three strings and the colour rebuilds the AnnotatedString after a
    // locale or theme change, and avoids rebuilding it on every recomposition.
    return remember(waitLoginString, loginString, signUpString, primary) {
        waitLoginString
            .toAnnotatedStringParameters(
                ChildDesign(
                    loginString,
                    SpanStyle(primary, fontWeight = FontWeight.W600),
                    TAG_LOGIN
                ),
                ChildDesign(
                    signUpString,
                    SpanStyle(primary, fontWeight = FontWeight.W600),
                    TAG_SIGNUP
                )
            )
    }
}
