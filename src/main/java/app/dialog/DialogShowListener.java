/*
 * Forwards a dialog's show event to one of three bottom sheet dialog classes, picked by the type
 * code stored with the fragment.
 */
package app.dialog;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import id.lanlevo.tts.generic.dialog.YesNoBottomSheetDialog;
import id.lanlevo.tts.home.dialog.HomeDailyRewardBottomSheetDialog;
import id.lanlevo.tts.weekly.game.bottomdialog.SubmitGameBottomSheetDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int type;
    public final BottomSheetDialogFragment dialog;

    public DialogShowListener(BottomSheetDialogFragment bottomSheetDialogFragment, int type) {
        this.type = type;
        this.dialog = bottomSheetDialogFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The stored fragment is cast to the class that the type implies: 0 is yes/no, 1 is daily
        // reward, and anything else is submit-game. A fragment that does not match its type throws
        // ClassCastException when the dialog is shown.
        switch (this.type) {
            case 0:
                ((YesNoBottomSheetDialog) this.dialog).handleDialogShow();
                return;
            case 1:
                ((HomeDailyRewardBottomSheetDialog) this.dialog).onDialogShown();
                return;
            default:
                ((SubmitGameBottomSheetDialog) this.dialog).configureBottomSheet();
                return;
        }
    }
}
