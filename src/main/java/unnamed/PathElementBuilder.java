/*
 * Builds export path elements for install pieces. A source element splits a file action's resolved
 * source path into a file name plus its parent directory. A destination element names the file
 * under a reference to its visual parent. Each element gets exactly one PathListType, made through
 * IanetExporter's factory.
 */
package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.zgu.PathElementType;
import com.zerog.zgu.PathListType;

import java.io.File;
import java.util.List;

public class PathElementBuilder {
  private ZGPathManager pathManager;
  private IanetExporter project;
  
  public PathElementBuilder (IanetExporter project) {
    this.project = project;
    // Singleton path manager, used here only to resolve source paths.
    pathManager = ZGPathManager.getInstance();
  }
  
  /**
   * Joins the source directory and name, resolves the result, then keeps the last component as
   * name and the parent directory as a simple path; the resolved path must have a parent, since
   * getParentFile() is dereferenced.
   */
  public PathElementType createSourcePathElement(FileAction fa) {
    PathElementType elementType = null;
    elementType = IanetExporter.getFactory().createPathElementType();
    File file = new File(pathManager.getSubstitutedFilePath(PathUtil.toDirectoryPath(fa.getSourcePath()) +
                                                            fa.getSourceName()));
    elementType.setName(file.getName());
    PathListType pathListType = IanetExporter.getFactory().createPathListType();
    pathListType.setSimple(file.getParentFile().getPath());
    List pathLists = (List) elementType.getPathList();
    pathLists.add(pathListType);
    return elementType;
  }

  public PathElementType createDestinationPathElement(FileAction fa) {
    // Reuses the parent reference, so the destination differs only by its name.
    PathElementType elementType = createParentPathElement(fa);
    // A null destination name falls back to the source name.
    elementType.setName(fa.getDestinationName() == null ? fa.getSourceName() : fa.getDestinationName());
   return elementType;
  }

 /**
  * A GhostDirectory parent becomes a path reference by its destination folder's variable name; any
  * other parent becomes a directory reference built by VariableRefs.
  */
 public PathElementType createParentPathElement(InstallPiece element) {
   PathElementType elementType = IanetExporter.getFactory().createPathElementType();
   PathListType pathListType = IanetExporter.getFactory().createPathListType();
   if (element.getVisualParent() instanceof GhostDirectory) {
     pathListType.setPathRef( ( (GhostDirectory) element.getVisualParent()).
                             getDestinationFolder().getVariableName());
   }
   else {
     pathListType.setDirectoryRef(VariableRefs.toVariableRef(element.getVisualParent()));
   }
   List pathLists = (List) elementType.getPathList();
   pathLists.add(pathListType);
   return elementType;
  }
  
  
}
