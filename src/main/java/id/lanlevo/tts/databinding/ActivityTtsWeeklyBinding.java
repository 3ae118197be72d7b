/*
 * Gives the weekly screen typed access to its scroll layout, its toolbar and four custom cards for
 * level, referral, secret mission and winnings. inflate builds R.layout.activity_tts_weekly and
 * passes the root to bind, which resolves six children in order and throws on the first absent
 * one. The root is held only in rootView, with no second field pointing at it.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import id.lanlevo.tts.R;
import id.lanlevo.tts.weekly.main.card.TtsWeeklyLevelCard;
import id.lanlevo.tts.weekly.main.card.TtsWeeklyReferrerCard;
import id.lanlevo.tts.weekly.main.card.TtsWeeklySecretMission;
import id.lanlevo.tts.weekly.main.card.TtsWeeklyWinningCard;

public final class ActivityTtsWeeklyBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and set from the root cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView activityWeeklyMainLayout;

  @NonNull
  public final TtsWeeklyLevelCard weeklyLevelCard;

  /**
   * Typed as TtsWeeklyReferrerCard but found under R.id.weekly_referral_data.
   */
  @NonNull
  public final TtsWeeklyReferrerCard weeklyReferralData;

  @NonNull
  public final TtsWeeklySecretMission weeklySecretMission;

  @NonNull
  public final MaterialToolbar weeklyToolbar;

  @NonNull
  public final TtsWeeklyWinningCard weeklyWinningData;

  /**
   * Reached only from bind, after all six lookups have succeeded.
   */
  private ActivityTtsWeeklyBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView activityWeeklyMainLayout, @NonNull TtsWeeklyLevelCard weeklyLevelCard,
      @NonNull TtsWeeklyReferrerCard weeklyReferralData,
      @NonNull TtsWeeklySecretMission weeklySecretMission, @NonNull MaterialToolbar weeklyToolbar,
      @NonNull TtsWeeklyWinningCard weeklyWinningData) {
    this.rootView = rootView;
    this.activityWeeklyMainLayout = activityWeeklyMainLayout;
    this.weeklyLevelCard = weeklyLevelCard;
    this.weeklyReferralData = weeklyReferralData;
    this.weeklySecretMission = weeklySecretMission;
    this.weeklyToolbar = weeklyToolbar;
    this.weeklyWinningData = weeklyWinningData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTtsWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTtsWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. Attaching is done below, so bind always
    // receives that root rather than the parent.
    View root = inflater.inflate(R.layout.activity_tts_weekly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to FrameLayout only in the final constructor call, so a root of another type
   * is caught only after every child has been found.
   */
  @NonNull
  public static ActivityTtsWeeklyBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup jumps past the constructor, leaving id on the ID that failed.
    missingId: {
      id = R.id.activity_weekly_main_layout;
      NestedScrollView activityWeeklyMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityWeeklyMainLayout == null) {
        break missingId;
      }

      id = R.id.weekly_level_card;
      TtsWeeklyLevelCard weeklyLevelCard = ViewBindings.findChildViewById(rootView, id);
      if (weeklyLevelCard == null) {
        break missingId;
      }

      id = R.id.weekly_referral_data;
      TtsWeeklyReferrerCard weeklyReferralData = ViewBindings.findChildViewById(rootView, id);
      if (weeklyReferralData == null) {
        break missingId;
      }

      id = R.id.weekly_secret_mission;
      TtsWeeklySecretMission weeklySecretMission = ViewBindings.findChildViewById(rootView, id);
      if (weeklySecretMission == null) {
        break missingId;
      }

      id = R.id.weekly_toolbar;
      MaterialToolbar weeklyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (weeklyToolbar == null) {
        break missingId;
      }

      id = R.id.weekly_winning_data;
      TtsWeeklyWinningCard weeklyWinningData = ViewBindings.findChildViewById(rootView, id);
      if (weeklyWinningData == null) {
        break missingId;
      }

      // A non-FrameLayout root throws ClassCastException here rather than a missing-view error.
      return new ActivityTtsWeeklyBinding((FrameLayout) rootView, activityWeeklyMainLayout,
          weeklyLevelCard, weeklyReferralData, weeklySecretMission, weeklyToolbar,
          weeklyWinningData);
    }
    // Example: if weekly_secret_mission is absent while the three lookups before it succeed, id
    // equals R.id.weekly_secret_mission and the message ends with its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
