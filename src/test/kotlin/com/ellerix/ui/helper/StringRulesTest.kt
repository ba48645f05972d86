package com.ellerix.ui.helper

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import com.ellerix.ui.ChildDesign
import com.ellerix.ui.toAnnotatedStringParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StringRulesTest {
    @Test
    fun biggerComparesVersionsPartByPart() {
        assertTrue("1.10.0".bigger("1.9.9"))
        assertFalse("1.0.0".bigger("1.0.1"))
        assertTrue("1.0.0".bigger("1.0.0"))
        assertTrue("2.2.1".bigger("2.2"))
        assertFalse("2.2".bigger("2.2.1"))
        assertTrue("2.2.0".bigger("2.2"))
    }

    @Test
    fun placeholdersAreFilledInOrderWithClickableTags() {
        val bold = SpanStyle(fontWeight = FontWeight.W500)
        val text = "I agree to the %1\$s and the %2\$s".toAnnotatedStringParameters(
            ChildDesign("Terms", bold, "terms"),
            ChildDesign("Privacy policy", bold, "privacy"),
        )
        assertEquals("I agree to the Terms and the Privacy policy", text.text)
        val terms = text.getStringAnnotations("terms", 0, text.length).single()
        assertEquals("Terms", text.text.substring(terms.start, terms.end))
        val privacy = text.getStringAnnotations("privacy", 0, text.length).single()
        assertEquals("Privacy policy", text.text.substring(privacy.start, privacy.end))
        assertEquals(2, text.spanStyles.count { it.item == bold })

        // A translation may put the second placeholder first.
        val swapped = "%2\$s, then %1\$s".toAnnotatedStringParameters(ChildDesign("Terms", bold), ChildDesign("Privacy policy", bold))
        assertEquals("Privacy policy, then Terms", swapped.text)

        // A child whose placeholder the text lacks is dropped.
        val one = "Sign up %1\$s now".toAnnotatedStringParameters(
            ChildDesign("here", bold, "signup"),
            ChildDesign("unused", bold, "unused"),
        )
        assertEquals("Sign up here now", one.text)
        assertTrue(one.getStringAnnotations("unused", 0, one.length).isEmpty())
    }
}
