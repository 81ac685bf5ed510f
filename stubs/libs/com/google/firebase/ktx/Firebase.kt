// Stand-in for com.google.firebase:firebase-common-ktx (not served): the Firebase entry object
// that the analytics and crashlytics extensions hang on.
package com.google.firebase.ktx

object Firebase
