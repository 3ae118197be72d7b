/*
 * Wraps two GameController actions as a Kotlin Function0 callback. The kind chosen at construction
 * decides whether invoke reloads the clue image or handles a dismissed bottom sheet. Either way,
 * invoke returns kotlin.Unit.
 */
package id.lanlevo.tts.game.crossword;

import kotlin.jvm.functions.Function0;

public final class GameControllerSupplier implements Function0 {
    public final int kind;
    public final GameController controller;

    public GameControllerSupplier(GameController gameController, int kind) {
        this.kind = kind;
        this.controller = gameController;
    }

    // Dispatches to one of the controller's lambda bodies, selected by kind.
    @Override
    public final Object invoke() {
        // Only kind 0 reloads the clue image. Every other value, negatives included, runs the
        // bottom-sheet dismissal handler.
        switch (this.kind) {
            case 0:
                this.controller.reloadClueImage();
                return kotlin.Unit.INSTANCE;
            default:
                this.controller.onBottomSheetDismissed();
                return kotlin.Unit.INSTANCE;
        }
    }
}
