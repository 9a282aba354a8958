/*
 * Starts the app once: the first startApp stores this MIDlet in a static field, has MenuActions
 * build the main menu and shows the shared Gui canvas. The other methods switch the display
 * between that Gui and a GameScreen made on first use, or end the app.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    public Gui gui = new Gui();
    public GameScreen gameScreen;

    protected void startApp() {
        // The check stops a second startApp, such as one after a pause, from rebuilding the menu
        // and replacing the current screen.
        if (instance == null) {
            instance = this;
            MenuActions.showMainMenu();
            activateGui();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void activateGui() {
        Display.getDisplay(this).setCurrent(gui);
    }

    public void activateGameScreen() {
        if (gameScreen == null) {
            gameScreen = new GameScreen();
        }
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    public void closeApplication() {
        notifyDestroyed();
    }
}
