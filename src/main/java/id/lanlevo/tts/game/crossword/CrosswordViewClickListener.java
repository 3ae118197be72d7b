package id.lanlevo.tts.game.crossword;

import android.view.View;

import id.lanlevo.tts.game.crossword.pubsub.GameEvent;
import id.lanlevo.tts.game.crossword.pubsub.GameStateEvents;

/**
 * Holds no owner reference; the handlers get only the clicked view.
 */
public final class CrosswordViewClickListener implements View.OnClickListener {
    public final int kind;

    public CrosswordViewClickListener(int kind) {
        this.kind = kind;
    }

    // Dispatches to one of the clue or keyboard click handlers, selected by kind.
    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 push the clue-selection change event (true and false), 2 and 3 go to
        // KeyboardView; any other value reaches the third keyboard handler.
        switch (this.kind) {
            case 0:
                GameStateEvents.INSTANCE.pushEvent(GameEvent.CLUE_SELECTION_CHANGE_CLICKED, true);
                return;
            case 1:
                GameStateEvents.INSTANCE.pushEvent(GameEvent.CLUE_SELECTION_CHANGE_CLICKED, false);
                return;
            case 2:
                KeyboardView.Companion.onBackspaceClicked(view);
                return;
            case 3:
                KeyboardView.Companion.onHintMenuClicked(view);
                return;
            default:
                KeyboardView.Companion.onQuestionsListClicked(view);
                return;
        }
    }
}
