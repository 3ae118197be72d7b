/*
 * Wraps four GameActivity tasks in one Callable class, so each can be submitted wherever a
 * Callable is accepted. The kind chosen at construction picks the task, and call returns that
 * task's result.
 */
package id.lanlevo.tts.game;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class GameActivityCallable implements Callable {
    public final int kind;
    public final GameActivity activity;

    public GameActivityCallable(GameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // Dispatches to one of the activity's background tasks, selected by kind.
    @Override
    public final Object call() throws IOException {
        // Kinds 0, 2 and the default return the task's own value. Kind 1 returns kotlin.Unit
        // because its method yields nothing. An IOException from a task passes straight out of
        // call.
        switch (this.kind) {
            case 0:
                return GameActivity.Companion.loadLevelInBackground(this.activity);
            case 1:
                this.activity.saveRewardWordsClaimed();
                return kotlin.Unit.INSTANCE;
            case 2:
                return this.activity.shouldShowInterstitial();
            default:
                return GameActivity.Companion.buildNextLevelIntent(this.activity);
        }
    }
}
