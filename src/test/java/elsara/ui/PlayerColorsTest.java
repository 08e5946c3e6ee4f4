package elsara.ui;

import static org.junit.Assert.*;

import elsara.PlayerToken;
import elsara.event.PlayerEvent;

import java.awt.Color;

import org.junit.Test;

public class PlayerColorsTest {
    private static PlayerEvent join(PlayerColors colors) {
        PlayerEvent e = new PlayerEvent();
        e.player = new PlayerToken(null, "here", "player") {};
        colors.playerJoined(e);
        return e;
    }

    @Test
    public void aJoiningPlayerGetsTheTrialColourMostDistinctFromThoseInUse() {
        double total = 0;
        for (int i = 0; i < 40; i++) {
            PlayerColors colors = new PlayerColors();
            Color first = colors.getColor(join(colors).player);
            Color second = colors.getColor(join(colors).player);
            total += Math.abs(first.getRed() - second.getRed()) + Math.abs(first.getGreen() - second.getGreen()) + Math.abs(first.getBlue() - second.getBlue());
        }
        // Two random colours of this light range lie about 97 apart on average; the best of ten
        // trials lies well beyond.
        assertTrue(total / 40 > 125);
    }
}
