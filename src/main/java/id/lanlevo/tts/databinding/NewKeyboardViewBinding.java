/*
 * Binds the fourteen buttons of the new_keyboard_view layout to typed fields, so callers reach
 * them without their own lookups. Each inflate overload turns the layout into views and hands the
 * root to bind. bind finds every button by its id below that root, stops at the first one missing
 * and throws a NullPointerException naming it. Only after all fourteen are found does it cast the
 * root to ConstraintLayout and build the instance, so a returned binding has every field set.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.lanlevo.tts.R;

public final class NewKeyboardViewBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind fills it by casting the view it was given, so the
   * layout's root element must be a ConstraintLayout or that cast throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton keyboardBtn1;

  @NonNull
  public final MaterialButton keyboardBtn10;

  @NonNull
  public final MaterialButton keyboardBtn11;

  @NonNull
  public final MaterialButton keyboardBtn2;

  @NonNull
  public final MaterialButton keyboardBtn3;

  @NonNull
  public final MaterialButton keyboardBtn4;

  @NonNull
  public final MaterialButton keyboardBtn5;

  @NonNull
  public final MaterialButton keyboardBtn6;

  @NonNull
  public final MaterialButton keyboardBtn7;

  @NonNull
  public final MaterialButton keyboardBtn8;

  @NonNull
  public final MaterialButton keyboardBtn9;

  @NonNull
  public final MaterialButton keyboardBtnBackspace;

  @NonNull
  public final MaterialButton keyboardBtnHint;

  @NonNull
  public final MaterialButton keyboardBtnMenu;

  /**
   * Private, so bind is the only way to get an instance; it receives views already checked for
   * null and only stores them.
   */
  private NewKeyboardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton keyboardBtn1, @NonNull MaterialButton keyboardBtn10,
      @NonNull MaterialButton keyboardBtn11, @NonNull MaterialButton keyboardBtn2,
      @NonNull MaterialButton keyboardBtn3, @NonNull MaterialButton keyboardBtn4,
      @NonNull MaterialButton keyboardBtn5, @NonNull MaterialButton keyboardBtn6,
      @NonNull MaterialButton keyboardBtn7, @NonNull MaterialButton keyboardBtn8,
      @NonNull MaterialButton keyboardBtn9, @NonNull MaterialButton keyboardBtnBackspace,
      @NonNull MaterialButton keyboardBtnHint, @NonNull MaterialButton keyboardBtnMenu) {
    this.rootView = rootView;
    this.keyboardBtn1 = keyboardBtn1;
    this.keyboardBtn10 = keyboardBtn10;
    this.keyboardBtn11 = keyboardBtn11;
    this.keyboardBtn2 = keyboardBtn2;
    this.keyboardBtn3 = keyboardBtn3;
    this.keyboardBtn4 = keyboardBtn4;
    this.keyboardBtn5 = keyboardBtn5;
    this.keyboardBtn6 = keyboardBtn6;
    this.keyboardBtn7 = keyboardBtn7;
    this.keyboardBtn8 = keyboardBtn8;
    this.keyboardBtn9 = keyboardBtn9;
    this.keyboardBtnBackspace = keyboardBtnBackspace;
    this.keyboardBtnHint = keyboardBtnHint;
    this.keyboardBtnMenu = keyboardBtnMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the inflater has no container to build the
    // root's layout params from; the caller adds getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the view itself, while the parent still
    // supplies layout params for the root; attaching happens by hand below, only when asked.
    View root = inflater.inflate(R.layout.new_keyboard_view, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewKeyboardViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Every failed lookup breaks out of this block to the throw below; reaching the return inside
    // means all fourteen buttons were found.
    missingId: {
      id = R.id.keyboard_btn_1;
      // findChildViewById returns the view as the type it is assigned to, so a view with this id
      // that is not a MaterialButton throws ClassCastException here instead of reaching the null
      // check.
      MaterialButton keyboardBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn1 == null) {
        break missingId;
      }

      // Lookups follow field order, where keyboard_btn_10 and _11 come before _2; if
      // keyboard_btn_10 and keyboard_btn_2 are both missing, the exception names keyboard_btn_10,
      // the first one tried.
      id = R.id.keyboard_btn_10;
      MaterialButton keyboardBtn10 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn10 == null) {
        break missingId;
      }

      id = R.id.keyboard_btn_11;
      MaterialButton keyboardBtn11 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn11 == null) {
        break missingId;
      }

      id = R.id.keyboard_btn_2;
      MaterialButton keyboardBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn2 == null) {
        break missingId;
      }

      id = R.id.keyboard_btn_3;
      MaterialButton keyboardBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn3 == null) {
        break missingId;
      }

      id = R.id.keyboard_btn_4;
      MaterialButton keyboardBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn4 == null) {
        break missingId;
      }

      id = R.id.keyboard_btn_5;
      MaterialButton keyboardBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn5 == null) {
        break missingId;
      }

      id = R.id.keyboard_btn_6;
      MaterialButton keyboardBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn6 == null) {
        break missingId;
      }

      id = R.id.keyboard_btn_7;
      MaterialButton keyboardBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn7 == null) {
        break missingId;
      }

      id = R.id.keyboard_btn_8;
      MaterialButton keyboardBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn8 == null) {
        break missingId;
      }

      id = R.id.keyboard_btn_9;
      MaterialButton keyboardBtn9 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn9 == null) {
        break missingId;
      }

      id = R.id.keyboard_btn_backspace;
      MaterialButton keyboardBtnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtnBackspace == null) {
        break missingId;
      }

      id = R.id.keyboard_btn_hint;
      MaterialButton keyboardBtnHint = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtnHint == null) {
        break missingId;
      }

      id = R.id.keyboard_btn_menu;
      MaterialButton keyboardBtnMenu = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtnMenu == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a wrong root type surfaces as
      // ClassCastException only when every button exists.
      return new NewKeyboardViewBinding((ConstraintLayout) rootView, keyboardBtn1, keyboardBtn10,
          keyboardBtn11, keyboardBtn2, keyboardBtn3, keyboardBtn4, keyboardBtn5, keyboardBtn6,
          keyboardBtn7, keyboardBtn8, keyboardBtn9, keyboardBtnBackspace, keyboardBtnHint,
          keyboardBtnMenu);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing menu button is
    // reported with a name ending in id/keyboard_btn_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
