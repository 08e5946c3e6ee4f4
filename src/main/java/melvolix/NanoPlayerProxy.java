package melvolix;

import elsara.PlayerProxy;
import elsara.logging.LogBox;

import java.io.IOException;

/**
 * Speaks to one Melvolix player over its connection: every text goes out as lines, flushed at
 * once, and every question returns the player's next line, or null once the connection fails.
 */
public class NanoPlayerProxy extends PlayerProxy {

    public String getMove(String status) {
        send(status);
        return answer();
    }

    public String sendInvalidMove(String reason) {
        send("INVALID " + reason);
        return answer();
    }

    /** Asks for the player's next bot. */
    public String sendNext() {
        send("NEXT");
        return answer();
    }

    /** Tells the player that its bots are all placed. */
    public void sendDone() {
        send("DONE");
    }

    /**
     * Ends the connection after the reason, so a read still waiting on this player returns.
     */
    public void sendDisqualify(String reason) {
        send("DISQUALIFIED " + reason);
        toPlayer.close();
    }

    public void sendInitialStatus(String status) {
        send(status);
    }

    public void sendFinalStatus(String status) {
        send(status);
    }

    public void sendStatus(String status) {
        send(status);
    }

    public void sendIncrementalStatus(String status) {
        send(status);
    }

    public void sendWarning(String warning) {
        send("WARNING " + warning);
    }

    public void setupLogging(LogBox log) {
        debugging=log;
    }

    private void send(String text) {
        toPlayer.print(text.endsWith("\n") ? text : text + "\n");
        toPlayer.flush();
        debugging.addEntry("Sent", text);
    }

    private String answer() {
        try {
            String line=fromPlayer.readLine();
            debugging.addEntry("Received", line);
            return line;
        } catch (IOException e) {
            debugging.addUrgentEntry("Read Failed", e.getLocalizedMessage(), 1);
            return null;
        }
    }
}
