/*
 * Forwards a view click to a yes/no bottom sheet dialog: type 0 calls its yes handler, and any
 * other type calls its no handler.
 */
package app.dialog;

import android.view.View;

import id.lanlevo.tts.generic.dialog.YesNoBottomSheetDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final YesNoBottomSheetDialog dialog;

    public DialogClickListener(YesNoBottomSheetDialog yesNoBottomSheetDialog, int type) {
        this.type = type;
        this.dialog = yesNoBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        // Any nonzero type counts as a no click, not just 1.
        switch (this.type) {
            case 0:
                this.dialog.handleYesClick();
                return;
            default:
                this.dialog.handleNoClick();
                return;
        }
    }
}
