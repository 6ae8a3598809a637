package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TProjInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZeroGDesignerTest {
    @TempDir
    Path tmp;

    @Test
    void opensAProjectShowsEachTaskAndSavesEdits() throws Exception {
        File file = tmp.resolve("p.iap_xml").toFile();
        ZeroGDesigner designer = new ZeroGDesigner(file);
        assertEquals(16, designer.frame.tasks.size());
        for (Object o : designer.frame.tasks) {
            TaskCustomizer task = (TaskCustomizer) o;
            task.taskButton.doClick();
            assertTrue(task.isVisible());
            assertSame(designer.installer, task.editedObject);
        }

        TProjInfo info = (TProjInfo) designer.frame.tasks.elementAt(0);
        Field field = TProjInfo.class.getDeclaredField("productNameField");
        field.setAccessible(true);
        JTextField productName = (JTextField) field.get(info);
        productName.selectAll();
        productName.replaceSelection("Acme");
        assertTrue(designer.frame.getTitle().startsWith("Acme"));
        assertTrue(designer.installer.getSaveDirty());

        designer.save();
        assertFalse(designer.installer.getSaveDirty());
        designer.frame.dispose();

        ZeroGDesigner again = new ZeroGDesigner(file);
        assertEquals("Acme", again.installer.getInstallerInfoData().getProductName());
        assertEquals("Acme", productName.getText());
        again.frame.dispose();
    }
}
