package app.chip;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final ChipGroup chipGroup;
    /**
     * Optional. When null, events are not forwarded, and it is only called after the group's own
     * bookkeeping.
     */
    public ViewGroup.OnHierarchyChangeListener delegate;

    public ChipGroupHierarchyListener(ChipGroup group) {
        super();
        chipGroup = group;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ChipGroup group = chipGroup;
        // Only Chips that are direct children of this group join the checkable group. Every child,
        // Chip or not, is still passed to the delegate.
        if (parent == group && child instanceof Chip) {
            // A Chip without an id (-1, View.NO_ID) gets a generated one before registration, so
            // every registered chip carries an id.
            if (child.getId() == -1) {
                child.setId(ViewCompat.generateViewId());
            }
            group.checkableGroup.addCheckable((Chip) child);
        }

        ViewGroup.OnHierarchyChangeListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        ChipGroup group = chipGroup;
        // Mirrors the add path: only direct Chip children are removed from the checkable group.
        if (parent == group && (child instanceof Chip)) {
            group.checkableGroup.removeCheckable((Chip) child);
        }

        ViewGroup.OnHierarchyChangeListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onChildViewRemoved(parent, child);
        }
    }
}
