/*
 * Binds the yes/no dialog layout to typed fields. inflate loads the layout and hands its root to
 * bind. bind resolves six children by ID in a fixed order and stores them with the root
 * LinearLayout in final fields. Callers then reach each child through its public field instead of
 * searching the view tree again. A missing child makes bind throw before any binding exists.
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

public final class YesNoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView yesNoDialogIcon;

  @NonNull
  public final TextView yesNoDialogMessage;

  @NonNull
  public final MaterialButton yesNoDialogNoButton;

  @NonNull
  public final View yesNoDialogSeparatorLine;

  @NonNull
  public final TextView yesNoDialogTitle;

  @NonNull
  public final MaterialButton yesNoDialogYesButton;

  private YesNoDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView yesNoDialogIcon,
      @NonNull TextView yesNoDialogMessage, @NonNull MaterialButton yesNoDialogNoButton,
      @NonNull View yesNoDialogSeparatorLine, @NonNull TextView yesNoDialogTitle,
      @NonNull MaterialButton yesNoDialogYesButton) {
    this.rootView = rootView;
    this.yesNoDialogIcon = yesNoDialogIcon;
    this.yesNoDialogMessage = yesNoDialogMessage;
    this.yesNoDialogNoButton = yesNoDialogNoButton;
    this.yesNoDialogSeparatorLine = yesNoDialogSeparatorLine;
    this.yesNoDialogTitle = yesNoDialogTitle;
    this.yesNoDialogYesButton = yesNoDialogYesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YesNoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YesNoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned root is the dialog layout and
    // not the parent. bind can then cast it safely to the layout's own root type.
    View root = inflater.inflate(R.layout.yes_no_dialog, parent, false);
    // Attaching by hand requires a non-null parent when attachToParent is true. With a null
    // parent, addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YesNoDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the first missing child, and
    // the later children are never looked up. For example, if the message view is absent, the icon
    // lookup succeeds, id becomes the message ID, the check breaks out, and the exception names
    // the message view.
    missingId: {
      id = R.id.yes_no_dialog_icon;
      ImageView yesNoDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (yesNoDialogIcon == null) {
        break missingId;
      }

      id = R.id.yes_no_dialog_message;
      TextView yesNoDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (yesNoDialogMessage == null) {
        break missingId;
      }

      id = R.id.yes_no_dialog_no_button;
      MaterialButton yesNoDialogNoButton = ViewBindings.findChildViewById(rootView, id);
      if (yesNoDialogNoButton == null) {
        break missingId;
      }

      id = R.id.yes_no_dialog_separator_line;
      View yesNoDialogSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (yesNoDialogSeparatorLine == null) {
        break missingId;
      }

      id = R.id.yes_no_dialog_title;
      TextView yesNoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (yesNoDialogTitle == null) {
        break missingId;
      }

      id = R.id.yes_no_dialog_yes_button;
      MaterialButton yesNoDialogYesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesNoDialogYesButton == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, matching the type that getRoot
      // returns.
      return new YesNoDialogBinding((LinearLayout) rootView, yesNoDialogIcon, yesNoDialogMessage,
          yesNoDialogNoButton, yesNoDialogSeparatorLine, yesNoDialogTitle, yesNoDialogYesButton);
    }
    // This line is reached only through a break, so id is always the ID whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised at binding time as a NullPointerException carrying the resource name,
    // rather than leaving a null in a field marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
