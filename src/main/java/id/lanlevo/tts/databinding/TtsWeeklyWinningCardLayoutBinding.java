/*
 * Binds the weekly winning card layout to typed references for its MaterialCardView root and
 * thirteen children. Those children are an auto-complete field, two frames plus a data container,
 * a reload button, text views, two dividers and an icon. Both inflate overloads inflate without
 * attaching, optionally add the card to a parent, and pass the root to bind. bind resolves every
 * child by id in a fixed order and builds the holder only when all are present. Otherwise it
 * throws, naming the first absent id.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import id.lanlevo.tts.R;

public final class TtsWeeklyWinningCardLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot(); bind passes this same object again as itemHomeCardRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final FrameLayout dataContainer;

  /**
   * The root card itself rather than a child, so it is always the same instance getRoot() returns.
   */
  @NonNull
  public final MaterialCardView itemHomeCardRoot;

  @NonNull
  public final FrameLayout noDataBlocker;

  @NonNull
  public final FrameLayout progressIndicatorBlocker;

  @NonNull
  public final MaterialButton reloadButton;

  @NonNull
  public final MaterialTextView reward;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView voucherCodes;

  @NonNull
  public final MaterialTextView winners;

  @NonNull
  public final MaterialDivider winningDividerBottom;

  @NonNull
  public final MaterialDivider winningDividerTop;

  @NonNull
  public final ImageView winningIcon;

  @NonNull
  public final MaterialTextView winningMessages;

  /**
   * Private, so bind is the only caller, and it calls this only after all thirteen lookups
   * returned non-null views.
   */
  private TtsWeeklyWinningCardLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull FrameLayout dataContainer,
      @NonNull MaterialCardView itemHomeCardRoot, @NonNull FrameLayout noDataBlocker,
      @NonNull FrameLayout progressIndicatorBlocker, @NonNull MaterialButton reloadButton,
      @NonNull MaterialTextView reward, @NonNull MaterialTextView title,
      @NonNull MaterialTextView voucherCodes, @NonNull MaterialTextView winners,
      @NonNull MaterialDivider winningDividerBottom, @NonNull MaterialDivider winningDividerTop,
      @NonNull ImageView winningIcon, @NonNull MaterialTextView winningMessages) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.dataContainer = dataContainer;
    this.itemHomeCardRoot = itemHomeCardRoot;
    this.noDataBlocker = noDataBlocker;
    this.progressIndicatorBlocker = progressIndicatorBlocker;
    this.reloadButton = reloadButton;
    this.reward = reward;
    this.title = title;
    this.voucherCodes = voucherCodes;
    this.winners = winners;
    this.winningDividerBottom = winningDividerBottom;
    this.winningDividerTop = winningDividerTop;
    this.winningIcon = winningIcon;
    this.winningMessages = winningMessages;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TtsWeeklyWinningCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not resolved against a container, and the
    // caller must attach the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtsWeeklyWinningCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the card, not the parent; the parent only contributes
    // LayoutParams.
    View root = inflater.inflate(R.layout.tts_weekly_winning_card_layout, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtsWeeklyWinningCardLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is overwritten just before each lookup, so a break leaves it on the failing id. Lookup
    // order decides the report: if winners and winning_icon are both missing, winners is named and
    // winning_icon is never searched.
    missingId: {
      id = R.id.auto_complete_text_view;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.data_container;
      FrameLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      // Uses the root directly, so no null check applies. This cast runs only after
      // auto_complete_text_view and data_container were found, and it throws ClassCastException if
      // the root is not a card.
      MaterialCardView itemHomeCardRoot = (MaterialCardView) rootView;

      id = R.id.no_data_blocker;
      FrameLayout noDataBlocker = ViewBindings.findChildViewById(rootView, id);
      if (noDataBlocker == null) {
        break missingId;
      }

      id = R.id.progress_indicator_blocker;
      FrameLayout progressIndicatorBlocker = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicatorBlocker == null) {
        break missingId;
      }

      id = R.id.reload_button;
      MaterialButton reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.reward;
      MaterialTextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voucher_codes;
      MaterialTextView voucherCodes = ViewBindings.findChildViewById(rootView, id);
      if (voucherCodes == null) {
        break missingId;
      }

      id = R.id.winners;
      MaterialTextView winners = ViewBindings.findChildViewById(rootView, id);
      if (winners == null) {
        break missingId;
      }

      id = R.id.winning_divider_bottom;
      MaterialDivider winningDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (winningDividerBottom == null) {
        break missingId;
      }

      id = R.id.winning_divider_top;
      MaterialDivider winningDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (winningDividerTop == null) {
        break missingId;
      }

      id = R.id.winning_icon;
      ImageView winningIcon = ViewBindings.findChildViewById(rootView, id);
      if (winningIcon == null) {
        break missingId;
      }

      id = R.id.winning_messages;
      MaterialTextView winningMessages = ViewBindings.findChildViewById(rootView, id);
      if (winningMessages == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root fills both rootView and
      // itemHomeCardRoot.
      return new TtsWeeklyWinningCardLayoutBinding((MaterialCardView) rootView, autoCompleteTextView,
          dataContainer, itemHomeCardRoot, noDataBlocker, progressIndicatorBlocker, reloadButton,
          reward, title, voucherCodes, winners, winningDividerBottom, winningDividerTop,
          winningIcon, winningMessages);
    }
    // getResourceName returns package:type/entry, which is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
