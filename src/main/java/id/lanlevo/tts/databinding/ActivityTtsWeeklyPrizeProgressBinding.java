/*
 * Gives the weekly prize progress screen typed access to its scroll layout, three text views for
 * participants, prize and referral link, a SequenceLayout, copy-link and invite buttons, and a
 * toolbar. inflate builds R.layout.activity_tts_weekly_prize_progress and passes the root to bind,
 * which looks up eight children in order and fails on the first missing one.
 * activity_weekly_main_layout and weekly_toolbar are IDs the weekly screen binding also uses. Each
 * binding searches only its own tree, so the shared IDs do not collide.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.transferwise.sequencelayout.SequenceLayout;

import id.lanlevo.tts.R;

public final class ActivityTtsWeeklyPrizeProgressBinding implements ViewBinding {
  /**
   * Exposed via getRoot and cast from the bound view in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView activityWeeklyMainLayout;

  @NonNull
  public final MaterialTextView currentParticipant;

  @NonNull
  public final MaterialTextView currentPrize;

  @NonNull
  public final MaterialTextView referralLink;

  /**
   * If the view under sequence_layout is of some other class, the assignment in bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final SequenceLayout sequenceLayout;

  @NonNull
  public final MaterialButton weeklyCopyLinkButton;

  @NonNull
  public final MaterialButton weeklyInviteButton;

  @NonNull
  public final MaterialToolbar weeklyToolbar;

  /**
   * Private, and bind calls it only once all eight lookups have returned views.
   */
  private ActivityTtsWeeklyPrizeProgressBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView activityWeeklyMainLayout,
      @NonNull MaterialTextView currentParticipant, @NonNull MaterialTextView currentPrize,
      @NonNull MaterialTextView referralLink, @NonNull SequenceLayout sequenceLayout,
      @NonNull MaterialButton weeklyCopyLinkButton, @NonNull MaterialButton weeklyInviteButton,
      @NonNull MaterialToolbar weeklyToolbar) {
    this.rootView = rootView;
    this.activityWeeklyMainLayout = activityWeeklyMainLayout;
    this.currentParticipant = currentParticipant;
    this.currentPrize = currentPrize;
    this.referralLink = referralLink;
    this.sequenceLayout = sequenceLayout;
    this.weeklyCopyLinkButton = weeklyCopyLinkButton;
    this.weeklyInviteButton = weeklyInviteButton;
    this.weeklyToolbar = weeklyToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTtsWeeklyPrizeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTtsWeeklyPrizeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout root itself, which is what bind must
    // search. The parent, if present, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_tts_weekly_prize_progress, parent, false);
    // parent must not be null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree with a FrameLayout root and all eight IDs, and casts the root only when
   * building the result.
   */
  @NonNull
  public static ActivityTtsWeeklyPrizeProgressBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out here and skips the constructor, while id keeps the ID that was
    // being looked up.
    missingId: {
      id = R.id.activity_weekly_main_layout;
      NestedScrollView activityWeeklyMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityWeeklyMainLayout == null) {
        break missingId;
      }

      id = R.id.current_participant;
      MaterialTextView currentParticipant = ViewBindings.findChildViewById(rootView, id);
      if (currentParticipant == null) {
        break missingId;
      }

      id = R.id.current_prize;
      MaterialTextView currentPrize = ViewBindings.findChildViewById(rootView, id);
      if (currentPrize == null) {
        break missingId;
      }

      id = R.id.referral_link;
      MaterialTextView referralLink = ViewBindings.findChildViewById(rootView, id);
      if (referralLink == null) {
        break missingId;
      }

      id = R.id.sequence_layout;
      SequenceLayout sequenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sequenceLayout == null) {
        break missingId;
      }

      id = R.id.weekly_copy_link_button;
      MaterialButton weeklyCopyLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (weeklyCopyLinkButton == null) {
        break missingId;
      }

      id = R.id.weekly_invite_button;
      MaterialButton weeklyInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (weeklyInviteButton == null) {
        break missingId;
      }

      id = R.id.weekly_toolbar;
      MaterialToolbar weeklyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (weeklyToolbar == null) {
        break missingId;
      }

      // Reached only when every view was found, and a root that is not a FrameLayout fails at this
      // cast.
      return new ActivityTtsWeeklyPrizeProgressBinding((FrameLayout) rootView,
          activityWeeklyMainLayout, currentParticipant, currentPrize, referralLink, sequenceLayout,
          weeklyCopyLinkButton, weeklyInviteButton, weeklyToolbar);
    }
    // Example: if referral_link is missing but the three views before it exist, id is
    // R.id.referral_link and the thrown message carries its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
