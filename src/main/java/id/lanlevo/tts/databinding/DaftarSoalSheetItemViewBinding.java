/*
 * Binds R.layout.daftar_soal_sheet_item_view, whose root is a ConstraintLayout, to three required
 * children: two ImageViews and a TextView. Either inflate overload inflates the layout and passes
 * its root to bind, and bind also accepts a tree inflated elsewhere. Lookups run in a fixed order.
 * The first child not found ends the search with a NullPointerException, so a returned binding
 * always has all three fields set.
 */
package id.lanlevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.lanlevo.tts.R;

public final class DaftarSoalSheetItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView daftarPertanyaanItemIconOngoing;

  @NonNull
  public final ImageView daftarPertanyaanItemIconSolved;

  @NonNull
  public final TextView daftarPertanyaanItemTitle;

  private DaftarSoalSheetItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView daftarPertanyaanItemIconOngoing,
      @NonNull ImageView daftarPertanyaanItemIconSolved, @NonNull TextView daftarPertanyaanItemTitle) {
    this.rootView = rootView;
    this.daftarPertanyaanItemIconOngoing = daftarPertanyaanItemIconOngoing;
    this.daftarPertanyaanItemIconSolved = daftarPertanyaanItemIconSolved;
    this.daftarPertanyaanItemTitle = daftarPertanyaanItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaftarSoalSheetItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the root element have no container to build layout
    // parameters from, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaftarSoalSheetItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.daftar_soal_sheet_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child must exist under rootView; each is checked for null before the next is looked up,
   * and the order of the checks decides which id the error reports.
   */
  @NonNull
  public static DaftarSoalSheetItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.daftar_pertanyaan_item_icon_ongoing;
      ImageView daftarPertanyaanItemIconOngoing = ViewBindings.findChildViewById(rootView, id);
      if (daftarPertanyaanItemIconOngoing == null) {
        break missingId;
      }

      id = R.id.daftar_pertanyaan_item_icon_solved;
      ImageView daftarPertanyaanItemIconSolved = ViewBindings.findChildViewById(rootView, id);
      if (daftarPertanyaanItemIconSolved == null) {
        break missingId;
      }

      id = R.id.daftar_pertanyaan_item_title;
      TextView daftarPertanyaanItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (daftarPertanyaanItemTitle == null) {
        break missingId;
      }

      return new DaftarSoalSheetItemViewBinding((ConstraintLayout) rootView,
          daftarPertanyaanItemIconOngoing, daftarPertanyaanItemIconSolved, daftarPertanyaanItemTitle);
    }
    // Turns the numeric id of the missing child into its resource name, in the package:type/entry
    // form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
