package unnamed;

import com.zerog.ia.installer.AAMgrBase;
import com.zerog.ia.installer.InstallFrameConfigurator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The install wizard's frame: the current panel's title above the panel, the navigation buttons
 * below it, and beside it the decoration the frame configurator chooses, the panel's image
 * (decoration 1) or the list of step labels with the current step marked (decoration 2). Closing
 * the window is left to the wizard's window listener.
 */
public class AAFrame extends JFrame {
    /**
     * Read once from the configurator; a later change to the configurator does not affect this
     * frame.
     */
    private final int decorationType;
    /**
     * A single space rather than "" keeps the label's height, so the panel below does not shift
     * when a title is empty.
     */
    private final JLabel titleLabel = new JLabel(" ");
    private final JPanel contentHolder = new JPanel(new BorderLayout());
    private final JPanel decoration = new JPanel(new BorderLayout());
    private final JLabel imageLabel = new JLabel();
    private final JPanel labelsPanel = new JPanel();
    private final ButtonPanel buttonPanel = new ButtonPanel();
    private final Vector labelComponents = new Vector();
    private int labelIndex = -1;
    private AAMgrBase manager;

    public AAFrame(String title, InstallFrameConfigurator frameConfigurator) {
        super(title);
        decorationType = frameConfigurator.getDecorationType();
        // The close button does nothing by itself; the wizard's window listener decides what
        // closing means.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 16f));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
        JPanel main = new JPanel(new BorderLayout());
        main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        main.add(titleLabel, BorderLayout.NORTH);
        main.add(contentHolder, BorderLayout.CENTER);

        imageLabel.setVerticalAlignment(JLabel.TOP);
        // 170 by 305 reserves the image column even before any image is set, so the layout does
        // not jump when one arrives.
        imageLabel.setPreferredSize(new Dimension(170, 305));
        labelsPanel.setLayout(new BoxLayout(labelsPanel, BoxLayout.Y_AXIS));
        labelsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        labelsPanel.setBackground(frameConfigurator.getBackgroundColor());
        decoration.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 0));
        // Any type other than 1 or 2 hides the column, and setDecorationVisible can never show it
        // again.
        if (decorationType == 1) {
            decoration.add(imageLabel, BorderLayout.NORTH);
        } else if (decorationType == 2) {
            decoration.add(labelsPanel, BorderLayout.CENTER);
        } else {
            decoration.setVisible(false);
        }

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        JPanel root = new JPanel(new BorderLayout());
        root.add(decoration, BorderLayout.WEST);
        root.add(main, BorderLayout.CENTER);
        root.add(buttonPanel, BorderLayout.SOUTH);
        setContentPane(root);
    }

    /** The wizard that drives this frame. */
    public void setManager(AAMgrBase manager) {
        this.manager = manager;
    }

    public ButtonPanel getButtonPanel() {
        return buttonPanel;
    }

    public void setPanelTitle(String title) {
        titleLabel.setText(title == null || title.length() == 0 ? " " : title);
    }

    /** Puts the container (the wizard's card panel) where the panels show. */
    public void setContentPanel(Container content) {
        // Cleared first so only one container is ever shown. revalidate and repaint are needed
        // because the frame may already be visible.
        contentHolder.removeAll();
        contentHolder.add(content, BorderLayout.CENTER);
        contentHolder.revalidate();
        contentHolder.repaint();
    }

    /** Shows or hides the image or step labels beside the panels. */
    public void setDecorationVisible(boolean visible) {
        // Only types 1 and 2 can become visible. validate lays the frame out again at its new
        // width.
        decoration.setVisible(visible && (decorationType == 1 || decorationType == 2));
        getContentPane().validate();
    }

    /** The image beside the panels (decoration 1); null shows none. */
    public void setPanelImage(Image image) {
        imageLabel.setIcon(image == null ? null : new ImageIcon(image));
    }

    /** The step labels (decoration 2), in order. */
    public void setInstallLabels(Vector labels) {
        labelsPanel.removeAll();
        labelComponents.removeAllElements();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                JLabel label = new JLabel(String.valueOf(labels.elementAt(i)));
                label.setAlignmentX(Component.LEFT_ALIGNMENT);
                labelComponents.addElement(label);
                labelsPanel.add(label);
                labelsPanel.add(Box.createVerticalStrut(6));
            }
        }
        // Reapplies the current index so the new labels get the marking; an index past the end of
        // the new list marks none.
        setLabelIndex(labelIndex);
        labelsPanel.revalidate();
        labelsPanel.repaint();
    }

    /** Marks the step label of that index as the current step; -1 marks none. */
    public void setLabelIndex(int index) {
        labelIndex = index;
        for (int i = 0; i < labelComponents.size(); i++) {
            JLabel label = (JLabel) labelComponents.elementAt(i);
            label.setFont(label.getFont().deriveFont(i == index ? Font.BOLD : Font.PLAIN));
            // Labels other than the current one are plain and disabled (greyed), so exactly one
            // stands out, or none at -1.
            label.setEnabled(i == index);
        }
    }

    /** Sizes the frame to its content, centers it on the screen and shows it. */
    public void showFrame() {
        pack();
        Dimension size = getSize();
        // 600 by 440 is the minimum: a packed size of 500x300 becomes 600x440, and 700x500 stays
        // as it is.
        setSize(Math.max(size.width, 600), Math.max(size.height, 440));
        // Centered after sizing, so centering uses the final size; then shown and raised above
        // other windows.
        WindowUtil.center(this);
        setVisible(true);
        toFront();
    }
}
