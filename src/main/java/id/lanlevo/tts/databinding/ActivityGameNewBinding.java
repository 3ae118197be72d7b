/*
 * Binds the activity_game_new layout, whose fields include crosswordRecyclerView, clueView,
 * crosswordKeyboard, the coin views, a toolbar, a loading indicator and adBannerContainer. inflate
 * builds the tree detached, adds it to a parent only on request, and passes the root to bind. bind
 * resolves eleven children by id in a fixed order, stops at the first one absent, and reuses the
 * root itself for gameActivityRootView. A successful bind fills every field once; nothing changes
 * them later.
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

public final class ActivityGameNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adBannerContainer;

  @NonNull
  public final MaterialCardView clueContainer;

  /**
   * The lookup only checks that a view with this id exists; a view of another class there fails
   * with ClassCastException on the generic assignment, not with the missing-id error.
   */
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
   * Same object as rootView; bind takes it from the root instead of looking it up.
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

  private ActivityGameNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adBannerContainer, @NonNull MaterialCardView clueContainer,
      @NonNull ClueView clueView, @NonNull ImageView coinIcon, @NonNull TextView coinNumber,
      @NonNull KeyboardView crosswordKeyboard, @NonNull RecyclerView crosswordRecyclerView,
      @NonNull FrameLayout gameActivityRootView, @NonNull MaterialCardView keyboardContainer,
      @NonNull ProgressBar loadingIndicator, @NonNull MaterialToolbar myToolbar,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.adBannerContainer = adBannerContainer;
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

  @NonNull
  public static ActivityGameNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView runs only when asked, so a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_game_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, so the error names the first absent id: if both clue_view and
    // title_text_view are missing, the message names clue_view.
    missingId: {
      id = R.id.ad_banner_container;
      FrameLayout adBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainer == null) {
        break missingId;
      }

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

      // The root stands in for this field without a lookup, so it cannot trigger the missing-id
      // error; a root that is not a FrameLayout fails with ClassCastException here.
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

      // The same root cast appears again for the private rootView, so both fields refer to one
      // object.
      return new ActivityGameNewBinding((FrameLayout) rootView, adBannerContainer, clueContainer,
          clueView, coinIcon, coinNumber, crosswordKeyboard, crosswordRecyclerView,
          gameActivityRootView, keyboardContainer, loadingIndicator, myToolbar, titleTextView);
    }
    // getResourceName converts the failed integer id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
