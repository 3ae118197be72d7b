/*
 * Keeps a reference to the activity that is in the foreground. It does this by registering itself
 * for the app's activity lifecycle callbacks as soon as it is constructed.
 */
package id.lanlevo.tts.global.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import id.lanlevo.tts.MyApp

class AdsActivityWatcher(private val myApp: MyApp) : Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null

    init {
        myApp.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
    }

    override fun onActivityStarted(p0: Activity) {
        currentActivity = p0
    }

    override fun onActivityResumed(p0: Activity) {
        currentActivity = p0
    }

    override fun onActivityPaused(p0: Activity) {
        currentActivity = null
    }

    /**
     * Clears only for the same instance, so a late stop of an old activity keeps the new one.
     * Going from A to B: A paused gives null, B started and resumed give B, and A stopped leaves
     * B.
     */
    override fun onActivityStopped(p0: Activity) {
        if (currentActivity === p0) currentActivity = null
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
    }

    override fun onActivityDestroyed(p0: Activity) {
    }


}
