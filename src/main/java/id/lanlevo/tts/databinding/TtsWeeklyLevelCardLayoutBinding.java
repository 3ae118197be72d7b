/*
 * Binds the weekly level card layout to typed references for its MaterialCardView root and sixteen
 * child views: buttons, text views, an image and two overlay frames. Callers never have to look
 * those views up themselves. Both inflate overloads end in bind, and a caller can also pass an
 * already inflated root straight to bind. bind looks up each required child by id in a fixed order
 * and builds the holder only when every lookup succeeds. Otherwise it throws, naming the first id
 * it could not find.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import id.lanlevo.tts.R;

public final class TtsWeeklyLevelCardLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(). It is the same object as itemHomeCardRoot, because
   * bind passes the root for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton adsReplayButton;

  @NonNull
  public final MaterialTextView adsReplayText;

  @NonNull
  public final MaterialButton checkRewardButton;

  @NonNull
  public final MaterialTextView currentPrize;

  @NonNull
  public final MaterialButton goldReplayButton;

  @NonNull
  public final MaterialTextView goldReplayText;

  @NonNull
  public final ImageView image;

  /**
   * This is the card root itself, not a looked-up child, so it and getRoot() always refer to the
   * same instance.
   */
  @NonNull
  public final MaterialCardView itemHomeCardRoot;

  @NonNull
  public final MaterialTextView maxPrize;

  @NonNull
  public final FrameLayout noDataBlocker;

  @NonNull
  public final MaterialTextView participantCount;

  @NonNull
  public final MaterialTextView periode;

  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final FrameLayout progressIndicatorBlocker;

  @NonNull
  public final MaterialButton reloadButton;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView voucherCodes;

  private TtsWeeklyLevelCardLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton adsReplayButton, @NonNull MaterialTextView adsReplayText,
      @NonNull MaterialButton checkRewardButton, @NonNull MaterialTextView currentPrize,
      @NonNull MaterialButton goldReplayButton, @NonNull MaterialTextView goldReplayText,
      @NonNull ImageView image, @NonNull MaterialCardView itemHomeCardRoot,
      @NonNull MaterialTextView maxPrize, @NonNull FrameLayout noDataBlocker,
      @NonNull MaterialTextView participantCount, @NonNull MaterialTextView periode,
      @NonNull MaterialButton playButton, @NonNull FrameLayout progressIndicatorBlocker,
      @NonNull MaterialButton reloadButton, @NonNull MaterialTextView title,
      @NonNull MaterialTextView voucherCodes) {
    this.rootView = rootView;
    this.adsReplayButton = adsReplayButton;
    this.adsReplayText = adsReplayText;
    this.checkRewardButton = checkRewardButton;
    this.currentPrize = currentPrize;
    this.goldReplayButton = goldReplayButton;
    this.goldReplayText = goldReplayText;
    this.image = image;
    this.itemHomeCardRoot = itemHomeCardRoot;
    this.maxPrize = maxPrize;
    this.noDataBlocker = noDataBlocker;
    this.participantCount = participantCount;
    this.periode = periode;
    this.playButton = playButton;
    this.progressIndicatorBlocker = progressIndicatorBlocker;
    this.reloadButton = reloadButton;
    this.title = title;
    this.voucherCodes = voucherCodes;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TtsWeeklyLevelCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtsWeeklyLevelCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply LayoutParams. Attaching is always false here
    // because inflating with attach true would return the parent instead of the card, and bind
    // needs the card itself.
    View root = inflater.inflate(R.layout.tts_weekly_level_card_layout, parent, false);
    // When attachToParent is true the parent must be non-null; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtsWeeklyLevelCardLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Because id is assigned before each lookup, it still holds the failing id after a break. The
    // lookup order decides which id is reported: if max_prize and title are both absent, the break
    // happens at max_prize, and title is never looked up.
    missingId: {
      id = R.id.ads_replay_button;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing carries the id.
      MaterialButton adsReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (adsReplayButton == null) {
        break missingId;
      }

      id = R.id.ads_replay_text;
      MaterialTextView adsReplayText = ViewBindings.findChildViewById(rootView, id);
      if (adsReplayText == null) {
        break missingId;
      }

      id = R.id.check_reward_button;
      MaterialButton checkRewardButton = ViewBindings.findChildViewById(rootView, id);
      if (checkRewardButton == null) {
        break missingId;
      }

      id = R.id.current_prize;
      MaterialTextView currentPrize = ViewBindings.findChildViewById(rootView, id);
      if (currentPrize == null) {
        break missingId;
      }

      id = R.id.gold_replay_button;
      MaterialButton goldReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (goldReplayButton == null) {
        break missingId;
      }

      id = R.id.gold_replay_text;
      MaterialTextView goldReplayText = ViewBindings.findChildViewById(rootView, id);
      if (goldReplayText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No lookup and no null check are needed, since the root is the card. This cast only runs
      // after the first seven lookups succeed, and it throws ClassCastException if the root is
      // some other view type.
      MaterialCardView itemHomeCardRoot = (MaterialCardView) rootView;

      id = R.id.max_prize;
      MaterialTextView maxPrize = ViewBindings.findChildViewById(rootView, id);
      if (maxPrize == null) {
        break missingId;
      }

      id = R.id.no_data_blocker;
      FrameLayout noDataBlocker = ViewBindings.findChildViewById(rootView, id);
      if (noDataBlocker == null) {
        break missingId;
      }

      id = R.id.participant_count;
      MaterialTextView participantCount = ViewBindings.findChildViewById(rootView, id);
      if (participantCount == null) {
        break missingId;
      }

      id = R.id.periode;
      MaterialTextView periode = ViewBindings.findChildViewById(rootView, id);
      if (periode == null) {
        break missingId;
      }

      id = R.id.play_button;
      MaterialButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progress_indicator_blocker;
      FrameLayout progressIndicatorBlocker = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicatorBlocker == null) {
        break missingId;
      }

      id = R.id.reload_button;
      MaterialButton reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voucher_codes;
      MaterialTextView voucherCodes = ViewBindings.findChildViewById(rootView, id);
      if (voucherCodes == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the same root object fills both
      // rootView and itemHomeCardRoot.
      return new TtsWeeklyLevelCardLayoutBinding((MaterialCardView) rootView, adsReplayButton,
          adsReplayText, checkRewardButton, currentPrize, goldReplayButton, goldReplayText, image,
          itemHomeCardRoot, maxPrize, noDataBlocker, participantCount, periode, playButton,
          progressIndicatorBlocker, reloadButton, title, voucherCodes);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a checked exception, so
    // callers do not have to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
