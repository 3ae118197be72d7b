/*
 * Binds the weekly referrer card layout to typed references for its MaterialCardView root and
 * eight children: an image, two overlay frames, a reload button and four text views. Callers
 * inflate through either inflate overload, which always finishes in bind, or call bind on a root
 * they already hold. bind finds each child by id in a fixed order and constructs the holder only
 * if all are present. The first missing id is turned into a NullPointerException naming its
 * resource.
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

public final class TtsWeeklyReferrerCardLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot(); bind supplies the same object as itemHomeCardRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView image;

  /**
   * Not a child lookup: it is the root card, identical to getRoot().
   */
  @NonNull
  public final MaterialCardView itemHomeCardRoot;

  @NonNull
  public final FrameLayout noDataBlocker;

  @NonNull
  public final FrameLayout progressIndicatorBlocker;

  @NonNull
  public final MaterialButton reloadButton;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView totalReferral;

  @NonNull
  public final MaterialTextView weeklyReferral;

  @NonNull
  public final MaterialTextView weeklyReferralVoucher;

  /**
   * Private, so only bind constructs instances, and only after every child was found non-null.
   */
  private TtsWeeklyReferrerCardLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView image, @NonNull MaterialCardView itemHomeCardRoot,
      @NonNull FrameLayout noDataBlocker, @NonNull FrameLayout progressIndicatorBlocker,
      @NonNull MaterialButton reloadButton, @NonNull MaterialTextView title,
      @NonNull MaterialTextView totalReferral, @NonNull MaterialTextView weeklyReferral,
      @NonNull MaterialTextView weeklyReferralVoucher) {
    this.rootView = rootView;
    this.image = image;
    this.itemHomeCardRoot = itemHomeCardRoot;
    this.noDataBlocker = noDataBlocker;
    this.progressIndicatorBlocker = progressIndicatorBlocker;
    this.reloadButton = reloadButton;
    this.title = title;
    this.totalReferral = totalReferral;
    this.weeklyReferral = weeklyReferral;
    this.weeklyReferralVoucher = weeklyReferralVoucher;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TtsWeeklyReferrerCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved against a container
    // and the card is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtsWeeklyReferrerCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply LayoutParams while inflate still returns
    // the card itself, which bind requires.
    View root = inflater.inflate(R.layout.tts_weekly_referrer_card_layout, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so parent must be
    // set whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtsWeeklyReferrerCardLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so after a break it names the failing one. With the order
    // image, no_data_blocker, progress_indicator_blocker and so on, a layout missing both
    // reload_button and title reports reload_button.
    missingId: {
      id = R.id.image;
      // findChildViewById searches descendants of the root, not the root itself, and returns null
      // if none matches.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Needs no null check since it is the root; the cast runs only after image was found and
      // throws ClassCastException for a non-card root.
      MaterialCardView itemHomeCardRoot = (MaterialCardView) rootView;

      id = R.id.no_data_blocker;
      FrameLayout noDataBlocker = ViewBindings.findChildViewById(rootView, id);
      if (noDataBlocker == null) {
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

      id = R.id.total_referral;
      MaterialTextView totalReferral = ViewBindings.findChildViewById(rootView, id);
      if (totalReferral == null) {
        break missingId;
      }

      id = R.id.weekly_referral;
      MaterialTextView weeklyReferral = ViewBindings.findChildViewById(rootView, id);
      if (weeklyReferral == null) {
        break missingId;
      }

      id = R.id.weekly_referral_voucher;
      MaterialTextView weeklyReferralVoucher = ViewBindings.findChildViewById(rootView, id);
      if (weeklyReferralVoucher == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new TtsWeeklyReferrerCardLayoutBinding((MaterialCardView) rootView, image,
          itemHomeCardRoot, noDataBlocker, progressIndicatorBlocker, reloadButton, title,
          totalReferral, weeklyReferral, weeklyReferralVoucher);
    }
    // getResourceName gives the package:type/entry form, so the message identifies the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
