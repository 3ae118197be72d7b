/*
 * Gives the home screen typed access to its scroll area, two chips, the coin icon and count, five
 * card buttons, the toolbar, an image view and a title. inflate builds R.layout.activity_home_new
 * and hands the root to bind. bind looks up each child in a fixed order, stops at the first one it
 * cannot find, and otherwise passes all of them to the private constructor. Fields are final and
 * set once, so the binding belongs to exactly one inflated tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;

import id.lanlevo.tts.R;
import id.lanlevo.tts.home.HomeCardButtonView;

public final class ActivityHomeNewBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as homeActivityRootView.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView activityHomeMainLayout;

  @NonNull
  public final Chip chipNightMode;

  @NonNull
  public final Chip chipShop;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinNumber;

  /**
   * Not found by ID: bind stores the cast root here, so this field and getRoot() are one view.
   */
  @NonNull
  public final FrameLayout homeActivityRootView;

  /**
   * The five HomeCardButtonView fields are each resolved under their own ID, and if any one is
   * absent bind throws.
   */
  @NonNull
  public final HomeCardButtonView homeButtonContinueGameCardView;

  @NonNull
  public final HomeCardButtonView homeButtonDailyChallengeCardView;

  @NonNull
  public final HomeCardButtonView homeButtonDailyRewardCardView;

  @NonNull
  public final HomeCardButtonView homeButtonSelectGameCardView;

  @NonNull
  public final HomeCardButtonView homeButtonWeeklyCardView;

  @NonNull
  public final MaterialToolbar homeToolbar;

  @NonNull
  public final ImageView imageSlider;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind reaches this constructor, and only once every lookup has produced a view, so no
   * field is ever null.
   */
  private ActivityHomeNewBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView activityHomeMainLayout, @NonNull Chip chipNightMode,
      @NonNull Chip chipShop, @NonNull ImageView coinIcon, @NonNull TextView coinNumber,
      @NonNull FrameLayout homeActivityRootView,
      @NonNull HomeCardButtonView homeButtonContinueGameCardView,
      @NonNull HomeCardButtonView homeButtonDailyChallengeCardView,
      @NonNull HomeCardButtonView homeButtonDailyRewardCardView,
      @NonNull HomeCardButtonView homeButtonSelectGameCardView,
      @NonNull HomeCardButtonView homeButtonWeeklyCardView, @NonNull MaterialToolbar homeToolbar,
      @NonNull ImageView imageSlider, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.activityHomeMainLayout = activityHomeMainLayout;
    this.chipNightMode = chipNightMode;
    this.chipShop = chipShop;
    this.coinIcon = coinIcon;
    this.coinNumber = coinNumber;
    this.homeActivityRootView = homeActivityRootView;
    this.homeButtonContinueGameCardView = homeButtonContinueGameCardView;
    this.homeButtonDailyChallengeCardView = homeButtonDailyChallengeCardView;
    this.homeButtonDailyRewardCardView = homeButtonDailyRewardCardView;
    this.homeButtonSelectGameCardView = homeButtonSelectGameCardView;
    this.homeButtonWeeklyCardView = homeButtonWeeklyCardView;
    this.homeToolbar = homeToolbar;
    this.imageSlider = imageSlider;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * One-argument form with no parent and nothing attached, so the caller decides where the root
   * goes.
   */
  @NonNull
  public static ActivityHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root. With true, LayoutInflater would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_home_new, parent, false);
    // When this is true, parent must be non-null, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere, as long as it has a FrameLayout root carrying all
   * thirteen child IDs looked up below.
   */
  @NonNull
  public static ActivityHomeNewBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // break missingId leaves this block early with id naming the view that failed, so one shared
    // error path after the block serves all thirteen lookups.
    missingId: {
      id = R.id.activity_home_main_layout;
      NestedScrollView activityHomeMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeMainLayout == null) {
        break missingId;
      }

      id = R.id.chip_night_mode;
      Chip chipNightMode = ViewBindings.findChildViewById(rootView, id);
      if (chipNightMode == null) {
        break missingId;
      }

      id = R.id.chip_shop;
      Chip chipShop = ViewBindings.findChildViewById(rootView, id);
      if (chipShop == null) {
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

      // The root is cast, not searched for, because findChildViewById looks only at descendants.
      // This cast comes after the coin lookups, so a non-FrameLayout root that has the first five
      // views fails here with ClassCastException before any card is looked up.
      FrameLayout homeActivityRootView = (FrameLayout) rootView;

      // When several cards are missing, the message names whichever comes first in this sequence,
      // starting with continue_game.
      id = R.id.home_button_continue_game_card_view;
      HomeCardButtonView homeButtonContinueGameCardView = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonContinueGameCardView == null) {
        break missingId;
      }

      id = R.id.home_button_daily_challenge_card_view;
      HomeCardButtonView homeButtonDailyChallengeCardView = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonDailyChallengeCardView == null) {
        break missingId;
      }

      id = R.id.home_button_daily_reward_card_view;
      HomeCardButtonView homeButtonDailyRewardCardView = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonDailyRewardCardView == null) {
        break missingId;
      }

      id = R.id.home_button_select_game_card_view;
      HomeCardButtonView homeButtonSelectGameCardView = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonSelectGameCardView == null) {
        break missingId;
      }

      id = R.id.home_button_weekly_card_view;
      HomeCardButtonView homeButtonWeeklyCardView = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonWeeklyCardView == null) {
        break missingId;
      }

      id = R.id.home_toolbar;
      MaterialToolbar homeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbar == null) {
        break missingId;
      }

      id = R.id.image_slider;
      ImageView imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast again for rootView, so both root fields point to the same FrameLayout.
      return new ActivityHomeNewBinding((FrameLayout) rootView, activityHomeMainLayout,
          chipNightMode, chipShop, coinIcon, coinNumber, homeActivityRootView,
          homeButtonContinueGameCardView, homeButtonDailyChallengeCardView,
          homeButtonDailyRewardCardView, homeButtonSelectGameCardView, homeButtonWeeklyCardView,
          homeToolbar, imageSlider, titleTextView);
    }
    // Example: with every view present except image_slider, id holds R.id.image_slider here.
    // getResourceName gives its package-qualified name ending in id/image_slider for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
