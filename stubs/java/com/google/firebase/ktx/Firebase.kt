// Stand-in for an unserved library: Firebase (com.google.firebase:firebase-common-ktx). Only the
// members this app calls.
package com.google.firebase.ktx

/** Entry point the Firebase Kotlin extensions hang on. */
object Firebase
