package melvolix;

import elsara.Game;
import elsara.TurnBasedReferee;
import elsara.event.GameEvent;

/**
 * Referee of a Melvolix game. On the SETUP start event it greets the players; on the MOVE start
 * event every player places its bots at once, each on its own MoveRequestThread, and it returns
 * once all of them are placed.
 */
public class NanoRef extends TurnBasedReferee {

    /** The game is known from the start, so players can be rejected before a game is set up. */
    public NanoRef(Game g) {
        game=g;
    }

    public void gameStarted(GameEvent e) {
        if (!"MOVE".equals(e.currentState)) {
            super.gameStarted(e);
            return;
        }
        Object[] proxies=playerProxies.toArray();
        String state=game.getState();
        MoveRequestThread[] threads=new MoveRequestThread[proxies.length];
        for (int i = 0; i < threads.length; i++) {
            threads[i]=new MoveRequestThread(this, (NanoPlayerProxy)proxies[i], state, (NanoMoveAnalyzer)moveJudge);
            threads[i].start();
        }
        for (int i = 0; i < threads.length; i++) {
            try {
                threads[i].join();
            } catch (InterruptedException ie) {
                debugging.addUrgentEntry("Move Request Interrupted", ie.getLocalizedMessage(), 1);
            }
        }
    }
}
