/*
 * Lists the member fields that can be changed, each paired with a string value.
 */
package com.ellerix.mine.memberchange

enum class ChangeType(val value:String) {

    ChangeFirstName("0"),
    ChangeLastName("1"),
    ChangeAddress("2")
}
