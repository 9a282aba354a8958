/**
 * Builds the game's menu screens and turns each chosen item's action code back into navigation.
 * Each show method sets a title and adds items or text on the shared GameMidlet gui, tagging every
 * item with an action code. When the player picks one, handleMenuAction routes that code to
 * another show method, to the game screen, or to closing the application. Codes 1 to 203 belong to
 * the main and help menus, 501 to 504 to the in-game menu, and 999 means back to the main menu.
 */
public final class MenuActions {
    // Dispatches the action code of the selected menu item.
    public static void handleMenuAction(final int action) {
        switch (action) {
            case 102: {
                showHelpMenu();
                break;
            }
            // Starting from the main menu resets any existing game screen first, so a new game
            // never resumes an old board; the null check covers the first start, before a game
            // screen exists.
            case 1: {
                if (GameMidlet.instance.gameScreen != null) {
                    GameMidlet.instance.gameScreen.reset();
                }
                GameMidlet.instance.activateGameScreen();
                break;
            }
            case 103: {
                showInfoMenu();
                break;
            }
            case 504: {
                GameMidlet.instance.closeApplication();
                break;
            }
            case 502: {
                GameMidlet.instance.gameScreen.reset();
                // falls through to resume the game
            }
            case 501: {
                GameMidlet.instance.activateGameScreen();
                break;
            }
            // Both 999 (back from help or info) and 503 (from the in-game menu) lead to the main
            // menu, just as 9 and 504 both close the application.
            case 999: {
                showMainMenu();
                break;
            }
            case 503: {
                showMainMenu();
                break;
            }
            case 203: {
                showControlsMenu();
                break;
            }
            case 9: {
                GameMidlet.instance.closeApplication();
                break;
            }
            case 202: {
                showTutorialMenu();
                break;
            }
        }
    }
    
    public static void showMainMenu() {
        final String title = "Пузыри";
        // This compares by reference, so the early return happens only when gui.title holds this
        // very literal object. In that case the items are not added a second time.
        if (GameMidlet.instance.gui.title == title) {
            return;
        }
        GameMidlet.instance.gui.setTitle(title);
        GameMidlet.instance.gui.setMenuStyle(5);
        GameMidlet.instance.gui.addItem("Начать игру", 1);
        GameMidlet.instance.gui.addItem("Справка", 102);
        GameMidlet.instance.gui.addItem("Информация", 103);
        GameMidlet.instance.gui.addItem("Выход", 9);
    }
    
    private static void showHelpMenu() {
        final String title = "Справка";
        if (GameMidlet.instance.gui.title == title) {
            return;
        }
        GameMidlet.instance.gui.setTitle(title);
        // Help items come back through handleMenuAction: 202 opens the tutorial, 203 the controls,
        // and 999 returns to the main menu.
        GameMidlet.instance.gui.setMenuStyle(4);
        GameMidlet.instance.gui.addItem("Учебник", 202);
        GameMidlet.instance.gui.addItem("Управления", 203);
        GameMidlet.instance.gui.addItem("Назад", 999);
    }
    
    private static void showTutorialMenu() {
        final String title = "Учебник";
        if (GameMidlet.instance.gui.title == title) {
            return;
        }
        final String text = "Группа 3 или более шариков одного цвета и уничтожить их всех!\nКрасивые фотографии только и ждут, чтобы быть подвержены.\n\nЗапуск новых пузырей из пушки расположены в нижней части экрана и создавать группы из 3 или более шариков одного цвета. Пузыри, которые не подключены к началу упадет.\n\nИспользуйте кнопки навигации или 4 и 6 для перемещения направлении нового пузыря. Используйте кнопки навигации центра или 5, чтобы снимать новый пузырь.\nНажмите * или # во время игры, чтобы открыть меню.";
        GameMidlet.instance.gui.setTitle(title);
        // The back button sends 102, so leaving the tutorial reopens the help menu rather than the
        // main menu.
        GameMidlet.instance.gui.showText(text, "Назад", 102);
    }
    
    private static void showControlsMenu() {
        final String title = "Управления";
        if (GameMidlet.instance.gui.title == title) {
            return;
        }
        final String text = "4, Джойстик влево - движение  пушкой влево \n6, Джойстик вправо - движение пушкой вправо\n5. Стрелять пузырями\n*, # - Вернуться в меню";
        GameMidlet.instance.gui.setTitle(title);
        GameMidlet.instance.gui.showText(text, "Назад", 102);
    }
    
    private static void showInfoMenu() {
        final String title = "Информация";
        if (GameMidlet.instance.gui.title == title) {
            return;
        }
        GameMidlet.instance.gui.setTitle(title);
        // Unlike the tutorial and controls pages, this page's back button sends 999 and returns
        // straight to the main menu.
        GameMidlet.instance.gui.showText("Информация и поддержка:\nwww.gamestudio.example\nПузыри\n(c) 2007 Example Studio Ltd.\nVersion 1.0.0", "Назад", 999);
    }
    
    public static void showGameMenu() {
        final String title = "Игровое меню";
        if (GameMidlet.instance.gui.title != title) {
            GameMidlet.instance.gui.setTitle(title);
            GameMidlet.instance.gui.setMenuStyle(4);
            GameMidlet.instance.gui.addItem("Вернуться к игре", 501);
            GameMidlet.instance.gui.addItem("Перезагрузка", 502);
            GameMidlet.instance.gui.addItem("Главное меню", 503);
            GameMidlet.instance.gui.addItem("Выход", 504);
        }
        // activateGui runs even when the title already matches and the items are not rebuilt, so
        // the menu is brought up on every call. The other show methods never call activateGui
        // themselves.
        GameMidlet.instance.activateGui();
    }
}
