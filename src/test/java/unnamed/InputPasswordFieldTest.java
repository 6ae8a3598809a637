/*
 * Checks that an InputPasswordField reports typing to its listeners but stays silent when its text
 * is set from code.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class InputPasswordFieldTest {

    @Test
    void tellsListenersOfTypingButNotOfSetText() {
        InputPasswordField field = new InputPasswordField();
        List<Object> sources = new ArrayList<>();
        field.addListener(e -> sources.add(e.getSource()));

        field.setText("secret");
        assertEquals(0, sources.size());

        // The user types one character: a key-typed and a key-released event.
        long now = System.currentTimeMillis();
        // Both events go to every key listener the field has; two notices, each with the field as
        // source, mean one notice per event.
        for (KeyListener listener : field.getKeyListeners()) {
            listener.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, 'x'));
            listener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_X, 'x'));
        }
        assertEquals(List.of(field, field), sources);
    }
}
