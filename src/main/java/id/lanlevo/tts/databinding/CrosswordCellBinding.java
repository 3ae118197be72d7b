/*
 * Wraps a view tree inflated from R.layout.crossword_cell and exposes its eight required children
 * as typed, non-null fields. Either inflate overload inflates the layout and hands the root to
 * bind. bind can also be called directly on a tree inflated elsewhere. It looks up every child by
 * id and then calls the private constructor. The lookup stops at the first absent child and
 * throws, so an instance exists only when all eight children were found, and its fields never
 * change afterwards.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import id.lanlevo.tts.R;

public final class CrosswordCellBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts it to ConstraintLayout, so a root of any other type fails
   * with ClassCastException before any binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blankBox;

  @NonNull
  public final ImageView borderOverlay;

  @NonNull
  public final MaterialTextView cellTextView;

  @NonNull
  public final ImageView focusedBorderOverlay;

  @NonNull
  public final ImageView focusedOverlay;

  @NonNull
  public final ImageView selectedBorderOverlay;

  @NonNull
  public final ImageView selectedOverlay;

  @NonNull
  public final ImageView solvedOverlay;

  /**
   * Private, so bind is the only way in, and it passes only views it has already checked for null.
   */
  private CrosswordCellBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView blankBox,
      @NonNull ImageView borderOverlay, @NonNull MaterialTextView cellTextView,
      @NonNull ImageView focusedBorderOverlay, @NonNull ImageView focusedOverlay,
      @NonNull ImageView selectedBorderOverlay, @NonNull ImageView selectedOverlay,
      @NonNull ImageView solvedOverlay) {
    this.rootView = rootView;
    this.blankBox = blankBox;
    this.borderOverlay = borderOverlay;
    this.cellTextView = cellTextView;
    this.focusedBorderOverlay = focusedBorderOverlay;
    this.focusedOverlay = focusedOverlay;
    this.selectedBorderOverlay = selectedBorderOverlay;
    this.selectedOverlay = selectedOverlay;
    this.solvedOverlay = solvedOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrosswordCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so a non-null parent only supplies
   * layout parameters and the addView below is the single place the view joins parent;
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static CrosswordCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crossword_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrosswordCellBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each failed lookup breaks out past the return, leaving id set to the view
    // that was not found; e.g. if blankBox exists but borderOverlay does not, id is
    // R.id.borderOverlay when control reaches the throw.
    missingId: {
      id = R.id.blankBox;
      ImageView blankBox = ViewBindings.findChildViewById(rootView, id);
      if (blankBox == null) {
        break missingId;
      }

      id = R.id.borderOverlay;
      ImageView borderOverlay = ViewBindings.findChildViewById(rootView, id);
      if (borderOverlay == null) {
        break missingId;
      }

      id = R.id.cellTextView;
      MaterialTextView cellTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellTextView == null) {
        break missingId;
      }

      id = R.id.focusedBorderOverlay;
      ImageView focusedBorderOverlay = ViewBindings.findChildViewById(rootView, id);
      if (focusedBorderOverlay == null) {
        break missingId;
      }

      id = R.id.focusedOverlay;
      ImageView focusedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (focusedOverlay == null) {
        break missingId;
      }

      id = R.id.selectedBorderOverlay;
      ImageView selectedBorderOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectedBorderOverlay == null) {
        break missingId;
      }

      id = R.id.selectedOverlay;
      ImageView selectedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectedOverlay == null) {
        break missingId;
      }

      id = R.id.solvedOverlay;
      ImageView solvedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (solvedOverlay == null) {
        break missingId;
      }

      return new CrosswordCellBinding((ConstraintLayout) rootView, blankBox, borderOverlay,
          cellTextView, focusedBorderOverlay, focusedOverlay, selectedBorderOverlay,
          selectedOverlay, solvedOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
