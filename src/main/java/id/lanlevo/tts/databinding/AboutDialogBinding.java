/*
 * Binds the about_dialog layout to typed fields: inflate builds the view tree and passes its root
 * to bind, which looks up ten required children by id and builds the binding only when all of them
 * are found. The root must be a LinearLayout, and every field is final, so a binding stays tied to
 * the one view tree it was made from.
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

public final class AboutDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast from the view given to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogContactClientId;

  @NonNull
  public final TextView dialogContactInstallId;

  @NonNull
  public final MaterialButton dialogContactUsButton;

  @NonNull
  public final TextView dialogContactUsDesc;

  @NonNull
  public final TextView dialogContactUserId;

  @NonNull
  public final TextView dialogShopWatchRVTitle;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogUrlPrivacy;

  @NonNull
  public final ImageView logoShop;

  /**
   * Typed as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View shopDialogSeparatorLineFirst;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private AboutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogContactClientId, @NonNull TextView dialogContactInstallId,
      @NonNull MaterialButton dialogContactUsButton, @NonNull TextView dialogContactUsDesc,
      @NonNull TextView dialogContactUserId, @NonNull TextView dialogShopWatchRVTitle,
      @NonNull TextView dialogTitle, @NonNull TextView dialogUrlPrivacy,
      @NonNull ImageView logoShop, @NonNull View shopDialogSeparatorLineFirst) {
    this.rootView = rootView;
    this.dialogContactClientId = dialogContactClientId;
    this.dialogContactInstallId = dialogContactInstallId;
    this.dialogContactUsButton = dialogContactUsButton;
    this.dialogContactUsDesc = dialogContactUsDesc;
    this.dialogContactUserId = dialogContactUserId;
    this.dialogShopWatchRVTitle = dialogShopWatchRVTitle;
    this.dialogTitle = dialogTitle;
    this.dialogUrlPrivacy = dialogUrlPrivacy;
    this.logoShop = logoShop;
    this.shopDialogSeparatorLineFirst = shopDialogSeparatorLineFirst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the view detached, and the root's layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added afterwards, so when attachToParent is true
    // the parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.about_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block sends every failed lookup to one shared error path, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.dialog_contact_client_id;
      TextView dialogContactClientId = ViewBindings.findChildViewById(rootView, id);
      if (dialogContactClientId == null) {
        break missingId;
      }

      id = R.id.dialog_contact_install_id;
      TextView dialogContactInstallId = ViewBindings.findChildViewById(rootView, id);
      if (dialogContactInstallId == null) {
        break missingId;
      }

      id = R.id.dialog_contact_us_button;
      MaterialButton dialogContactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogContactUsButton == null) {
        break missingId;
      }

      id = R.id.dialog_contact_us_desc;
      TextView dialogContactUsDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogContactUsDesc == null) {
        break missingId;
      }

      id = R.id.dialog_contact_user_id;
      TextView dialogContactUserId = ViewBindings.findChildViewById(rootView, id);
      if (dialogContactUserId == null) {
        break missingId;
      }

      id = R.id.dialog_shop_watch_rv_title;
      TextView dialogShopWatchRVTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogShopWatchRVTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_url_privacy;
      TextView dialogUrlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (dialogUrlPrivacy == null) {
        break missingId;
      }

      id = R.id.logo_shop;
      ImageView logoShop = ViewBindings.findChildViewById(rootView, id);
      if (logoShop == null) {
        break missingId;
      }

      id = R.id.shop_dialog_separator_line_first;
      View shopDialogSeparatorLineFirst = ViewBindings.findChildViewById(rootView, id);
      if (shopDialogSeparatorLineFirst == null) {
        break missingId;
      }

      // Even after all ten children are found, this cast throws ClassCastException if the given
      // view is not a LinearLayout.
      return new AboutDialogBinding((LinearLayout) rootView, dialogContactClientId,
          dialogContactInstallId, dialogContactUsButton, dialogContactUsDesc, dialogContactUserId,
          dialogShopWatchRVTitle, dialogTitle, dialogUrlPrivacy, logoShop,
          shopDialogSeparatorLineFirst);
    }
    // getResourceName turns the integer id into its resource name, so the exception message names
    // the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
