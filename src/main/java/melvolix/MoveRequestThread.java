/*
 * Runs one player's move exchange on its own thread. It looks up the player's TimeKeeper in the
 * owner's time map, unpauses it only around each blocking call to the proxy, and pauses it before
 * the analyzer judges the answer, so judging time is not charged to the player. Each verdict is
 * split into an action word and the information after the first space, and the loop keeps asking
 * until an OK without NEXT or a DISQUALIFIED verdict ends it.
 */
package melvolix;

import elsara.PlayerToken;
import elsara.TimeKeeper;

final class MoveRequestThread extends Thread {
    final NanoRef owner;
    private final NanoPlayerProxy proxy;
    private final String gameState;
    private final NanoMoveAnalyzer moveJudge;
    
    MoveRequestThread(NanoRef ref, NanoPlayerProxy proxy, String s, NanoMoveAnalyzer analyzer) {
        owner=ref;
        this.proxy=proxy;
        gameState=s;
        moveJudge=analyzer;
    }
    
    public void run() {
        PlayerToken t=proxy.getToken();
        // A token with no TimeKeeper in the map gives null here, and the unPause call below then
        // throws a NullPointerException, ending the thread before the player is asked.
        TimeKeeper watchdog=(TimeKeeper)owner.timeMap.get(t);
        
        owner.debugging.addEntry("Thread 1",proxy.getToken().getName() + " of " + proxy.getToken().getOrigin());
        
        /* Step 2: Start timing (always start pauses) */
        watchdog.unPause();
        
        /* Step 3: Ask for Move */
        String playerAnswer=proxy.getMove(gameState);
        
        /* Step 4: End timing now that the request resolved */
        watchdog.pause();
        
        /* Step 5: Let Move Analyzer decide if we should stay or go */
        String validity=moveJudge.evaluateMove(playerAnswer, t, 0);
        // For "OK NEXT" the first space is at index 2, so information is "NEXT" and action is
        // "OK". Every verdict NanoMoveAnalyzer returns contains a space, so both substrings
        // succeed.
        String information=validity.substring(validity.indexOf(' ')+1, validity.length());
        String action=validity.substring(0, validity.indexOf(' '));
        
        boolean keepAsking=true;
        
        owner.debugging.addEntry("Thread 2",proxy.getToken().getName() + " of " + proxy.getToken().getOrigin());
        
        while (keepAsking) {
            
            /*Step 6: Analyze Return*/
            owner.debugging.addEntry("Thread Asking",proxy.getToken().getName() + "action|" + action + "|validity|" + validity + "|information|" + information + "|");
            // The player is told why the move failed and their corrected answer is timed like the
            // first request.
            if (validity.startsWith("INVALID ")) {
                watchdog.unPause();
                playerAnswer=proxy.sendInvalidMove(information);
                watchdog.pause();
                
                keepAsking=true;
            } else if (validity.startsWith("OK ")) {
                // Only the exact information "NEXT" keeps the exchange going. Any other OK
                // information, such as a system response, ends it.
                keepAsking=information.equals("NEXT");
                if (keepAsking) {
                    watchdog.unPause();
                    playerAnswer=proxy.sendNext();
                    watchdog.pause();
                    keepAsking=true;
                } else {
                    // Leaves the loop at once, so the accepted last move is not judged again.
                    proxy.sendDone();
                    keepAsking=false;
                    break;
                }
            } else if (action.equals("DISQUALIFIED")) {
                // The owner gets the reason text, for example "Malformed Move" or "Null Move" from
                // the analyzer.
                owner.disqualifyPlayer(t, information);
                keepAsking=false;
                break;
                
                /* No need to proxy.sendDone, as they've been disqualifed */
            }
            
            // Reached after an INVALID or OK NEXT branch, so the new answer is judged before the
            // next pass. A verdict matching none of the branches also lands here and judges the
            // same answer again.
            validity=moveJudge.evaluateMove(playerAnswer, t, 0);
            information=validity.substring(validity.indexOf(' ')+1, validity.length());
            action=validity.substring(0, validity.indexOf(' '));
        }
        
    }
}
