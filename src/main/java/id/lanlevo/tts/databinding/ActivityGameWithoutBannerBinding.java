/*
 * Gives the game screen without a banner typed references to its views, so callers use fields
 * instead of repeated lookups and casts. An instance comes only from the static factories: inflate
 * builds R.layout.activity_game_without_banner and passes its root to bind, and bind resolves
 * every required child before handing them to the private constructor. All fields are final and
 * set once, so a binding stays tied to the single view tree it was built from, and inflating again
 * yields a new tree and a new binding.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import id.lanlevo.tts.R;
import id.lanlevo.tts.game.crossword.ClueView;
import id.lanlevo.tts.game.crossword.KeyboardView;

public final class ActivityGameWithoutBannerBinding implements ViewBinding {
  /**
   * Same object as gameActivityRootView, since bind passes the one cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView clueContainer;

  @NonNull
  public final ClueView clueView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinNumber;

  @NonNull
  public final KeyboardView crosswordKeyboard;

  @NonNull
  public final RecyclerView crosswordRecyclerView;

  /**
   * Filled from the root itself rather than from a child lookup, so it never differs from
   * getRoot().
   */
  @NonNull
  public final FrameLayout gameActivityRootView;

  @NonNull
  public final MaterialCardView keyboardContainer;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final MaterialToolbar myToolbar;

  @NonNull
  public final TextView titleTextView;

  private ActivityGameWithoutBannerBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView clueContainer, @NonNull ClueView clueView,
      @NonNull ImageView coinIcon, @NonNull TextView coinNumber,
      @NonNull KeyboardView crosswordKeyboard, @NonNull RecyclerView crosswordRecyclerView,
      @NonNull FrameLayout gameActivityRootView, @NonNull MaterialCardView keyboardContainer,
      @NonNull ProgressBar loadingIndicator, @NonNull MaterialToolbar myToolbar,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.clueContainer = clueContainer;
    this.clueView = clueView;
    this.coinIcon = coinIcon;
    this.coinNumber = coinNumber;
    this.crosswordKeyboard = crosswordKeyboard;
    this.crosswordRecyclerView = crosswordRecyclerView;
    this.gameActivityRootView = gameActivityRootView;
    this.keyboardContainer = keyboardContainer;
    this.loadingIndicator = loadingIndicator;
    this.myToolbar = myToolbar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place the returned root.
   */
  @NonNull
  public static ActivityGameWithoutBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameWithoutBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater would return the parent
    // instead of the layout root, and bind needs the layout root. A given parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_game_without_banner, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree, not only one from inflate, but the root must be a FrameLayout
   * because it is cast twice.
   */
  @NonNull
  public static ActivityGameWithoutBannerBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor, with id still
    // set to the ID just tried.
    missingId: {
      id = R.id.clue_container;
      MaterialCardView clueContainer = ViewBindings.findChildViewById(rootView, id);
      if (clueContainer == null) {
        break missingId;
      }

      id = R.id.clue_view;
      ClueView clueView = ViewBindings.findChildViewById(rootView, id);
      if (clueView == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_number;
      TextView coinNumber = ViewBindings.findChildViewById(rootView, id);
      if (coinNumber == null) {
        break missingId;
      }

      id = R.id.crossword_keyboard;
      KeyboardView crosswordKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (crosswordKeyboard == null) {
        break missingId;
      }

      id = R.id.crossword_recycler_view;
      RecyclerView crosswordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (crosswordRecyclerView == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root's own view is obtained
      // by casting. If all six lookups above succeed and the root is not a FrameLayout, this
      // throws ClassCastException before the remaining lookups run.
      FrameLayout gameActivityRootView = (FrameLayout) rootView;

      id = R.id.keyboard_container;
      MaterialCardView keyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardContainer == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      MaterialToolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ActivityGameWithoutBannerBinding((FrameLayout) rootView, clueContainer, clueView,
          coinIcon, coinNumber, crosswordKeyboard, crosswordRecyclerView, gameActivityRootView,
          keyboardContainer, loadingIndicator, myToolbar, titleTextView);
    }
    // Example: if clue_container is found but clue_view is not, id still holds R.id.clue_view.
    // getResourceName turns it into the package-qualified name ending in id/clue_view, and that
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
