/*
 * Holds typed references to the new_clue_view layout: a ConstraintLayout root with a clue image, a
 * clue text, and previous and next MaterialButtons. The inflate overloads create the tree and call
 * bind, which finds the four children by id and throws a NullPointerException naming the first one
 * missing.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import id.lanlevo.tts.R;

public final class NewClueViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clueImage;

  @NonNull
  public final MaterialButton clueNext;

  @NonNull
  public final MaterialButton cluePrevious;

  @NonNull
  public final MaterialTextView clueText;

  /**
   * Private; only bind constructs it, after all four lookups have returned non-null views.
   */
  private NewClueViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clueImage,
      @NonNull MaterialButton clueNext, @NonNull MaterialButton cluePrevious,
      @NonNull MaterialTextView clueText) {
    this.rootView = rootView;
    this.clueImage = clueImage;
    this.clueNext = clueNext;
    this.cluePrevious = cluePrevious;
    this.clueText = clueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewClueViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewClueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. parent, if given, only
    // supplies layout params, and attaching goes through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_clue_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewClueViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The layout ids are snake_case, such as clue_image, while the fields are camelCase. The error
    // message uses the id's resource name, so it shows the snake_case form.
    missingId: {
      id = R.id.clue_image;
      ImageView clueImage = ViewBindings.findChildViewById(rootView, id);
      if (clueImage == null) {
        break missingId;
      }

      id = R.id.clue_next;
      MaterialButton clueNext = ViewBindings.findChildViewById(rootView, id);
      if (clueNext == null) {
        break missingId;
      }

      id = R.id.clue_previous;
      MaterialButton cluePrevious = ViewBindings.findChildViewById(rootView, id);
      if (cluePrevious == null) {
        break missingId;
      }

      id = R.id.clue_text;
      MaterialTextView clueText = ViewBindings.findChildViewById(rootView, id);
      if (clueText == null) {
        break missingId;
      }

      // The children are checked before this root cast, so a missing child is reported before a
      // root of the wrong type would throw ClassCastException.
      return new NewClueViewBinding((ConstraintLayout) rootView, clueImage, clueNext, cluePrevious,
          clueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
