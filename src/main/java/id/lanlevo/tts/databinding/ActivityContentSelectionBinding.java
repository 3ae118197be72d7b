/*
 * Binds the activity_content_selection layout: inflate builds the view tree and passes its root to
 * bind, which resolves the frame container and the toolbar by id. If either is absent, bind throws
 * a NullPointerException naming the first absent id. The root itself fills contentSelectionRoot,
 * so the binding holds the same view twice, as the private root and as a public field.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import id.lanlevo.tts.R;

public final class ActivityContentSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout categorySelectionRoot;

  /**
   * Same object as rootView, taken from the root in bind rather than found by lookup.
   */
  @NonNull
  public final ConstraintLayout contentSelectionRoot;

  @NonNull
  public final MaterialToolbar myToolbar;

  private ActivityContentSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout categorySelectionRoot,
      @NonNull ConstraintLayout contentSelectionRoot, @NonNull MaterialToolbar myToolbar) {
    this.rootView = rootView;
    this.categorySelectionRoot = categorySelectionRoot;
    this.contentSelectionRoot = contentSelectionRoot;
    this.myToolbar = myToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_content_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.category_selection_root;
      FrameLayout categorySelectionRoot = ViewBindings.findChildViewById(rootView, id);
      if (categorySelectionRoot == null) {
        break missingId;
      }

      // No lookup is done because this view is the root and so cannot be missing; the cast fails
      // with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentSelectionRoot = (ConstraintLayout) rootView;

      id = R.id.my_toolbar;
      MaterialToolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      return new ActivityContentSelectionBinding((ConstraintLayout) rootView,
          categorySelectionRoot, contentSelectionRoot, myToolbar);
    }
    // Reached only through a break, when id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
