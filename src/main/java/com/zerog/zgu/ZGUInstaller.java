/*
 * Root interface of the ZGU installer model, holding the product and vendor names and one
 * reference to each of six sections (files, features, paths, relationships, directories and
 * actions), each read and set through a getter and setter pair.
 */
package com.zerog.zgu;

/**
 * The root of the model: the installer with its product, vendor and sections.
 */
public interface ZGUInstaller extends ZGUElementType
{
  String getProductName();

  void setProductName(String newProductName);

  String getVendorName();

  void setVendorName(String newVendorName);

  FilesSectionType getFilesSection();

  void setFilesSection(FilesSectionType newFilesSection);

  FeaturesSectionType getFeaturesSection();

  void setFeaturesSection(FeaturesSectionType newFeaturesSection);

  PathsSectionType getPathsSection();

  void setPathsSection(PathsSectionType newPathsSection);

  RelationshipsSectionType getRelationshipsSection();

  void setRelationshipsSection(RelationshipsSectionType newRelationshipsSection);

  DirectoriesSectionType getDirectoriesSection();

  void setDirectoriesSection(DirectoriesSectionType newDirectoriesSection);

  /**
   * The actions section wraps an ActionsType, whose contents list holds the actions.
   */
  ActionsSectionType getActionsSection();

  void setActionsSection(ActionsSectionType newActionsSection);
}
