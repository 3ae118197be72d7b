/*
 * Holds typed references to the item_level layout, a LinearLayout root containing a
 * MaterialCardView, an icon and two text views. The inflate overloads create the tree and pass its
 * root to bind, which finds the four children by id and throws a NullPointerException naming the
 * first id it cannot find.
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

import com.google.android.material.card.MaterialCardView;

import id.lanlevo.tts.R;

public final class ItemLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView LevelButtonLevelIcon;

  @NonNull
  public final TextView LevelButtonLevelNumberText;

  @NonNull
  public final TextView LevelButtonLevelTopText;

  /**
   * Found by id below the root, so unlike rootView this card is a child view and a separate
   * object.
   */
  @NonNull
  public final MaterialCardView LevelButtonViewCardRoot;

  /**
   * Private; bind is its only caller and passes only views it has checked for null.
   */
  private ItemLevelBinding(@NonNull LinearLayout rootView, @NonNull ImageView LevelButtonLevelIcon,
      @NonNull TextView LevelButtonLevelNumberText, @NonNull TextView LevelButtonLevelTopText,
      @NonNull MaterialCardView LevelButtonViewCardRoot) {
    this.rootView = rootView;
    this.LevelButtonLevelIcon = LevelButtonLevelIcon;
    this.LevelButtonLevelNumberText = LevelButtonLevelNumberText;
    this.LevelButtonLevelTopText = LevelButtonLevelTopText;
    this.LevelButtonViewCardRoot = LevelButtonViewCardRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached separately so that bind always
    // receives the item_level root, not parent.
    View root = inflater.inflate(R.layout.item_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so when a check breaks out of the block, id names the
    // absent view for the message below.
    missingId: {
      id = R.id.LevelButtonLevelIcon;
      ImageView LevelButtonLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (LevelButtonLevelIcon == null) {
        break missingId;
      }

      id = R.id.LevelButtonLevelNumberText;
      TextView LevelButtonLevelNumberText = ViewBindings.findChildViewById(rootView, id);
      if (LevelButtonLevelNumberText == null) {
        break missingId;
      }

      id = R.id.LevelButtonLevelTopText;
      TextView LevelButtonLevelTopText = ViewBindings.findChildViewById(rootView, id);
      if (LevelButtonLevelTopText == null) {
        break missingId;
      }

      id = R.id.LevelButtonViewCardRoot;
      MaterialCardView LevelButtonViewCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (LevelButtonViewCardRoot == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout top level; any other root type throws
      // ClassCastException here, after all four children were found.
      return new ItemLevelBinding((LinearLayout) rootView, LevelButtonLevelIcon,
          LevelButtonLevelNumberText, LevelButtonLevelTopText, LevelButtonViewCardRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
