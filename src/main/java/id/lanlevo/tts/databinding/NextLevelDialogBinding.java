/*
 * Binds the six child views of the next_level_dialog layout, with its LinearLayout root, to typed
 * fields. inflate turns the layout into views and always ends in bind. bind looks up each child by
 * id in a fixed order, throws a NullPointerException naming the first one not found, and only then
 * casts the root and builds the binding.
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

public final class NextLevelDialogBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton nextLevelDialogExitButton;

  @NonNull
  public final ImageView nextLevelDialogIcon;

  @NonNull
  public final TextView nextLevelDialogMessage;

  @NonNull
  public final MaterialButton nextLevelDialogNextButton;

  /**
   * Typed as plain View, so any view class placed under this id passes the lookup.
   */
  @NonNull
  public final View nextLevelDialogSeparatorLine;

  @NonNull
  public final TextView nextLevelDialogTitle;

  private NextLevelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton nextLevelDialogExitButton, @NonNull ImageView nextLevelDialogIcon,
      @NonNull TextView nextLevelDialogMessage, @NonNull MaterialButton nextLevelDialogNextButton,
      @NonNull View nextLevelDialogSeparatorLine, @NonNull TextView nextLevelDialogTitle) {
    this.rootView = rootView;
    this.nextLevelDialogExitButton = nextLevelDialogExitButton;
    this.nextLevelDialogIcon = nextLevelDialogIcon;
    this.nextLevelDialogMessage = nextLevelDialogMessage;
    this.nextLevelDialogNextButton = nextLevelDialogNextButton;
    this.nextLevelDialogSeparatorLine = nextLevelDialogSeparatorLine;
    this.nextLevelDialogTitle = nextLevelDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextLevelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attaching and no parent-derived layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextLevelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the inflater is never asked to attach.
    View root = inflater.inflate(R.layout.next_level_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextLevelDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A break from any lookup skips the return and falls through to the throw, with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.next_level_dialog_exit_button;
      MaterialButton nextLevelDialogExitButton = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelDialogExitButton == null) {
        break missingId;
      }

      id = R.id.next_level_dialog_icon;
      // An ImageView is expected under this id; a view of another class throws ClassCastException
      // at this assignment.
      ImageView nextLevelDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelDialogIcon == null) {
        break missingId;
      }

      id = R.id.next_level_dialog_message;
      TextView nextLevelDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelDialogMessage == null) {
        break missingId;
      }

      id = R.id.next_level_dialog_next_button;
      MaterialButton nextLevelDialogNextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelDialogNextButton == null) {
        break missingId;
      }

      id = R.id.next_level_dialog_separator_line;
      View nextLevelDialogSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelDialogSeparatorLine == null) {
        break missingId;
      }

      id = R.id.next_level_dialog_title;
      TextView nextLevelDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelDialogTitle == null) {
        break missingId;
      }

      // Both buttons, the texts, icon and separator are non-null by this point, matching the
      // @NonNull fields.
      return new NextLevelDialogBinding((LinearLayout) rootView, nextLevelDialogExitButton,
          nextLevelDialogIcon, nextLevelDialogMessage, nextLevelDialogNextButton,
          nextLevelDialogSeparatorLine, nextLevelDialogTitle);
    }
    // The message carries the resource name, so a missing title reads as a name ending in
    // id/next_level_dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
