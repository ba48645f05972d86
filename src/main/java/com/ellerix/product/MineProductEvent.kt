/*
 * Sealed event type whose only case is the RefreshInvalid object.
 */
package com.ellerix.product

sealed interface MineProductEvent {
  object RefreshInvalid : MineProductEvent
}
