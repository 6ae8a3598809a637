/*
 * Checks that FileUtil.copy reproduces a two-level folder tree with its file contents, and that
 * FileUtil.deleteTree removes the copy and returns the count the test expects.
 */
package com.ixdaria.afc.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest {

    @Test
    void copiesAFolderTreeAndDeletesIt(@TempDir Path tmp) throws Exception {
        Path src = tmp.resolve("src");
        // createDirectories makes src and sub in one call, so copy has a nested folder to walk.
        Files.createDirectories(src.resolve("sub"));
        Files.writeString(src.resolve("a.txt"), "hello");
        Files.writeString(src.resolve("sub/b.txt"), "bb");

        // dest does not exist yet, so copy has to create it and its sub folder.
        File dest = tmp.resolve("dest").toFile();
        FileUtil.copy(src.toFile(), dest);
        assertEquals("hello", Files.readString(dest.toPath().resolve("a.txt")));
        assertEquals("bb", Files.readString(dest.toPath().resolve("sub/b.txt")));

        assertEquals(7, FileUtil.deleteTree(dest));
        assertFalse(dest.exists());
    }

}
