/*
 * Wraps the root of the activity_weekly_game layout and binds no child views, so binding is only a
 * null check and a cast. inflate inflates the layout and passes its root to bind, and getRoot
 * returns that same ConstraintLayout.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.lanlevo.tts.R;

public final class ActivityWeeklyGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityWeeklyGameBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeeklyGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeeklyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_weekly_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeeklyGameBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so this check is the only guard against a null
    // view, and it names the parameter in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ActivityWeeklyGameBinding((ConstraintLayout) rootView);
  }
}
