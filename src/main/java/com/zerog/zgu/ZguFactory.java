/*
 * Factory interface of the EMF-based ZGU model, with one create method for each model class and
 * access to the package that describes those classes; callers can reach it through the eINSTANCE
 * constant.
 */
package com.zerog.zgu;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the ZGU installer model; creates one object per model class.
 */
public interface ZguFactory extends EFactory
{
  /**
   * As an interface field this is static and final, so it is built once when the interface is
   * initialized, and every use of eINSTANCE shares that one ZguFactoryImpl object.
   */
  ZguFactory eINSTANCE = new unnamed.ZguFactoryImpl();

  PathListType createPathListType();

  PathElementType createPathElementType();

  PathElement createPathElement();

  ZGUElementType createZGUElementType();

  ZGUElement createZGUElement();

  FileType createFileType();

  FilesSectionType createFilesSectionType();

  FeatureType createFeatureType();

  FeaturesSectionType createFeaturesSectionType();

  PathType createPathType();

  PathsType createPathsType();

  PathsSectionType createPathsSectionType();

  ReferenceElementType createReferenceElementType();

  RelationshipType createRelationshipType();

  RelationshipsSectionType createRelationshipsSectionType();

  DirectoryType createDirectoryType();

  DirectoriesSectionType createDirectoriesSectionType();

  ActionType createActionType();

  ExpandZip createExpandZip();

  SpeedFolderType createSpeedFolderType();

  SpeedFolder createSpeedFolder();

  ActionsType createActionsType();

  ActionsSectionType createActionsSectionType();

  ZGUInstaller createZGUInstaller();

  /**
   * Gives the package whose EClass objects describe the classes these create methods make.
   */
  ZguPackage getZguPackage();
}
