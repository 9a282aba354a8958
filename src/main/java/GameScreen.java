/*
 * Runs a bubble shooter on a 176-pixel square canvas with a grid of 120 cells whose values are 0
 * for empty and 1 to 4 for a colour. A fire key starts a thread that calls step every 20 ms until
 * the bubble sticks. place then pops a same-colour group of three or more, drops bubbles no longer
 * joined to the top row, and restarts the board when it is empty or a bubble lands in the bottom
 * row. step and paint share one lock, so a frame is drawn either before or after a whole move.
 */
import java.util.Random;
import javax.microedition.lcdui.*;

// Cell i: row i / 12, column i % 12; odd rows shift half a bubble. Column 11, and 10 in odd rows, stay empty.
public class GameScreen extends Canvas implements Runnable {
    static final int[] COLOURS = {0, 0xFF0000, 0xFF00, 0xFF, 0xFFFF00};
    Random random = new Random();
    int[] grid;
    int angle, loaded = 1;
    boolean flying;
    double bx, by, dx, dy;

    GameScreen() {
        reset();
    }

    public void reset() {
        grid = new int[120];
        for (int i = 0; i < 60; i++) {
            // Only rows 0 to 4 get bubbles; rows 5 to 9 start empty.
            grid[i] = i % 12 + i / 12 % 2 > 10 ? 0 : random.nextInt(4) + 1;
        }
        angle = 90;
        flying = false;
    }

    public void run() {
        while (flying) {
            // The flight is frozen while a menu is shown, but the loop keeps running so it resumes
            // afterwards.
            if (isShown()) {
                step();
            }
            repaint();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
        }
    }

    synchronized void step() {
        bx += dx;
        by += dy;
        // Reversing dx keeps the centre between 8 and 168, which puts the bubble's edges at 0 and
        // 176.
        if (bx < 8 || bx > 168) {
            dx = -dx;
        }
        boolean hit = by <= 8;
        double best = 1e9;
        int cell = 0;
        for (int i = 0; i < 120; i++) {
            // Cell centre: column·16 plus 8 on odd rows, plus 8; row·14 plus 8. For example, cell
            // 13 (row 1, column 1) has its centre at (32, 22).
            double x = i % 12 * 16 + i / 12 % 2 * 8 + 8 - bx, y = i / 12 * 14 + 8 - by, d = x * x + y * y;
            if (grid[i] > 0) {
                // A squared distance under 196 means the bubble is within 14 pixels of an occupied
                // centre.
                hit |= d < 196;
            } else if (d < best && i % 12 + i / 12 % 2 < 11) {
                best = d;
                cell = i;
            }
        }
        if (hit) {
            place(cell);
        }
    }

    void place(int cell) {
        flying = false;
        grid[cell] = loaded;
        int group = mark(cell, loaded), left = 0;
        for (int i = 0; i < 120; i++) {
            // Cells negated by mark form the new group: three or more are cleared; one or two are
            // turned positive again.
            grid[i] = grid[i] >= 0 ? grid[i] : group > 2 ? 0 : -grid[i];
        }
        for (int j = 0; j < 11; j++) {
            // Colour 0 joins any colour, so this negates and counts every bubble reachable from
            // the top row.
            left += mark(j, 0);
        }
        for (int i = 0; i < 120; i++) {
            // Negated bubbles are still attached and are restored; any positive bubble is
            // unattached and is dropped.
            grid[i] = grid[i] < 0 ? -grid[i] : 0;
        }
        // Cells 108 and up are row 9, the bottom row.
        if (left == 0 || cell >= 108) {
            reset();
        }
        loaded = random.nextInt(4) + 1;
    }

    // Negates and counts the bubbles joined to cell i: of this colour, or of any if it is 0.
    int mark(int i, int colour) {
        if (i < 0 || i >= 120 || grid[i] <= 0 || colour > 0 && grid[i] != colour) {
            return 0;
        }
        // Negating first marks the cell as visited, which ends the recursion.
        grid[i] = -grid[i];
        // side is -1 on even rows and 0 on odd ones, so the neighbours above and below are columns
        // c-1 and c on even rows and c and c+1 on odd rows.
        int n = 1 + mark(i - 1, colour) + mark(i + 1, colour), side = i / 12 % 2 - 1;
        for (int row = -12; row <= 12; row += 24) {
            n += mark(i + row + side, colour) + mark(i + row + side + 1, colour);
        }
        return n;
    }

    protected synchronized void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 176, 176);
        for (int i = 0; i < 120; i++) {
            g.setColor(COLOURS[grid[i]]);
            g.fillArc(i % 12 * 16 + i / 12 % 2 * 8, i / 12 * 14, 16, 16, 0, 360);
        }
        g.setColor(0xFFFFFF);
        // The aim line is 24 pixels long from (88, 168); y is subtracted because screen y grows
        // downwards.
        g.drawLine(88, 168, 88 + (int) (24 * Math.cos(Math.toRadians(angle))), 168 - (int) (24 * Math.sin(Math.toRadians(angle))));
        g.setColor(COLOURS[loaded]);
        g.fillArc(flying ? (int) bx - 8 : 80, flying ? (int) by - 8 : 160, 16, 16, 0, 360);
    }

    protected void keyPressed(int key) {
        int action = getGameAction(key);
        if (key == KEY_STAR || key == KEY_POUND) {
            MenuActions.showGameMenu();
        } else if (action == LEFT || key == KEY_NUM4) {
            // The angle stays between 15 and 165 degrees, so a shot never runs flat along the
            // bottom.
            angle = Math.min(165, angle + 5);
        } else if (action == RIGHT || key == KEY_NUM6) {
            angle = Math.max(15, angle - 5);
        } else if ((action == FIRE || key == KEY_NUM5) && !flying) {
            bx = 88;
            by = 168;
            // Speed is 4 pixels per step in the aimed direction.
            dx = 4 * Math.cos(Math.toRadians(angle));
            dy = -4 * Math.sin(Math.toRadians(angle));
            flying = true;
            new Thread(this).start();
        }
        repaint();
    }
}
