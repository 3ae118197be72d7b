/*
 * Binds the weekly mission card layout to typed references for its MaterialCardView root and three
 * children: a button and two text views. Both inflate overloads inflate without attaching, add the
 * card to the parent only when asked, and hand the root to bind. bind builds the holder only when
 * every child is found; otherwise it throws, naming the first missing id.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import id.lanlevo.tts.R;

public final class TtsWeeklyMissionCardLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton checkMissionButton;

  @NonNull
  public final MaterialTextView desc;

  /**
   * Set from the root itself in bind, so this is the same instance getRoot() returns.
   */
  @NonNull
  public final MaterialCardView itemHomeCardRoot;

  @NonNull
  public final MaterialTextView title;

  private TtsWeeklyMissionCardLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton checkMissionButton, @NonNull MaterialTextView desc,
      @NonNull MaterialCardView itemHomeCardRoot, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.checkMissionButton = checkMissionButton;
    this.desc = desc;
    this.itemHomeCardRoot = itemHomeCardRoot;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TtsWeeklyMissionCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card comes back detached and its root layout_ attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtsWeeklyMissionCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the card rather than the parent, and the parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.tts_weekly_mission_card_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtsWeeklyMissionCardLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in the order check_mission_button, desc, title, and id always holds the current
    // one. For example, a layout lacking both desc and title reports desc.
    missingId: {
      id = R.id.check_mission_button;
      MaterialButton checkMissionButton = ViewBindings.findChildViewById(rootView, id);
      if (checkMissionButton == null) {
        break missingId;
      }

      id = R.id.desc;
      MaterialTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // Taken from the root without a lookup; the cast throws ClassCastException if the root is
      // not a MaterialCardView, and only after desc was found.
      MaterialCardView itemHomeCardRoot = (MaterialCardView) rootView;

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TtsWeeklyMissionCardLayoutBinding((MaterialCardView) rootView, checkMissionButton,
          desc, itemHomeCardRoot, title);
    }
    // getResourceName yields the package:type/entry name used in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
