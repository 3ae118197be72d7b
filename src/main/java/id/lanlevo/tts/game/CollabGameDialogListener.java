package id.lanlevo.tts.game;

import android.content.DialogInterface;

/**
 * One listener class serves five dialog handlers; kind picks the handler, and activity is passed
 * to it.
 */
public final class CollabGameDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CollabGameActivity activity;

    public CollabGameDialogListener(CollabGameActivity gameActivity, int i) {
        this.kind = i;
        this.activity = gameActivity;
    }

    // Dispatches to one of the activity's dialog click handlers, selected by kind.
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kinds 0 to 3 map to the first four handlers; any other value, not only 4, reaches the
        // fifth.
        switch (this.kind) {
            case 0:
                CollabGameActivity.onFirstDialogClick(this.activity, dialogInterface, i);
                return;
            case 1:
                CollabGameActivity.onSecondDialogClick(this.activity, dialogInterface, i);
                return;
            case 2:
                CollabGameActivity.onThirdDialogClick(this.activity, dialogInterface, i);
                return;
            case 3:
                CollabGameActivity.onFourthDialogClick(this.activity, dialogInterface, i);
                return;
            default:
                CollabGameActivity.onFifthDialogClick(this.activity, dialogInterface, i);
                return;
        }
    }
}
