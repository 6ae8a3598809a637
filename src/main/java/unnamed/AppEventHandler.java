package unnamed;

import java.io.File;

/**
 * What an application does on the platform's application events, once registered with
 * AppRegistry: idle time, files opened or closed through the platform, and the request to quit.
 */
public interface AppEventHandler {
    void onIdle();

    void onFileOpened(File file);

    void onFileClosed(File file);

    /**
     * This is a request only: the implementation decides whether and how to quit.
     */
    void requestQuit();
}
