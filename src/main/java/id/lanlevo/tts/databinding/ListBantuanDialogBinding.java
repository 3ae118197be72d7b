/*
 * Holds typed references to the list_bantuan_dialog layout: a ConstraintLayout root with four
 * MaterialButtons, a title TextView and a logo ImageView. Instances come from either inflate
 * overload or from passing an already inflated root to bind. bind finds all six children by id in
 * field order and throws a NullPointerException naming the first one that is absent.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.lanlevo.tts.R;

public final class ListBantuanDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton dialogBantuanGetMoreCoinButton;

  @NonNull
  public final MaterialButton dialogBantuanHintButton;

  @NonNull
  public final MaterialButton dialogBantuanReportButton;

  @NonNull
  public final MaterialButton dialogBantuanTemanButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView logo;

  /**
   * Private, so only bind creates instances, and only after all six lookups succeed.
   */
  private ListBantuanDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton dialogBantuanGetMoreCoinButton,
      @NonNull MaterialButton dialogBantuanHintButton,
      @NonNull MaterialButton dialogBantuanReportButton,
      @NonNull MaterialButton dialogBantuanTemanButton, @NonNull TextView dialogTitle,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.dialogBantuanGetMoreCoinButton = dialogBantuanGetMoreCoinButton;
    this.dialogBantuanHintButton = dialogBantuanHintButton;
    this.dialogBantuanReportButton = dialogBantuanReportButton;
    this.dialogBantuanTemanButton = dialogBantuanTemanButton;
    this.dialogTitle = dialogTitle;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBantuanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBantuanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the dialog's own root rather than
    // parent. When attachToParent is true the root is added with addView instead, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_bantuan_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBantuanDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed check breaks out of this block to the error path below, with id holding the id
    // that was just searched. The block itself ends in a return, so the error path runs only after
    // a break.
    missingId: {
      id = R.id.dialogBantuanGetMoreCoinButton;
      // The assignment from findChildViewById casts to the declared type, so a child with this id
      // but of another view class throws ClassCastException rather than the missing-view error.
      MaterialButton dialogBantuanGetMoreCoinButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogBantuanGetMoreCoinButton == null) {
        break missingId;
      }

      id = R.id.dialogBantuanHintButton;
      MaterialButton dialogBantuanHintButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogBantuanHintButton == null) {
        break missingId;
      }

      id = R.id.dialogBantuanReportButton;
      MaterialButton dialogBantuanReportButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogBantuanReportButton == null) {
        break missingId;
      }

      id = R.id.dialogBantuanTemanButton;
      MaterialButton dialogBantuanTemanButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogBantuanTemanButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout top level and runs only after every child was
      // found.
      return new ListBantuanDialogBinding((ConstraintLayout) rootView,
          dialogBantuanGetMoreCoinButton, dialogBantuanHintButton, dialogBantuanReportButton,
          dialogBantuanTemanButton, dialogTitle, logo);
    }
    // getResourceName turns the int id into a package:type/name string for the message, for
    // example id.lanlevo.tts:id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
