package id.lanlevo.tts

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Follows the whole app (ProcessLifecycleOwner) into the foreground and out of it, and leaves each
 * move in the crash log, so a report shows whether the app was in front.
 */
class AppLifecycleListener : DefaultLifecycleObserver {
  override fun onStart(owner: LifecycleOwner) {
    FirebaseCrashlytics.getInstance().log("app in foreground")
  }

  override fun onStop(owner: LifecycleOwner) {
    FirebaseCrashlytics.getInstance().log("app in background")
  }
}
