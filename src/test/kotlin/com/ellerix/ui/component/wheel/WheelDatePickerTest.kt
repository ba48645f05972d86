package com.ellerix.ui.component.wheel

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.ellerix.assistant.AppTestBase
import com.ellerix.ui.ComponentActivityRule
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class WheelDatePickerTest : AppTestBase() {
    @get:Rule(order = 0)
    val host = ComponentActivityRule()

    @get:Rule(order = 1)
    val rule = createComposeRule()

    private val range = PickerRange(LocalDate.of(2000, 1, 1), LocalDate.of(2010, 6, 15))
    private val snapped = mutableListOf<LocalDate>()

    private fun show(start: LocalDate) = rule.setContent {
        WheelDatePicker(
            startDate = start,
            range = range,
            size = DpSize(300.dp, 150.dp),
            visibleItemsCount = 3,
            onSnappedDate = { snapped += it.snappedLocalDate }
        )
    }

    /** Drags the wheel showing [text] by one row (50 dp): down goes to the row before, up to the one after. */
    private fun roll(text: String, rows: Int) {
        rule.onNodeWithText(text).performTouchInput {
            val dy = (50.dp.toPx() + viewConfiguration.touchSlop) * -rows
            swipe(center, center + Offset(0f, dy), 600)
        }
        rule.waitForIdle()
    }

    @Test
    fun wheelsKeepTheDateInsideRange() {
        show(LocalDate.of(2009, 12, 20))
        assertEquals(LocalDate.of(2009, 12, 20), snapped.last())
        // 2010-12-20 lies past the range's end, so the date comes back to it.
        roll("2009", 1)
        assertEquals(LocalDate.of(2010, 6, 15), snapped.last())
        rule.onNodeWithText("2011").assertDoesNotExist()
        // Rolling the month wheel (now on 06) forward is turned back the same way.
        roll("06", 1)
        assertEquals(LocalDate.of(2010, 6, 15), snapped.last())
    }

    @Test
    fun dateStaysValidForTheMonthAndYear() {
        show(LocalDate.of(2008, 3, 31))
        roll("03", -1)
        assertEquals(LocalDate.of(2008, 2, 29), snapped.last())
        roll("2008", 1)
        assertEquals(LocalDate.of(2009, 2, 28), snapped.last())
        rule.onNodeWithText("29").assertDoesNotExist()
    }
}
