/*
 * Drives the MIDlet in a headless MicroEmulator. The tests share static gui and game fields, so
 * each test starts on the screen the previous one left. press sends keys to whichever canvas is
 * shown and returns a fingerprint, made of the menu style and action codes or "game", that the
 * assertions compare.
 */
import static org.junit.Assert.*;

import org.junit.*;

// One emulator, played in name order. Keys: up -1, down -2, left -3, right -4, fire -5.
@FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class GameTest {
    /**
     * Each is a menu style digit followed by the action codes of that menu.
     */
    static final String MAIN = "5[1, 102, 103, 9]", HELP = "4[202, 203, 999]";
    static Gui gui;
    static GameScreen game;

    // Screens change a moment after a key.
    static String press(int... keys) {
        try {
            for (int key : keys) {
                Thread.sleep(50);
                if (gui.isShown()) {
                    gui.keyPressed(key);
                } else {
                    game.keyPressed(key);
                }
            }
            Thread.sleep(50);
        } catch (InterruptedException e) {
        }
        return gui.isShown() ? gui.style + "" + gui.actions : "game";
    }

    @Test
    public void a_start() {
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "GameMidlet"});
        gui = GameMidlet.instance.gui;
        // An empty press only waits and then reads the first screen's fingerprint.
        assertEquals("Пузыри" + MAIN, gui.title + press());
    }

    @Test
    public void b_menus() {
        // The selection moves 0, 1, 2, 1, 0 and then wraps from 0 to 3 in the four-item menu.
        press(-2, '8', '2', -1, -1);
        assertEquals(3, gui.selected);
        // Two downs from 3 wrap to 0 and then go to 1, whose action 102 opens the help menu.
        assertEquals(HELP, press(-2, -2, '5'));
    }

    @Test
    public void c_help() {
        assertEquals("[Учебник, Управления, Назад]", "" + gui.labels);
    }

    @Test
    public void d_tutorial() {
        press(-5);
        assertTrue(("" + gui.lines).matches("\\[Группа 3 .* меню\\.]"));
        for (Object line : gui.lines) {
            // Each line must fit within the screen, and one down per line pushes the scroll to its
            // limit.
            assertTrue(Gui.FONT.stringWidth((String) line) < 176);
            press(-2);
        }
        // Scrolling ends with the last line on the last row.
        assertEquals(gui.lines.size(), gui.scroll + gui.rows);
        assertEquals(HELP, press(-5));
    }

    @Test
    public void e_controls() {
        press(-2, -5);
        assertTrue(gui.lines.contains("5. Стрелять пузырями"));
        assertEquals(HELP, press(-5));
    }

    @Test
    public void f_info() {
        // Up wraps to Back, which leads to the main menu; two downs then reach action 103, a page
        // with only item 999.
        assertEquals("5[999]Version 1.0.0", press(-1, -5, -2, -2, -5) + gui.lines.lastElement());
        assertEquals(MAIN, press(-5));
    }

    @Test
    public void g_newGame() {
        // setTitle reset the selection to 0, so fire runs action 1 and starts a game.
        assertEquals("game", press(-5));
        game = GameMidlet.instance.gameScreen;
        assertTrue(game.grid[54] > 0);
    }

    @Test
    public void h_play() {
        game.angle = 20;
        // 20 goes down to 15 and then 15 again at the limit, and back up to 20; 160 goes to 165
        // and is held there.
        press('6', -4, '4');
        assertEquals(20, game.angle);
        game.angle = 160;
        press(-3, -3);
        assertEquals(165, game.angle);
        // With an empty grid the shot at 165 degrees bounces off the walls and sticks in row 0.
        game.grid = new int[120];
        game.loaded = 1;
        press(-5);
        for (int i = 0; i < 300 && game.flying; i++) {
            press();
        }
        press(); // the flight thread ends
        assertEquals(1, game.grid[8]);
    }

    @Test
    public void i_rules() {
        int[] grid = game.grid = new int[120];
        grid[0] = grid[1] = 1;
        grid[12] = 4;
        grid[5] = game.loaded = 3;
        // 3 beside 3 makes a group of two, which stays.
        game.place(6);
        game.loaded = 1;
        // 1 joins cells 0 and 1 into a group of three, which pops; cell 12 then hangs from nothing
        // and drops.
        game.place(2);
        assertEquals("000033", "" + grid[0] + grid[1] + grid[2] + grid[12] + grid[5] + grid[6]);
        game.loaded = 3;
        // Cells 5, 6 and 7 pop, which empties the board, so reset fills cell 0.
        game.place(7);
        assertTrue(game.grid[0] > 0);
        game.grid[0] = 0;
        // Landing in the bottom row restarts the board even though bubbles are left.
        game.place(108);
        assertTrue(game.grid[0] > 0);
        game.bx = 10;
        game.flying = true;
        // Fire during a flight is ignored, so bx stays as it was.
        press(-5);
        assertEquals(10, game.bx, 0);
    }

    @Test
    public void k_gameMenu() {
        assertEquals("4[501, 502, 503, 504]", press('*'));
    }

    @Test
    public void l_resume() {
        game.grid[0] = 0;
        // The first game menu item resumes without a reset, so cell 0 stays empty.
        assertEquals("game0", press(-5) + game.grid[0]);
    }

    @Test
    public void m_restart() {
        // '#' also opens the game menu; its second item refills the grid.
        assertEquals("game", press('#', -2, -5));
        assertTrue(game.grid[0] > 0);
    }

    @Test
    public void n_mainMenu() {
        game.grid[0] = 0;
        // The third item returns to the main menu and leaves the board untouched.
        assertEquals(MAIN + 0, press('*', -2, -5) + game.grid[0]);
        assertEquals("game", press(-5));
        assertTrue(game.grid[0] > 0);
    }

    @Test
    public void z_exit() {
        // Up from item 0 wraps to the fourth item; the test then expects the MIDlet context to be
        // gone.
        press('*', -1, -5);
        assertNull(org.microemu.MIDletBridge.getMIDletContext(GameMidlet.instance));
    }
}
