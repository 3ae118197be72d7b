package id.lanlevo.tts.game;

import kotlin.jvm.functions.Function0;

public final class CollabGameSupplier implements Function0 {
    public final int kind;
    public final CollabGameActivity activity;

    public CollabGameSupplier(CollabGameActivity gameActivity, int kind) {
        this.kind = kind;
        this.activity = gameActivity;
    }

    // Dispatches to one of the activity's lambda bodies, selected by kind.
    @Override
    public final Object invoke() {
        // Every kind, negatives included, opens the collab URL.
        switch (this.kind) {
            case 0:
                this.activity.openCollabUrl();
                return kotlin.Unit.INSTANCE;
            default:
                this.activity.openCollabUrl();
                return kotlin.Unit.INSTANCE;
        }
    }
}
