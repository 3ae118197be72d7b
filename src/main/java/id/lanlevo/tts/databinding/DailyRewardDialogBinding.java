/*
 * Binds R.layout.daily_reward_dialog, whose root is a LinearLayout, to eleven required children:
 * five ImageViews, two MaterialButtons, two TextViews, a LinearLayoutCompat and a plain View.
 * Control flows from inflate to bind to the private constructor. bind checks the children in a
 * fixed order, and the first one not found stops the lookup with a NullPointerException naming its
 * resource. All fields are final, so a binding keeps pointing at the same views for its whole
 * lifetime.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.lanlevo.tts.R;

public final class DailyRewardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dailyReward1;

  @NonNull
  public final MaterialButton dailyReward1TimesButton;

  @NonNull
  public final ImageView dailyReward2;

  @NonNull
  public final MaterialButton dailyReward2TimesButton;

  @NonNull
  public final ImageView dailyReward3;

  @NonNull
  public final ImageView dailyReward4;

  @NonNull
  public final LinearLayoutCompat dailyRewardContainer;

  @NonNull
  public final ImageView dailyRewardImageIcon;

  @NonNull
  public final TextView dailyRewardMessage;

  /**
   * Typed only as View, so callers get no widget-specific methods from it, and bind accepts a view
   * of any type under this id.
   */
  @NonNull
  public final View dailyRewardSeparatorLine;

  @NonNull
  public final TextView dailyRewardTitle;

  /**
   * Parameters come in the same order as the fields and bind passes them by position, so
   * reordering one side without the other would silently swap views of the same type, e.g.
   * dailyReward3 and dailyReward4.
   */
  private DailyRewardDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView dailyReward1,
      @NonNull MaterialButton dailyReward1TimesButton, @NonNull ImageView dailyReward2,
      @NonNull MaterialButton dailyReward2TimesButton, @NonNull ImageView dailyReward3,
      @NonNull ImageView dailyReward4, @NonNull LinearLayoutCompat dailyRewardContainer,
      @NonNull ImageView dailyRewardImageIcon, @NonNull TextView dailyRewardMessage,
      @NonNull View dailyRewardSeparatorLine, @NonNull TextView dailyRewardTitle) {
    this.rootView = rootView;
    this.dailyReward1 = dailyReward1;
    this.dailyReward1TimesButton = dailyReward1TimesButton;
    this.dailyReward2 = dailyReward2;
    this.dailyReward2TimesButton = dailyReward2TimesButton;
    this.dailyReward3 = dailyReward3;
    this.dailyReward4 = dailyReward4;
    this.dailyRewardContainer = dailyRewardContainer;
    this.dailyRewardImageIcon = dailyRewardImageIcon;
    this.dailyRewardMessage = dailyRewardMessage;
    this.dailyRewardSeparatorLine = dailyRewardSeparatorLine;
    this.dailyRewardTitle = dailyRewardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the returned root carries no layout
   * parameters from a container until it is added somewhere.
   */
  @NonNull
  public static DailyRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false regardless of attachToParent; a non-null parent still lends
    // its layout parameters to the root, and attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.daily_reward_dialog, parent, false);
    // Requires a non-null parent when true; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyRewardDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // With eleven lookups, id always holds the one just tried; breaking out at the seventh,
    // R.id.daily_reward_container, means the first six were found and the message names the
    // container.
    missingId: {
      id = R.id.daily_reward_1;
      ImageView dailyReward1 = ViewBindings.findChildViewById(rootView, id);
      if (dailyReward1 == null) {
        break missingId;
      }

      id = R.id.daily_reward_1_times_button;
      MaterialButton dailyReward1TimesButton = ViewBindings.findChildViewById(rootView, id);
      if (dailyReward1TimesButton == null) {
        break missingId;
      }

      id = R.id.daily_reward_2;
      ImageView dailyReward2 = ViewBindings.findChildViewById(rootView, id);
      if (dailyReward2 == null) {
        break missingId;
      }

      id = R.id.daily_reward_2_times_button;
      MaterialButton dailyReward2TimesButton = ViewBindings.findChildViewById(rootView, id);
      if (dailyReward2TimesButton == null) {
        break missingId;
      }

      id = R.id.daily_reward_3;
      ImageView dailyReward3 = ViewBindings.findChildViewById(rootView, id);
      if (dailyReward3 == null) {
        break missingId;
      }

      id = R.id.daily_reward_4;
      ImageView dailyReward4 = ViewBindings.findChildViewById(rootView, id);
      if (dailyReward4 == null) {
        break missingId;
      }

      id = R.id.daily_reward_container;
      LinearLayoutCompat dailyRewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (dailyRewardContainer == null) {
        break missingId;
      }

      id = R.id.daily_reward_image_icon;
      ImageView dailyRewardImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (dailyRewardImageIcon == null) {
        break missingId;
      }

      id = R.id.daily_reward_message;
      TextView dailyRewardMessage = ViewBindings.findChildViewById(rootView, id);
      if (dailyRewardMessage == null) {
        break missingId;
      }

      id = R.id.daily_reward_separator_line;
      View dailyRewardSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (dailyRewardSeparatorLine == null) {
        break missingId;
      }

      id = R.id.daily_reward_title;
      TextView dailyRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyRewardTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type, even after all children were found.
      return new DailyRewardDialogBinding((LinearLayout) rootView, dailyReward1,
          dailyReward1TimesButton, dailyReward2, dailyReward2TimesButton, dailyReward3, dailyReward4,
          dailyRewardContainer, dailyRewardImageIcon, dailyRewardMessage, dailyRewardSeparatorLine,
          dailyRewardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
