/*
 * Gives typed references to the views of the card_button_home layout, whose root is a
 * MaterialCardView. inflate inflates the layout and hands it to bind, or bind is called directly
 * on a view that is already inflated. bind looks up six children by id and stops at the first
 * missing one with an exception naming it. The card itself is exposed both through getRoot and as
 * a public field.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import id.lanlevo.tts.R;

public final class CardButtonHomeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView itemHomeCardButton;

  @NonNull
  public final TextView itemHomeCardDesc;

  @NonNull
  public final ImageView itemHomeCardImage;

  @NonNull
  public final ImageView itemHomeCardPrizeBadge;

  @NonNull
  public final FrameLayout itemHomeCardProgressIndicatorBlocker;

  /**
   * Holds the same object as rootView; bind assigns it from the cast root, not from a lookup.
   */
  @NonNull
  public final MaterialCardView itemHomeCardRoot;

  @NonNull
  public final TextView itemHomeCardTitle;

  private CardButtonHomeBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView itemHomeCardButton, @NonNull TextView itemHomeCardDesc,
      @NonNull ImageView itemHomeCardImage, @NonNull ImageView itemHomeCardPrizeBadge,
      @NonNull FrameLayout itemHomeCardProgressIndicatorBlocker,
      @NonNull MaterialCardView itemHomeCardRoot, @NonNull TextView itemHomeCardTitle) {
    this.rootView = rootView;
    this.itemHomeCardButton = itemHomeCardButton;
    this.itemHomeCardDesc = itemHomeCardDesc;
    this.itemHomeCardImage = itemHomeCardImage;
    this.itemHomeCardPrizeBadge = itemHomeCardPrizeBadge;
    this.itemHomeCardProgressIndicatorBlocker = itemHomeCardProgressIndicatorBlocker;
    this.itemHomeCardRoot = itemHomeCardRoot;
    this.itemHomeCardTitle = itemHomeCardTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardButtonHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardButtonHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the card is returned rather than the parent,
    // and the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.card_button_home, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw after this block; the return inside is reached only when
    // every lookup has succeeded.
    missingId: {
      id = R.id.item_home_card_button;
      TextView itemHomeCardButton = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardButton == null) {
        break missingId;
      }

      id = R.id.item_home_card_desc;
      TextView itemHomeCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardDesc == null) {
        break missingId;
      }

      id = R.id.item_home_card_image;
      ImageView itemHomeCardImage = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardImage == null) {
        break missingId;
      }

      id = R.id.item_home_card_prize_badge;
      ImageView itemHomeCardPrizeBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardPrizeBadge == null) {
        break missingId;
      }

      id = R.id.item_home_card_progress_indicator_blocker;
      FrameLayout itemHomeCardProgressIndicatorBlocker = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardProgressIndicatorBlocker == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the card is taken by casting. Because
      // this cast comes after the first five lookups, a root that is not a MaterialCardView throws
      // ClassCastException here, even if the title is also missing.
      MaterialCardView itemHomeCardRoot = (MaterialCardView) rootView;

      id = R.id.item_home_card_title;
      TextView itemHomeCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCardTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and itemHomeCardRoot
      // refer to one and the same card.
      return new CardButtonHomeBinding((MaterialCardView) rootView, itemHomeCardButton,
          itemHomeCardDesc, itemHomeCardImage, itemHomeCardPrizeBadge,
          itemHomeCardProgressIndicatorBlocker, itemHomeCardRoot, itemHomeCardTitle);
    }
    // Example: if item_home_card_desc is the first id not found, id still holds it here, and the
    // message ends with its package:id/item_home_card_desc name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
