package com.ellerix.ui.component.wheel

import java.time.LocalDate

/**
 * The dates a [WheelDatePicker] may settle on, both ends included; start comes first, e.g.
 * PickerRange(today.minusYears(100), today).
 */
data class PickerRange(
    override val start: LocalDate,
    override val endInclusive: LocalDate,
) : ClosedRange<LocalDate>
