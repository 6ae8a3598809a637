/*
 * Describes a post-processed directory as a ResourceDescriptor with a fixed type and arguments.
 * Its name is the last segment of its path.
 */
package unnamed;

import com.zerog.ia.installer.InstallComponent;

import java.io.File;

public class PostProcessedDirResource
  implements ResourceDescriptor
{
  private String path = "";
  private InstallComponent component;
  /**
   * Callers may clear this public flag after construction; it starts as true.
   */
  public boolean uninstallable = true;

  public PostProcessedDirResource(String path, InstallComponent component) {
    this.path = path;
    this.component = component;
  }

  public String getResourceName()
  {
    // File.getName keeps the last path segment, e.g. /opt/app/lib gives lib.
    return new File(this.path).getName();
  }

  public String getResourceType() {
    return "post_processed_dir";
  }

  public String getResourcePath() {
    return this.path;
  }

  public String getResourceArguments() {
    return "true";
  }

  public ComponentDescriptor getResourceComponent() {
    return this.component;
  }

  public boolean isResourceUninstallable() {
    return this.uninstallable;
  }
}
