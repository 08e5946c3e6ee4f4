package melvolix.ui;

import static org.junit.Assert.*;

import elsara.TestPlayer;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * Drives a GraphEditPanel through a whole networked game by filling its text fields and calling
 * actionPerformed with button events, while two TestPlayer clients talk to the server it starts.
 * The status line is polled for the joined count, so each player is registered before the next
 * step.
 */
public class GraphEditPanelTest {

    private static void press(GraphEditPanel panel, Button button) {
        panel.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
    }

    private static void awaitJoined(GraphEditPanel panel, int count) throws InterruptedException {
        for (int i = 0; i < 250 && !panel.status.getText().endsWith("players joined: " + count); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void twoPlayersPlayAWholeGameFromTheGreetingToWinAndLose() throws Exception {
        GraphEditPanel panel = new GraphEditPanel();
        // Binding to port 0 and closing again yields a port that was free a moment ago, for the
        // panel's server.
        ServerSocket probe = new ServerSocket(0);
        panel.port.setText(Integer.toString(probe.getLocalPort()));
        probe.close();
        panel.width.setText("4");
        panel.height.setText("1");
        panel.munchers.setText("2");
        panel.normalTime.setText("10000");
        panel.extraTime.setText("10000");
        press(panel, panel.startServer);
        int port = Integer.parseInt(panel.port.getText());
        TestPlayer ann = new TestPlayer(new Socket("localhost", port), "ann");
        awaitJoined(panel, 1);
        // Starting with one player is refused with a status message asking for two; the game only
        // starts once bob has joined.
        press(panel, panel.startGame);
        assertTrue(panel.status.getText().startsWith("A game needs 2 players"));
        TestPlayer bob = new TestPlayer(new Socket("localhost", port), "bob");
        awaitJoined(panel, 2);

        press(panel, panel.startGame);

        assertEquals("4 1 2", ann.line());
        assertEquals("WHOLEGRID", ann.line());
        assertEquals("4 1 2", bob.line());
        assertEquals("WHOLEGRID", bob.line());
        // (9,9) is off the 4 by 1 board and only refused, so ann tries again; with 2 bots each,
        // the first accepted move answers NEXT and the second DONE.
        ann.send("9 9 R R R R");
        assertEquals("INVALID OUTSIDE", ann.line());
        ann.send("0 0 R R R R");
        assertEquals("NEXT", ann.line());
        ann.send("1 0 R R R R");
        assertEquals("DONE", ann.line());
        // Bob is asked only after ann has placed both her bots.
        bob.send("3 0 L L L L");
        assertEquals("NEXT", bob.line());
        bob.send("2 0 L L L L");
        assertEquals("DONE", bob.line());
        // ann's bots munch (0,0), (1,0) and (2,0); bob's only (3,0).
        assertEquals("WIN", ann.line());
        assertEquals("LOSE", bob.line());
        press(panel, panel.stopServer);
    }
}
