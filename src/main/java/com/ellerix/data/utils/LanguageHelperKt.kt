package com.ellerix.data.utils

import java.util.Locale

/**
 * Only its language "es" is compared by the helpers; the "ES" country never takes part in a match.
 */
val SPANISH = Locale("es", "ES")
