package unnamed;

import java.awt.BorderLayout;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A date and time field (year to second) with arrows. When the user changes it, its property
 * change listeners get a "calendar" event whose new value is the chosen Calendar (not when
 * setCalendar is called); listeners added without a property name hear only these events.
 */
public class DateTimePicker extends JPanel {
    private JSpinner spinner = new JSpinner(new SpinnerDateModel());
    private Calendar calendar = Calendar.getInstance();
    /**
     * True while setCalendar writes the spinner, so that change is not reported as the user's.
     */
    private boolean setting;

    public DateTimePicker() {
        super(new BorderLayout());
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd HH:mm:ss"));
        spinner.setValue(calendar.getTime());
        spinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Replaced, not changed, so the old Calendar remains a valid old value for the
                // event.
                Calendar old = calendar;
                calendar = Calendar.getInstance();
                calendar.setTime((Date) spinner.getValue());
                if (!setting) {
                    firePropertyChange("calendar", old, calendar);
                }
            }
        });
        add(spinner, BorderLayout.CENTER);
    }

    /** The chosen date and time. */
    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }

    /** Shows the date and time of c. */
    public void setCalendar(Calendar c) {
        // The spinner's change listener still updates calendar here; only the event is held back.
        setting = true;
        try {
            spinner.setValue(c.getTime());
        } finally {
            // Reset in finally, so a failed set does not silence later user edits.
            setting = false;
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        addPropertyChangeListener("calendar", listener);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
    }
}
