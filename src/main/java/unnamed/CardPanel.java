package unnamed;

import java.awt.CardLayout;

import javax.swing.JPanel;

/**
 * A panel that shows one of its components at a time, each added under a name (its card) with
 * add(name, component).
 */
public class CardPanel extends JPanel {
    private final CardLayout cards = new CardLayout();

    public CardPanel() {
        setLayout(cards);
    }

    /** Shows the component added under the name. */
    public void showCard(String name) {
        // A name that was never added leaves the current card showing.
        cards.show(this, name);
    }
}
