/*
 * Binds R.layout.crossword_cell_new, a ConstraintLayout root with two required children,
 * cellTextView and cellUI, to typed fields. The inflate overloads inflate the layout and pass the
 * root to bind. bind finds both children by id before calling the private constructor, or throws
 * naming the first one absent.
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

public final class CrosswordCellNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView cellTextView;

  @NonNull
  public final ImageView cellUI;

  private CrosswordCellNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView cellTextView, @NonNull ImageView cellUI) {
    this.rootView = rootView;
    this.cellTextView = cellTextView;
    this.cellUI = cellUI;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrosswordCellNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrosswordCellNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets it supply layout parameters; the view is added below
    // only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.crossword_cell_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrosswordCellNewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cellTextView;
      MaterialTextView cellTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellTextView == null) {
        break missingId;
      }

      // Reached only after cellTextView was found, so if both views are absent the error names
      // cellTextView, not cellUI.
      id = R.id.cellUI;
      ImageView cellUI = ViewBindings.findChildViewById(rootView, id);
      if (cellUI == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new CrosswordCellNewBinding((ConstraintLayout) rootView, cellTextView, cellUI);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
