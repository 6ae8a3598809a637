/*
 * Counts how deeply merge-module loads are nested, so merge-resource paths are handled only while
 * a load runs. The path helpers throw outside a load. Only the outermost load, at depth 1,
 * registers or removes the access path and creates the directory; nested loads just get the path
 * back.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Frame;
import java.io.File;

public class MergeModuleLoader
{
  private static int depth = 0;

  public static Installer loadInstaller(File mm, Frame otherWindow) {
    incrementDepth();
    try {
      return InstallerBuilder.load(otherWindow, mm, true);
    } finally {
      decrementDepth();
    }
  }

  public static String getMergeResourcesPath() {
    ensureLoaded();
    if (depth == 1) {
      ZGPathManager.getInstance().
          addAccessPath("$IA_MERGE_RESOURCES$",
                        ZGPathManager.getInstance().getSubstitutedFilePath(
          "$IA_PROJECT_DIR$/mergeResources"));
      new File(ZGPathManager.getInstance().getSubstitutedFilePath(
          "$IA_PROJECT_DIR$/mergeResources")).mkdirs();
    }
    return ZGPathManager.getInstance().getSubstitutedFilePath(
        "$IA_PROJECT_DIR$/mergeResources");
  }

  public static void removeMergeResourcesPath() {
    ensureLoaded();
    if (depth == 1) {
      ZGPathManager.getInstance().
          removeAccessPath("$IA_MERGE_RESOURCES$");
    }
  }

  private static void incrementDepth() {
    depth++;
  }

  private static void decrementDepth() {
    depth--;
  }

  private static void ensureLoaded() {
    if (depth == 0) {
      throw new IllegalStateException(
          "Merge modules should ONLY be loaded through the MergeModuleInstallerLoader class.");
    }
  }

}
