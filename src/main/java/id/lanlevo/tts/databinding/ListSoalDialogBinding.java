/*
 * Holds typed references to the list_soal_dialog layout: a ConstraintLayout root with a title, a
 * separator view, a RecyclerView, a MaterialButtonToggleGroup and two MaterialButtons. The inflate
 * overloads build the tree and pass its root to bind. bind resolves the six children by id in
 * field order and stops with a NullPointerException naming the first id not present under the
 * root. The binding stores the toggle group and the two buttons as separate fields and does not
 * link them.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import id.lanlevo.tts.R;

public final class ListSoalDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton daftarPertanyaanMendatarButton;

  @NonNull
  public final MaterialButton daftarPertanyaanMenurunButton;

  @NonNull
  public final RecyclerView daftarPertanyaanRecyclerView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View daftarPertanyaanSeparatorLine;

  @NonNull
  public final TextView daftarPertanyaanTitle;

  @NonNull
  public final MaterialButtonToggleGroup daftarPertanyaanToggleGroup;

  /**
   * Private; instances come only from bind, so every field is non-null.
   */
  private ListSoalDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton daftarPertanyaanMendatarButton,
      @NonNull MaterialButton daftarPertanyaanMenurunButton,
      @NonNull RecyclerView daftarPertanyaanRecyclerView,
      @NonNull View daftarPertanyaanSeparatorLine, @NonNull TextView daftarPertanyaanTitle,
      @NonNull MaterialButtonToggleGroup daftarPertanyaanToggleGroup) {
    this.rootView = rootView;
    this.daftarPertanyaanMendatarButton = daftarPertanyaanMendatarButton;
    this.daftarPertanyaanMenurunButton = daftarPertanyaanMenurunButton;
    this.daftarPertanyaanRecyclerView = daftarPertanyaanRecyclerView;
    this.daftarPertanyaanSeparatorLine = daftarPertanyaanSeparatorLine;
    this.daftarPertanyaanTitle = daftarPertanyaanTitle;
    this.daftarPertanyaanToggleGroup = daftarPertanyaanToggleGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSoalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSoalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because a true value would make inflate return parent, and bind
    // must receive the dialog root itself.
    View root = inflater.inflate(R.layout.list_soal_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSoalDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup so that a break leaves it holding the missing view's
    // id. For example, a layout lacking the RecyclerView breaks after both buttons were found,
    // with id equal to R.id.daftarPertanyaanRecyclerView.
    missingId: {
      id = R.id.daftarPertanyaanMendatarButton;
      MaterialButton daftarPertanyaanMendatarButton = ViewBindings.findChildViewById(rootView, id);
      if (daftarPertanyaanMendatarButton == null) {
        break missingId;
      }

      id = R.id.daftarPertanyaanMenurunButton;
      MaterialButton daftarPertanyaanMenurunButton = ViewBindings.findChildViewById(rootView, id);
      if (daftarPertanyaanMenurunButton == null) {
        break missingId;
      }

      id = R.id.daftarPertanyaanRecyclerView;
      // findChildViewById searches inside each child of the root, so views nested at any depth
      // below it are found, but never rootView itself.
      RecyclerView daftarPertanyaanRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (daftarPertanyaanRecyclerView == null) {
        break missingId;
      }

      id = R.id.daftarPertanyaanSeparatorLine;
      View daftarPertanyaanSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (daftarPertanyaanSeparatorLine == null) {
        break missingId;
      }

      id = R.id.daftarPertanyaanTitle;
      TextView daftarPertanyaanTitle = ViewBindings.findChildViewById(rootView, id);
      if (daftarPertanyaanTitle == null) {
        break missingId;
      }

      id = R.id.daftarPertanyaanToggleGroup;
      MaterialButtonToggleGroup daftarPertanyaanToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (daftarPertanyaanToggleGroup == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after every
      // child lookup has passed.
      return new ListSoalDialogBinding((ConstraintLayout) rootView,
          daftarPertanyaanMendatarButton, daftarPertanyaanMenurunButton,
          daftarPertanyaanRecyclerView, daftarPertanyaanSeparatorLine, daftarPertanyaanTitle,
          daftarPertanyaanToggleGroup);
    }
    // The message is "Missing required view with ID: " followed by the resource's full name, for
    // example id.lanlevo.tts:id/daftarPertanyaanTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
