package com.zerog.ia.designer.gui.zgbutton;

import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

import unnamed.TabImages;

/**
 * The button of a designer task: selecting it shows the task's screen. Its action command is the
 * task's name.
 */
public class ZGTaskButton extends JToggleButton {
    /** The font style of the button's label. */
    public int labelStyle = Font.PLAIN;

    public ZGTaskButton(String taskName, Object icon) {
        super(taskName);
        // The action command holds the task name, which getTaskName reads back.
        setActionCommand(taskName);
        // Any other object, null included, leaves the button without an icon.
        if (icon instanceof Icon) {
            setIcon((Icon) icon);
        }
    }

    /** A tab-like button drawn with the tab images and border. */
    public ZGTaskButton(String taskName, TabImages images, Border border) {
        this(taskName, images.getUpIcon());
        setRolloverIcon(images.getOverIcon());
        setSelectedIcon(images.getDownIcon());
        // The text is centered over the tab image.
        setHorizontalTextPosition(CENTER);
        setBorder(border);
    }

    public String getTaskName() {
        return getActionCommand();
    }

    public void addTaskListener(ActionListener listener) {
        addActionListener(listener);
    }

    public void setTaskSelected(boolean selected) {
        setSelected(selected);
    }

    /** Sets the font style of the button. */
    public void setButtonStyle(int style) {
        // The two styles are combined with OR. For example, Font.BOLD (1) with Font.ITALIC (2)
        // gives 3, bold italic. With labelStyle PLAIN (0), only style counts.
        setFont(getFont().deriveFont(style | labelStyle));
    }
}
