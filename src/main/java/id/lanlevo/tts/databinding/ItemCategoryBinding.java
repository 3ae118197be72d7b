/*
 * Holds typed references to the views of the item_category layout, whose root is a
 * MaterialCardView. Either inflate overload builds the view tree and hands its root to bind, which
 * can also be called on a root inflated elsewhere. bind looks up each required child by id and
 * throws on the first one that is absent, so a returned binding has no null fields.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import id.lanlevo.tts.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView CategoryButtonCollabIcon;

  @NonNull
  public final TextView CategoryButtonCollabText;

  @NonNull
  public final LinearLayoutCompat CategoryButtonTextContainer;

  /**
   * Not found by id: bind assigns the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final MaterialCardView CategoryButtonViewCardRoot;

  @NonNull
  public final ImageView CategoryButtonViewImage;

  @NonNull
  public final TextView CategoryButtonViewProgress;

  @NonNull
  public final TextView CategoryButtonViewTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemCategoryBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView CategoryButtonCollabIcon, @NonNull TextView CategoryButtonCollabText,
      @NonNull LinearLayoutCompat CategoryButtonTextContainer,
      @NonNull MaterialCardView CategoryButtonViewCardRoot, @NonNull ImageView CategoryButtonViewImage,
      @NonNull TextView CategoryButtonViewProgress, @NonNull TextView CategoryButtonViewTitle) {
    this.rootView = rootView;
    this.CategoryButtonCollabIcon = CategoryButtonCollabIcon;
    this.CategoryButtonCollabText = CategoryButtonCollabText;
    this.CategoryButtonTextContainer = CategoryButtonTextContainer;
    this.CategoryButtonViewCardRoot = CategoryButtonViewCardRoot;
    this.CategoryButtonViewImage = CategoryButtonViewImage;
    this.CategoryButtonViewProgress = CategoryButtonViewProgress;
    this.CategoryButtonViewTitle = CategoryButtonViewTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup with which to turn the root's layout_
    // attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the card rather than parent.
    // The addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed check breaks out of this block with id still holding the id just searched, so only
    // the first missing view is reported. If both the icon and the title are absent, the message
    // names CategoryButtonCollabIcon.
    missingId: {
      id = R.id.CategoryButtonCollabIcon;
      ImageView CategoryButtonCollabIcon = ViewBindings.findChildViewById(rootView, id);
      if (CategoryButtonCollabIcon == null) {
        break missingId;
      }

      id = R.id.CategoryButtonCollabText;
      TextView CategoryButtonCollabText = ViewBindings.findChildViewById(rootView, id);
      if (CategoryButtonCollabText == null) {
        break missingId;
      }

      id = R.id.CategoryButtonTextContainer;
      LinearLayoutCompat CategoryButtonTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (CategoryButtonTextContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only below
      // rootView. A root that is not a MaterialCardView throws ClassCastException here.
      MaterialCardView CategoryButtonViewCardRoot = (MaterialCardView) rootView;

      id = R.id.CategoryButtonViewImage;
      ImageView CategoryButtonViewImage = ViewBindings.findChildViewById(rootView, id);
      if (CategoryButtonViewImage == null) {
        break missingId;
      }

      id = R.id.CategoryButtonViewProgress;
      TextView CategoryButtonViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (CategoryButtonViewProgress == null) {
        break missingId;
      }

      id = R.id.CategoryButtonViewTitle;
      TextView CategoryButtonViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (CategoryButtonViewTitle == null) {
        break missingId;
      }

      return new ItemCategoryBinding((MaterialCardView) rootView, CategoryButtonCollabIcon,
          CategoryButtonCollabText, CategoryButtonTextContainer, CategoryButtonViewCardRoot,
          CategoryButtonViewImage, CategoryButtonViewProgress, CategoryButtonViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
