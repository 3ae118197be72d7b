// Stand-in for Firebase's ktx entry point com.google.firebase.ktx.Firebase (firebase-common-ktx, not served): the
// object that the ktx extension properties (Firebase.analytics, Firebase.remoteConfig, Firebase.dynamicLinks) hang on.
package com.google.firebase.ktx

object Firebase
