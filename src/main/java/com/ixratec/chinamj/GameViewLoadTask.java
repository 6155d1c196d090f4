/*
 * Prepares a GameView for play as a Runnable. It loads bitmaps and sets the engine speed. Online,
 * it copies the engine's player names and resets the ting and buhua tracking. Offline, it resets
 * all scores to 10000, starts a new game and optionally restores a saved one. It then clamps seat
 * indices, names local players from RoleName, refreshes avatars, and finally unlocks input and
 * requests a redraw.
 */
package com.ixratec.chinamj;

final class GameViewLoadTask implements Runnable {
    final GameView gameView;

    GameViewLoadTask(GameView view) {
        gameView = view;
    }

    @Override
    public final void run() {
        gameView.InitBitmap();

        //加载新游戏
        gameView.engine.setspeed(11);// 游戏节奏设为11（除4余3）

        if (gameView.engine.bOnline) {
            for (int i = 0; i < 4; i++) {
                gameView.game.players[i].name = gameView.engine.playerNames[i];
                gameView.tingSoundPlayed[i] = false;
                gameView.buhuaCounts[i] = 0;
            }
            gameView.buttons.GetButton(5).Visibled = true;
        } else {
            gameView.game.players[3].score = 10000;
            gameView.game.players[2].score = 10000;
            gameView.game.players[1].score = 10000;
            gameView.game.players[0].score = 10000;
            gameView.engine.newgame(gameView.appContext.getPackageName().toCharArray());
            if (!gameView.engine.bContinueGame) {
                gameView.GetGameInfo();
            } else {
                // Only a haverec result of 1 loads the saved game and its seats; any other value
                // keeps the freshly started game.
                int recState = gameView.engine.haverec();
                if (recState == 1) {
                    gameView.engine.loadgame();
                    gameView.GetGameInfo();

                    for (int i = 0; i < 4; ++i) {
                        gameView.tingSoundPlayed[i] = gameView.game.players[i].bting;
                    }

                    gameView.engine.getplayerid(gameView.charBuffer);

                    for (int i = 0; i < 4; ++i) {
                        gameView.engine.playerSeat[i] = gameView.charBuffer[i];
                    }
                }
            }
        }

        // Any seat of 8 or more is reset to 0, so the RoleName index below stays within 0-7; for
        // example, a restored seat of 9 becomes 0.
        for (int i = 0; i < 4; i++) {
            if (gameView.engine.playerSeat[i] >= 8) {
                gameView.engine.playerSeat[i] = 0;
            }
        }

        // The bOnline test ends this loop at once in online games, so the names copied from the
        // engine are kept.
        for (int i = 0; i < 4 && !gameView.engine.bOnline; i++) {
            gameView.game.players[i].name = gameView.RoleName[gameView.engine.playerSeat[i]];
        }

        //改变所有机器人头像
        gameView.newavatar();

        // Input is unlocked only after all game state and avatars are in place.
        gameView.inputLocked = false;
        gameView.GetGameInfo();
        gameView.engine.bneedredraw = true;
    }
}
