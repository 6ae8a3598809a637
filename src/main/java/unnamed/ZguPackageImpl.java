/*
 * Builds and serves the Ecore metadata for the installer model: twenty-four EClasses with their
 * attributes, references, supertypes and XSD-to-Ecore mapping annotations. init() gets the single
 * package object, then runs createPackageContents() and after it initializePackageContents(). The
 * first makes the empty classes and feature slots. The second names and types them, links
 * supertypes, creates the resource and calls addAnnotations(). The getters return classes and
 * features by their position in each class's own attribute or reference list, so they work only
 * after createPackageContents has run and they depend on the creation order kept there.
 */
package unnamed;

import com.zerog.zgu.ZguFactory;
import com.zerog.zgu.ZguPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * EMF package describing the ZGU installer model: its classes, their features
 * and the XSD mapping annotations.
 * @see com.zerog.zgu.ZguFactory
 */
public class ZguPackageImpl extends EPackageImpl implements ZguPackage {
	/**
	 * Each EClass field stays null until createPackageContents assigns it. The class getter
	 * returns the field as it is, and the feature getters dereference it, so calling a feature
	 * getter earlier throws a NullPointerException.
	 */
	private EClass pathListType = null;

	private EClass pathElementType = null;

	/**
	 * Has no features of its own; initializePackageContents gives it PathElementType as supertype,
	 * so it carries name and pathList through inheritance.
	 */
	private EClass pathElement = null;

	private EClass zguElementType = null;

	private EClass zguElement = null;

	private EClass fileType = null;

	private EClass filesSectionType = null;

	private EClass featureType = null;

	private EClass featuresSectionType = null;

	private EClass pathType = null;

	/**
	 * Subclass of PathType with no own features; the paths reference of PathsSectionType is typed
	 * to this class, not to PathType.
	 */
	private EClass pathsType = null;

	private EClass pathsSectionType = null;

	private EClass referenceElementType = null;

	private EClass relationshipType = null;

	private EClass relationshipsSectionType = null;

	private EClass directoryType = null;

	private EClass directoriesSectionType = null;

	/**
	 * Base of ExpandZip and SpeedFolderType; it adds nothing to the iD attribute inherited from
	 * ZGUElementType.
	 */
	private EClass actionType = null;

	private EClass expandZip = null;

	private EClass speedFolderType = null;

	private EClass speedFolder = null;

	private EClass actionsType = null;

	private EClass actionsSectionType = null;

	/**
	 * Root element class: a subtype of ZGUElementType with two required strings and six optional
	 * containment references, one per section type.
	 */
	private EClass zguInstaller = null;

	/**
	 * Static, so it is shared by every caller in this class loader; it is set once the first
	 * init() starts and is never reset.
	 */
	private static boolean initialized = false;

	/**
	 * Per-instance guard that lets createPackageContents run its body once.
	 */
	private boolean eClassesCreated = false;

	/**
	 * Per-instance guard that lets initializePackageContents run its body once. It is set before
	 * any work is done, so an exception partway through leaves it true and a later call will not
	 * retry.
	 */
	private boolean classesInitialized = false;

	// Lazily loaded instance classes of the model's classes
	public static Class pathListTypeClass;

	/**
	 * Like the other Class fields here, it is filled through classForName the first time
	 * initializePackageContents needs it. Because the field is static, any later package instance
	 * reuses it.
	 */
	public static Class pathElementTypeClass;

	public static Class pathElementClass;

	public static Class zguElementTypeClass;

	public static Class zguElementClass;

	public static Class fileTypeClass;

	public static Class filesSectionTypeClass;

	public static Class featureTypeClass;

	public static Class featuresSectionTypeClass;

	public static Class pathTypeClass;

	public static Class pathsTypeClass;

	public static Class pathsSectionTypeClass;

	public static Class referenceElementTypeClass;

	public static Class relationshipTypeClass;

	public static Class relationshipsSectionTypeClass;

	public static Class directoryTypeClass;

	public static Class directoriesSectionTypeClass;

	public static Class actionTypeClass;

	public static Class expandZipClass;

	public static Class speedFolderTypeClass;

	public static Class speedFolderClass;

	public static Class actionsTypeClass;

	public static Class actionsSectionTypeClass;

	public static Class zguInstallerClass;

	/**
	 * Private, so instances come only from init(). The EPackageImpl constructor that takes a URI
	 * registers the new package under that URI in EPackage.Registry.INSTANCE and keeps the given
	 * factory as its EFactory.
	 */
	private ZguPackageImpl() {
		super("http://www.zerog.com/ZGU", ZguFactory.eINSTANCE);
	}

	/**
	 * Returns the package and builds it only on the first call in this class loader. Later calls
	 * look it up again in the global registry by namespace URI instead of keeping a static
	 * reference, so they see whatever is registered there.
	 */
	public static ZguPackage init() {
		if (initialized) {
			// Once initialized is true, the answer comes from the registry entry that the
			// constructor created.
			return (ZguPackage) EPackage.Registry.INSTANCE.get("http://www.zerog.com/ZGU");
		}

    // Obtain or create package
    ZguPackageImpl theZguPackage = (ZguPackageImpl) (EPackage.Registry.INSTANCE.get("http://www.zerog.com/ZGU") instanceof EPackage ? EPackage.Registry.INSTANCE
				.get("http://www.zerog.com/ZGU") : new ZguPackageImpl());

    // Set before building, so that a call to init() made during createPackageContents or
    // initializePackageContents takes the registry branch instead of starting a second build.
    initialized = true;

    // Create package meta-data objects
    theZguPackage.createPackageContents();

    // Initialize created meta-data
    theZguPackage.initializePackageContents();

    // At this point the classes exist, features are typed, supertypes are linked, the resource is
    // created and annotations are added.
    return theZguPackage;
	}


	/**
	 * Getters for EClasses return the field directly. Getters for features index into the class's
	 * own attribute list or own reference list, each counted separately from zero, not by feature
	 * id.
	 */
	public EClass getPathListType() {
		return pathListType;
	}


	/**
	 * Index 0 of pathListType's own attributes, the first one created. This class has no
	 * supertype, so its list positions and feature ids match (0, 1, 2).
	 */
	public EAttribute getPathListType_Simple() {
		return pathListType.getEAttributes().get(0);
	}


	public EAttribute getPathListType_PathRef() {
		return pathListType.getEAttributes().get(1);
	}


	public EAttribute getPathListType_DirectoryRef() {
		return pathListType.getEAttributes().get(2);
	}


	public EClass getPathElementType() {
		return pathElementType;
	}


	public EAttribute getPathElementType_Name() {
		return pathElementType.getEAttributes().get(0);
	}


	/**
	 * The only reference of PathElementType; each contained PathListType entry holds up to three
	 * optional strings.
	 */
	public EReference getPathElementType_PathList() {
		return pathElementType.getEReferences().get(0);
	}


	public EClass getPathElement() {
		return pathElement;
	}


	public EClass getZGUElementType() {
		return zguElementType;
	}


	/**
	 * The only own attribute of ZGUElementType, with feature id 0; every subtype that inherits it
	 * numbers its own features from 1.
	 */
	public EAttribute getZGUElementType_ID() {
		return zguElementType.getEAttributes().get(0);
	}


	public EClass getZGUElement() {
		return zguElement;
	}


	public EClass getFileType() {
		return fileType;
	}


	/**
	 * Index 0 among FileType's own references, though its feature id is 1 because the inherited iD
	 * attribute takes id 0.
	 */
	public EReference getFileType_SourcePath() {
		return fileType.getEReferences().get(0);
	}


	public EReference getFileType_DestinationPath() {
		return fileType.getEReferences().get(1);
	}


	public EClass getFilesSectionType() {
		return filesSectionType;
	}


	public EReference getFilesSectionType_Files() {
		return filesSectionType.getEReferences().get(0);
	}


	public EClass getFeatureType() {
		return featureType;
	}


	/**
	 * Example of index versus id: description is own attribute index 0 but was created with
	 * feature id 1, after the inherited iD.
	 */
	public EAttribute getFeatureType_Description() {
		return featureType.getEAttributes().get(0);
	}


	public EAttribute getFeatureType_Name() {
		return featureType.getEAttributes().get(1);
	}


	public EClass getFeaturesSectionType() {
		return featuresSectionType;
	}


	public EReference getFeaturesSectionType_Features() {
		return featuresSectionType.getEReferences().get(0);
	}


	public EClass getPathType() {
		return pathType;
	}


	/**
	 * PathType's name is own attribute index 0 (feature id 1); PathsType inherits it and adds
	 * nothing.
	 */
	public EAttribute getPathType_Name() {
		return pathType.getEAttributes().get(0);
	}


	public EAttribute getPathType_Path() {
		return pathType.getEAttributes().get(1);
	}


	public EClass getPathsType() {
		return pathsType;
	}


	public EClass getPathsSectionType() {
		return pathsSectionType;
	}


	public EReference getPathsSectionType_Paths() {
		return pathsSectionType.getEReferences().get(0);
	}


	public EClass getReferenceElementType() {
		return referenceElementType;
	}


	/**
	 * section is the own attribute of ReferenceElementType at index 0, with feature id 1 after the
	 * inherited iD.
	 */
	public EAttribute getReferenceElementType_Section() {
		return referenceElementType.getEAttributes().get(0);
	}


	public EClass getRelationshipType() {
		return relationshipType;
	}


	public EAttribute getRelationshipType_Type() {
		return relationshipType.getEAttributes().get(0);
	}


	/**
	 * Attributes and references are listed apart: type is attribute index 0 (id 1), while source
	 * and destination are reference indexes 0 and 1 (ids 2 and 3).
	 */
	public EReference getRelationshipType_Source() {
		return relationshipType.getEReferences().get(0);
	}


	public EReference getRelationshipType_Destination() {
		return relationshipType.getEReferences().get(1);
	}


	public EClass getRelationshipsSectionType() {
		return relationshipsSectionType;
	}


	public EReference getRelationshipsSectionType_Relationships() {
		return relationshipsSectionType.getEReferences().get(0);
	}


	public EClass getDirectoryType() {
		return directoryType;
	}


	public EReference getDirectoryType_SourcePath() {
		return directoryType.getEReferences().get(0);
	}


	public EReference getDirectoryType_DestinationPath() {
		return directoryType.getEReferences().get(1);
	}


	public EClass getDirectoriesSectionType() {
		return directoriesSectionType;
	}


	public EReference getDirectoriesSectionType_Directories() {
		return directoriesSectionType.getEReferences().get(0);
	}


	public EClass getActionType() {
		return actionType;
	}


	public EClass getExpandZip() {
		return expandZip;
	}


	public EClass getSpeedFolderType() {
		return speedFolderType;
	}


	/**
	 * SpeedFolderType inherits iD through ActionType, so its own features take ids 1 to 4; exclude
	 * is attribute index 0 with id 1.
	 */
	public EAttribute getSpeedFolderType_Exclude() {
		return speedFolderType.getEAttributes().get(0);
	}


	public EAttribute getSpeedFolderType_Include() {
		return speedFolderType.getEAttributes().get(1);
	}


	/**
	 * sourcePath is reference index 0 but feature id 3, after iD, exclude and include.
	 */
	public EReference getSpeedFolderType_SourcePath() {
		return speedFolderType.getEReferences().get(0);
	}


	public EReference getSpeedFolderType_DestinationPath() {
		return speedFolderType.getEReferences().get(1);
	}


	public EClass getSpeedFolder() {
		return speedFolder;
	}


	public EClass getActionsType() {
		return actionsType;
	}


	/**
	 * The only reference of ActionsType. initializePackageContents types it to EObject, so the
	 * list may contain model objects of any class.
	 */
	public EReference getActionsType_Contents() {
		return actionsType.getEReferences().get(0);
	}


	public EClass getActionsSectionType() {
		return actionsSectionType;
	}


	public EReference getActionsSectionType_Actions() {
		return actionsSectionType.getEReferences().get(0);
	}


	public EClass getZGUInstaller() {
		return zguInstaller;
	}


	/**
	 * ZGUInstaller's own attributes are productName at index 0 and vendorName at index 1, with
	 * feature ids 1 and 2 after the inherited iD.
	 */
	public EAttribute getZGUInstaller_ProductName() {
		return zguInstaller.getEAttributes().get(0);
	}


	public EAttribute getZGUInstaller_VendorName() {
		return zguInstaller.getEAttributes().get(1);
	}


	public EReference getZGUInstaller_FilesSection() {
		return zguInstaller.getEReferences().get(0);
	}


	public EReference getZGUInstaller_FeaturesSection() {
		return zguInstaller.getEReferences().get(1);
	}


	public EReference getZGUInstaller_PathsSection() {
		return zguInstaller.getEReferences().get(2);
	}


	public EReference getZGUInstaller_RelationshipsSection() {
		return zguInstaller.getEReferences().get(3);
	}


	public EReference getZGUInstaller_DirectoriesSection() {
		return zguInstaller.getEReferences().get(4);
	}


	/**
	 * The six references follow iD and two attributes, so actionsSection has feature id 8 but
	 * reference index 5.
	 */
	public EReference getZGUInstaller_ActionsSection() {
		return zguInstaller.getEReferences().get(5);
	}


	public ZguFactory getZguFactory() {
		// Casts the package's EFactory, the one passed to the constructor, to the model's factory
		// interface.
		return (ZguFactory) getEFactoryInstance();
	}


	/**
	 * Creates each EClass and its feature slots without names or types; initializePackageContents
	 * fills those in later. The order of the createEAttribute and createEReference calls within a
	 * class fixes the list positions the feature getters read, so reordering them here makes those
	 * getters return the wrong feature.
	 */
	public void createPackageContents() {
		// The flag is set right after this check, so a repeated or nested call returns without
		// creating duplicates.
		if (eClassesCreated) {
			return;
		}
		eClassesCreated = true;

    // Create classes and their features; feature ids continue after those inherited from a supertype
		pathListType = createEClass(0);
		createEAttribute(pathListType, 0);
		createEAttribute(pathListType, 1);
		createEAttribute(pathListType, 2);

		// createEClass takes the classifier id, and ids run from 0 to 23 in the order the classes
		// are created here. pathElementType has no supertype, so its attribute gets id 0 and its
		// reference id 1.
		pathElementType = createEClass(1);
		createEAttribute(pathElementType, 0);
		createEReference(pathElementType, 1);

		// A class with no features of its own creates no slots; its features come from the
		// supertype linked in initializePackageContents.
		pathElement = createEClass(2);

		zguElementType = createEClass(3);
		createEAttribute(zguElementType, 0);

		zguElement = createEClass(4);

		// For every subtype of ZGUElementType, feature ids start at 1 because that supertype's iD
		// attribute is id 0; FileType's two references are ids 1 and 2.
		fileType = createEClass(5);
		createEReference(fileType, 1);
		createEReference(fileType, 2);

		filesSectionType = createEClass(6);
		createEReference(filesSectionType, 0);

		featureType = createEClass(7);
		createEAttribute(featureType, 1);
		createEAttribute(featureType, 2);

		featuresSectionType = createEClass(8);
		createEReference(featuresSectionType, 0);

		pathType = createEClass(9);
		createEAttribute(pathType, 1);
		createEAttribute(pathType, 2);

		// PathsType inherits iD, name and path through PathType and creates nothing here.
		pathsType = createEClass(10);

		pathsSectionType = createEClass(11);
		createEReference(pathsSectionType, 0);

		referenceElementType = createEClass(12);
		createEAttribute(referenceElementType, 1);

		relationshipType = createEClass(13);
		createEAttribute(relationshipType, 1);
		createEReference(relationshipType, 2);
		createEReference(relationshipType, 3);

		relationshipsSectionType = createEClass(14);
		createEReference(relationshipsSectionType, 0);

		directoryType = createEClass(15);
		createEReference(directoryType, 1);
		createEReference(directoryType, 2);

		directoriesSectionType = createEClass(16);
		createEReference(directoriesSectionType, 0);

		actionType = createEClass(17);

		expandZip = createEClass(18);

		// ActionType adds no features, so numbering again starts after iD: two attributes at 1 and
		// 2, then two references at 3 and 4.
		speedFolderType = createEClass(19);
		createEAttribute(speedFolderType, 1);
		createEAttribute(speedFolderType, 2);
		createEReference(speedFolderType, 3);
		createEReference(speedFolderType, 4);

		speedFolder = createEClass(20);

		// ActionsType has no supertype, so its single reference is id 0, as in the section
		// classes.
		actionsType = createEClass(21);
		createEReference(actionsType, 0);

		actionsSectionType = createEClass(22);
		createEReference(actionsSectionType, 0);

		// Two attributes then six references, with ids 1 to 8.
		zguInstaller = createEClass(23);
		createEAttribute(zguInstaller, 1);
		createEAttribute(zguInstaller, 2);
		createEReference(zguInstaller, 3);
		createEReference(zguInstaller, 4);
		createEReference(zguInstaller, 5);
		createEReference(zguInstaller, 6);
		createEReference(zguInstaller, 7);
		createEReference(zguInstaller, 8);
	}


	/**
	 * Second phase: sets the package name, prefix and namespace URI, links supertypes, and gives
	 * every class its Java instance class and every feature its name, type and bounds. It then
	 * creates the resource and adds annotations. It relies on createPackageContents having run,
	 * since every getter it calls reads objects made there.
	 */
	public void initializePackageContents() {
		if (classesInitialized) {
			return;
		}
		classesInitialized = true;

		setName("zgu");
		setNsPrefix("com.zerog.zgu");
		setNsURI("http://www.zerog.com/ZGU");

    // Add supertypes to classes
		pathElement.getESuperTypes().add(this.getPathElementType());
		// These supertype links give each subclass the inherited iD attribute that its feature ids
		// in createPackageContents start after.
		zguElement.getESuperTypes().add(this.getZGUElementType());
		fileType.getESuperTypes().add(this.getZGUElementType());
		featureType.getESuperTypes().add(this.getZGUElementType());
		pathType.getESuperTypes().add(this.getZGUElementType());
		// PathsType is linked under PathType, so it inherits iD from ZGUElementType one level
		// further up.
		pathsType.getESuperTypes().add(this.getPathType());
		referenceElementType.getESuperTypes().add(this.getZGUElementType());
		relationshipType.getESuperTypes().add(this.getZGUElementType());
		directoryType.getESuperTypes().add(this.getZGUElementType());
		actionType.getESuperTypes().add(this.getZGUElementType());
		// ExpandZip and SpeedFolderType both extend ActionType, and SpeedFolder extends
		// SpeedFolderType, which gives a three-level chain under ZGUElementType.
		expandZip.getESuperTypes().add(this.getActionType());
		speedFolderType.getESuperTypes().add(this.getActionType());
		speedFolder.getESuperTypes().add(this.getSpeedFolderType());
		zguInstaller.getESuperTypes().add(this.getZGUElementType());

    // Initialize classes and features
    initEClass(pathListType,
				pathListTypeClass == null ? pathListTypeClass = classForName("com.zerog.zgu.PathListType")
						: pathListTypeClass, "PathListType", !IS_ABSTRACT, !IS_INTERFACE);
		// In initEAttribute the two numbers are the lower and upper bound: 0 and 1 make the string
		// optional and single-valued.
		initEAttribute(getPathListType_Simple(), ecorePackage.getEString(), "simple", null, 0, 1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		initEAttribute(getPathListType_PathRef(), ecorePackage.getEString(), "pathRef", null, 0, 1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		initEAttribute(getPathListType_DirectoryRef(), ecorePackage.getEString(), "directoryRef", null, 0, 1,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		// Each initEClass call loads the instance class by name only while the static Class field
		// is still null, then stores it there so later packages skip the lookup. A missing class
		// surfaces as NoClassDefFoundError from classForName.
		initEClass(pathElementType,
				pathElementTypeClass == null ? pathElementTypeClass = classForName("com.zerog.zgu.PathElementType")
						: pathElementTypeClass, "PathElementType", !IS_ABSTRACT, !IS_INTERFACE);
		// Lower bound 1 marks name as required, unlike the optional strings of PathListType.
		initEAttribute(getPathElementType_Name(), ecorePackage.getEString(), "name", null, 1, 1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		// Upper bound -1 means unbounded, so pathList holds at least one entry. IS_COMPOSITE makes
		// it a containment, so each contained PathListType has this element as its one container.
		initEReference(getPathElementType_PathList(), this.getPathListType(), null, "pathList", null, 1, -1,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEClass(pathElement, pathElementClass == null ? pathElementClass = classForName("com.zerog.zgu.PathElement")
				: pathElementClass, "PathElement", !IS_ABSTRACT, !IS_INTERFACE);

		initEClass(zguElementType,
				zguElementTypeClass == null ? zguElementTypeClass = classForName("com.zerog.zgu.ZGUElementType")
						: zguElementTypeClass, "ZGUElementType", !IS_ABSTRACT, !IS_INTERFACE);
		// The only feature flagged IS_ID; its Ecore name is iD, while the annotation maps it to
		// the schema attribute ID.
		initEAttribute(getZGUElementType_ID(), ecorePackage.getEString(), "iD", null, 1, 1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE);

		initEClass(zguElement, zguElementClass == null ? zguElementClass = classForName("com.zerog.zgu.ZGUElement")
				: zguElementClass, "ZGUElement", !IS_ABSTRACT, !IS_INTERFACE);

		initEClass(fileType, fileTypeClass == null ? fileTypeClass = classForName("com.zerog.zgu.FileType")
				: fileTypeClass, "FileType", !IS_ABSTRACT, !IS_INTERFACE);

		// Both FileType paths are required single containments of PathElementType; compare
		// DirectoryType, whose sourcePath has lower bound 0.
		initEReference(getFileType_SourcePath(), this.getPathElementType(), null, "sourcePath", null, 1, 1,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEReference(getFileType_DestinationPath(), this.getPathElementType(), null, "destinationPath", null, 1, 1,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEClass(filesSectionType,
				filesSectionTypeClass == null ? filesSectionTypeClass = classForName("com.zerog.zgu.FilesSectionType")
						: filesSectionTypeClass, "FilesSectionType", !IS_ABSTRACT, !IS_INTERFACE);
		// Lower bound 0 with upper bound -1 lets the files list be empty.
		initEReference(getFilesSectionType_Files(), this.getFileType(), null, "files", null, 0, -1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE);

		initEClass(featureType,
				featureTypeClass == null ? featureTypeClass = classForName("com.zerog.zgu.FeatureType")
						: featureTypeClass, "FeatureType", !IS_ABSTRACT, !IS_INTERFACE);
		initEAttribute(getFeatureType_Description(), ecorePackage.getEString(), "description", null, 0, 1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		initEAttribute(getFeatureType_Name(), ecorePackage.getEString(), "name", null, 1, 1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		initEClass(featuresSectionType,
				featuresSectionTypeClass == null ? featuresSectionTypeClass = classForName("com.zerog.zgu.FeaturesSectionType")
						: featuresSectionTypeClass, "FeaturesSectionType", !IS_ABSTRACT, !IS_INTERFACE);
		initEReference(getFeaturesSectionType_Features(), this.getFeatureType(), null, "features", null, 0, -1,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEClass(pathType, pathTypeClass == null ? pathTypeClass = classForName("com.zerog.zgu.PathType")
				: pathTypeClass, "PathType", !IS_ABSTRACT, !IS_INTERFACE);
		initEAttribute(getPathType_Name(), ecorePackage.getEString(), "name", null, 1, 1, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		initEAttribute(getPathType_Path(), ecorePackage.getEString(), "path", null, 0, 1, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		initEClass(pathsType, pathsTypeClass == null ? pathsTypeClass = classForName("com.zerog.zgu.PathsType")
				: pathsTypeClass, "PathsType", !IS_ABSTRACT, !IS_INTERFACE);

		initEClass(pathsSectionType,
				pathsSectionTypeClass == null ? pathsSectionTypeClass = classForName("com.zerog.zgu.PathsSectionType")
						: pathsSectionTypeClass, "PathsSectionType", !IS_ABSTRACT, !IS_INTERFACE);
		// paths is typed to PathsType rather than PathType, so its entries must be instances of
		// the subclass.
		initEReference(getPathsSectionType_Paths(), this.getPathsType(), null, "paths", null, 0, -1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE);

		initEClass(referenceElementType,
				referenceElementTypeClass == null ? referenceElementTypeClass = classForName("com.zerog.zgu.ReferenceElementType")
						: referenceElementTypeClass, "ReferenceElementType", !IS_ABSTRACT, !IS_INTERFACE);
		initEAttribute(getReferenceElementType_Section(), ecorePackage.getEString(), "section", null, 1, 1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		initEClass(relationshipType,
				relationshipTypeClass == null ? relationshipTypeClass = classForName("com.zerog.zgu.RelationshipType")
						: relationshipTypeClass, "RelationshipType", !IS_ABSTRACT, !IS_INTERFACE);
		initEAttribute(getRelationshipType_Type(), ecorePackage.getEString(), "type", null, 1, 1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		// source is exactly one ReferenceElementType, while destination (1 to -1) takes one or
		// more.
		initEReference(getRelationshipType_Source(), this.getReferenceElementType(), null, "source", null, 1, 1,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEReference(getRelationshipType_Destination(), this.getReferenceElementType(), null, "destination", null, 1,
				-1, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEClass(relationshipsSectionType,
				relationshipsSectionTypeClass == null ? relationshipsSectionTypeClass = classForName("com.zerog.zgu.RelationshipsSectionType")
						: relationshipsSectionTypeClass, "RelationshipsSectionType", !IS_ABSTRACT, !IS_INTERFACE);
		initEReference(getRelationshipsSectionType_Relationships(), this.getRelationshipType(), null, "relationships",
				null, 0, -1, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE);

		initEClass(directoryType,
				directoryTypeClass == null ? directoryTypeClass = classForName("com.zerog.zgu.DirectoryType")
						: directoryTypeClass, "DirectoryType", !IS_ABSTRACT, !IS_INTERFACE);
		// Unlike in FileType and SpeedFolderType, a directory's sourcePath is optional (0..1),
		// while destinationPath stays required.
		initEReference(getDirectoryType_SourcePath(), this.getPathElementType(), null, "sourcePath", null, 0, 1,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEReference(getDirectoryType_DestinationPath(), this.getPathElementType(), null, "destinationPath", null, 1,
				1, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEClass(directoriesSectionType,
				directoriesSectionTypeClass == null ? directoriesSectionTypeClass = classForName("com.zerog.zgu.DirectoriesSectionType")
						: directoriesSectionTypeClass, "DirectoriesSectionType", !IS_ABSTRACT, !IS_INTERFACE);
		initEReference(getDirectoriesSectionType_Directories(), this.getDirectoryType(), null, "directories", null, 0,
				-1, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEClass(actionType, actionTypeClass == null ? actionTypeClass = classForName("com.zerog.zgu.ActionType")
				: actionTypeClass, "ActionType", !IS_ABSTRACT, !IS_INTERFACE);

		initEClass(expandZip, expandZipClass == null ? expandZipClass = classForName("com.zerog.zgu.ExpandZip")
				: expandZipClass, "ExpandZip", !IS_ABSTRACT, !IS_INTERFACE);

		initEClass(speedFolderType,
				speedFolderTypeClass == null ? speedFolderTypeClass = classForName("com.zerog.zgu.SpeedFolderType")
						: speedFolderTypeClass, "SpeedFolderType", !IS_ABSTRACT, !IS_INTERFACE);
		// exclude and include are multi-valued string attributes (0..-1); IS_UNIQUE makes the list
		// refuse a string equal to one it already holds.
		initEAttribute(getSpeedFolderType_Exclude(), ecorePackage.getEString(), "exclude", null, 0, -1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		initEAttribute(getSpeedFolderType_Include(), ecorePackage.getEString(), "include", null, 0, -1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		initEReference(getSpeedFolderType_SourcePath(), this.getPathElementType(), null, "sourcePath", null, 1, 1,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEReference(getSpeedFolderType_DestinationPath(), this.getPathElementType(), null, "destinationPath", null, 1,
				1, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEClass(speedFolder, speedFolderClass == null ? speedFolderClass = classForName("com.zerog.zgu.SpeedFolder")
				: speedFolderClass, "SpeedFolder", !IS_ABSTRACT, !IS_INTERFACE);

		initEClass(actionsType, actionsTypeClass == null ? actionsTypeClass = classForName("com.zerog.zgu.ActionsType")
				: actionsTypeClass, "ActionsType", !IS_ABSTRACT, !IS_INTERFACE);
		// Typed to EObject with no opposite, so the contents list can hold contained objects of
		// any class.
		initEReference(getActionsType_Contents(), ecorePackage.getEObject(), null, "contents", null, 0, -1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE);

		initEClass(actionsSectionType,
				actionsSectionTypeClass == null ? actionsSectionTypeClass = classForName("com.zerog.zgu.ActionsSectionType")
						: actionsSectionTypeClass, "ActionsSectionType", !IS_ABSTRACT, !IS_INTERFACE);
		// Each actions section holds exactly one ActionsType, not a list.
		initEReference(getActionsSectionType_Actions(), this.getActionsType(), null, "actions", null, 1, 1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE);

		initEClass(zguInstaller,
				zguInstallerClass == null ? zguInstallerClass = classForName("com.zerog.zgu.ZGUInstaller")
						: zguInstallerClass, "ZGUInstaller", !IS_ABSTRACT, !IS_INTERFACE);
		initEAttribute(getZGUInstaller_ProductName(), ecorePackage.getEString(), "productName", null, 1, 1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		initEAttribute(getZGUInstaller_VendorName(), ecorePackage.getEString(), "vendorName", null, 1, 1, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE);

		// All six section references on the root are optional single containments, so an installer
		// object may leave any section unset.
		initEReference(getZGUInstaller_FilesSection(), this.getFilesSectionType(), null, "filesSection", null, 0, 1,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEReference(getZGUInstaller_FeaturesSection(), this.getFeaturesSectionType(), null, "featuresSection", null,
				0, 1, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEReference(getZGUInstaller_PathsSection(), this.getPathsSectionType(), null, "pathsSection", null, 0, 1,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE);

		initEReference(getZGUInstaller_RelationshipsSection(), this.getRelationshipsSectionType(), null,
				"relationshipsSection", null, 0, 1, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
				!IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE);

		initEReference(getZGUInstaller_DirectoriesSection(), this.getDirectoriesSectionType(), null,
				"directoriesSection", null, 0, 1, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
				!IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE);

		initEReference(getZGUInstaller_ActionsSection(), this.getActionsSectionType(), null, "actionsSection",
				null, 0, 1, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE);

    // Create resource
		createResource("http://www.zerog.com/ZGU");

    // Create annotations
    // http:///org/eclipse/emf/mapping/xsd2ecore/XSD2Ecore
		addAnnotations();
	}


	/**
	 * Attaches one annotation per class and feature under a single source key. Each String array
	 * alternates key and value, so its length must be even. "representation" records whether the
	 * Ecore element came from a schema type, element, attribute or general content. "name" gives
	 * the schema name, which can differ from the Ecore name, as when productName maps to
	 * ProductName.
	 */
	public void addAnnotations() {
		String source = "http:///org/eclipse/emf/mapping/xsd2ecore/XSD2Ecore";
		// The package itself is annotated as the schema, together with its target namespace.
		addAnnotation(this, source, new String[] {
				"representation", "schema",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(pathListType, source, new String[] {
				"representation", "type",
				"name", "pathList_._type",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		// Feature annotations in this method give a null targetNamespace, while most class
		// annotations give the package namespace.
		addAnnotation(getPathListType_Simple(), source, new String[] {
				"representation", "element",
				"name", "simple",
				"targetNamespace", null
		});
		addAnnotation(getPathListType_PathRef(), source, new String[] {
				"representation", "element",
				"name", "pathRef",
				"targetNamespace", null
		});
		addAnnotation(getPathListType_DirectoryRef(), source, new String[] {
				"representation", "element",
				"name", "directoryRef",
				"targetNamespace", null
		});
		addAnnotation(pathElementType, source, new String[] {
				"representation", "type",
				"name", "PathElementType",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getPathElementType_PathList(), source, new String[] {
				"representation", "element",
				"name", "pathList",
				"targetNamespace", null
		});
		addAnnotation(getPathElementType_Name(), source, new String[] {
				"representation", "attribute",
				"name", "name",
				"targetNamespace", null
		});
		// PathElement is annotated as a schema element rather than a type, although its supertype
		// PathElementType is annotated as a type.
		addAnnotation(pathElement, source, new String[] {
				"representation", "element",
				"name", "PathElement",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(zguElementType, source, new String[] {
				"representation", "type",
				"name", "ZGUElementType",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		// Maps the Ecore attribute iD to the schema attribute ID.
		addAnnotation(getZGUElementType_ID(), source, new String[] {
				"representation", "attribute",
				"name", "ID",
				"targetNamespace", null
		});
		addAnnotation(zguElement, source, new String[] {
				"representation", "element",
				"name", "ZGUElement",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(fileType, source, new String[] {
				"representation", "type",
				"name", "FileType",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getFileType_SourcePath(), source, new String[] {
				"representation", "element",
				"name", "sourcePath",
				"targetNamespace", null
		});
		addAnnotation(getFileType_DestinationPath(), source, new String[] {
				"representation", "element",
				"name", "destinationPath",
				"targetNamespace", null
		});
		addAnnotation(filesSectionType, source, new String[] {
				"representation", "type",
				"name", "FilesSection_._type",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getFilesSectionType_Files(), source, new String[] {
				"representation", "element",
				"name", "files",
				"targetNamespace", null
		});
		addAnnotation(featureType, source, new String[] {
				"representation", "type",
				"name", "FeatureType",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getFeatureType_Description(), source, new String[] {
				"representation", "attribute",
				"name", "description",
				"targetNamespace", null
		});
		addAnnotation(getFeatureType_Name(), source, new String[] {
				"representation", "attribute",
				"name", "name",
				"targetNamespace", null
		});
		addAnnotation(featuresSectionType, source, new String[] {
				"representation", "type",
				"name", "FeaturesSection_._type",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getFeaturesSectionType_Features(), source, new String[] {
				"representation", "element",
				"name", "features",
				"targetNamespace", null
		});
		addAnnotation(pathType, source, new String[] {
				"representation", "type",
				"name", "PathType",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getPathType_Name(), source, new String[] {
				"representation", "attribute",
				"name", "name",
				"targetNamespace", null
		});
		addAnnotation(getPathType_Path(), source, new String[] {
				"representation", "attribute",
				"name", "path",
				"targetNamespace", null
		});
		addAnnotation(pathsType, source, new String[] {
				"representation", "type",
				"name", "paths_._type",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(pathsSectionType, source, new String[] {
				"representation", "type",
				"name", "PathsSection_._type",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getPathsSectionType_Paths(), source, new String[] {
				"representation", "element",
				"name", "paths",
				"targetNamespace", null
		});
		addAnnotation(referenceElementType, source, new String[] {
				"representation", "type",
				"name", "ReferenceElementType",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getReferenceElementType_Section(), source, new String[] {
				"representation", "attribute",
				"name", "section",
				"targetNamespace", null
		});
		addAnnotation(relationshipType, source, new String[] {
				"representation", "type",
				"name", "RelationshipType",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getRelationshipType_Source(), source, new String[] {
				"representation", "element",
				"name", "source",
				"targetNamespace", null
		});
		addAnnotation(getRelationshipType_Destination(), source, new String[] {
				"representation", "element",
				"name", "destination",
				"targetNamespace", null
		});
		addAnnotation(getRelationshipType_Type(), source, new String[] {
				"representation", "attribute",
				"name", "type",
				"targetNamespace", null
		});
		addAnnotation(relationshipsSectionType, source, new String[] {
				"representation", "type",
				"name", "RelationshipsSection_._type",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getRelationshipsSectionType_Relationships(), source, new String[] {
				"representation", "element",
				"name", "relationships",
				"targetNamespace", null
		});
		addAnnotation(directoryType, source, new String[] {
				"representation", "type",
				"name", "DirectoryType",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getDirectoryType_SourcePath(), source, new String[] {
				"representation", "element",
				"name", "sourcePath",
				"targetNamespace", null
		});
		addAnnotation(getDirectoryType_DestinationPath(), source, new String[] {
				"representation", "element",
				"name", "destinationPath",
				"targetNamespace", null
		});
		addAnnotation(directoriesSectionType, source, new String[] {
				"representation", "type",
				"name", "DirectoriesSection_._type",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getDirectoriesSectionType_Directories(), source, new String[] {
				"representation", "element",
				"name", "directories",
				"targetNamespace", null
		});
		addAnnotation(actionType, source, new String[] {
				"representation", "type",
				"name", "ActionType",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(expandZip, source, new String[] {
				"representation", "element",
				"name", "ExpandZip",
				"targetNamespace", null
		});
		// feature-order gives the schema sequence sourcePath, destinationPath, exclude, include,
		// which differs from the creation order where the two attributes come first. The features'
		// list positions and ids stay as created.
		addAnnotation(speedFolderType, source, new String[] {
				"representation", "type",
				"name", "SpeedFolderType",
				"targetNamespace", "http://www.zerog.com/ZGU",
				"feature-order", "sourcePath destinationPath exclude include"
		});
		addAnnotation(getSpeedFolderType_SourcePath(), source, new String[] {
				"representation", "element",
				"name", "sourcePath",
				"targetNamespace", null
		});
		addAnnotation(getSpeedFolderType_DestinationPath(), source, new String[] {
				"representation", "element",
				"name", "destinationPath",
				"targetNamespace", null
		});
		addAnnotation(getSpeedFolderType_Exclude(), source, new String[] {
				"representation", "element",
				"name", "exclude",
				"targetNamespace", null
		});
		addAnnotation(getSpeedFolderType_Include(), source, new String[] {
				"representation", "element",
				"name", "include",
				"targetNamespace", null
		});
		addAnnotation(speedFolder, source, new String[] {
				"representation", "element",
				"name", "SpeedFolder",
				"targetNamespace", null
		});
		addAnnotation(actionsType, source, new String[] {
				"representation", "type",
				"name", "actions_._type",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		// The only annotation without a name or namespace: the representation general-content
		// alone marks the contents list as the class's general content rather than a named
		// element.
		addAnnotation(getActionsType_Contents(), source, new String[] {
				"representation", "general-content"
		});
		addAnnotation(actionsSectionType, source, new String[] {
				"representation", "type",
				"name", "ActionsSection_._type",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getActionsSectionType_Actions(), source, new String[] {
				"representation", "element",
				"name", "actions",
				"targetNamespace", null
		});
		addAnnotation(zguInstaller, source, new String[] {
				"representation", "element",
				"name", "ZGUInstaller",
				"targetNamespace", "http://www.zerog.com/ZGU"
		});
		addAnnotation(getZGUInstaller_FilesSection(), source, new String[] {
				"representation", "element",
				"name", "FilesSection",
				"targetNamespace", null
		});
		addAnnotation(getZGUInstaller_FeaturesSection(), source, new String[] {
				"representation", "element",
				"name", "FeaturesSection",
				"targetNamespace", null
		});
		addAnnotation(getZGUInstaller_PathsSection(), source, new String[] {
				"representation", "element",
				"name", "PathsSection",
				"targetNamespace", null
		});
		addAnnotation(getZGUInstaller_RelationshipsSection(), source, new String[] {
				"representation", "element",
				"name", "RelationshipsSection",
				"targetNamespace", null
		});
		addAnnotation(getZGUInstaller_DirectoriesSection(), source, new String[] {
				"representation", "element",
				"name", "DirectoriesSection",
				"targetNamespace", null
		});
		addAnnotation(getZGUInstaller_ActionsSection(), source, new String[] {
				"representation", "element",
				"name", "ActionsSection",
				"targetNamespace", null
		});
		// The Ecore attributes productName and vendorName map to the capitalised schema attributes
		// ProductName and VendorName.
		addAnnotation(getZGUInstaller_ProductName(), source, new String[] {
				"representation", "attribute",
				"name", "ProductName",
				"targetNamespace", null
		});
		addAnnotation(getZGUInstaller_VendorName(), source, new String[] {
				"representation", "attribute",
				"name", "VendorName",
				"targetNamespace", null
		});
	}

	/**
	 * Loads the named class, turning a missing class into a {@link NoClassDefFoundError}.
	 * @param className the name of the class to load
	 * @return the {@link java.lang.Class} for the given className
	 */
	public static Class classForName(String className) {
		try {
			// Class.forName with one argument uses the class loader that loaded this class, so the
			// model classes must be visible to it.
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Turning the checked exception into an Error lets the initEClass expressions call
			// this method without a try block. Only the original exception's message is carried
			// over, not the exception itself as a cause.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
