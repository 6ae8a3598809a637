package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.installpanels.ImportantNotePanel;
import com.zerog.ia.installer.util.VariableManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ActionRegistry;
import unnamed.PanelView;
import unnamed.SystemUtil;

/**
 * A panel that shows the end user a note read from a text file: one bundled into the installer
 * (resourcePath, the folder it is taken from on the build machine, and resourceName; the build
 * puts it in the installer as payload/REFERENCE_ID), or one already on the target system
 * (existingFilePath), which is shown instead when set.
 */
public class ImportantNoteAction extends InstallPanelAction {
    public static final String DISPLAY_NAME = "Important Note";
    /**
     * Made on first use and kept; transient, so it is not saved with the action.
     */
    private transient PanelView installPanel;

    static {
        ActionRegistry.registerAction(ImportantNoteAction.class, DISPLAY_NAME, null);
    }

    private String resourceName;
    private String resourcePath;
    private String existingFilePath;

    public ImportantNoteAction() {
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getExistingFilePath() {
        return existingFilePath;
    }

    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
    }

    /** The note's text, as readNote finds it. */
    public String readNoteText() {
        // Reads with this action's own settings.
        return readNote(getReferenceID(), resourcePath, resourceName, existingFilePath);
    }

    public PanelView getInstallPanel() {
        if (installPanel == null) {
            installPanel = new ImportantNotePanel(this).getPanel();
        }
        return installPanel;
    }

    /**
     * The text of a note: the file of the target system when existingFilePath is set (variables
     * substituted); else the bundled file, from the installer's payload (payload/REFERENCE_ID) or,
     * before a build (the designer's preview), from the build machine. "" when there is none.
     */
    public static String readNote(String referenceID, String resourcePath, String resourceName, String existingFilePath) {
        try {
            // A set target path always wins; when that file is not there the note is "", with no
            // fallback to the bundled file.
            if (existingFilePath != null && existingFilePath.trim().length() > 0) {
                File existing = new File(VariableManager.getInstance().substitute(existingFilePath.trim()));
                return existing.isFile() ? readAll(new FileInputStream(existing)) : "";
            }
            // In a built installer the payload is read first, so the build machine's file is not
            // consulted.
            InputStream payload = ImportantNoteAction.class.getResourceAsStream("/payload/" + referenceID);
            if (payload != null) {
                return readAll(payload);
            }
            File source = getBundledNoteSource(resourcePath, resourceName);
            return source != null ? readAll(new FileInputStream(source)) : "";
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The file on the build machine that an important note (the panel or its console form)
     * bundles into the installer; null for any other piece, or when the file is not there.
     */
    public static File getBundledNote(Object piece) {
        if (piece instanceof ImportantNoteAction) {
            ImportantNoteAction note = (ImportantNoteAction) piece;
            // A note that reads a file of the target system bundles nothing.
            return note.existingFilePath == null || note.existingFilePath.trim().length() == 0
                    ? getBundledNoteSource(note.resourcePath, note.resourceName) : null;
        }
        if (piece instanceof ImportantNoteActionConsole) {
            ImportantNoteActionConsole note = (ImportantNoteActionConsole) piece;
            return note.getExistingFilePath() == null || note.getExistingFilePath().trim().length() == 0
                    ? getBundledNoteSource(note.getResourcePath(), note.getResourceName()) : null;
        }
        return null;
    }

    private static File getBundledNoteSource(String resourcePath, String resourceName) {
        if (resourceName == null || resourceName.trim().length() == 0) {
            return null;
        }
        // A missing resourcePath is passed on as "".
        File source = new File(SystemUtil.resolvePath(resourcePath == null ? "" : resourcePath, resourceName));
        return source.isFile() ? source : null;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InstallFile.copyStream(in, bytes, null, 0);
        // The bytes are decoded with the platform's default charset.
        return bytes.toString();
    }
}
