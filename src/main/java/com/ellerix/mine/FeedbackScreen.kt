/*
 * Builds the feedback form and connects it to FeedbackViewModel. FeedbackRoute collects the view
 * model's state and member flows, holds the chosen problem type and whether the picker dialog is
 * open, and hands these to FeedbackScreen. FeedbackScreen keeps the email, the description and the
 * picked images in its own Compose state and shares those holders with FeedbackGridContent and
 * FeedbackCommitAction. Submitting calls viewModel.submitFeedback, and the view model's event flow
 * is then handled by FeedbackEventHandler. The smaller composables cap input length or draw single
 * form pieces, and checkFeedbackEmail turns an email into an error text.
 */
package com.ellerix.mine

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.mine.dialog.SelectProblemTypeDialog
import com.ellerix.ui.clickOutsideLoseFocus
import com.ellerix.ui.showToast
import com.ellerix.ui.whenLoseFocus
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.component.CustomTextField
import com.ellerix.ui.component.BackIconTitleToolBar
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font14Weight400
import kotlinx.coroutines.flow.collectLatest
import java.util.UUID

private const val KEY_INFO = "KEY_INFO"
private const val KEY_PLACEHOLDER = "KEY_PLACEHOLDER"
private const val KEY_SELECT_FILE = "KEY_SELECT_FILE"


private const val MIME_TYPE_IMAGE = "image/*"

/**
 * Email input with a tip line beneath it. Typed or pasted text is cut to its first 50 characters
 * before onChangeEmail sees it, so pasting 60 characters keeps only 50. onLoseFocus runs through
 * whenLoseFocus on the field, which lets the caller check the address when the user leaves it.
 */
@Composable
internal fun EmailField(
    email: String, tip: String, modifier: Modifier = Modifier,
    onChangeEmail: (String) -> Unit, onLoseFocus: () -> Unit, enabled: Boolean = true,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CustomTextField(
            email,
            "",
            Modifier.height(48.dp).whenLoseFocus(onLoseFocus),
            enabled,
            onValueChange = { onChangeEmail(if (it.length > 50) it.substring(0, 50) else it) },
        )
        // The minimum height keeps a small gap under the field even when there is no tip.
        // animateContentSize smooths the jump in height when a tip appears or is cleared.
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = 6.dp)
                .padding(start = 16.dp, end = 16.dp, top = 2.dp, bottom = 8.dp)
                .animateContentSize(),
        ) {
            if (tip.isNotEmpty()) {
                Text(tip, color = LocalAssistantColors.current.assist2, style = font14Weight400)
            }
        }
    }
}

/**
 * Entry point for the screen. The view model comes from Hilt unless one is passed in, and onBack
 * leaves the screen.
 */
@Composable
fun FeedbackRoute(
    modifier: Modifier = Modifier, viewModel: FeedbackViewModel = hiltViewModel(), onBack: () -> Unit
) {
    val state = viewModel.state.collectAsState()
    val memberState = viewModel.memberFlow.collectAsState()
    // The problem type the user confirmed in the dialog. It is null until one is picked, and the
    // submit button stays disabled while it is null or blank.
    val problem = remember { mutableStateOf<String?>(null) }
    // A non-null value means the dialog is open, and the value is the current choice passed into
    // the dialog. Opening it sets problem ?: "", so the dialog still opens when nothing has been
    // chosen yet.
    val selectProblemType = remember { mutableStateOf<String?>(null) }
    FeedbackScreen(
        memberState.value,
        problem.value,
        state.value,
        modifier,
        onBack,
        onSelectProblemType = { selectProblemType.value = problem.value ?: "" }) { e, p, c, f ->
        viewModel.submitFeedback(
            e,
            p,
            c,
            f
        )
    }
    // Cancel closes the dialog without touching problem. Confirm closes it and stores the picked
    // type, so reopening the dialog starts from that choice.
    SelectProblemTypeDialog(selectProblemType.value != null, selectProblemType.value, onCancel = { selectProblemType.value = null }) {
        selectProblemType.value = null
        problem.value = it
    }
    // The string is read here because stringResource only works in composition and cannot be
    // called inside the coroutine below.
    val successTips = stringResource(id = R.string.operation_is_successful)
    // A successful submit shows a toast and leaves the screen; a failed one shows a network error.
    // collectLatest cancels handling of an earlier event if a newer one arrives.
    LaunchedEffect(viewModel.event) {
        viewModel.event.collectLatest(FeedbackEventHandler(successTips, onBack)::invoke)
    }
}

/**
 * Stateless toward the view model: every change leaves through the callbacks. The grid content and
 * the commit action share the same state holders, so edits in the grid are what the button
 * submits.
 */
@Composable
private fun FeedbackScreen(
    member: MemberBean?,
    problem: String?,
    state: FeedbackUIState,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onSelectProblemType: () -> Unit,
    onCommitFeedback: (email: String, problem: String, content: String, files: List<Pair<Uri, String>>) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Keyed on member, so the field is filled again whenever a new member arrives. noticeEmail is
    // preferred, then email, then an empty string. A new member value replaces anything already
    // typed.
    val email = remember(member) { mutableStateOf(member?.noticeEmail ?: member?.email ?: "") }
    val emailTips = remember { mutableStateOf("") }
    val problemContent = remember { mutableStateOf("") }
    // Each image Uri is paired with a random UUID, so picking the same image twice still gives two
    // distinct entries.
    val selectFiles = remember { mutableStateListOf<Pair<Uri, String>>() }
    val context = LocalContext.current
    // With remain = 8 - selectFiles.size, only the first remain results are added. For example,
    // with 6 images held and 5 picked, remain is 2: a toast is shown and 2 are added. With 8 held,
    // remain is 0 and subList(0, 0) adds nothing.
    val launcherImage = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetMultipleContents(),
        onResult = { uris ->
            val remain = 8 - selectFiles.size
            if (uris.size > remain) {
                showToast(R.string.a_maximum_of_8_images_are_allowed_to_be_uploaded)
            }
            selectFiles.addAll(uris.subList(0, remain.coerceAtMost(uris.size)).map { it to UUID.randomUUID().toString() })
        }
    )
    Scaffold(
        modifier = modifier.clickOutsideLoseFocus(),
        topBar = {
            BackIconTitleToolBar(
                stringResource(R.string.feedback),
                Modifier
                    .statusBarsPadding()
                    .fillMaxWidth(),
                onBack
            )
        },
        containerColor = LocalAssistantColors.current.white
    ) {
        Box(Modifier
                .padding(it)
                .fillMaxSize()){
            // A four-column grid whose content is built by FeedbackGridContent from the shared
            // state. launcherImage is passed in so the grid can open the picker.
            LazyVerticalGrid(columns = GridCells.Fixed(4), Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 22.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalArrangement = Arrangement.spacedBy(10.dp),
                content = FeedbackGridContent(
                    selectFiles, state, email, problem, problemContent, emailTips, context, focusManager,
                    onSelectProblemType, launcherImage
                ))
            // The button is drawn over the bottom of the grid inside the Box. It is enabled only
            // when the email, the problem type and the description are all non-blank, so images
            // are optional. The commit action receives emailTips, so it can set the email error
            // text.
            CustomButton(
                stringResource(id = R.string.submit),
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 22.dp)
                    .padding(bottom = 50.dp)
                    .fillMaxWidth()
                    .height(48.dp),
                state.isCommitting,
                email.value.isNotBlank() && !problem.isNullOrBlank() && problemContent.value.isNotBlank(),
                FeedbackCommitAction(context, problem, onCommitFeedback, selectFiles, email, emailTips, problemContent))
        }
    }
}

/**
 * Form label prefixed with an asterisk drawn in the warning colour. The annotated string is
 * rebuilt only when the title or that colour changes.
 */
@Composable
internal fun Title(title:String, modifier: Modifier = Modifier){
    val warnColor = LocalAssistantColors.current.assist2
    val content = remember (title, warnColor) {
        buildAnnotatedString {
            withStyle(SpanStyle(warnColor)){
                append("*")
            }
            append(title)
        }
    }
    Text(content,modifier,LocalAssistantColors.current.primaryBlack,
        style = font14Weight400)
}

/**
 * Multi-line input with a character counter. Text beyond limit is cut before onValueChange is
 * called, so with the default of 500, a paste that would reach 520 characters keeps only the first
 * 500.
 */
@Composable
internal fun MultiTextField(value: String, modifier: Modifier = Modifier
                , limit:Int = 500
                , hint:String = stringResource(id = R.string.describe_in_detail)
                , enabled : Boolean = true, onValueChange: (String) -> Unit){
    val isFocus = remember {
        mutableStateOf(false)
    }
    // Animates the border's alpha between 0 and 1, so the primary-coloured border fades in on
    // focus and fades out on blur.
    val borderAlpha = animateFloatAsState(targetValue = if (isFocus.value) 1f else 0f)

    // hasFocus is read on the outer Box, so focus held by the inner TextField counts and turns the
    // border on.
    val inputModifier = modifier.onFocusChanged {
        isFocus.value = it.hasFocus
    }
    Box(
        modifier = inputModifier
            .border(
                1.dp,
                LocalAssistantColors.current.primary.copy(alpha = borderAlpha.value),
                RoundedCornerShape(12.dp)
            )
            .background(
                LocalAssistantColors.current.weakView,
                RoundedCornerShape(12.dp)
            )
    ) {
        // All container and indicator colours are transparent, so only the Box's rounded
        // background and animated border show. The 22dp bottom padding leaves room for the
        // counter.
        TextField(
            value = value,
            onValueChange = { onValueChange(if (it.length > limit) it.substring(0, limit) else it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 22.dp)
                .height(138.dp),
            enabled = enabled,
            textStyle = font14Weight400.copy(lineHeight = 22.sp),
            placeholder = {
                Text(
                    hint,
                    style = font14Weight400.copy(lineHeight = 22.sp)
                )
            },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent,
                focusedPlaceholderColor = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.3f),
                unfocusedPlaceholderColor = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.3f),
                disabledPlaceholderColor = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.3f)
            )
        )
        // Shows the current length against the limit, for example 120/500. Because input is cut
        // first, the first number never exceeds the second.
        Text(value.length.toString() + "/" + limit, Modifier.align(Alignment.BottomEnd).padding(end = 8.dp
            , bottom = 8.dp), LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f), style = font14Weight400)
    }
}

/**
 * Square thumbnail loaded asynchronously by Coil and cropped to fill the cell. The remove badge is
 * nudged 2dp past the top-right corner. Both taps are ignored while enabled is false.
 */
@Composable
internal fun PictureItem(uri: Uri, modifier: Modifier, onDelete: () -> Unit, onDetail: () -> Unit, enabled: Boolean) {
    Box(modifier.fillMaxWidth().aspectRatio(1f)) {
        Image(
            painter = rememberAsyncImagePainter(uri),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(12.dp))
                .clickable(enabled = enabled, onClick = onDetail),
            contentScale = ContentScale.Crop
        )
        Image(
            painter = painterResource(id = R.drawable.ic_feedback_item_remove),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 2.dp, y = -2.dp)
                .size(18.dp, 18.dp)
                .clickable(enabled = enabled, onClick = onDelete)
        )
    }
}

/**
 * Clickable row that opens the problem-type picker. When isSelect is false, the text is drawn at
 * 60% alpha, and long text is cut to one line with an ellipsis.
 */
@Composable
internal fun ProblemText(
    problem: String, isSelect: Boolean, modifier: Modifier = Modifier, onChangeProblem: () -> Unit, enabled: Boolean = true,
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(LocalAssistantColors.current.weakView)
            .clickable(enabled = enabled, onClick = onChangeProblem),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            problem,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f),
            color = if (isSelect) LocalAssistantColors.current.primaryBlack else LocalAssistantColors.current.primaryBlack.copy(
                alpha = 0.6f
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = font14Weight400,
        )
        Image(
            painter = painterResource(id = R.drawable.ic_feedback_right_arrow),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp)
                .size(16.dp)
        )
    }
}

/**
 * Returns the error text to show, or an empty string when there is none. Only an empty address is
 * rejected, so any non-empty string such as "abc" yields "".
 */
internal fun checkFeedbackEmail(context:Context, email:String):String{
    return when(email.length){
        0 -> context.getString(R.string.please_enter_an_email_address)
        else -> ""
    }
}
