// Stand-in for the store's game-centre SDK: called once the player confirms the exit.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
