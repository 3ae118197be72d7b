/*
 * Routes button clicks in the next-game bottom sheet to the dialog. The kind chosen at
 * construction decides between exiting and moving on to the next level.
 */
package id.lanlevo.tts.game.crossword.ingame_dialog;

import android.view.View;

public final class NextGameDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final NextGameBottomSheetDialog dialog;

    public NextGameDialogClickListener(NextGameBottomSheetDialog nextGameBottomSheetDialog, int kind) {
        this.kind = kind;
        this.dialog = nextGameBottomSheetDialog;
    }

    // Dispatches to one of the dialog's click handlers, selected by kind.
    @Override
    public final void onClick(View view) {
        // Only kind 0 exits. Any other value moves on to the next level.
        switch (this.kind) {
            case 0:
                this.dialog.onExitClicked();
                return;
            default:
                this.dialog.onNextLevelClicked();
                return;
        }
    }
}
