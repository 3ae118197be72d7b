/*
 * Binds the tutorial target layout to typed references for its ConstraintLayout root and three
 * children: one Button and two TextViews. Both inflate overloads inflate without attaching, add
 * the root to a parent only when asked, and pass it to bind. bind builds the holder only when
 * every child is found; otherwise it throws, naming the first missing id.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.lanlevo.tts.R;

public final class TutorialTargetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeSpotlight;

  @NonNull
  public final TextView customTextBottom;

  @NonNull
  public final TextView customTextMiddle;

  private TutorialTargetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeSpotlight, @NonNull TextView customTextBottom,
      @NonNull TextView customTextMiddle) {
    this.rootView = rootView;
    this.closeSpotlight = closeSpotlight;
    this.customTextBottom = customTextBottom;
    this.customTextMiddle = customTextMiddle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialTargetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its layout_ attributes are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialTargetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the ConstraintLayout itself; the parent only
    // provides LayoutParams.
    View root = inflater.inflate(R.layout.tutorial_target_layout, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialTargetLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in the order close_spotlight, custom_text_bottom, custom_text_middle, so if the
    // last two are both absent, custom_text_bottom is reported.
    missingId: {
      id = R.id.close_spotlight;
      Button closeSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (closeSpotlight == null) {
        break missingId;
      }

      id = R.id.custom_text_bottom;
      TextView customTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (customTextBottom == null) {
        break missingId;
      }

      id = R.id.custom_text_middle;
      TextView customTextMiddle = ViewBindings.findChildViewById(rootView, id);
      if (customTextMiddle == null) {
        break missingId;
      }

      // Here the root cast happens only after all three lookups succeed, and it throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new TutorialTargetLayoutBinding((ConstraintLayout) rootView, closeSpotlight,
          customTextBottom, customTextMiddle);
    }
    // getResourceName gives the package:type/entry name placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
