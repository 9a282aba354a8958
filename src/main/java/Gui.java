/*
 * Serves as the one canvas for every menu and text page. setTitle clears the previous page,
 * addItem adds a label with an action code, and showText splits text into lines that fit the width
 * and then adds a back item. Up and down keys scroll the text when there is any and otherwise move
 * the selection. Fire passes the selected item's code to MenuActions.handleMenuAction.
 */
import java.util.Vector;
import javax.microedition.lcdui.*;

public class Gui extends Canvas {
    static final Font FONT = Font.getDefaultFont();
    public String title;
    Vector labels = new Vector(), actions = new Vector(), lines = new Vector();
    /**
     * rows is the number of text lines that fit in 176 pixels after two lines are kept free.
     */
    int selected, scroll, rows = 176 / FONT.getHeight() - 2, style;

    public void setTitle(String title) {
        this.title = title;
        labels.removeAllElements();
        actions.removeAllElements();
        lines.removeAllElements();
        selected = scroll = 0;
    }

    public void setMenuStyle(int style) {
        this.style = style;
    }

    public void addItem(String label, int action) {
        labels.addElement(label);
        actions.addElement(new Integer(action));
    }

    public void showText(String text, String backLabel, int backAction) {
        // The added newline makes the final line flush like any other.
        text += "\n";
        for (int i = 0, start = 0, space = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c <= ' ') {
                // When the text since start is wider than 172 pixels, the line is cut at the
                // previous space; a single word that is too wide stays whole.
                if (space > start && FONT.substringWidth(text, start, i - start) > 172) {
                    lines.addElement(text.substring(start, space));
                    start = space + 1;
                }
                if (c == '\n') {
                    lines.addElement(text.substring(start, i));
                    start = i + 1;
                }
                // space remembers the last whitespace seen, which is the break point for the next
                // cut.
                space = i;
            }
        }
        addItem(backLabel, backAction);
    }

    protected void paint(Graphics g) {
        int h = FONT.getHeight(), y = h + 4;
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 176, 176);
        g.setColor(0);
        g.drawString(title, 2, 2, 0);
        for (int i = scroll; i < lines.size() && i < scroll + rows; i++, y += h) {
            g.drawString((String) lines.elementAt(i), 2, y, 0);
        }
        // Only the item labels use the style from setMenuStyle.
        g.setFont(Font.getFont(FONT.getFace(), style, FONT.getSize()));
        for (int i = 0; i < labels.size(); i++, y += h + 2) {
            g.setColor(i == selected ? 0xFF0000 : 0);
            g.drawString((String) labels.elementAt(i), 12, y, 0);
        }
    }

    protected void keyPressed(int key) {
        int action = getGameAction(key), step = action == UP || key == KEY_NUM2 ? -1 : action == DOWN || key == KEY_NUM8 ? 1 : 0;
        if (lines.size() > 0) {
            // Scrolling stops once the last line is on the last row, and stays at 0 when the text
            // fits. selected stays 0 on a text page, so fire runs its first item.
            scroll = Math.max(0, Math.min(scroll + step, lines.size() - rows));
        } else {
            // Adding size keeps the value non-negative, so up from item 0 wraps to the last item.
            selected = (selected + step + labels.size()) % labels.size();
        }
        if (action == FIRE || key == KEY_NUM5) {
            MenuActions.handleMenuAction(((Integer) actions.elementAt(selected)).intValue());
        }
        repaint();
    }
}
