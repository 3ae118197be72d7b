/*
 * Binds the seven child views of the shop_dialog layout, with its ConstraintLayout root, to typed
 * fields. Both inflate overloads produce the view tree and pass its root to bind. bind finds each
 * child by id below that root in a fixed order, throws a NullPointerException naming the first one
 * missing, and only then casts the root and calls the private constructor. A returned binding
 * therefore has all seven fields set.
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

public final class ShopDialogBinding implements ViewBinding {
  /**
   * Set from the view given to bind by a cast, so the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton dialogShopBuyNoAdsButton;

  @NonNull
  public final TextView dialogShopBuyNoAdsText;

  @NonNull
  public final MaterialButton dialogShopWatchRV;

  @NonNull
  public final TextView dialogShopWatchRVTitle;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView logoShop;

  /**
   * Declared as View, so the separator may be any view class without failing the typed assignment
   * in bind.
   */
  @NonNull
  public final View shopDialogSeparatorLineFirst;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ShopDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton dialogShopBuyNoAdsButton, @NonNull TextView dialogShopBuyNoAdsText,
      @NonNull MaterialButton dialogShopWatchRV, @NonNull TextView dialogShopWatchRVTitle,
      @NonNull TextView dialogTitle, @NonNull ImageView logoShop,
      @NonNull View shopDialogSeparatorLineFirst) {
    this.rootView = rootView;
    this.dialogShopBuyNoAdsButton = dialogShopBuyNoAdsButton;
    this.dialogShopBuyNoAdsText = dialogShopBuyNoAdsText;
    this.dialogShopWatchRV = dialogShopWatchRV;
    this.dialogShopWatchRVTitle = dialogShopWatchRVTitle;
    this.dialogTitle = dialogTitle;
    this.logoShop = logoShop;
    this.shopDialogSeparatorLineFirst = shopDialogSeparatorLineFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent, if any, only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.shop_dialog, parent, false);
    // A true attachToParent with a null parent fails on addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup sets id first, so whichever check breaks leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.dialog_shop_buy_no_ads_button;
      MaterialButton dialogShopBuyNoAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogShopBuyNoAdsButton == null) {
        break missingId;
      }

      id = R.id.dialog_shop_buy_no_ads_text;
      TextView dialogShopBuyNoAdsText = ViewBindings.findChildViewById(rootView, id);
      if (dialogShopBuyNoAdsText == null) {
        break missingId;
      }

      // A MaterialButton is expected; a view of another class under this id throws
      // ClassCastException on assignment, before the null check.
      id = R.id.dialog_shop_watch_r_v;
      MaterialButton dialogShopWatchRV = ViewBindings.findChildViewById(rootView, id);
      if (dialogShopWatchRV == null) {
        break missingId;
      }

      id = R.id.dialog_shop_watch_r_v_title;
      TextView dialogShopWatchRVTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogShopWatchRVTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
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

      // Reached only when all seven lookups succeeded; the root cast can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new ShopDialogBinding((ConstraintLayout) rootView, dialogShopBuyNoAdsButton,
          dialogShopBuyNoAdsText, dialogShopWatchRV, dialogShopWatchRVTitle, dialogTitle, logoShop,
          shopDialogSeparatorLineFirst);
    }
    // A missing logo, for example, is reported by full resource name, ending in id/logo_shop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
