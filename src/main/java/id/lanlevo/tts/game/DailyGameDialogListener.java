/*
 * Routes clicks from daily game dialogs to handlers on DailyGameActivity. The kind fixed at
 * construction picks the handler. The dialog and the button index passed to onClick are ignored,
 * so each instance maps to exactly one action.
 */
package id.lanlevo.tts.game;

import android.content.DialogInterface;

public final class DailyGameDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DailyGameActivity activity;

    public DailyGameDialogListener(DailyGameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // Dispatches to one of the activity's dialog click handlers, selected by kind.
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kinds 0 to 3 each have their own handler. Kind 4 and any other value, including
        // negatives, fall to the double-reward handler.
        switch (this.kind) {
            case 0:
                this.activity.openReportUrl();
                return;
            case 1:
                this.activity.onLoseExitClicked();
                return;
            case 2:
                this.activity.onExtraTimeClicked();
                return;
            case 3:
                this.activity.onTakeSingleRewardClicked();
                return;
            default:
                this.activity.onTakeDoubleRewardClicked();
                return;
        }
    }
}
