/*
 * Supplies ConstraintLayout placement blocks for a login form and a FlowCollector that turns each
 * LoginEvent into a UI reaction. Each constraint class holds the reference of the element it sits
 * beneath. Success calls onLoginSuccess. Account and password errors pass localized text to the
 * email or password tip callbacks. Any other event shows a network-error toast.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.ellerix.ui.showToast
import kotlinx.coroutines.flow.FlowCollector

// ── Layout Constraint Lambdas ────────────────────────────────────────

internal val ParentTopConstraint: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top, margin = 24.dp)
}

/**
 * Keeping the title reference in a class lets this object be passed wherever a (ConstrainScope) ->
 * Unit block is expected; it places the element 10dp below the title.
 */
internal class BelowTitleConstraint(
    private val titleRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(titleRef.bottom, margin = 10.dp)
    }
}

internal class BelowDescriptionConstraint(
    private val descRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(descRef.bottom, margin = 24.dp)
    }
}

/**
 * No margin here, so the element sits flush against the bottom of the email element.
 */
internal class BelowEmailConstraint(
    private val emailRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(emailRef.bottom)
    }
}

/**
 * The element's top meets the password element's bottom and its end aligns with the parent's end,
 * so it sits at the right edge under the password field.
 */
internal class BelowPasswordAtEndConstraint(
    private val passwordRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(passwordRef.bottom)
        end.linkTo(parent.end)
    }
}

internal class BelowForgetPasswordConstraint(
    private val forgetRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(forgetRef.bottom, margin = 24.dp)
        // This centers the element between the parent's edges; with fillToConstraints below, the
        // width stretches to span them.
        linkTo(parent.start, parent.end)
        width = Dimension.fillToConstraints
    }
}

internal class BelowLoginButtonConstraint(
    private val loginRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // It is centered without a width rule, so the element keeps its own measured width.
        linkTo(parent.start, parent.end)
        top.linkTo(loginRef.bottom, margin = 24.dp)
    }
}

// ── Preview ──────────────────────────────────────────────────────────

private val LoginRoutePreviewAction1: () -> Unit = {}

// ── Login Events ─────────────────────────────────────────────────────

internal class LoginEventCollector(
    private val onLoginSuccess: () -> Unit,
    private val onChangeTipEmail: (String) -> Unit,
    private val context: Context,
    private val onChangeTipPassword: (String) -> Unit
) : FlowCollector<LoginEvent> {
    /**
     * This runs once for each collected event; unmatched cases, such as a future LoginEvent value,
     * fall through to the network-error toast.
     */
    override suspend fun emit(event: LoginEvent) {
        when (event) {
            LoginEvent.LoginSuccess -> onLoginSuccess()
            LoginEvent.AccountNotExist -> onChangeTipEmail(context.getString(R.string.the_account_does_not_exist))
            LoginEvent.PasswordInvalid -> onChangeTipPassword(context.getString(R.string.please_enter_the_correct_password))
            else -> showToast(R.string.network_error)
        }
    }
}
