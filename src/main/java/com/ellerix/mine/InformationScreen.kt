/*
 * Renders the account information screen, where a route composable reads member data, UI status
 * and one-shot events from a Hilt view model and passes them into stateless layout functions. Taps
 * on profile rows call navigation callbacks supplied by the caller, except gender and birthday,
 * which set local flags that open dialogs. The account-cancellation row asks the view model to run
 * a check, and the outcome comes back as an event on a SharedFlow. The event handler turns that
 * event into one of three navigation callbacks or a network-error toast. While the check runs, the
 * status flag checkCancelAccountAction disables that row and shows a spinner in it.
 */
package com.ellerix.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.mine.dialog.ChangeBirthdayDialog
import com.ellerix.mine.dialog.ChangeGenderDialog
import com.ellerix.ui.component.AssistantDivider
import com.ellerix.ui.component.BackIconToolBar
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.showToast
import com.ellerix.ui.theme.font14Weight400
import com.ellerix.ui.theme.font16Weight500
import com.ellerix.ui.theme.font16Weight700
import com.ellerix.ui.theme.LocalAssistantColors
import kotlinx.coroutines.flow.SharedFlow

/**
 * Stateful entry point that owns the dialog visibility flags and links the view model to the
 * stateless screen. Because member is nullable, every field read downstream falls back to an empty
 * string instead of failing.
 */
@Composable
fun InformationRoute(
    modifier: Modifier = Modifier,
    model: InformationViewModel = hiltViewModel(),
    onEnterCancelAccount: () -> Unit,
    onBack: () -> Unit,
    onChangeCountry: () -> Unit,
    onChangeFirstName: () -> Unit,
    onChangeLastName: () -> Unit,
    onChangeAddress: () -> Unit,
    onChangeNotificationEmail: () -> Unit,
    onConfirmLogout: () -> Unit,
    onCancelSubscriptionPermission: (String) -> Unit,
    onCancelPermission: (String) -> Unit,
) {

    // Plain remember keeps these flags across recompositions but not across configuration changes
    // or process recreation, so an open dialog closes after rotation.
    var genderDialogShow by remember { mutableStateOf(false) }
    var birthdayDialogShow by remember { mutableStateOf(false) }
    // collectAsState without an initial value requires StateFlows, and each new emission
    // recomposes the screen with the latest member and status.
    val member by model.memberFlow.collectAsState()
    val state by model.state.collectAsState()
    // Kept as a flow rather than converted to state, so each emission triggers exactly one action
    // instead of persisting as a value that would re-run on recomposition.
    val event = model.event

    InformationScreen(
        state,
        member,
        modifier,
        onCheckCancelAccount = {
            model.checkCancelAccount()
        },
        onBack = onBack,
        onChangeCountry = onChangeCountry,
        onChangeFirstName = onChangeFirstName,
        onChangeLastName = onChangeLastName,
        onChangeAddress = onChangeAddress,
        onConfirmLogout = onConfirmLogout,
        onSelectGender = {
            genderDialogShow = true
        },
        onSelectBirthday = {
            birthdayDialogShow = true
        },
        onChangeNotificationEmail = onChangeNotificationEmail
    )

    // The email is read from the latest member when the event fires, so a null member sends an
    // empty string to the cancellation callbacks.
    event.HandleInformationEvent(
        onEnterCancelAccount = onEnterCancelAccount,
        onCancelSubscriptionPermission = {
            onCancelSubscriptionPermission(member?.email.orEmpty())
        },
        onCancelPermission = {
            onCancelPermission(member?.email.orEmpty())
        }
    )

    // The dismiss lambda must reset the flag. If it stayed true, setting it to true again on the
    // next tap would not change state and the dialog could not reopen.
    ChangeGenderDialog(genderDialogShow) {
        genderDialogShow = false
    }

    ChangeBirthdayDialog(birthdayDialogShow, {
        birthdayDialogShow = false
    })
}

/**
 * Stateless layout with no view model access, so every change is reported through callbacks and
 * can be previewed with fixed data.
 */
@Composable
private fun InformationScreen(
    status: InformationUIStatus,
    bean: MemberBean?,
    modifier: Modifier = Modifier,
    onCheckCancelAccount: () -> Unit,
    onBack: () -> Unit,
    onChangeCountry: () -> Unit,
    onChangeFirstName: () -> Unit,
    onChangeLastName: () -> Unit,
    onChangeAddress: () -> Unit,
    onConfirmLogout: () -> Unit,
    onSelectGender: () -> Unit,
    onSelectBirthday: () -> Unit,
    onChangeNotificationEmail: () -> Unit
) {

    // The header image gets no Scaffold padding and starts at the top edge behind the toolbar.
    // InformationContent is offset by the Scaffold insets in it, so its rows begin below the
    // toolbar.
    Scaffold(
        modifier = modifier,
        content = {

            Image(
                painter = painterResource(id = R.drawable.ic_mine_top),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            InformationContent(
                status,
                bean,
                Modifier
                    .padding(it)
                    .padding(horizontal = 22.dp)
                    .fillMaxSize(),
                onCheckCancelAccount = onCheckCancelAccount,
                onChangeCountry = onChangeCountry,
                onChangeFirstName = onChangeFirstName,
                onChangeLastName = onChangeLastName,
                onChangeAddress = onChangeAddress,
                onConfirmLogout = onConfirmLogout,
                onSelectGender = onSelectGender,
                onSelectBirthday = onSelectBirthday,
                onChangeNotificationEmail = onChangeNotificationEmail
            )
        },
        containerColor = LocalAssistantColors.current.white,
        topBar = {

            BackIconToolBar(
                Modifier
                    .statusBarsPadding()
                    .padding(start = 10.dp),
                onBack = onBack
            )
        }
    )
}

/**
 * Lays out the profile rows in a scrolling column and pins the logout and cancellation controls to
 * the bottom of the same Box.
 */
@Composable
private fun InformationContent(
    status: InformationUIStatus,
    bean: MemberBean?,
    modifier: Modifier = Modifier,
    onCheckCancelAccount: () -> Unit,
    onChangeCountry: () -> Unit,
    onChangeFirstName: () -> Unit,
    onChangeLastName: () -> Unit,
    onChangeAddress: () -> Unit,
    onConfirmLogout: () -> Unit,
    onSelectGender: () -> Unit,
    onSelectBirthday: () -> Unit,
    onChangeNotificationEmail: () -> Unit,
) {

    // The Box stacks the scrolling column and the bottom-aligned column in the same area, so the
    // bottom controls draw over the list.
    Box(modifier, contentAlignment = Alignment.TopStart) {

        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp)
                    .height(48.dp)
                ,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_user_portrait),
                    contentDescription =null ,
                    modifier = Modifier.size(48.dp)
                )

                Box {

                    // The 24dp end padding reserves room for the 20dp VIP badge aligned CenterEnd
                    // in the same Box, so a long email is cut with an ellipsis before it reaches
                    // the badge.
                    Text(
                        modifier = Modifier.padding(start = 12.dp, end = 24.dp),
                        text = bean?.email.orEmpty(),
                        color = LocalAssistantColors.current.primaryBlack,
                        style = font16Weight700,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    Image(
                        painter = rememberVIPPainter(bean = bean),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.CenterEnd),
                    )
                }

            }

            // The notification email sits in its own rounded card. Clip comes before background so
            // the background and ripple follow the 8dp corners.
            InformationItem(
                title = stringResource(id = R.string.notification_email),
                value =bean?.noticeEmail.orEmpty(),
                modifier = Modifier
                    .padding(top = 23.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(LocalAssistantColors.current.weakView),
                onClick = onChangeNotificationEmail,
            )


            // First name, last name, gender and birthday share one rounded card, with dividers
            // only between rows and none after the last.
            Column(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(LocalAssistantColors.current.weakView)
            ) {

                InformationItem(title = stringResource(id = R.string.first_name), value = bean?.firstName.orEmpty() , onClick = onChangeFirstName)

                AssistantDivider()

                InformationItem(title = stringResource(id = R.string.last_name), value = bean?.lastName.orEmpty(), onClick = onChangeLastName)

                AssistantDivider()

                InformationItem(title = stringResource(id = R.string.gender), value = bean?.gender.orEmpty(), onClick = onSelectGender)
                AssistantDivider()

                InformationItem(title = stringResource(id = R.string.birthday), value = bean?.birthday.orEmpty(), onClick = onSelectBirthday)
            }

            Column(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(LocalAssistantColors.current.weakView)
            ) {

                InformationItem(title = stringResource(id = R.string.country), bean?.country.orEmpty(), onClick = onChangeCountry)

                AssistantDivider()

                InformationItem(title = stringResource(id = R.string.address), bean?.address.orEmpty(), onClick = onChangeAddress)
            }

            // The 130dp tail lets the last card scroll clear of the overlaid 48dp logout button
            // and the padded cancellation row below it, which would otherwise cover it.
            Spacer(modifier = Modifier.height(130.dp))
        }

        // This column is drawn after the scroll column, so it sits on top and stays at the bottom
        // however far the list scrolls.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomButton(text = stringResource(id = R.string.log_out), modifier = Modifier
                .fillMaxWidth()
                .height(48.dp), onClick = onConfirmLogout)

            // Modifier order matters here. The outer 10dp vertical padding lies outside the click
            // area, while the inner 14dp padding is inside it and enlarges the touch target.
            // Clicks are disabled while checkCancelAccountAction is true, so repeated taps cannot
            // start a second check.
            Row(
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 10.dp)
                    .clickable(
                        enabled = !status.checkCancelAccountAction,
                        onClick = onCheckCancelAccount
                    )
                    .padding(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The 16dp spinner appears only during the check and shifts the label right by its
                // width plus 4dp.
                if (status.checkCancelAccountAction) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .size(16.dp),
                        color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                        strokeWidth = 2.dp

                    )

                }

                Text(
                    text = stringResource(id = R.string.account_cancellation),
                    color = LocalAssistantColors.current.primaryBlack.copy(
                        alpha = 0.6f
                    ),
                    style = font16Weight500
                )


            }

        }
    }

}


/**
 * A single tappable row that shows a title on the left, a right-aligned value in the remaining
 * width, and an arrow icon.
 */
@Composable
private fun InformationItem(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {

    // The caller's modifier comes first, so its clip and background bound the ripple. The padding
    // and height follow clickable, so the whole 48dp row responds to touch.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, style = font14Weight400, color = LocalAssistantColors.current.primaryBlack)
        Spacer(modifier = Modifier.width(13.dp))
        // weight(1f) gives the value whatever width is left after the title, the 13dp spacer and
        // the 16dp arrow, and a long value is truncated with an ellipsis on one line.
        Text(text = value, style = font14Weight400, color = LocalAssistantColors.current.primaryGrey, modifier = Modifier.weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 1, textAlign = TextAlign.End)

        Image(
            painter = painterResource(id = R.drawable.ic_information_right_arrow),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}

/**
 * Collects one-shot cancellation events for as long as this composable stays in composition and
 * maps each one to a caller action.
 */
@Composable
private fun SharedFlow<InformationEvent>.HandleInformationEvent(
    onEnterCancelAccount: () -> Unit,
    onCancelSubscriptionPermission: () -> Unit,
    onCancelPermission: () -> Unit,
) {

    // Keyed on the flow instance, so collection restarts only if the view model supplies a
    // different flow, and it is cancelled when the screen leaves composition.
    LaunchedEffect(this) {

        collect {

            // For example, CancelAccountNoPermission goes straight to the cancellation flow, while
            // the two permission events first pass through the email-carrying callbacks built in
            // InformationRoute.
            when (it) {
                InformationEvent.CancelAccountExistPermission -> onCancelPermission()

                InformationEvent.CancelAccountExistSubscriptionPermission -> onCancelSubscriptionPermission()

                InformationEvent.CancelAccountNoPermission -> onEnterCancelAccount()

                // CancelAccountFailed does not navigate; it shows the network error toast and
                // leaves the user on this screen.
                InformationEvent.CancelAccountFailed -> showToast(stringRes = R.string.network_error)
            }

        }

    }

}


/**
 * The badge uses the active drawable only when vipType equals VIP_TYPE_MEMBER. A null bean or any
 * other type gives the inactive drawable.
 */
@Composable
private fun rememberVIPPainter(bean: MemberBean?): Painter {
    return painterResource(id = if (bean?.vipType == MemberBean.VIP_TYPE_MEMBER) R.drawable.ic_vip_active else R.drawable.ic_vip_inactive)
}
