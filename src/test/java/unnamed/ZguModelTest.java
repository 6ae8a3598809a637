/*
 * Builds an installer model through the ZGU factory, saves it as a .zgu file and reads it back,
 * checking both the written XML text and that the reloaded model equals the built one. A second
 * test checks that IdMappedList keeps its lookup by ID in step with adds, inserts and removals.
 * Both tests share the static factory, and each test gets its own temporary folder.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.zgu.ActionsSectionType;
import com.zerog.zgu.ActionsType;
import com.zerog.zgu.DirectoriesSectionType;
import com.zerog.zgu.DirectoryType;
import com.zerog.zgu.FeatureType;
import com.zerog.zgu.FeaturesSectionType;
import com.zerog.zgu.FileType;
import com.zerog.zgu.FilesSectionType;
import com.zerog.zgu.PathElementType;
import com.zerog.zgu.PathListType;
import com.zerog.zgu.ReferenceElementType;
import com.zerog.zgu.RelationshipType;
import com.zerog.zgu.RelationshipsSectionType;
import com.zerog.zgu.SpeedFolder;
import com.zerog.zgu.ZGUElementType;
import com.zerog.zgu.ZGUInstaller;
import com.zerog.zgu.ZguFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Builds a small installer model, saves it as .zgu XML and loads it back.
 */
public class ZguModelTest {
  /**
   * ZguFactory.eINSTANCE is the package's single factory, so every object here comes from the same
   * package.
   */
  static ZguFactory factory = ZguFactory.eINSTANCE;

  /**
   * JUnit injects a new temporary folder for each test and deletes it afterwards, so test.zgu
   * never outlives a run.
   */
  @TempDir
  Path dir;

  /**
   * Gives the element one path list entry; callers pass either a literal path or the ID of a
   * directory and leave the other null, e.g. path("a.txt", null, "_DIR1") places a.txt under
   * directory _DIR1.
   */
  static PathElementType path(String name, String simple, String directoryRef) {
    PathElementType element = factory.createPathElementType();
    element.setName(name);
    PathListType list = factory.createPathListType();
    list.setSimple(simple);
    list.setDirectoryRef(directoryRef);
    element.getPathList().add(list);
    return element;
  }

  /**
   * Each call makes a new set, so the load below cannot get back the in-memory resource it saved
   * and must parse the file; the "zgu" mapping makes createResource and getResource use
   * MappedXmlResourceFactory for test.zgu.
   */
  static ResourceSet resourceSet() {
    ResourceSet set = new ResourceSetImpl();
    set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("zgu", new MappedXmlResourceFactory());
    return set;
  }

  @Test
  public void savesAndLoadsInstaller() throws Exception {
    ZGUInstaller installer = factory.createZGUInstaller();
    installer.setID("_INST");
    installer.setProductName("Prod");
    installer.setVendorName("Vend");

    FeatureType feature = factory.createFeatureType();
    feature.setID("_F1");
    feature.setName("Typical");
    feature.setDescription("desc");
    FeaturesSectionType features = factory.createFeaturesSectionType();
    features.getFeatures().add(feature);
    installer.setFeaturesSection(features);

    FileType file = factory.createFileType();
    file.setID("_FILE1");
    file.setSourcePath(path("a.txt", "/src/dir", null));
    // "_DIR1" refers by ID to the directory built next, so the file's destination depends on that
    // directory.
    file.setDestinationPath(path("a.txt", null, "_DIR1"));
    FilesSectionType files = factory.createFilesSectionType();
    files.getFiles().add(file);
    installer.setFilesSection(files);

    DirectoryType directory = factory.createDirectoryType();
    directory.setID("_DIR1");
    directory.setDestinationPath(path("dir", "/dest", null));
    DirectoriesSectionType directories = factory.createDirectoriesSectionType();
    directories.getDirectories().add(directory);
    installer.setDirectoriesSection(directories);

    SpeedFolder folder = factory.createSpeedFolder();
    folder.setID("_SF1");
    // One exclude and one include pattern, so both lists get written and must both survive the
    // round trip.
    folder.getExclude().add("*.bak");
    folder.getInclude().add("log*");
    folder.setSourcePath(path("logs", "/src/logs", null));
    folder.setDestinationPath(path("logs", null, "_DIR1"));
    ActionsType actions = factory.createActionsType();
    actions.getContents().add(folder);
    ActionsSectionType actionsSection = factory.createActionsSectionType();
    actionsSection.setActions(actions);
    installer.setActionsSection(actionsSection);

    RelationshipType relationship = factory.createRelationshipType();
    relationship.setID("_FILE1");
    relationship.setType("contains");
    // The relationship names its ends by ID and section: the file _FILE1 in Files is its source,
    // and the feature _F1 in Features is its only destination.
    ReferenceElementType source = factory.createReferenceElementType();
    source.setID("_FILE1");
    source.setSection("Files");
    relationship.setSource(source);
    ReferenceElementType destination = factory.createReferenceElementType();
    destination.setID("_F1");
    destination.setSection("Features");
    relationship.getDestination().add(destination);
    RelationshipsSectionType relationships = factory.createRelationshipsSectionType();
    relationships.getRelationships().add(relationship);
    installer.setRelationshipsSection(relationships);

    URI uri = URI.createFileURI(new File(dir.toFile(), "test.zgu").getAbsolutePath());
    Resource resource = resourceSet().createResource(uri);
    resource.getContents().add(installer);
    // Null options save with the resource's defaults.
    resource.save(null);

    String xml = new String(Files.readAllBytes(dir.resolve("test.zgu")), "UTF-8");
    // Passing xml as the message shows the whole written document when a check fails.
    assertTrue(xml.contains("ID=\"_INST\""), xml);
    assertTrue(xml.contains("ProductName=\"Prod\""), xml);
    assertTrue(xml.contains("<FilesSection>"), xml);
    assertTrue(xml.contains("<SpeedFolder ID=\"_SF1\">"), xml);

    // With true, getResource loads the file into the new set.
    Resource loaded = resourceSet().getResource(uri, true);
    assertTrue(loaded.getErrors().isEmpty());
    // EcoreUtil.equals compares attributes and the whole containment tree, so any value lost on
    // the round trip fails here.
    assertTrue(EcoreUtil.equals(installer, (EObject) loaded.getContents().get(0)));
    // Expects the loaded resource to resolve the fragment "_F1" to the feature, so IDs must still
    // work as IDs after loading.
    FeatureType found = (FeatureType) loaded.getEObject("_F1");
    assertEquals("Typical", found.getName());
  }

  @Test
  public void idMappedListKeepsIdsInStep() {
    ZGUElementType a = factory.createZGUElementType();
    a.setID("A");
    ZGUElementType b = factory.createZGUElementType();
    b.setID("B");
    IdMappedList list = new IdMappedList(new ArrayList());
    list.add(a);
    // Inserting at 0 moves a to index 1, which checks that inserts at an index are tracked along
    // with appends.
    list.add(0, b);
    assertSame(b, list.get(0));
    // Removing a must drop "A" from the ID lookup too, while b stays reachable by its ID.
    assertTrue(list.remove(a));
    assertFalse(list.containsId("A"));
    assertSame(b, list.getById("B"));
  }
}
