/*
 * Binds the seventeen child views of the submit_dialog layout, with its FrameLayout root, to typed
 * fields. The inflate overloads build the view tree and pass its root to bind. bind looks each
 * child up by id below that root in field order, throws a NullPointerException naming the first
 * one missing, and only then casts the root and builds the binding. The radio group and its four
 * buttons, and the phone input and its layout, are found and stored independently.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import id.lanlevo.tts.R;

public final class SubmitDialogBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, so the layout's root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dataSentBlocker;

  @NonNull
  public final ImageView logoShop;

  @NonNull
  public final MaterialTextView noteInviteFriends;

  /**
   * Held apart from phoneLayout, so the text field is reached directly rather than through its
   * layout container.
   */
  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final FrameLayout progressIndicatorBlocker;

  @NonNull
  public final RadioButton radioDana;

  @NonNull
  public final RadioButton radioGopay;

  @NonNull
  public final RadioButton radioOvo;

  @NonNull
  public final RadioButton radioPulsa;

  /**
   * Stored alongside the four RadioButton fields; bind finds the group and each button separately
   * from the root and does not check that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup selectEWalletRadio;

  @NonNull
  public final MaterialTextView selectEwalletLabel;

  /**
   * Typed as plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View shopDialogSeparatorLineFirst;

  @NonNull
  public final MaterialTextView voucherCodes;

  @NonNull
  public final MaterialButton weeklyCloseButton;

  @NonNull
  public final MaterialButton weeklyInviteFriendsButton;

  @NonNull
  public final MaterialButton weeklySendButton;

  /**
   * Private, so bind is the only source of instances; every argument is already checked for null.
   */
  private SubmitDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dataSentBlocker, @NonNull ImageView logoShop,
      @NonNull MaterialTextView noteInviteFriends, @NonNull TextInputEditText phoneEditText,
      @NonNull TextInputLayout phoneLayout, @NonNull FrameLayout progressIndicatorBlocker,
      @NonNull RadioButton radioDana, @NonNull RadioButton radioGopay, @NonNull RadioButton radioOvo,
      @NonNull RadioButton radioPulsa, @NonNull RadioGroup selectEWalletRadio,
      @NonNull MaterialTextView selectEwalletLabel, @NonNull View shopDialogSeparatorLineFirst,
      @NonNull MaterialTextView voucherCodes, @NonNull MaterialButton weeklyCloseButton,
      @NonNull MaterialButton weeklyInviteFriendsButton, @NonNull MaterialButton weeklySendButton) {
    this.rootView = rootView;
    this.dataSentBlocker = dataSentBlocker;
    this.logoShop = logoShop;
    this.noteInviteFriends = noteInviteFriends;
    this.phoneEditText = phoneEditText;
    this.phoneLayout = phoneLayout;
    this.progressIndicatorBlocker = progressIndicatorBlocker;
    this.radioDana = radioDana;
    this.radioGopay = radioGopay;
    this.radioOvo = radioOvo;
    this.radioPulsa = radioPulsa;
    this.selectEWalletRadio = selectEWalletRadio;
    this.selectEwalletLabel = selectEwalletLabel;
    this.shopDialogSeparatorLineFirst = shopDialogSeparatorLineFirst;
    this.voucherCodes = voucherCodes;
    this.weeklyCloseButton = weeklyCloseButton;
    this.weeklyInviteFriendsButton = weeklyInviteFriendsButton;
    this.weeklySendButton = weeklySendButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent only provides layout params for the
    // root.
    View root = inflater.inflate(R.layout.submit_dialog, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes to bind whether or not it was attached; lookups search below it either way.
    return bind(root);
  }

  @NonNull
  public static SubmitDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any failed lookup breaks here to the throw, so the return inside is reached only when all
    // seventeen views exist.
    missingId: {
      id = R.id.data_sent_blocker;
      LinearLayout dataSentBlocker = ViewBindings.findChildViewById(rootView, id);
      if (dataSentBlocker == null) {
        break missingId;
      }

      // logo_shop is also an id in shop_dialog; the lookup only searches below this root, so the
      // same id in another layout does not clash.
      id = R.id.logo_shop;
      ImageView logoShop = ViewBindings.findChildViewById(rootView, id);
      if (logoShop == null) {
        break missingId;
      }

      id = R.id.note_invite_friends;
      MaterialTextView noteInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (noteInviteFriends == null) {
        break missingId;
      }

      // A TextInputEditText is expected; a view of another class under this id throws
      // ClassCastException at assignment, before the null check.
      id = R.id.phone_edit_text;
      TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.progress_indicator_blocker;
      FrameLayout progressIndicatorBlocker = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicatorBlocker == null) {
        break missingId;
      }

      // The buttons are looked up from the root, not from the radio group, so each is found
      // wherever it sits below the root.
      id = R.id.radio_dana;
      RadioButton radioDana = ViewBindings.findChildViewById(rootView, id);
      if (radioDana == null) {
        break missingId;
      }

      id = R.id.radio_gopay;
      RadioButton radioGopay = ViewBindings.findChildViewById(rootView, id);
      if (radioGopay == null) {
        break missingId;
      }

      id = R.id.radio_ovo;
      RadioButton radioOvo = ViewBindings.findChildViewById(rootView, id);
      if (radioOvo == null) {
        break missingId;
      }

      id = R.id.radio_pulsa;
      RadioButton radioPulsa = ViewBindings.findChildViewById(rootView, id);
      if (radioPulsa == null) {
        break missingId;
      }

      id = R.id.select_e_wallet_radio;
      RadioGroup selectEWalletRadio = ViewBindings.findChildViewById(rootView, id);
      if (selectEWalletRadio == null) {
        break missingId;
      }

      id = R.id.select_ewallet_label;
      MaterialTextView selectEwalletLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectEwalletLabel == null) {
        break missingId;
      }

      // Shares its id with ShopDialogBinding's separator, and is likewise typed as plain View.
      id = R.id.shop_dialog_separator_line_first;
      View shopDialogSeparatorLineFirst = ViewBindings.findChildViewById(rootView, id);
      if (shopDialogSeparatorLineFirst == null) {
        break missingId;
      }

      id = R.id.voucher_codes;
      MaterialTextView voucherCodes = ViewBindings.findChildViewById(rootView, id);
      if (voucherCodes == null) {
        break missingId;
      }

      id = R.id.weekly_close_button;
      MaterialButton weeklyCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (weeklyCloseButton == null) {
        break missingId;
      }

      id = R.id.weekly_invite_friends_button;
      MaterialButton weeklyInviteFriendsButton = ViewBindings.findChildViewById(rootView, id);
      if (weeklyInviteFriendsButton == null) {
        break missingId;
      }

      // Last lookup; if both weekly_close_button and weekly_send_button are missing,
      // weekly_close_button is reported because it is tried first.
      id = R.id.weekly_send_button;
      MaterialButton weeklySendButton = ViewBindings.findChildViewById(rootView, id);
      if (weeklySendButton == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup succeeded, so a wrong root type appears
      // as ClassCastException only when all children exist.
      return new SubmitDialogBinding((FrameLayout) rootView, dataSentBlocker, logoShop,
          noteInviteFriends, phoneEditText, phoneLayout, progressIndicatorBlocker, radioDana,
          radioGopay, radioOvo, radioPulsa, selectEWalletRadio, selectEwalletLabel,
          shopDialogSeparatorLineFirst, voucherCodes, weeklyCloseButton, weeklyInviteFriendsButton,
          weeklySendButton);
    }
    // The message holds the full resource name, so a missing send button reads as a name ending in
    // id/weekly_send_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
