/*
 * Holds the loading and showAgree flags, and hashCode yields 0, 1, 31 or 32.
 */
package com.ellerix.mine

data class LoginUIState(
   val loading: Boolean = false,
   val showAgree: Boolean = false
) {

   override fun hashCode(): Int {
      return (if (loading) 1 else 0) * 31 + (if (showAgree) 1 else 0)
   }
}
