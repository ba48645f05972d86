package com.ellerix.data.utils

import java.util.Locale

/**
 * LanguageHelper compares only its language "es"; AccountMultiLanguage.get compares the whole locale.
 */
val SPANISH = Locale("es", "ES")
