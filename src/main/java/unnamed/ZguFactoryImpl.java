package unnamed;

import com.zerog.zgu.ActionType;
import com.zerog.zgu.ActionsSectionType;
import com.zerog.zgu.ActionsType;
import com.zerog.zgu.DirectoriesSectionType;
import com.zerog.zgu.DirectoryType;
import com.zerog.zgu.ExpandZip;
import com.zerog.zgu.FeatureType;
import com.zerog.zgu.FeaturesSectionType;
import com.zerog.zgu.FileType;
import com.zerog.zgu.FilesSectionType;
import com.zerog.zgu.PathElement;
import com.zerog.zgu.PathElementType;
import com.zerog.zgu.PathListType;
import com.zerog.zgu.PathType;
import com.zerog.zgu.PathsSectionType;
import com.zerog.zgu.PathsType;
import com.zerog.zgu.ReferenceElementType;
import com.zerog.zgu.RelationshipType;
import com.zerog.zgu.RelationshipsSectionType;
import com.zerog.zgu.SpeedFolder;
import com.zerog.zgu.SpeedFolderType;
import com.zerog.zgu.ZGUElement;
import com.zerog.zgu.ZGUElementType;
import com.zerog.zgu.ZGUInstaller;
import com.zerog.zgu.ZguFactory;
import com.zerog.zgu.ZguPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * An implementation of the model Factory.
 */
public class ZguFactoryImpl
  extends EFactoryImpl
  implements ZguFactory
{
  /**
   * Creates and returns the object associated with the specified class.
   * @param eClass An EClass defining the type of Object to create.
   * @return The object associated with the specified class.
   */
  public EObject create(EClass eClass)
  {
    // The case numbers must match the classifier ids of the package; reordering the classifiers
    // without updating this switch creates the wrong type.
    switch (((EClassifier)eClass).getClassifierID())
    {
      case 0: return createPathListType();
      case 1: return createPathElementType();
      case 2: return createPathElement();
      case 3: return createZGUElementType();
      case 4: return createZGUElement();
      case 5: return createFileType();
      case 6: return createFilesSectionType();
      case 7: return createFeatureType();
      case 8: return createFeaturesSectionType();
      case 9: return createPathType();
      case 10: return createPathsType();
      case 11: return createPathsSectionType();
      case 12: return createReferenceElementType();
      case 13: return createRelationshipType();
      case 14: return createRelationshipsSectionType();
      case 15: return createDirectoryType();
      case 16: return createDirectoriesSectionType();
      case 17: return createActionType();
      case 18: return createExpandZip();
      case 19: return createSpeedFolderType();
      case 20: return createSpeedFolder();
      case 21: return createActionsType();
      case 22: return createActionsSectionType();
      case 23: return createZGUInstaller();
      default:
        // An unknown id fails fast instead of returning null.
        throw new IllegalArgumentException("The class '" + ((ENamedElement)eClass).getName() + "' is not a valid classifier");
    }
  }

  /**
   * Creates an instance of the model Object '<em><b>Path List Type</b></em>'.
   * @return an instance of the model Object '<em>Path List Type</em>'.
   */
  public PathListType createPathListType()
  {
    PathListTypeImpl pathListType = new PathListTypeImpl();
    return pathListType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Path Element Type</b></em>'.
   * @return an instance of the model Object '<em>Path Element Type</em>'.
   */
  public PathElementType createPathElementType()
  {
    PathElementTypeImpl pathElementType = new PathElementTypeImpl();
    return pathElementType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Path Element</b></em>'.
   * @return an instance of the model Object '<em>Path Element</em>'.
   */
  public PathElement createPathElement()
  {
    PathElementImpl pathElement = new PathElementImpl();
    return pathElement;
  }

  /**
   * Creates an instance of the model Object '<em><b>Zgu Element Type</b></em>'.
   * @return an instance of the model Object '<em>Zgu Element Type</em>'.
   */
  public ZGUElementType createZGUElementType()
  {
    ZGUElementTypeImpl zGUElementType = new ZGUElementTypeImpl();
    return zGUElementType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Zgu Element</b></em>'.
   * @return an instance of the model Object '<em>Zgu Element</em>'.
   */
  public ZGUElement createZGUElement()
  {
    ZGUElementImpl zGUElement = new ZGUElementImpl();
    return zGUElement;
  }

  /**
   * Creates an instance of the model Object '<em><b>File Type</b></em>'.
   * @return an instance of the model Object '<em>File Type</em>'.
   */
  public FileType createFileType()
  {
    FileTypeImpl fileType = new FileTypeImpl();
    return fileType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Files Section Type</b></em>'.
   * @return an instance of the model Object '<em>Files Section Type</em>'.
   */
  public FilesSectionType createFilesSectionType()
  {
    FilesSectionTypeImpl filesSectionType = new FilesSectionTypeImpl();
    return filesSectionType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Feature Type</b></em>'.
   * @return an instance of the model Object '<em>Feature Type</em>'.
   */
  public FeatureType createFeatureType()
  {
    FeatureTypeImpl featureType = new FeatureTypeImpl();
    return featureType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Features Section Type</b></em>'.
   * @return an instance of the model Object '<em>Features Section Type</em>'.
   */
  public FeaturesSectionType createFeaturesSectionType()
  {
    FeaturesSectionTypeImpl featuresSectionType = new FeaturesSectionTypeImpl();
    return featuresSectionType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Path Type</b></em>'.
   * @return an instance of the model Object '<em>Path Type</em>'.
   */
  public PathType createPathType()
  {
    PathTypeImpl pathType = new PathTypeImpl();
    return pathType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Paths Type</b></em>'.
   * @return an instance of the model Object '<em>Paths Type</em>'.
   */
  public PathsType createPathsType()
  {
    PathsTypeImpl pathsType = new PathsTypeImpl();
    return pathsType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Paths Section Type</b></em>'.
   * @return an instance of the model Object '<em>Paths Section Type</em>'.
   */
  public PathsSectionType createPathsSectionType()
  {
    PathsSectionTypeImpl pathsSectionType = new PathsSectionTypeImpl();
    return pathsSectionType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Reference Element Type</b></em>'.
   * @return an instance of the model Object '<em>Reference Element Type</em>'.
   */
  public ReferenceElementType createReferenceElementType()
  {
    ReferenceElementTypeImpl referenceElementType = new ReferenceElementTypeImpl();
    return referenceElementType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Relationship Type</b></em>'.
   * @return an instance of the model Object '<em>Relationship Type</em>'.
   */
  public RelationshipType createRelationshipType()
  {
    RelationshipTypeImpl relationshipType = new RelationshipTypeImpl();
    return relationshipType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Relationships Section Type</b></em>'.
   * @return an instance of the model Object '<em>Relationships Section Type</em>'.
   */
  public RelationshipsSectionType createRelationshipsSectionType()
  {
    RelationshipsSectionTypeImpl relationshipsSectionType = new RelationshipsSectionTypeImpl();
    return relationshipsSectionType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Directory Type</b></em>'.
   * @return an instance of the model Object '<em>Directory Type</em>'.
   */
  public DirectoryType createDirectoryType()
  {
    DirectoryTypeImpl directoryType = new DirectoryTypeImpl();
    return directoryType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Directories Section Type</b></em>'.
   * @return an instance of the model Object '<em>Directories Section Type</em>'.
   */
  public DirectoriesSectionType createDirectoriesSectionType()
  {
    DirectoriesSectionTypeImpl directoriesSectionType = new DirectoriesSectionTypeImpl();
    return directoriesSectionType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Action Type</b></em>'.
   * @return an instance of the model Object '<em>Action Type</em>'.
   */
  public ActionType createActionType()
  {
    ActionTypeImpl actionType = new ActionTypeImpl();
    return actionType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Expand Zip</b></em>'.
   * @return an instance of the model Object '<em>Expand Zip</em>'.
   */
  public ExpandZip createExpandZip()
  {
    ExpandZipImpl expandZip = new ExpandZipImpl();
    return expandZip;
  }

  /**
   * Creates an instance of the model Object '<em><b>Speed Folder Type</b></em>'.
   * @return an instance of the model Object '<em>Speed Folder Type</em>'.
   */
  public SpeedFolderType createSpeedFolderType()
  {
    SpeedFolderTypeImpl speedFolderType = new SpeedFolderTypeImpl();
    return speedFolderType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Speed Folder</b></em>'.
   * @return an instance of the model Object '<em>Speed Folder</em>'.
   */
  public SpeedFolder createSpeedFolder()
  {
    SpeedFolderImpl speedFolder = new SpeedFolderImpl();
    return speedFolder;
  }

  /**
   * Creates an instance of the model Object '<em><b>Actions Type</b></em>'.
   * @return an instance of the model Object '<em>Actions Type</em>'.
   */
  public ActionsType createActionsType()
  {
    ActionsTypeImpl actionsType = new ActionsTypeImpl();
    return actionsType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Actions Section Type</b></em>'.
   * @return an instance of the model Object '<em>Actions Section Type</em>'.
   */
  public ActionsSectionType createActionsSectionType()
  {
    ActionsSectionTypeImpl actionsSectionType = new ActionsSectionTypeImpl();
    return actionsSectionType;
  }

  /**
   * Creates an instance of the model Object '<em><b>Installer</b></em>'.
   * @return an instance of the model Object '<em>Installer</em>'.
   */
  public ZGUInstaller createZGUInstaller()
  {
    InstallerImpl zGUInstaller = new InstallerImpl();
    return zGUInstaller;
  }

  /**
   * Returns the package supported by this factory.
   * @return the package supported by this factory.
   */
  public ZguPackage getZguPackage()
  {
    // The cast holds only when this factory is registered with the ZguPackage.
    return (ZguPackage)getEPackage();
  }

} //ZguFactoryImpl
