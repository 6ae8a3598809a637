package unnamed;

import java.awt.Desktop;

/**
 * Passes the platform's request to quit the application (such as the application menu's Quit) to
 * the registered handler, which decides itself whether and how to quit.
 */
public class AppRegistry {
    private static AppEventHandler handler;

    public static synchronized void register(AppEventHandler newHandler) {
        handler = newHandler;
        try {
            // Where the platform has no quit events, the handler is stored but is never called
            // from here.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
                Desktop.getDesktop().setQuitHandler((event, response) -> {
                    // The handler quits by itself when the user agrees.
                    response.cancelQuit();
                    // The handler is looked up when the event comes, not at registration, so the
                    // handler registered last gets the request.
                    getHandler().requestQuit();
                });
            }
        } catch (RuntimeException e) {
            // No platform quit events here.
        }
    }

    private static synchronized AppEventHandler getHandler() {
        return handler;
    }
}
