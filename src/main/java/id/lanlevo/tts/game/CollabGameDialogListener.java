/*
 * Routes clicks from collab game dialogs to handlers on CollabGameActivity. The kind chosen at
 * construction fixes which activity method onClick calls. The dialog and the button index are
 * ignored, so one instance always does the same thing whichever button fired it.
 */
package id.lanlevo.tts.game;

import android.content.DialogInterface;

public final class CollabGameDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CollabGameActivity activity;

    public CollabGameDialogListener(CollabGameActivity gameActivity, int kind) {
        this.kind = kind;
        this.activity = gameActivity;
    }

    // Dispatches to one of the activity's dialog click handlers, selected by kind.
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kinds 1 and 3 both go to the main-menu handler. Kind 2 and every other value, negatives
        // included, go to the level-choice handler. Only kind 0 opens the report URL.
        switch (this.kind) {
            case 0:
                this.activity.openReportUrl();
                return;
            case 1:
                this.activity.onWinMainMenuClicked();
                return;
            case 2:
                this.activity.onWinLevelChoiceClicked();
                return;
            case 3:
                this.activity.onWinMainMenuClicked();
                return;
            default:
                this.activity.onWinLevelChoiceClicked();
                return;
        }
    }
}
