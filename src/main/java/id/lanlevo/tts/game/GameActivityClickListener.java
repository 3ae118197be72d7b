/*
 * Routes tutorial spotlight button clicks to GameActivity. The kind given at construction chooses
 * between advancing to the next spotlight and finishing the tutorial.
 */
package id.lanlevo.tts.game;

import android.view.View;

public final class GameActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final GameActivity activity;

    public GameActivityClickListener(GameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // Dispatches to one of the activity's click handlers, selected by kind.
    @Override
    public final void onClick(View view) {
        // Only kind 0 advances to the next spotlight. Every other value finishes it, and the
        // clicked view is forwarded either way.
        switch (this.kind) {
            case 0:
                this.activity.onNextSpotlightClicked(view);
                return;
            default:
                this.activity.onFinishSpotlightClicked(view);
                return;
        }
    }
}
