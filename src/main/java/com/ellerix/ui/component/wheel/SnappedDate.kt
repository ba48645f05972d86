package com.ellerix.ui.component.wheel

import java.time.LocalDate

/**
 * The date a [WheelDatePicker] shows once a wheel has settled; it always lies inside the picker's
 * range.
 */
data class SnappedDate(val snappedLocalDate: LocalDate)
