/*
 * Binds the second tutorial spotlight step layout to a typed holder. inflate loads the layout
 * resource and passes its root to bind. bind looks up the close button by ID and wraps it,
 * together with the root, in final fields. If the child is missing, bind throws instead of
 * returning a partial binding.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.lanlevo.tts.R;

public final class TutorialTargetLayoutStep2CustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeSpotlight;

  private TutorialTargetLayoutStep2CustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeSpotlight) {
    this.rootView = rootView;
    this.closeSpotlight = closeSpotlight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialTargetLayoutStep2CustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialTargetLayoutStep2CustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so that bind always gets the layout's own
    // root and not the parent. Attaching is done by hand just after, and then parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.tutorial_target_layout_step_2_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialTargetLayoutStep2CustomBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out while id still holds the ID that was not
    // found, so the exception below can name it.
    missingId: {
      id = R.id.close_spotlight;
      Button closeSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (closeSpotlight == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new TutorialTargetLayoutStep2CustomBinding((ConstraintLayout) rootView, closeSpotlight
          );
    }
    // getResourceName turns the numeric ID into its readable package:type/name form, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
