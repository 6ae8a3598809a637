/*
 * Metadata interface of the EMF ZGU model. For each model class it returns the EClass, and for
 * each feature of that class either an EAttribute (plain values such as names, IDs and the exclude
 * and include string lists) or an EReference (links to other model objects such as paths and
 * sections). Getter names follow the pattern Class_Feature, so getFileType_SourcePath describes
 * FileType's source path. Code that reads or sets model features reflectively, through eGet or
 * eSet, uses these objects to name the feature.
 */
package com.zerog.zgu;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The package of the ZGU installer model: its classes and their features.
 */
public interface ZguPackage extends EPackage
{
  /**
   * Set once, when the interface is first initialized, to the result of ZguPackageImpl.init; every
   * use of eINSTANCE shares that object.
   */
  ZguPackage eINSTANCE = unnamed.ZguPackageImpl.init();

  EClass getPathListType();

  EAttribute getPathListType_Simple();

  EAttribute getPathListType_PathRef();

  EAttribute getPathListType_DirectoryRef();

  EClass getPathElementType();

  EAttribute getPathElementType_Name();

  EReference getPathElementType_PathList();

  /**
   * PathElement, ZGUElement, PathsType, ActionType, ExpandZip and SpeedFolder declare no features
   * of their own, so only their EClass appears here.
   */
  EClass getPathElement();

  EClass getZGUElementType();

  /**
   * The ID is declared only on ZGUElementType, so subtypes such as FileType or ZGUInstaller have
   * no ID getter of their own here and share this attribute.
   */
  EAttribute getZGUElementType_ID();

  EClass getZGUElement();

  EClass getFileType();

  EReference getFileType_SourcePath();

  EReference getFileType_DestinationPath();

  EClass getFilesSectionType();

  EReference getFilesSectionType_Files();

  EClass getFeatureType();

  EAttribute getFeatureType_Description();

  EAttribute getFeatureType_Name();

  EClass getFeaturesSectionType();

  EReference getFeaturesSectionType_Features();

  EClass getPathType();

  EAttribute getPathType_Name();

  EAttribute getPathType_Path();

  EClass getPathsType();

  EClass getPathsSectionType();

  EReference getPathsSectionType_Paths();

  EClass getReferenceElementType();

  EAttribute getReferenceElementType_Section();

  EClass getRelationshipType();

  EAttribute getRelationshipType_Type();

  EReference getRelationshipType_Source();

  EReference getRelationshipType_Destination();

  EClass getRelationshipsSectionType();

  EReference getRelationshipsSectionType_Relationships();

  EClass getDirectoryType();

  EReference getDirectoryType_SourcePath();

  EReference getDirectoryType_DestinationPath();

  EClass getDirectoriesSectionType();

  EReference getDirectoriesSectionType_Directories();

  EClass getActionType();

  EClass getExpandZip();

  EClass getSpeedFolderType();

  EAttribute getSpeedFolderType_Exclude();

  EAttribute getSpeedFolderType_Include();

  EReference getSpeedFolderType_SourcePath();

  EReference getSpeedFolderType_DestinationPath();

  EClass getSpeedFolder();

  EClass getActionsType();

  EReference getActionsType_Contents();

  EClass getActionsSectionType();

  EReference getActionsSectionType_Actions();

  EClass getZGUInstaller();

  EAttribute getZGUInstaller_ProductName();

  EAttribute getZGUInstaller_VendorName();

  EReference getZGUInstaller_FilesSection();

  EReference getZGUInstaller_FeaturesSection();

  EReference getZGUInstaller_PathsSection();

  EReference getZGUInstaller_RelationshipsSection();

  EReference getZGUInstaller_DirectoriesSection();

  EReference getZGUInstaller_ActionsSection();

  /**
   * Returns the factory that creates instances of the classes described here.
   */
  ZguFactory getZguFactory();
}
