/*
 * Gives typed, non-null references to the views of the activity_tts_weekly_register layout, so
 * calling code needs no lookups of its own. An instance is made by inflate, which inflates the
 * layout and passes the result to bind, or by calling bind directly on a view that is already
 * inflated. bind finds each required child by id in a fixed order. It throws on the first id it
 * cannot find, so a returned object never has a null field. The fields are final and set once, so
 * one object always refers to one view tree.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.lanlevo.tts.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every instance has
 * passed all of bind's checks.
 */
public final class ActivityTtsWeeklyRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView activityWeeklyMainLayout;

  @NonNull
  public final FrameLayout progressIndicatorBlocker;

  @NonNull
  public final TextInputEditText weeklyRegisterEmailEditText;

  @NonNull
  public final TextInputLayout weeklyRegisterEmailLayout;

  @NonNull
  public final TextInputEditText weeklyRegisterPhoneEditText;

  @NonNull
  public final TextInputLayout weeklyRegisterPhoneLayout;

  @NonNull
  public final MaterialButton weeklyRegisterTncAgreeButton;

  /**
   * All six check boxes are required in the same way as the other views, so removing any one from
   * the layout makes bind throw rather than leave a null field.
   */
  @NonNull
  public final MaterialCheckBox weeklyRegisterTncCheckBox1;

  @NonNull
  public final MaterialCheckBox weeklyRegisterTncCheckBox2;

  @NonNull
  public final MaterialCheckBox weeklyRegisterTncCheckBox3;

  @NonNull
  public final MaterialCheckBox weeklyRegisterTncCheckBox4;

  @NonNull
  public final MaterialCheckBox weeklyRegisterTncCheckBox5;

  @NonNull
  public final MaterialCheckBox weeklyRegisterTncCheckBox6;

  @NonNull
  public final MaterialButton weeklyRegisterTncRejectButton;

  @NonNull
  public final MaterialToolbar weeklyToolbar;

  private ActivityTtsWeeklyRegisterBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView activityWeeklyMainLayout,
      @NonNull FrameLayout progressIndicatorBlocker,
      @NonNull TextInputEditText weeklyRegisterEmailEditText,
      @NonNull TextInputLayout weeklyRegisterEmailLayout,
      @NonNull TextInputEditText weeklyRegisterPhoneEditText,
      @NonNull TextInputLayout weeklyRegisterPhoneLayout,
      @NonNull MaterialButton weeklyRegisterTncAgreeButton,
      @NonNull MaterialCheckBox weeklyRegisterTncCheckBox1,
      @NonNull MaterialCheckBox weeklyRegisterTncCheckBox2,
      @NonNull MaterialCheckBox weeklyRegisterTncCheckBox3,
      @NonNull MaterialCheckBox weeklyRegisterTncCheckBox4,
      @NonNull MaterialCheckBox weeklyRegisterTncCheckBox5,
      @NonNull MaterialCheckBox weeklyRegisterTncCheckBox6,
      @NonNull MaterialButton weeklyRegisterTncRejectButton,
      @NonNull MaterialToolbar weeklyToolbar) {
    this.rootView = rootView;
    this.activityWeeklyMainLayout = activityWeeklyMainLayout;
    this.progressIndicatorBlocker = progressIndicatorBlocker;
    this.weeklyRegisterEmailEditText = weeklyRegisterEmailEditText;
    this.weeklyRegisterEmailLayout = weeklyRegisterEmailLayout;
    this.weeklyRegisterPhoneEditText = weeklyRegisterPhoneEditText;
    this.weeklyRegisterPhoneLayout = weeklyRegisterPhoneLayout;
    this.weeklyRegisterTncAgreeButton = weeklyRegisterTncAgreeButton;
    this.weeklyRegisterTncCheckBox1 = weeklyRegisterTncCheckBox1;
    this.weeklyRegisterTncCheckBox2 = weeklyRegisterTncCheckBox2;
    this.weeklyRegisterTncCheckBox3 = weeklyRegisterTncCheckBox3;
    this.weeklyRegisterTncCheckBox4 = weeklyRegisterTncCheckBox4;
    this.weeklyRegisterTncCheckBox5 = weeklyRegisterTncCheckBox5;
    this.weeklyRegisterTncCheckBox6 = weeklyRegisterTncCheckBox6;
    this.weeklyRegisterTncRejectButton = weeklyRegisterTncRejectButton;
    this.weeklyToolbar = weeklyToolbar;
  }

  /**
   * Returns the same FrameLayout that bind received, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout_ attributes on the XML root are not resolved against any
   * container and the view is left unattached.
   */
  @NonNull
  public static ActivityTtsWeeklyRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTtsWeeklyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent, while a non-null parent is still used to build that root's layout parameters.
    View root = inflater.inflate(R.layout.activity_tts_weekly_register, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTtsWeeklyRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out to the throw after this block, and success returns from inside
    // it, so the code after the block runs only on failure.
    missingId: {
      // findChildViewById searches the root's descendants but not the root itself, so each of
      // these ids must belong to a view nested inside the FrameLayout.
      id = R.id.activity_weekly_main_layout;
      NestedScrollView activityWeeklyMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityWeeklyMainLayout == null) {
        break missingId;
      }

      // Example: if this view is absent, id still holds R.id.progressIndicatorBlocker at the
      // break, so the message ends with that id's full resource name.
      id = R.id.progressIndicatorBlocker;
      FrameLayout progressIndicatorBlocker = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicatorBlocker == null) {
        break missingId;
      }

      id = R.id.weekly_register_email_edit_text;
      TextInputEditText weeklyRegisterEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterEmailEditText == null) {
        break missingId;
      }

      id = R.id.weekly_register_email_layout;
      TextInputLayout weeklyRegisterEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterEmailLayout == null) {
        break missingId;
      }

      id = R.id.weekly_register_phone_edit_text;
      TextInputEditText weeklyRegisterPhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterPhoneEditText == null) {
        break missingId;
      }

      id = R.id.weekly_register_phone_layout;
      TextInputLayout weeklyRegisterPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterPhoneLayout == null) {
        break missingId;
      }

      id = R.id.weekly_register_tnc_agree_button;
      MaterialButton weeklyRegisterTncAgreeButton = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterTncAgreeButton == null) {
        break missingId;
      }

      // Lookups run top to bottom, so when several views are missing only the first in this order
      // is reported; with check boxes 1 and 4 both absent, the message names
      // weekly_register_tnc_check_box_1.
      id = R.id.weekly_register_tnc_check_box_1;
      MaterialCheckBox weeklyRegisterTncCheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterTncCheckBox1 == null) {
        break missingId;
      }

      id = R.id.weekly_register_tnc_check_box_2;
      MaterialCheckBox weeklyRegisterTncCheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterTncCheckBox2 == null) {
        break missingId;
      }

      id = R.id.weekly_register_tnc_check_box_3;
      MaterialCheckBox weeklyRegisterTncCheckBox3 = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterTncCheckBox3 == null) {
        break missingId;
      }

      id = R.id.weekly_register_tnc_check_box_4;
      MaterialCheckBox weeklyRegisterTncCheckBox4 = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterTncCheckBox4 == null) {
        break missingId;
      }

      id = R.id.weekly_register_tnc_check_box_5;
      MaterialCheckBox weeklyRegisterTncCheckBox5 = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterTncCheckBox5 == null) {
        break missingId;
      }

      id = R.id.weekly_register_tnc_check_box_6;
      MaterialCheckBox weeklyRegisterTncCheckBox6 = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterTncCheckBox6 == null) {
        break missingId;
      }

      id = R.id.weekly_register_tnc_reject_button;
      MaterialButton weeklyRegisterTncRejectButton = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterTncRejectButton == null) {
        break missingId;
      }

      id = R.id.weekly_toolbar;
      MaterialToolbar weeklyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (weeklyToolbar == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups found a view; the cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new ActivityTtsWeeklyRegisterBinding((FrameLayout) rootView, activityWeeklyMainLayout,
          progressIndicatorBlocker, weeklyRegisterEmailEditText, weeklyRegisterEmailLayout,
          weeklyRegisterPhoneEditText, weeklyRegisterPhoneLayout, weeklyRegisterTncAgreeButton,
          weeklyRegisterTncCheckBox1, weeklyRegisterTncCheckBox2, weeklyRegisterTncCheckBox3,
          weeklyRegisterTncCheckBox4, weeklyRegisterTncCheckBox5, weeklyRegisterTncCheckBox6,
          weeklyRegisterTncRejectButton, weeklyToolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, and throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means a binding with a null field is never produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
