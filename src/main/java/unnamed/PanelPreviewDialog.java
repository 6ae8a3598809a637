/*
 * Builds and shows a non-modal preview dialog. The panel is set up with no custom code proxy,
 * given the frame's background colour and placed under a bold title. The frame's decoration type
 * chooses the side column, and a close button goes below. Once the dialog is visible the panel is
 * told it is displayed, and the dialog is returned to the caller.
 */
package unnamed;

import com.zerog.ia.installer.InstallFrameConfigurator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * The designer's preview of an install panel as the installer's frame shows it: beside the panel,
 * the panel's image (decoration 1) or the step labels with the panel's own marked (decoration 2),
 * and its title above it.
 */
public class PanelPreviewDialog {
    public static JDialog show(Component owner, String title, InstallFrameConfigurator frameConfigurator,
            PanelView panel, String panelImage, Vector installLabels, int labelIndex) {
        JDialog dialog = new JDialog(WindowUtil.getFrame(owner), title, false);
        // The panel is set up before anything reads its title or places it in the dialog.
        panel.setupUI(null);
        panel.setBackground(frameConfigurator.getBackgroundColor());
        JLabel panelTitle = new JLabel(panel.getTitle());
        panelTitle.setFont(panelTitle.getFont().deriveFont(Font.BOLD, 16f));
        JPanel main = new JPanel(new BorderLayout(0, 8));
        main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        main.add(panelTitle, BorderLayout.NORTH);
        main.add((Component) panel, BorderLayout.CENTER);
        JPanel content = new JPanel(new BorderLayout());
        content.add(main, BorderLayout.CENTER);
        // Decoration 2 shows the step labels, with a null list shown empty and the panel's step
        // selected but greyed since the list is disabled; any other type shows the panel image
        // only when a path is given.
        if (frameConfigurator.getDecorationType() == 2) {
            JList labels = new JList(installLabels == null ? new Vector() : installLabels);
            labels.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            labels.setSelectedIndex(labelIndex);
            labels.setEnabled(false);
            labels.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            content.add(labels, BorderLayout.WEST);
        } else if (panelImage != null) {
            content.add(new JLabel(new ImageIcon(ImageLoader.load(panelImage))), BorderLayout.WEST);
        }
        JButton close = new JButton(LocalizedStrings.get("Designer.Gui.close"));
        close.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel();
        buttons.add(close);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.setSize(new Dimension(600, 440));
        WindowUtil.center(dialog);
        dialog.setVisible(true);
        // Called only after setVisible, so the panel is on screen by then; the dialog is
        // non-modal, so setVisible returns at once.
        panel.panelIsDisplayed();
        return dialog;
    }
}
