/*
 * Composes one lazy-grid item holding the feedback form: an email field, a problem-type picker and
 * a detail text area, each under a title. Field values are read from the MutableState holders
 * passed in, and edits go back into them through the small action classes, so the caller owns all
 * form state. Every input is disabled while state.isCommitting is true.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class FeedbackItemContent(
    private val state: FeedbackUIState,
    private val emailState: MutableState<String>,
    private val problem: String?,
    private val contentState: MutableState<String>,
    private val emailTipsState: MutableState<String>,
    private val context: Context,
    private val focusManager: FocusManager,
    private val onSelectProblemType: () -> Unit
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Column(
            modifier = with(scope) {
                Modifier
                    .fillMaxSize()
                    .animateItemPlacement()
            },
            verticalArrangement = Arrangement.Top
        ) {
            Title(stringResource(R.string.contact_email), modifier = Modifier.padding(top = 16.dp))
            // Reading the states here ties this composition to them, so a change in email or tips
            // recomposes the form.
            val emailValue = emailValue(emailState)
            val emailTipsValue = emailTipsValue(emailTipsState)
            // remember keyed on emailState keeps one EmailChangeAction across recompositions until
            // a different state object is passed; the blur action is rebuilt on each composition.
            EmailField(
                email = emailValue,
                tip = emailTipsValue,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                onChangeEmail = remember(emailState) { EmailChangeAction(emailState) },
                onLoseFocus = EmailBlurAction(context, emailState, emailTipsState),
                enabled = !state.isCommitting
            )
            Title(stringResource(R.string.problem_type))
            // With no problem chosen, the placeholder text is shown and isSelect is false.
            val problemText = problem ?: stringResource(R.string.please_select)
            // ProblemTypeClickAction clears focus before opening the type selector, so any field
            // being edited loses focus first; unlike the change callbacks it is not remembered.
            ProblemText(
                problem = problemText,
                isSelect = problem != null,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(48.dp),
                onChangeProblem = ProblemTypeClickAction(focusManager, onSelectProblemType),
                enabled = !state.isCommitting
            )

            Title(stringResource(R.string.describe_in_detail), modifier = Modifier.padding(top = 16.dp))
            val contentValue = contentValue(contentState)
            MultiTextField(
                value = contentValue,
                modifier = Modifier.padding(top = 8.dp),
                onValueChange = remember(contentState) { ContentChangeAction(contentState) },
                enabled = !state.isCommitting
            )
        }
    }
}
