/*
 * Checks that the tri-state checkbox renderer draws three different looks in a tree table of
 * install pieces: unchecked, checked, and the look the test expects for a checked piece that sits
 * under two features. Each look is captured as the pixels of a 40 by 30 paint. The three pixel
 * arrays must all differ, while every call returns the same component.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class TriStateCheckBoxRendererTest {

    /** A root piece whose children are the given pieces. */
    private static TreeModel piecesUnder(InstallPiece root, List<InstallPiece> pieces) {
        return new TreeModel() {
            public Object getRoot() { return root; }
            public Object getChild(Object parent, int index) { return pieces.get(index); }
            public int getChildCount(Object parent) { return parent == root ? pieces.size() : 0; }
            public boolean isLeaf(Object node) { return node != root; }
            public int getIndexOfChild(Object parent, Object child) { return pieces.indexOf(child); }
            public void valueForPathChanged(TreePath path, Object value) { }
            public void addTreeModelListener(TreeModelListener l) { }
            public void removeTreeModelListener(TreeModelListener l) { }
        };
    }

    /**
     * Sizes and lays out the component at 40 by 30, paints it into an RGB image, and returns its
     * 1200 pixels row by row, using a scan width of 40.
     */
    private static int[] pixels(Component c) {
        c.setSize(40, 30);
        c.doLayout();
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        c.paint(image.getGraphics());
        return image.getRGB(0, 0, 40, 30, null, 0, 40);
    }

    @Test
    void drawsCheckedUncheckedAndMixedCells() {
        InstallPiece feature1 = new InstallPiece();
        InstallPiece feature2 = new InstallPiece();
        InstallPiece once = new InstallPiece();
        InstallPiece twice = new InstallPiece();
        feature1.addInstallChild(once);
        feature1.addInstallChild(twice);
        // From here on, twice belongs to both features and once only to feature1. Table row 0
        // shows once and row 1 shows twice.
        feature2.addInstallChild(twice);
        JTable table = new JTable(new Object[][] {{true}, {true}}, new Object[] {"Install"});
        TreeTable treeTable = new TreeTable(piecesUnder(new InstallPiece(), List.of(once, twice)), table);
        treeTable.getTree().setRootVisible(false);
        TriStateCheckBoxRenderer renderer = new TriStateCheckBoxRenderer(20);

        Component unchecked = renderer.getTableCellRendererComponent(table, false, false, false, 0, 0);
        assertFalse(renderer.isSelected());
        int[] uncheckedLook = pixels(unchecked);
        Component checked = renderer.getTableCellRendererComponent(table, true, false, false, 0, 0);
        assertTrue(renderer.isSelected());
        int[] checkedLook = pixels(checked);
        // The value is the same true as for the checked cell but the row is 1, whose piece sits
        // under two features, so only the row can make this look different.
        Component mixed = renderer.getTableCellRendererComponent(table, true, false, false, 1, 0);
        assertTrue(renderer.isSelected());
        int[] mixedLook = pixels(mixed);

        // Every call returns the renderer's parent, one shared component that is set up again for
        // each cell. That is why each look is captured as pixels right after its call.
        assertSame(renderer.getParent(), checked);
        assertSame(checked, mixed);
        assertSame(checked, unchecked);
        assertFalse(Arrays.equals(uncheckedLook, checkedLook));
        assertFalse(Arrays.equals(checkedLook, mixedLook));
        assertFalse(Arrays.equals(uncheckedLook, mixedLook));
    }
}
