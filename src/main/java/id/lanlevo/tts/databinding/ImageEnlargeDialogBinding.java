/*
 * Binds R.layout.image_enlarge_dialog, a LinearLayout root, to four required children: a
 * MaterialButton, an ImageView, a plain View and a TextView. The inflate overloads inflate the
 * layout and give its root to bind. bind checks the children in declaration order. It either
 * builds the binding through the private constructor or throws a NullPointerException with the
 * resource name of the first child not found. Fields are final and set once, so a binding stays
 * tied to one view tree.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.lanlevo.tts.R;

public final class ImageEnlargeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton imageEnlargeDialogCloseButton;

  @NonNull
  public final ImageView imageEnlargeDialogIcon;

  /**
   * Declared as View, so a view of any type under this id satisfies bind, and callers see only
   * View methods.
   */
  @NonNull
  public final View imageEnlargeDialogSeparatorLine;

  @NonNull
  public final TextView imageEnlargeDialogTitle;

  private ImageEnlargeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton imageEnlargeDialogCloseButton,
      @NonNull ImageView imageEnlargeDialogIcon, @NonNull View imageEnlargeDialogSeparatorLine,
      @NonNull TextView imageEnlargeDialogTitle) {
    this.rootView = rootView;
    this.imageEnlargeDialogCloseButton = imageEnlargeDialogCloseButton;
    this.imageEnlargeDialogIcon = imageEnlargeDialogIcon;
    this.imageEnlargeDialogSeparatorLine = imageEnlargeDialogSeparatorLine;
    this.imageEnlargeDialogTitle = imageEnlargeDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEnlargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEnlargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lends layout parameters without attaching; the attach step below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.image_enlarge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEnlargeDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id at the lookup that failed; e.g. with the close button present but no
    // icon, the message names image_enlarge_dialog_icon.
    missingId: {
      id = R.id.image_enlarge_dialog_close_button;
      MaterialButton imageEnlargeDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (imageEnlargeDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.image_enlarge_dialog_icon;
      ImageView imageEnlargeDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageEnlargeDialogIcon == null) {
        break missingId;
      }

      id = R.id.image_enlarge_dialog_separator_line;
      View imageEnlargeDialogSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (imageEnlargeDialogSeparatorLine == null) {
        break missingId;
      }

      id = R.id.image_enlarge_dialog_title;
      TextView imageEnlargeDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageEnlargeDialogTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root element is not a LinearLayout.
      return new ImageEnlargeDialogBinding((LinearLayout) rootView, imageEnlargeDialogCloseButton,
          imageEnlargeDialogIcon, imageEnlargeDialogSeparatorLine, imageEnlargeDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
