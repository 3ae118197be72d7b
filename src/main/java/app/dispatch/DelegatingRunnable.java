package app.dispatch;

import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.graphics.drawable.DrawableContainerCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.gms.ads.internal.client.t_2;
import com.google.android.gms.ads.internal.client.zzeu;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.ga;
import com.google.android.gms.internal.appset.zzl;
import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.AbstractScheduledService;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.E_2;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.c2_2;
import com.google.common.util.concurrent.e_2;
import com.google.common.util.concurrent.v_2;
import com.google.common.util.concurrent.w0;
import com.google.crypto.tink.util.KeysDownloader;
import com.google.firebase.crashlytics.internal.common.CrashlyticsBackgroundWorker;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.iab.omid.library.mmadbridge.walking.TreeWalker;
import com.unity3d.scar.adapter.v2000.scarads.ScarBannerAd;

import java.io.Closeable;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/** Runs one of several tasks on {@link #target}, chosen by {@link #taskType}. */
public final class DelegatingRunnable implements Runnable {

  /**
   * Fixed at construction. Any value outside 0 to 24 falls to the default branch, so a new case
   * needs an unused number.
   */
  public final int taskType;
  /**
   * Not final: the no-argument constructor leaves it null until it is assigned, and case 17 clears
   * it during its first effective run.
   */
  public Object target;

  // Without a target the timeout task is used; its target is set later.
  public DelegatingRunnable() {
    // The timeout case returns early while target is still null.
    taskType = 17;
  }

  public DelegatingRunnable(Object target, int taskType) {
    this.taskType = taskType;
    this.target = target;
  }

  @Override
  public void run() {
    switch (taskType) {
      case 0:
        {
          zzl client = (zzl) target;
          long deadline = client.zza();
          // A deadline of -1 is skipped. Otherwise the call fires only once the wall clock has
          // passed the deadline.
          if (deadline != -1L && DefaultClock.getInstance().currentTimeMillis() > deadline) {
            zzl.zze(zzl.zzb(client));
          }
          return;
        }
      case 1:
        // Only the two exact messages below are swallowed; any other IllegalStateException or
        // NullPointerException is rethrown. A changed wording would let the exception escape.
        try {
          ComponentActivity.access$001((ComponentActivity) target);
        } catch (IllegalStateException e) {
          if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
            throw e;
          }
        } catch (NullPointerException e) {
          if (!TextUtils.equals(e.getMessage(),
              "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
            throw e;
          }
        }
        return;
      case 2:
        ((View) target).setNestedScrollingEnabled(true);
        return;
      case 3:
        ((ViewDragHelper) target).setDragState(0);
        return;
      case 4:
        {
          DrawableContainerCompat drawable = (DrawableContainerCompat) target;
          drawable.animate(true);
          drawable.invalidateSelf();
          return;
        }
      case 5:
        {
          com.bumptech.glide.load.engine.c_2 resources = (com.bumptech.glide.load.engine.c_2) target;
          // The loop ends only when f is set. An interrupt is restored on the thread and the loop
          // keeps going.
          while (!resources.f) {
            try {
              resources.b((com.bumptech.glide.load.engine.b) resources.d.remove());
            } catch (InterruptedException e) {
              Thread.currentThread().interrupt();
            }
          }
          return;
        }
      case 6:
        {
          zzeu loader = ((t_2) target).b;
          // The call is skipped when there is no listener, and a failing remote call is logged,
          // not rethrown.
          if (zzeu.zzb(loader) != null) {
            try {
              zzeu.zzb(loader).zze(1);
            } catch (RemoteException e) {
              zzm.zzk("Could not notify onAdFailedToLoad event.", e);
            }
          }
          return;
        }
      case 7:
        {
          zzew loader = (zzew) target;
          // The call is skipped when there is no listener, and a failing remote call is logged,
          // not rethrown.
          if (zzew.zzb(loader) != null) {
            try {
              zzew.zzb(loader).zze(1);
            } catch (RemoteException e) {
              zzm.zzk("Could not notify onAdFailedToLoad event.", e);
            }
          }
          return;
        }
      case 8:
        {
          Thread thread = Thread.currentThread();
          zzb task = (zzb) target;
          // The current thread is passed to the task before zza is called; keep this order.
          zzb.zzc(task, thread);
          task.zza();
          return;
        }
      case 9:
        {
          zaaw client = (zaaw) target;
          zaaw.zaf(client).cancelAvailabilityErrorNotifications(zaaw.zac(client));
          return;
        }
      case 10:
        zabq.zaj((zabq) target);
        return;
      case 11:
        zact.zac((zact) target).zae(new ConnectionResult(4));
        return;
      case 12:
        {
          com.google.android.gms.common.api.internal.b client = (com.google.android.gms.common.api.internal.b) target;
          // The unlock sits in finally, so d throwing cannot leave the lock held.
          client.o.lock();
          try {
            com.google.android.gms.common.api.internal.b.d(client);
          } finally {
            client.o.unlock();
          }
          return;
        }
      case 13:
        {
          e_2 delegate = (e_2) target;
          // The order is startUp, notifyStarted, run, shutDown, notifyStopped. Any failure ends in
          // notifyFailed instead.
          try {
            ((AbstractExecutionThreadService) delegate.b).startUp();
            delegate.notifyStarted();
            // If the service stopped during startup, run is skipped but shutDown still follows.
            if (delegate.isRunning()) {
              try {
                ((AbstractExecutionThreadService) delegate.b).run();
              } catch (Throwable t) {
                // shutDown is still attempted after run fails. Its own error is only logged, so
                // the original failure is the one reported.
                try {
                  ((AbstractExecutionThreadService) delegate.b).shutDown();
                } catch (Exception e) {
                  AbstractExecutionThreadService.logger.log(Level.WARNING,
                      "Error while attempting to shut down the service after failure.", e);
                }
                delegate.notifyFailed(t);
                return;
              }
            }
            ((AbstractExecutionThreadService) delegate.b).shutDown();
            delegate.notifyStopped();
          } catch (Throwable t) {
            delegate.notifyFailed(t);
          }
          return;
        }
      case 14:
        {
          E_2 delegate = (E_2) target;
          // Holding c keeps iterations from overlapping, and it is released in finally even after
          // a failure.
          delegate.c.lock();
          try {
            v_2 task = delegate.a;
            Objects.requireNonNull(task);
            if (!task.isCancelled()) {
              delegate.e.runOneIteration();
            }
          } catch (Throwable t) {
            // After a failure the service is shut down, marked failed and its task cancelled, so
            // later runs skip the iteration.
            try {
              delegate.e.shutDown();
            } catch (Exception e) {
              AbstractScheduledService.logger.log(Level.WARNING,
                  "Error while attempting to shut down the service after failure.", e);
            }
            delegate.notifyFailed(t);
            v_2 task = delegate.a;
            Objects.requireNonNull(task);
            task.cancel();
          } finally {
            delegate.c.unlock();
          }
          return;
        }
      case 15:
        try {
          ((Closeable) target).close();
        } catch (IOException | RuntimeException e) {
          ClosingFuture.logger.log(Level.WARNING, "thrown by close()", e);
        }
        return;
      case 16:
        {
          ClosingFuture future = (ClosingFuture) target;
          // Each transition is checked against the expected prior state, so close runs only
          // between WILL_CLOSE and CLOSED.
          future.checkAndUpdateState(w0.WILL_CLOSE, w0.CLOSING);
          future.close();
          future.checkAndUpdateState(w0.CLOSING, w0.CLOSED);
          return;
        }
      case 17:
        {
          c2_2 timeoutFuture = (c2_2) target;
          // A null target or delegate means nothing is pending, so the run does nothing.
          if (timeoutFuture == null) {
            return;
          }
          ListenableFuture delegate = timeoutFuture.b;
          if (delegate == null) {
            return;
          }
          // Clearing target makes any later run of this instance return at once.
          target = null;
          // A delegate that already finished passes on its own result instead of a timeout.
          if (delegate.isDone()) {
            timeoutFuture.setFuture(delegate);
            return;
          }
          try {
            Delayed timer = timeoutFuture.c;
            timeoutFuture.c = null;
            String message = "Timed out";
            try {
              if (timer != null) {
                // getDelay is negative once the timer is overdue, and abs gives the lateness.
                // Example: -25 ms gives 25, so the longer message is used; 10 ms or less keeps the
                // short one.
                long overDelay = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
                if (overDelay > 10L) {
                  message = "Timed out (timeout delayed by " + overDelay + " ms after scheduled time)";
                }
              }
              // The delegate's string form is appended to show what timed out.
              message = message + ": " + delegate;
            } finally {
              // This is in finally so the future fails even if building the message throws.
              timeoutFuture.setException(new ga(message, 1));
            }
          } finally {
            // This runs after setException, so the timeout error is set first. true allows
            // interrupting the delegate if it is running.
            delegate.cancel(true);
          }
          return;
        }
      case 18:
        ((CrashlyticsBackgroundWorker) target).isExecutorThread.set(Boolean.TRUE);
        return;
      case 19:
        ((ConfigRealtimeHttpClient) target).beginRealtimeHttpStream();
        return;
      case 20:
        TreeWalker.a((TreeWalker) target).b();
        return;
      case 21:
        com.iab.omid.library.unity3d.walking.TreeWalker.a((com.iab.omid.library.unity3d.walking.TreeWalker) target)
            .b();
        return;
      case 22:
        ((ScarBannerAd) target).loadAd(null);
        return;
      case 23:
        {
          KeysDownloader downloader = (KeysDownloader) target;
          // fetchDataLock keeps refreshes from overlapping. instanceStateLock is taken inside it,
          // so the nesting order is fetchDataLock, then instanceStateLock.
          synchronized (downloader.fetchDataLock) {
            try {
              downloader.fetchAndCacheData();
            } catch (IOException e) {
              // A failed background refresh is ignored.
            } finally {
              synchronized (downloader.instanceStateLock) {
                // The field is cleared only if it still holds this runnable, so a different
                // runnable registered meanwhile is left in place.
                if (downloader.pendingRefreshRunnable == this) {
                  downloader.pendingRefreshRunnable = null;
                }
              }
            }
          }
          return;
        }
      case 24:
        ((com.unity3d.scar.adapter.v2100.scarads.ScarBannerAd) target).loadAd(null);
        return;
      // Every unlisted type lands here, not just 25, and casts target, so a mismatched target
      // fails with ClassCastException.
      default:
        ((com.unity3d.scar.adapter.v2300.scarads.ScarBannerAd) target).loadAd(null);
        return;
    }
  }
}
