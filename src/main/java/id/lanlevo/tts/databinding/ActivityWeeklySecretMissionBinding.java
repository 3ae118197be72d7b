/*
 * Gives typed, non-null references to the views of the activity_weekly_secret_mission layout.
 * inflate inflates the layout and hands its root to bind, and bind can also be called on a view
 * that is already inflated. bind requires every listed view and stops at the first id it cannot
 * find, throwing an exception that names that id. Several ids are the same ones the weekly
 * register layout uses, such as the main layout, the blocker, the toolbar and the first check box.
 * Each lookup is limited to this binding's root, so those shared ids never resolve to views in
 * another layout.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.google.android.material.textview.MaterialTextView;

import id.lanlevo.tts.R;

/**
 * The constructor is private, so bind is the only source of instances, and each instance has every
 * field filled.
 */
public final class ActivityWeeklySecretMissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView activityWeeklyMainLayout;

  @NonNull
  public final FrameLayout progressIndicatorBlocker;

  @NonNull
  public final RadioButton radioFBPost;

  @NonNull
  public final RadioButton radioIGFeed;

  @NonNull
  public final RadioButton radioIGstory;

  @NonNull
  public final RadioGroup socialMediaRadioGroup;

  @NonNull
  public final MaterialButton weeklyMissionCancel;

  @NonNull
  public final MaterialButton weeklyMissionContact;

  @NonNull
  public final MaterialButton weeklyMissionCopyLinkButton;

  @NonNull
  public final MaterialTextView weeklyMissionSocialMediaText;

  @NonNull
  public final MaterialButton weeklyMissionSubmit;

  @NonNull
  public final MaterialButton weeklyMissionUpload;

  @NonNull
  public final TextInputEditText weeklyMissionUsernameEditText;

  @NonNull
  public final TextInputLayout weeklyMissionUsernameLayout;

  /**
   * Uses the same id as the first check box of the weekly register layout; it resolves to this
   * layout's view because the search starts from this binding's root.
   */
  @NonNull
  public final MaterialCheckBox weeklyRegisterTncCheckBox1;

  @NonNull
  public final MaterialToolbar weeklyToolbar;

  /**
   * Only stores the references; the non-null guarantee comes from bind having checked each one
   * before this call.
   */
  private ActivityWeeklySecretMissionBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView activityWeeklyMainLayout,
      @NonNull FrameLayout progressIndicatorBlocker, @NonNull RadioButton radioFBPost,
      @NonNull RadioButton radioIGFeed, @NonNull RadioButton radioIGstory,
      @NonNull RadioGroup socialMediaRadioGroup, @NonNull MaterialButton weeklyMissionCancel,
      @NonNull MaterialButton weeklyMissionContact,
      @NonNull MaterialButton weeklyMissionCopyLinkButton,
      @NonNull MaterialTextView weeklyMissionSocialMediaText,
      @NonNull MaterialButton weeklyMissionSubmit, @NonNull MaterialButton weeklyMissionUpload,
      @NonNull TextInputEditText weeklyMissionUsernameEditText,
      @NonNull TextInputLayout weeklyMissionUsernameLayout,
      @NonNull MaterialCheckBox weeklyRegisterTncCheckBox1,
      @NonNull MaterialToolbar weeklyToolbar) {
    this.rootView = rootView;
    this.activityWeeklyMainLayout = activityWeeklyMainLayout;
    this.progressIndicatorBlocker = progressIndicatorBlocker;
    this.radioFBPost = radioFBPost;
    this.radioIGFeed = radioIGFeed;
    this.radioIGstory = radioIGstory;
    this.socialMediaRadioGroup = socialMediaRadioGroup;
    this.weeklyMissionCancel = weeklyMissionCancel;
    this.weeklyMissionContact = weeklyMissionContact;
    this.weeklyMissionCopyLinkButton = weeklyMissionCopyLinkButton;
    this.weeklyMissionSocialMediaText = weeklyMissionSocialMediaText;
    this.weeklyMissionSubmit = weeklyMissionSubmit;
    this.weeklyMissionUpload = weeklyMissionUpload;
    this.weeklyMissionUsernameEditText = weeklyMissionUsernameEditText;
    this.weeklyMissionUsernameLayout = weeklyMissionUsernameLayout;
    this.weeklyRegisterTncCheckBox1 = weeklyRegisterTncCheckBox1;
    this.weeklyToolbar = weeklyToolbar;
  }

  /**
   * Returns the FrameLayout that bind cast from its argument, so callers get the concrete type
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the view is not attached, and the layout_ attributes on the XML root are
   * not resolved against a container.
   */
  @NonNull
  public static ActivityWeeklySecretMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeeklySecretMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, so the returned view is always the layout's root;
    // any attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_weekly_secret_mission, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Passing the fresh view through bind means a layout that lacks a required id fails at
    // inflation time, not at first use of the field.
    return bind(root);
  }

  @NonNull
  public static ActivityWeeklySecretMissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks to the throw after this block; only a complete set of views
    // reaches the return inside it.
    missingId: {
      // findChildViewById looks only below the root, never at the root itself, so every id here
      // must be on a nested view.
      id = R.id.activity_weekly_main_layout;
      NestedScrollView activityWeeklyMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityWeeklyMainLayout == null) {
        break missingId;
      }

      id = R.id.progressIndicatorBlocker;
      FrameLayout progressIndicatorBlocker = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicatorBlocker == null) {
        break missingId;
      }

      id = R.id.radio_fb_post;
      RadioButton radioFBPost = ViewBindings.findChildViewById(rootView, id);
      if (radioFBPost == null) {
        break missingId;
      }

      id = R.id.radio_ig_feed;
      RadioButton radioIGFeed = ViewBindings.findChildViewById(rootView, id);
      if (radioIGFeed == null) {
        break missingId;
      }

      id = R.id.radio_ig_story;
      RadioButton radioIGstory = ViewBindings.findChildViewById(rootView, id);
      if (radioIGstory == null) {
        break missingId;
      }

      // The group is looked up after its three buttons; this order decides only which id is named
      // when more than one is missing, not which views are required.
      id = R.id.social_media_radio_group;
      RadioGroup socialMediaRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaRadioGroup == null) {
        break missingId;
      }

      id = R.id.weekly_mission_cancel;
      MaterialButton weeklyMissionCancel = ViewBindings.findChildViewById(rootView, id);
      if (weeklyMissionCancel == null) {
        break missingId;
      }

      id = R.id.weekly_mission_contact;
      MaterialButton weeklyMissionContact = ViewBindings.findChildViewById(rootView, id);
      if (weeklyMissionContact == null) {
        break missingId;
      }

      id = R.id.weekly_mission_copy_link_button;
      MaterialButton weeklyMissionCopyLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (weeklyMissionCopyLinkButton == null) {
        break missingId;
      }

      id = R.id.weekly_mission_social_media_text;
      MaterialTextView weeklyMissionSocialMediaText = ViewBindings.findChildViewById(rootView, id);
      if (weeklyMissionSocialMediaText == null) {
        break missingId;
      }

      id = R.id.weekly_mission_submit;
      MaterialButton weeklyMissionSubmit = ViewBindings.findChildViewById(rootView, id);
      if (weeklyMissionSubmit == null) {
        break missingId;
      }

      id = R.id.weekly_mission_upload;
      MaterialButton weeklyMissionUpload = ViewBindings.findChildViewById(rootView, id);
      if (weeklyMissionUpload == null) {
        break missingId;
      }

      id = R.id.weekly_mission_username_edit_text;
      TextInputEditText weeklyMissionUsernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (weeklyMissionUsernameEditText == null) {
        break missingId;
      }

      id = R.id.weekly_mission_username_layout;
      TextInputLayout weeklyMissionUsernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (weeklyMissionUsernameLayout == null) {
        break missingId;
      }

      // Example: if both this check box and the toolbar are absent, the loop of checks stops here,
      // so the exception names weekly_register_tnc_check_box_1 and never reaches weekly_toolbar.
      id = R.id.weekly_register_tnc_check_box_1;
      MaterialCheckBox weeklyRegisterTncCheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRegisterTncCheckBox1 == null) {
        break missingId;
      }

      id = R.id.weekly_toolbar;
      MaterialToolbar weeklyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (weeklyToolbar == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; casting the root throws
      // ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityWeeklySecretMissionBinding((FrameLayout) rootView, activityWeeklyMainLayout,
          progressIndicatorBlocker, radioFBPost, radioIGFeed, radioIGstory, socialMediaRadioGroup,
          weeklyMissionCancel, weeklyMissionContact, weeklyMissionCopyLinkButton,
          weeklyMissionSocialMediaText, weeklyMissionSubmit, weeklyMissionUpload,
          weeklyMissionUsernameEditText, weeklyMissionUsernameLayout, weeklyRegisterTncCheckBox1,
          weeklyToolbar);
    }
    // id still holds the value of the failed lookup; getResourceName gives its package:type/entry
    // form, or throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a return, so no object with a null field ever leaves this method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
