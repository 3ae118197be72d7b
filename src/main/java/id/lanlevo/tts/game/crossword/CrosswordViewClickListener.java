package id.lanlevo.tts.game.crossword;

import android.view.View;

/**
 * Holds no owner reference; the handlers get only the clicked view.
 */
public final class CrosswordViewClickListener implements View.OnClickListener {
    public final int kind;

    public CrosswordViewClickListener(int i) {
        this.kind = i;
    }

    // Dispatches to one of the clue or keyboard click handlers, selected by kind.
    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 go to ClueView, 2 and 3 to KeyboardView; any other value reaches the third
        // keyboard handler.
        switch (this.kind) {
            case 0:
                ClueView.onFirstViewClick(view);
                return;
            case 1:
                ClueView.onSecondViewClick(view);
                return;
            case 2:
                KeyboardView.onFirstKeyClick(view);
                return;
            case 3:
                KeyboardView.onSecondKeyClick(view);
                return;
            default:
                KeyboardView.onThirdKeyClick(view);
                return;
        }
    }
}
