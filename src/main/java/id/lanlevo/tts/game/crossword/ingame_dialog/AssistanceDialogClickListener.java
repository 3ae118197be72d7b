package id.lanlevo.tts.game.crossword.ingame_dialog;

import android.view.View;

/**
 * One listener class serves four dialog buttons; kind picks the handler, and dialog is passed to
 * it.
 */
public final class AssistanceDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AssistanceBottomSheetDialog dialog;

    public AssistanceDialogClickListener(AssistanceBottomSheetDialog assistanceBottomSheetDialog, int i) {
        this.kind = i;
        this.dialog = assistanceBottomSheetDialog;
    }

    // Dispatches to one of the dialog's click handlers, selected by kind.
    @Override
    public final void onClick(View view) {
        // Kinds 0 to 2 map to the first three handlers; any other value reaches the fourth.
        switch (this.kind) {
            case 0:
                AssistanceBottomSheetDialog.onFirstButtonClick(this.dialog, view);
                return;
            case 1:
                AssistanceBottomSheetDialog.onSecondButtonClick(this.dialog, view);
                return;
            case 2:
                AssistanceBottomSheetDialog.onThirdButtonClick(this.dialog, view);
                return;
            default:
                AssistanceBottomSheetDialog.onFourthButtonClick(this.dialog, view);
                return;
        }
    }
}
