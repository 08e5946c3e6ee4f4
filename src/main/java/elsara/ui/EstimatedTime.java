package elsara.ui;

import elsara.event.GameEvent;
import elsara.event.GameListener;
import elsara.event.TimeEvent;
import elsara.event.TimeListener;

import java.awt.Label;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * This is not a physically viewable UI element, rather a method for extracting various
 * things to a single label.  The label will display the current time for a particular
 * player, and show TIME UP once no time remains for that player.
 */
public class EstimatedTime implements TimeListener, GameListener {
    /**
     * This is the label used to display the times.
     */
    private Label output=new Label();

    /**
     * This returns the actual AWT element.
     */
    public Label getEstimatedTime() {
        output.setSize(100, 50);
        return output;
    }

    /** nothing */
    public void gameSetup(GameEvent e) {
    }

    /** nothing */
    public void gameStarted(GameEvent e) {
    }

    /** sets the output to read Game Over. */
    public void gameEnded(GameEvent e) {
        output.setText("Game Over");
    }

    /**
     * outputs the time the player has left.
     */
    public void timeChanged(TimeEvent t) {
        // Hours are not in the pattern, so only the part of the remaining time under one hour is
        // shown, as minutes:seconds:milliseconds.
        SimpleDateFormat f = new SimpleDateFormat("mm:ss:SSS");
        // A duration, not a clock time, so no zone offset may shift it.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A total of zero or less shows TIME UP rather than a formatted time.
        if (t.totalTimeRemaining > 0L) {
            String timeStr = " Normal [" + f.format(new Date(t.normalTimeRemaining)) + "]";
            // The Extra bracket appears only once normal time reaches zero. From then on the total
            // remaining is all extra time.
            if (t.normalTimeRemaining==0L)
                timeStr = timeStr + " Extra [" + f.format(new Date(t.totalTimeRemaining)) + "]";
            output.setText(t.who.getName() + ": " + timeStr);
        } else
            output.setText(t.who.getName() + ": TIME UP");
    }
}
