/*
 * Checks that a TaskViewer made for the "Operation" task and the TOperation class returns a
 * TaskCustomizer screen that edits the given project's installer and carries that task name on its
 * button.
 */
package com.zerog.ia.api.designer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TOperation;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TaskViewerTest {
    @Test
    void showsAScreenForAProject(@TempDir Path tmp) {
        IAProject project = new IAProject(new File(tmp.toFile(), "p.iap_xml"));
        // The first argument is null here, so the screen must be built from the task name and
        // class alone.
        TaskViewer viewer = new TaskViewer(null, "Operation", TOperation.class);
        TaskCustomizer screen = (TaskCustomizer) viewer.createDisplayComponent(project);
        assertSame(project.installer, screen.editedObject);
        assertEquals("Operation", screen.taskButton.getTaskName());
    }
}
