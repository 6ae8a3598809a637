/*
 * Draws a header 55 pixels high: a folder-style tab holding the title, double border lines, a
 * description caption, and optionally right-aligned text with an arrow or an assign-to choice
 * combo. The mode set at construction or by updateMode decides whether a HeaderTree exists (modes
 * 1, 2, 3 and 7) and which installer collection loadInstallables wraps as its model. The
 * constructor also builds a header panel and three section panels as anonymous classes. They paint
 * with the customizer's background colour and read this header's customizer, mode and tree through
 * the static accessors at each paint. updateMode rebuilds the tree, reloads its model and
 * repaints.
 */
package unnamed;

import com.zerog.ia.designer.TaskCustomizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

public class TreeHeader extends GridPanel {
    /**
     * Supplies the background colour for every painted part and the installer whose collections
     * fill the tree; the constructor reads its size before assigning it, so it must be non-null.
     */
    private TaskCustomizer customizer;
    /**
     * Values the code reacts to: 1, 2, 3 and 7 get a tree, 0 shows a cached default label in the
     * header panel, and -1 closes the top border with a right edge and corner.
     */
    private int mode;

    /**
     * Replaced by initTree on each mode change and null for modes without a tree, which the header
     * panel checks before rendering it.
     */
    public HeaderTree tree = null;
    private final int panelWidth = 405;
    private final int gridGap = 3;
    private String title;
    private String description;
    private String rightText;
    private ChoiceComboBox assignCombo;
    private String[] choices;
    public HeaderPanel headerPanel;
    private SectionPanel leftSection;
    private SectionPanel middleSection;
    private SectionPanel rightSection;
    /**
     * Horizontal shift added to the header panel's image position, read on every paint, so a
     * change shows only after a repaint.
     */
    public int offsetX = 0;

    /**
     * The panels are created before the fields are assigned; they read customizer, mode and tree
     * only when painting. initTree runs last because it depends on mode.
     */
    public TreeHeader(TaskCustomizer customizer, int mode, String title, String description) {
        setSize(customizer.getSize().width, 55);
        setBackground(Color.white);
        setFont(UiFonts.labelFont);
        // Header strip whose reported width comes only from the last setSize(Dimension) call,
        // starting at 0, and whose height is always 55.
        this.headerPanel = new HeaderPanel() {
            private TreeHeader owner = TreeHeader.this;
            private int width;
            private Image cachedImage;

            public void paintComponent(Graphics g) {
                int width = getSize().width;
                int height = getSize().height;
                int imageX = 0;
                g.setColor(Color.white);
                g.fillRect(0, 0, width, height);
                g.setColor(TreeHeader.getCustomizer(this.owner).getBackground());
                g.fillRect(0, 0, width, 2);
                g.setColor(Color.black);
                g.drawLine(0, 1, width, 1);
                g.drawLine(0, 2, width, 2);
                // In mode 0 the localized default label is drawn once into a white off-screen
                // image, as wide as the text plus one and 10 high, baseline at the bottom. It is
                // kept in cachedImage for all later paints, so a later change of text or font is
                // not picked up.
                if (TreeHeader.getMode(TreeHeader.this) == 0) {
                    String label = Localizer.get("Designer.Customizer.default");
                    if (cachedImage == null) {
                        Font font = UiFonts.smallFont;
                        int labelWidth = getFontMetrics(font).stringWidth(label) + 1;
                        Image labelImage = createImage(labelWidth, 10);
                        Graphics labelGraphics = labelImage.getGraphics();
                        labelGraphics.setFont(font);
                        labelGraphics.setColor(Color.white);
                        labelGraphics.fillRect(0, 0, labelWidth, 10);
                        labelGraphics.setColor(Color.black);
                        labelGraphics.drawString(label, 0, 10);
                        cachedImage = ImageUtil.filterImage(labelImage, this);
                        labelGraphics.dispose();
                    }
                    imageX = 5;
                }
                // A tree, when present, is rendered afresh on every paint in place of the label,
                // and its image starts 10 pixels left so offsetX can shift it into view.
                Image image;
                if (TreeHeader.getTree(TreeHeader.this) != null) {
                    image = TreeHeader.getTree(TreeHeader.this).renderImage(this);
                    imageX = -10;
                } else {
                    image = TreeHeader.getMode(TreeHeader.this) == 0 ? cachedImage : null;
                }
                // The image is bottom-aligned to y 54, and any result outside 5 to 55 falls back
                // to 4: a 10-high label lands at 44, while a 60-high tree image would give -6 and
                // is placed at 4.
                if (image != null) {
                    int imageY = 54 - image.getHeight(this);
                    if (imageY < 5 || imageY > 55)
                        imageY = 4;
                    // The colour argument makes transparent image pixels paint white, matching the
                    // fill above.
                    g.drawImage(image, imageX + offsetX, imageY,
                                Color.white, this);
                }
                // Drawn after the image so the image cannot cover the bottom double line.
                g.drawLine(0, height, width, height);
                g.drawLine(0, height - 1, width, height - 1);
                // The superclass paints last, over everything drawn here.
                super.paintComponent(g);
            }

            // Keeps the tree's view as wide as the panel and 50 high, and forces the real height
            // to 55 whatever height is passed.
            public void setSize(Dimension dimension) {
                this.width = dimension.width;
                if (TreeHeader.getTree(TreeHeader.this) != null)
                    TreeHeader.getTree(TreeHeader.this).viewSize =
                            new Dimension(this.width, 50);
                super.setSize(new Dimension(this.width, 55));
            }

            public Dimension getSize() {
                return new Dimension(this.width, 55);
            }

            public Dimension getMinimumSize() {
                return getSize();
            }

            public Dimension getMaximumSize() {
                return getSize();
            }

            public Dimension getPreferredSize() {
                return getSize();
            }
        };
        // The three section panels share the same paint and size code and differ only in
        // sectionType (0 here, 1 middle, 2 right); an edit to one copy does not reach the other
        // two.
        this.leftSection = new SectionPanel() {
            private TreeHeader owner = TreeHeader.this;
            private int sectionType = 0;

            public void paintComponent(Graphics g) {
                int width = getSize().width;
                int height = getSize().height;
                boolean inContainer = getParent() instanceof SectionContainer;
                g.setColor(Color.white);
                g.fillRect(0, 0, width, height);
                g.setColor(TreeHeader.getCustomizer(this.owner).getBackground());
                // Type 0 paints the background along the top and right edges. It draws double
                // black lines on top, stopping 4 short of the right edge, and along the bottom,
                // and draws the right edge only inside a SectionContainer.
                if (this.sectionType == 0) {
                    g.fillRect(0, 0, width, 2);
                    g.fillRect(width - 2, 0, 2, height);
                } else if (this.sectionType == 1) {
                    g.fillRect(0, 0, width, height);
                } else if (this.sectionType == 2) {
                    g.fillRect(0, 2, width, height);
                }
                g.setColor(Color.black);
                if (this.sectionType == 0) {
                    g.drawLine(0, 1, width - 4, 1);
                    g.drawLine(0, 2, width - 4, 2);
                    g.drawLine(0, height, width, height);
                    g.drawLine(0, height - 1, width, height - 1);
                    if (inContainer) {
                        g.drawLine(width - 1, 4, width - 1, height);
                        g.drawLine(width - 2, 4, width - 2, height);
                    }
                } else if (this.sectionType == 2) {
                    g.drawLine(0, 0, width, 0);
                    g.drawLine(0, 1, width, 1);
                }
                if (this.sectionType == 0) {
                    // From (width-4, 1) toward (width-1, 4) drawCorner fills the 2x2 block at
                    // (width-3, 2), bridging the top and right lines.
                    drawCornerFor(TreeHeader.this, g, width - 4, 1, width - 1, 4);
                }
                setBackground(Color.white);
                setForeground(Color.black);
                super.paintComponent(g);
            }

            public Dimension getSize() {
                // Type 0 keeps its width but always reports height 55, like the header panel; the
                // other types report their real size.
                if (this.sectionType == 0) {
                    return new Dimension(super.getSize().width, 55);
                }
                return super.getSize();
            }

            public Dimension getMinimumSize() {
                return getSize();
            }

            public Dimension getMaximumSize() {
                return getSize();
            }

            public Dimension getPreferredSize() {
                return getSize();
            }
        };
        // Type 1: the whole area takes the customizer background with no lines, since only the
        // type 1 branches apply in this copy.
        this.middleSection = new SectionPanel() {
            private TreeHeader owner = TreeHeader.this;
            private int sectionType = 1;

            public void paintComponent(Graphics g) {
                int width = getSize().width;
                int height = getSize().height;
                boolean inContainer = getParent() instanceof SectionContainer;
                g.setColor(Color.white);
                g.fillRect(0, 0, width, height);
                g.setColor(TreeHeader.getCustomizer(this.owner).getBackground());
                if (this.sectionType == 0) {
                    g.fillRect(0, 0, width, 2);
                    g.fillRect(width - 2, 0, 2, height);
                } else if (this.sectionType == 1) {
                    g.fillRect(0, 0, width, height);
                } else if (this.sectionType == 2) {
                    g.fillRect(0, 2, width, height);
                }
                g.setColor(Color.black);
                if (this.sectionType == 0) {
                    g.drawLine(0, 1, width - 4, 1);
                    g.drawLine(0, 2, width - 4, 2);
                    g.drawLine(0, height, width, height);
                    g.drawLine(0, height - 1, width, height - 1);
                    if (inContainer) {
                        g.drawLine(width - 1, 4, width - 1, height);
                        g.drawLine(width - 2, 4, width - 2, height);
                    }
                } else if (this.sectionType == 2) {
                    g.drawLine(0, 0, width, 0);
                    g.drawLine(0, 1, width, 1);
                }
                if (this.sectionType == 0) {
                    drawCornerFor(TreeHeader.this, g, width - 4, 1, width - 1, 4);
                }
                setBackground(Color.white);
                setForeground(Color.black);
                super.paintComponent(g);
            }

            public Dimension getSize() {
                if (this.sectionType == 0) {
                    return new Dimension(super.getSize().width, 55);
                }
                return super.getSize();
            }

            public Dimension getMinimumSize() {
                return getSize();
            }

            public Dimension getMaximumSize() {
                return getSize();
            }

            public Dimension getPreferredSize() {
                return getSize();
            }
        };
        // Type 2: background from y 2 down, under a double black line along the top edge.
        this.rightSection = new SectionPanel() {
            private TreeHeader owner = TreeHeader.this;
            private int sectionType = 2;

            public void paintComponent(Graphics g) {
                int width = getSize().width;
                int height = getSize().height;
                // Only type 0 uses inContainer, so it has no effect in this copy.
                boolean inContainer = getParent() instanceof SectionContainer;
                g.setColor(Color.white);
                g.fillRect(0, 0, width, height);
                g.setColor(TreeHeader.getCustomizer(this.owner).getBackground());
                if (this.sectionType == 0) {
                    g.fillRect(0, 0, width, 2);
                    g.fillRect(width - 2, 0, 2, height);
                } else if (this.sectionType == 1) {
                    g.fillRect(0, 0, width, height);
                } else if (this.sectionType == 2) {
                    g.fillRect(0, 2, width, height);
                }
                g.setColor(Color.black);
                if (this.sectionType == 0) {
                    g.drawLine(0, 1, width - 4, 1);
                    g.drawLine(0, 2, width - 4, 2);
                    g.drawLine(0, height, width, height);
                    g.drawLine(0, height - 1, width, height - 1);
                    if (inContainer) {
                        g.drawLine(width - 1, 4, width - 1, height);
                        g.drawLine(width - 2, 4, width - 2, height);
                    }
                } else if (this.sectionType == 2) {
                    g.drawLine(0, 0, width, 0);
                    g.drawLine(0, 1, width, 1);
                }
                if (this.sectionType == 0) {
                    drawCornerFor(TreeHeader.this, g, width - 4, 1, width - 1, 4);
                }
                setBackground(Color.white);
                setForeground(Color.black);
                super.paintComponent(g);
            }

            public Dimension getSize() {
                if (this.sectionType == 0) {
                    return new Dimension(super.getSize().width, 55);
                }
                return super.getSize();
            }

            public Dimension getMinimumSize() {
                return getSize();
            }

            public Dimension getMaximumSize() {
                return getSize();
            }

            public Dimension getPreferredSize() {
                return getSize();
            }
        };
        this.customizer = customizer;
        this.mode = mode;
        this.title = title;
        this.description = description;
        initTree();
    }

    /**
     * drawCaption paints this text bottom-right, followed by a small arrow.
     */
    public TreeHeader(TaskCustomizer customizer, int mode, String title, String description, String rightText) {
        this(customizer, mode, title, description);
        this.rightText = rightText;
    }

    /**
     * Builds an assign-to row instead of right text: a localized label, a combo of the choices
     * firing the given listener, and an AssignArrowIcon, grouped in one styled panel added to this
     * header. Nulling rightText keeps drawCaption from drawing text there.
     */
    public TreeHeader(TaskCustomizer customizer, int mode, String title, String description, String choices[],
                      ActionListener actionlistener) {
        this(customizer, mode, title, description);
        rightText = null;
        this.choices = choices;
        assignCombo = new ChoiceComboBox(this.choices);
        assignCombo.setFont(UiFonts.labelFont);
        assignCombo.addActionListener(actionlistener);
        HeaderLabel assignLabel = new HeaderLabel(Localizer.get("Designer.Gui.TreeHeader.assignTo"));
        GridContainer assignPanel = new GridContainer();
        assignPanel.addComponent(assignLabel, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 15, 0.0D, 1.0D);
        assignPanel.addComponent(assignCombo, 1, 0, 1, 0, 0, new Insets(0, 3, 1, 0), 17, 0.0D, 1.0D);
        assignPanel.addComponent(new AssignArrowIcon(this), 2, 0, 1, 0, 0, new Insets(0, 3, 4, 3), 15, 0.0D, 1.0D);
        assignPanel.setFont(UiFonts.labelFont);
        PanelStyler.apply(assignPanel);
        addComponent(assignPanel, 0, 0, 0, 0, 0, new Insets(0, 0, 2, 3), 14, 1.0D, 1.0D);
    }

    /**
     * Nothing happens when the mode is unchanged, so a new title passed with the same mode is
     * ignored.
     */
    public void updateMode(int newMode, String newTitle) {
        if (mode != newMode) {
            title = newTitle;
            mode = newMode;
            // A fresh tree is built before loadInstallables, so the new model goes to the new
            // tree; a mode without a tree clears the previous tree object.
            initTree();
            // loadInstallables touches tree only when it found a collection, in modes 1, 2, 3 and
            // 7, the same modes for which initTree builds a tree; the two mode lists must stay in
            // step.
            loadInstallables();
            // Re-lays out the container so the repaint shows the new tree at its size.
            invalidate();
            validate();
            repaint();
        }
    }

    /**
     * Wraps the installer collection for the current mode in a VectorTreeModel on the tree; other
     * modes, or a null collection, leave the model as it was. The constructors do not call this,
     * so a caller must do so after construction.
     */
    public void loadInstallables() {
        Vector vector = null;
        switch (mode) {
            default:
                break;

            case 1:
                vector = customizer.getInstaller().installSets;
                break;

            case 2:
                vector = customizer.getInstaller().getActuallyInstallableComponents();
                break;

            case 3:
            case 7:
                vector = customizer.getInstaller().installBundles;
                break;
        }
        if (vector != null)
            tree.treeModel = new VectorTreeModel(vector);
    }

    /**
     * Makes a fresh HeaderTree with the small font and 25-pixel rows for modes 1, 2, 3 and 7,
     * dropping any previous tree; every other mode leaves tree null.
     */
    private void initTree() {
        if (mode == 1 || mode == 2 || mode == 3 || mode == 7) {
            tree = new HeaderTree(this);
            tree.treeFont = UiFonts.smallFont;
            tree.rowHeight = 25;
        } else {
            tree = null;
        }
    }

    // 0 gives the left section, 1 the middle one, anything else the right one
    public SectionPanel getSection(int index) {
        if (index == 0) {
            return leftSection;
        }
        if (index == 1) {
            return middleSection;
        }
        return rightSection;
    }

    /**
     * Static accessors through which the anonymous panels read this header's customizer, mode and
     * tree at paint time.
     */
    public static TaskCustomizer getCustomizer(TreeHeader instance) {
        return instance.customizer;
    }

    public static int getMode(TreeHeader instance) {
        return instance.mode;
    }

    public static HeaderTree getTree(TreeHeader instance) {
        return instance.tree;
    }

    /**
     * Lets the section panels draw corners through the private drawCorner.
     */
    public static void drawCornerFor(TreeHeader instance, Graphics g,
                                      int x1, int y1, int x2, int y2) {
        instance.drawCorner(g, x1, y1, x2, y2);
    }

    /**
     * The tab's right edge sits at titleWidth + textX + 20 + 3, i.e. titleWidth + 33. For a
     * 60-pixel title its bottom double line ends at x 91, its right double line stands at 93 and
     * 94, and a background column follows at 95.
     */
    public void paintComponent(Graphics g) {
        int textX = 10;
        int textY = 15;
        // title must be non-null, since FontMetrics.stringWidth cannot measure null.
        int titleWidth = getFontMetrics(getFont()).stringWidth(title);
        int tabBottom = 25;
        int width = getSize().width;
        int height = getSize().height;
        // The superclass paints first so the tab and borders land on top of it.
        super.paintComponent(g);
        drawHeaderBackground(g, titleWidth, textX, tabBottom);
        g.drawString(title, textX, textY);
        g.drawLine(0, tabBottom, 0, height);
        g.drawLine(1, tabBottom, 1, height);
        // From (0, 25) toward (2, 22) the corner block fills (1, 23), joining the left edge to the
        // tab's bottom line.
        drawCorner(g, 0, tabBottom, 2, 22);
        g.drawLine(3, 22, titleWidth + textX + 20 + 1, 22);
        g.drawLine(3, 23, titleWidth + textX + 20 + 1, 23);
        drawCorner(g, titleWidth + textX + 20 + 4, 20, titleWidth + textX + 20, 23);
        g.drawLine(titleWidth + textX + 20 + 3, 4, titleWidth + textX + 20 + 3, 20);
        g.drawLine(titleWidth + textX + 20 + 4, 4, titleWidth + textX + 20 + 4, 20);
        g.setColor(getBackground());
        g.drawLine(titleWidth + textX + 20 + 5, 4, titleWidth + textX + 20 + 5, 20);
        g.setColor(Color.black);
        // From (titleWidth+33, 4) toward (titleWidth+36, 1) the block fills (titleWidth+34, 2),
        // where the top border begins.
        drawCorner(g, titleWidth + textX + 20 + 3, 4, (titleWidth + textX + 20 + 3) + 3, 1);
        g.setColor(new Color(57, 148, 197));
        g.drawLine(width - 1, 2, width - 1, 3);
        g.setColor(Color.black);
        // Mode -1 stops the top border 4 short of the right edge and adds a right edge with a
        // corner; other modes run the top line to the full width.
        if (mode == -1) {
            g.drawLine((titleWidth + textX + 20 + 3) + 3, 1, width - 5 + 1, 1);
            g.drawLine((titleWidth + textX + 20 + 3) + 3, 2, width - 5 + 1, 2);
            g.drawLine(width - 1, 4, width - 1, height);
            g.drawLine(width - 2, 4, width - 2, height);
            drawCorner(g, width - 4, 1, width - 1, 4);
        } else {
            g.drawLine((titleWidth + textX + 20 + 3) + 3, 1, width, 1);
            g.drawLine((titleWidth + textX + 20 + 3) + 3, 2, width, 2);
        }
        g.drawLine(0, height, width, height);
        g.drawLine(1, height - 1, width - 1, height - 1);
        // Repainted because outside mode -1 the top line at y 2 runs to the right edge and covers
        // one of these blue pixels.
        g.setColor(new Color(57, 148, 197));
        g.drawLine(width - 1, 2, width - 1, 3);
        g.setColor(Color.black);
        drawCaption(g, height);
    }

    // Fills a 2x2 block just inside the corner at (x1, y1), on the side facing (x2, y2)
    private void drawCorner(Graphics g, int x1, int y1, int x2, int y2) {
        // Equal x or equal y matches no case and draws nothing.
        if (x1 < x2 && y1 > y2)
            g.fillRect(x1 + 1, y1 - 2, 2, 2);
        else if (x1 < x2 && y1 < y2)
            g.fillRect(x1 + 1, y1 + 1, 2, 2);
        else if (x1 > x2 && y1 < y2)
            g.fillRect(x1 - 2, y1 + 1, 2, 2);
        else if (x1 > x2 && y1 > y2)
            g.fillRect(x1 - 2, y1 - 1, 2, 2);
    }

    /**
     * description must be non-null, because Graphics.drawString throws NullPointerException on a
     * null string.
     */
    private void drawCaption(Graphics g, int height) {
        int startX = 0;
        int gap = 20;
        // Captions use a baseline 5 above the bottom, y 50 at the fixed height of 55.
        g.drawString(description, 10, height - 5);
        if (rightText != null) {
            // Right-aligned with a 10-pixel margin: at width 405 a 100-pixel string runs from x
            // 295 to 395, and the arrow fills x 397 to 402 inside that margin.
            int textX = (getSize().width - getFontMetrics(getFont())
                     .stringWidth(rightText)) - 10;
            int textY = height - 5;
            g.drawString(rightText, textX, textY);
            g.setColor(Color.black);
            int arrowX = getSize().width - 8;
            // At height 55 the arrow spans y 42 to 48 with its tip at 45, the same shape as
            // AssignArrowIcon.
            textY -= 8;
            int xPoints[] = {
                arrowX, arrowX, arrowX + 5
            };
            int yPoints[] = {
                textY, textY + 6, textY + 3
            };
            int pointCount = 3;
            g.drawPolygon(xPoints, yPoints, pointCount);
            g.fillPolygon(xPoints, yPoints, pointCount);
        }
    }

    /**
     * Fills the tab area, titleWidth + 33 wide and 22 high, with the customizer colour and runs a
     * line of it along y 0 past the tab.
     */
    private void drawHeaderBackground(Graphics g, int titleWidth, int textX, int tabBottom) {
        int width = getSize().width;
        g.setColor(customizer.getBackground());
        g.fillRect(0, 0, titleWidth + textX + 20 + 3, 22);
        g.drawLine(titleWidth + textX + 20 + 3, 0, getSize().width, 0);
        // A drawLine with equal endpoints sets one pixel. Five go at the tab's bottom-left and
        // five at its top-right, colouring the spots outside the corners that paintComponent draws
        // afterwards.
        g.drawLine(0, tabBottom - 3, 0, tabBottom - 3);
        g.drawLine(1, tabBottom - 3, 1, tabBottom - 3);
        g.drawLine(2, tabBottom - 3, 2, tabBottom - 3);
        g.drawLine(0, tabBottom - 2, 0, tabBottom - 2);
        g.drawLine(0, tabBottom - 1, 0, tabBottom - 1);
        g.drawLine(titleWidth + textX + 20 + 3, 3, titleWidth + textX + 20 + 3, 3);
        g.drawLine(titleWidth + textX + 20 + 3, 2, titleWidth + textX + 20 + 3, 2);
        g.drawLine(titleWidth + textX + 20 + 3, 1, titleWidth + textX + 20 + 3, 1);
        g.drawLine(titleWidth + textX + 20 + 3 + 1, 1, titleWidth + textX + 20 + 3 + 1, 1);
        g.drawLine(titleWidth + textX + 20 + 3 + 2, 1, titleWidth + textX + 20 + 3 + 2, 1);
        // Leaves black as the colour for the title text drawn next.
        g.setColor(Color.black);
    }

    /**
     * Height is pinned to 55 whatever the layout assigns, and with minimum, maximum and preferred
     * returning the same, layouts see a fixed height.
     */
    public Dimension getSize() {
        return new Dimension(super.getSize().width, 55);
    }

    public Dimension getMinimumSize() {
        return getSize();
    }

    public Dimension getMaximumSize() {
        return getSize();
    }

    public Dimension getPreferredSize() {
        return getSize();
    }
}
