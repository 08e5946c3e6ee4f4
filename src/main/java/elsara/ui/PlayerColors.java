package elsara.ui;

import elsara.PlayerToken;
import elsara.event.PlayerEvent;
import elsara.event.PlayerListener;

import java.awt.Color;
import java.util.HashMap;

/**
 * Gives each joining player a light random colour and keeps it until that player leaves.
 */
public class PlayerColors implements PlayerListener {
    private HashMap colorMap=new HashMap();
    
    public Color getColor(PlayerToken t) {
        return (Color)colorMap.get(t);
    }
    
    public void playerJoined(PlayerEvent e) {
        // A token that already has a colour keeps it, so a repeated join does not recolour the
        // player.
        if (colorMap.get(e.player) == null) {
            colorMap.put(e.player, getUniqueNewColor(10, 0.6f));
        }
    }
    
    /**
     * Dropping the entry frees the colour. A later join draws a fresh one.
     */
    public void playerLeft(PlayerEvent e) {
        if (colorMap.get(e.player)!=null) {
            colorMap.remove(e.player);
        }
    }
    
    public void playerMoved(PlayerEvent e) {
        ;/* Don't care */
    }
    
    public void playerStatusChanged(PlayerEvent e) {
        ;/* Doesn't care */
    }
    
    /**
     * Returns a random color not below a certain brightness.
     * @param darkLimit Number in [0,1], the lower bound for each color component.
     */
    private Color getRandomColor(float darkLimit) {
        // Each component lies in [darkLimit, 0.98). With darkLimit 0.6 that is [0.6, 0.98), which
        // keeps colours light. The float Color constructor needs values in 0..1.
        float range=0.98f-darkLimit;
        float randR=(float)Math.random()*range+darkLimit;
        float randG=(float)Math.random()*range+darkLimit;
        float randB=(float)Math.random()*range+darkLimit;
        return new Color(randR, randG, randB, 1f);
    }
    
    /**
     * Generates a number of random colors, compares them to the existing colors
     * and returns the one with the most distinct variation from those colors.
     * @param trials Number of trials to do.
     * @param darkLimit Number in [0,1], the lower bound for each color component.
     */
    private Color getUniqueNewColor(int trials, float darkLimit) {
        Color bestColor = null;
        double bestScore = -1;
        Color[] testSet = new Color[trials];
        
        // Snapshot of the colours already assigned, to compare each candidate against.
        Object[] cvalues = colorMap.values().toArray();
        Color[] existing = new Color[cvalues.length];
        
        for (int i = 0; i < existing.length; i++) {
            existing[i] = (Color)cvalues[i];
        }
        
        double[] resultSet = new double[trials];
        
        for (int i = 0; i < testSet.length; i++) {
            testSet[i] = getRandomColor(darkLimit);
            Color currentColor=testSet[i];
            
            for (int e = 0; e < existing.length; e++) {
                Color existingColor = existing[e];
                
                resultSet[i] += ((Math.abs(existingColor.getRed() - currentColor.getRed()) + Math.abs(existingColor.getGreen() - currentColor.getGreen()) + Math.abs(existingColor.getBlue() - currentColor.getBlue())) / existing.length);
            }
            
            // bestScore starts at -1, below any score, so the first trial is always taken. The
            // result is non-null whenever trials is at least 1.
            if (bestScore < resultSet[i]) {
                bestScore = resultSet[i];
                bestColor = currentColor;
            }
        }
        
        return bestColor;
    }
}
