/*
 * Collects log entries into one AWT list and builds a window that shows them. Both fields are
 * static, so every instance appends to the same list and getLogWindow hands back the same frame.
 * Each readLog call adds one line built from the item alone, and clearLog empties the list for all
 * instances at once.
 */
package elsara.ui;

import elsara.logging.LogItem;
import elsara.logging.LogReader;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.List;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A class that displays everything it receives as a String.  All of it, total dump.
 */
public class GraphicalLogInterface implements LogReader {
    private static List log = new List();
    
    private static Frame logWindow = new Frame("Log");
    
    public void readLog(String who, int priority, LogItem i) {
        log.add(i.getTime() + " " + i.getWho() + ": " + i.shortDescription + " -- " + i.longDescription);
    }
    
    public static Frame getLogWindow() {
        logWindow.setLayout(new BorderLayout());
        logWindow.add(log);
        
        Toolkit tk = logWindow.getToolkit();
        
        // The frame takes three quarters of the screen in each direction and is offset by one
        // eighth, which centres it. On a 1600x1200 screen it is 1200x900 at (200,150), leaving 200
        // pixels on both sides.
        logWindow.setSize(tk.getScreenSize().width*3/4 , tk.getScreenSize().height*3/4);
        logWindow.setLocation(tk.getScreenSize().width/8, tk.getScreenSize().height/8);
        
        Button close = new Button("Close");
        logWindow.add(close, BorderLayout.SOUTH);
        
        // The Close button and the window's close box share this one action, so both only hide the
        // frame and the list keeps its lines for the next time it is shown.
        final Runnable r = new Runnable() {
            public void run() {
                logWindow.hide();
            }
        };
        
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                r.run();
            }
        });
        logWindow.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                r.run();
            }
        });
        
        return logWindow;
    }
    
    public void clearLog() {
        log.removeAll();
    }
}
