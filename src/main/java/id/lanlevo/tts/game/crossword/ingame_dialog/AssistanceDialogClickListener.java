/*
 * Routes button clicks in the assistance bottom sheet to the dialog's triggerGameEvent. The kind
 * fixed at construction picks both the GameEvent and the boolean flag sent with it. The clicked
 * view itself is not used.
 */
package id.lanlevo.tts.game.crossword.ingame_dialog;

import android.view.View;

import id.lanlevo.tts.game.crossword.pubsub.GameEvent;

public final class AssistanceDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AssistanceBottomSheetDialog dialog;

    public AssistanceDialogClickListener(AssistanceBottomSheetDialog assistanceBottomSheetDialog, int kind) {
        this.kind = kind;
        this.dialog = assistanceBottomSheetDialog;
    }

    // Dispatches to one of the dialog's click handlers, selected by kind.
    @Override
    public final void onClick(View view) {
        // The flag is false only for ASK_FRIEND. The hint, shop and report events pass true. Any
        // kind outside 0 to 2 sends REPORT_QUESTION.
        switch (this.kind) {
            case 0:
                this.dialog.triggerGameEvent(GameEvent.TRIGGER_HINT, true);
                return;
            case 1:
                this.dialog.triggerGameEvent(GameEvent.ASK_FRIEND, false);
                return;
            case 2:
                this.dialog.triggerGameEvent(GameEvent.OPEN_SHOP_DIALOG, true);
                return;
            default:
                this.dialog.triggerGameEvent(GameEvent.REPORT_QUESTION, true);
                return;
        }
    }
}
