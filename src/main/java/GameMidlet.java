import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    public Gui _Gui = new Gui();
    public GameScreen _GameScreen;

    protected void startApp() {
        if (instance == null) {
            instance = this;
            MenuActions.showMainMenu();
            ActivateGui();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void ActivateGui() {
        Display.getDisplay(this).setCurrent(_Gui);
    }

    public void ActivateGameScreen() {
        if (_GameScreen == null) {
            _GameScreen = new GameScreen();
        }
        Display.getDisplay(this).setCurrent(_GameScreen);
    }

    public void CloseApplication() {
        destroyApp(true);
        notifyDestroyed();
    }
}
