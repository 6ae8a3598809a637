package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.PatternAtom;
import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.nativelib.win32.Registry;
import com.zerog.util.nativelib.win32.Win32Exception;
import com.zerog.zgu.DirectoryType;
import com.zerog.zgu.FeatureType;
import com.zerog.zgu.FileType;
import com.zerog.zgu.ReferenceElementType;
import com.zerog.zgu.RelationshipType;
import com.zerog.zgu.SpeedFolder;
import com.zerog.zgu.ZGUElementType;
import com.zerog.zgu.ZGUInstaller;
import com.zerog.zgu.ZguFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * Exports a project to an XML document that can be used with IANETExport.
 *
 */
public class IanetExporter {
	private Installer installer;
	private ZGUInstaller zguInstaller;
	
	private static ZguFactory factory = new ZguFactoryImpl();

	private FeatureType currentFeature;
	private IdMappedList filesTable, featuresTable, relationshipsTable, directoriesTable, actionsTable;
	private PathElementBuilder pathMapper;
	private String projectPath;

	/**
	 * Creates an IANETExporter for the given installer.
	 * @param installer the installer to export
	 */
	public IanetExporter(Installer installer) {
		this.installer = installer;
		this.pathMapper = new PathElementBuilder(this);
	}

	/**
	 * Create an IAX file for the exported project. This file
	 * will be named after the project path, with a .iax extension.
	 * @return the path to the new .iax file
	 * @throws Exception if there is a problem generating the IAX.
	 */
	public String exportIax(boolean batchMode) throws Exception {
		String exportPath;
		if (installer.getMsiData().getUpdate()) {
			exportPath = installer.getMsiData().getUpdateLocation();
		} else {
			exportPath = installer.getMsiData().getNewLocation();
		}
		exportPath = ZGPathManager.getInstance().getSubstitutedFilePath(exportPath);

		// verify that all files required for the export exist
		String[] args = new String[batchMode ? 4 : 3];
		args[0] = projectPath + ".zgu";
		args[1] = exportPath;
		args[2] = projectPath + ".iax";
		
		// projectPath is set only by exportProject, so exportProject must run first; otherwise the
		// check runs on "null.zgu" and fails.
		if(!new File(projectPath + ".zgu").exists()) {
			throw new FileNotFoundException(ResourceStrings.get("Designer.ExportToIANET.MissingZGUFile") + "\n" + projectPath + ".zgu");
		}

		//copy the IAX template if it is not found in the export directory
		if (!new File(exportPath).exists()) {
			CopyableFile sourceFile = new CopyableFile(ZGPathManager.getInstance().getSubstitutedFilePath(installer.getMsiData().getNewLocation()));
			if (!sourceFile.exists()) {
				throw new FileNotFoundException(ResourceStrings.get("Designer.ExportToIANET.MissingIAXTemplate") + "\n" + sourceFile);
			}
			sourceFile.copyTo(new CopyableFile(exportPath) );
		}
		
		String ianetExport = ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$\\resource\\IANET\\IANETExport.exe");
		if(!new File(ianetExport).exists()) {
			throw new FileNotFoundException(ResourceStrings.get("Designer.ExportToIANET.MissingIANETExport") + "\n" + ianetExport);
		}

		// perform the export of the zgu to an iax
		if (batchMode) {
			// pass the batch mode flag to IANETExport
			args[3] = "-b";
		}

		for( int i = 0; i < args.length; i++ ) {
			System.out.println("args: " + args[i]);
		}
		
		ProcessRunner process = new ProcessRunner(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$\\resource\\IANET\\IANETExport.exe"), args);
		process.captureOutput = true;
		process.waitForCompletion = true;
		process.run();
		StringBuffer output = process.output;
		StringBuffer errorOutput = process.errorOutput;
		printOutput(System.out, output.toString());
		String errorOutputString = errorOutput.toString();
		printOutput(System.err, errorOutputString);
		// Only exit code 1 counts as failure; any other code, including other nonzero codes, is
		// treated as success.
		if (process.getExitCode().intValue() == 1) {
			String errorMessage = extractErrorMessage(errorOutputString);
			throw new Exception(errorMessage);
		}
		return (projectPath + ".iax");
	} // end exportiax()


	private static void printOutput( PrintStream out, String content ) {
		String outputLabel = ResourceStrings.get("Designer.ExportToIANET.Output.Label");
		String outputEnd = ResourceStrings.get("Designer.ExportToIANET.Output.End");
		// The stream label is chosen by identity, so any stream other than System.out is labelled
		// as error output.
		String streamType = ResourceStrings.get("Designer.ExportToIANET.Output." + (out == System.out ? "Standard" : "Error"));
		out.println();
		out.println("--- IANETExport.exe " + streamType + " " + outputLabel + ": ");
		out.println(content.trim());
		out.println("--- " + outputEnd + " " + "IANETExport.exe" + " " + streamType + " " + outputLabel + ".");
		out.println();
		out.flush();
	}
	
	
	/**
	 * Keeps everything from the last error label IANETExport.exe printed onward; if no label is
	 * found, the whole error output is returned.
	 */
	private String extractErrorMessage( String output ) {
		int start = output.lastIndexOf("IANETExport.exe " + ResourceStrings.get("Designer.ExportToIANET.Output.Error") + ":");
		if (start >= 0) {
			output = output.substring(start);
		}
		return output;
	}


	/**
	* Returns the availability of the InstallAnywhere .NET Exporter 
	* to IANET. There are two primary requirements for this tool 
	* to function. One, it must be registered on the user's 
	* computer, and two, the .NET framework 1.1 must be installed.
	* If both requirements are met, this method returns true. 
	* Otherwise, this method returns false.
	*/
	public static boolean isIanetAvailable() {
		return ((isInstallAnywhereRegistered() && isDotNetFramework11Installed()));
	}

	/**
	 * Returns true if InstallAnywhere .NET is currently registered in the user's Windows registry.
	 * @return true if InstallAnywhere .NET is currently registered in the user's Windows registry.
	 */
	public static boolean isInstallAnywhereRegistered() {
		if (!PlatformInfo.isWindows) {
			return false;
		}
		int key = Registry.parseTopKey("HKEY_LOCAL_MACHINE");
		try {
			// 131097 is KEY_READ
			Registry.openKey(key, "SOFTWARE\\Zero G\\InstallAnywhere.NET", 131097);
			return true;
		} catch (Win32Exception e) {
			return false;
		}
	}

	/**
	 * Returns true if .NET Framework 1.1 is installed.
	 * @return true if .NET Framework 1.1 is installed.
	 */
	public static boolean isDotNetFramework11Installed() {
		if (!PlatformInfo.isWindows) {
			return false;
		}
		int key=Registry.parseTopKey("HKEY_LOCAL_MACHINE");
		try {
			// The opened subkey handle replaces the top-level key in key, so enumeration runs
			// under NDP.
			key=Registry.openKey(key, "SOFTWARE\\Microsoft\\NET Framework Setup\\NDP", 131097);

			// Probes at most 100 subkeys; a Win32Exception from enumerating past the last one is
			// caught below and returns false.
			for (int i = 0; i < 100; i++) {
				String value = Registry.enumKey(key, i);
				// any key starting with v1.1 is taken as a sign that 1.1
				// is installed; sub keys are not checked to see if the
				// installation completed successfully.
				if (value.startsWith("v1.1")) {
					return true;
				}
			}
			return false;
		} catch (Win32Exception e) {
			return false;
		}
	}

	public static ZguFactory getFactory() {
		return factory;
	}

	/**
	 * Exports a project out to the specified file.
	 * @param destinationPath the path, without extension, of the .zgu file to export into
	 * @throws FileNotFoundException if a file couldn't be found
	 * @throws IOException if the XML document couldn't be written
	 */
	public void exportProject(String destinationPath) throws FileNotFoundException, IOException {
		this.projectPath = ZGPathManager.getInstance().getSubstitutedFilePath(destinationPath);

		this.zguInstaller = createInstaller();
		// Each table wraps the live list of its section, so adds through the table end up in the
		// saved document.
		filesTable = new IdMappedList(zguInstaller.getFilesSection().getFiles());
		featuresTable = new IdMappedList(zguInstaller.getFeaturesSection().getFeatures());
		relationshipsTable = new IdMappedList(zguInstaller.getRelationshipsSection().getRelationships());
		directoriesTable = new IdMappedList(zguInstaller.getDirectoriesSection().getDirectories());

		// The actions container must exist before its contents list is wrapped in actionsTable.
		zguInstaller.getActionsSection().setActions(factory.createActionsType());
		actionsTable = new IdMappedList(zguInstaller.getActionsSection().getActions().getContents());
		
		Enumeration e = installer.getInstallBundles();
		while (e.hasMoreElements()) {
			InstallBundle bundle = (InstallBundle)e.nextElement();
			System.out.println(bundle.getBundleName());
			exportFeature(bundle);
		}

		// The resource set is created and dropped at once; the resource below is built by its own
		// factory and does not belong to it.
		new ResourceSetImpl();
		// The file is written at projectPath, the substituted form, where exportIax looks for it.
		Resource eResource = new MappedXmlResourceFactory().createResource(URI.createFileURI((new File(projectPath+".zgu")).getAbsolutePath()));
		eResource.getContents().add(zguInstaller);
		eResource.save(null);
	}


	public static Class componentClass, dirContClass, installDirectoryClass, installFileClass;
	
	
	private void exportFeature(InstallBundle bundle) {
		FeatureType feature = factory.createFeatureType();
		feature.setID(VariableRefs.toVariableRef(bundle));
		feature.setName(bundle.getBundleName());
		feature.setDescription(bundle.getDescription());
		zguInstaller.getFeaturesSection().getFeatures().add(feature);
		currentFeature = feature;

		Enumeration e = bundle.getInstallChildren();
		while (e.hasMoreElements()) {
			Object child = e.nextElement();
			// Exact class comparison, not instanceof, so subclasses of InstallComponent are
			// skipped; the Class is looked up once and cached in the static field.
			if (child.getClass() == (componentClass == null ? (componentClass = classFor("com.zerog.ia.installer.InstallComponent")) : componentClass)) {
				// install component
				InstallComponent component = (InstallComponent)child;
				exportComponent(component);
			}
		}
	}

	private void exportComponent(InstallComponent component) {
		if (component.getInstallChildren() == null) {
			return;
		}

		Enumeration e = component.getInstallChildren();
		while (e.hasMoreElements()) {
			Object child = e.nextElement();
			// Only these three exact action classes are exported; every other child, including
			// subclasses, is ignored.
			if (child.getClass() == (dirContClass == null ? (dirContClass = classFor("com.zerog.ia.installer.actions.InstallDirCont")) : dirContClass)) {
				// speed folder
				exportSpeedFolder((InstallDirCont)child);
			} else if (child.getClass() == (installDirectoryClass == null ? (installDirectoryClass = classFor("com.zerog.ia.installer.actions.InstallDirectory")) : installDirectoryClass)) {
				// install directory
				exportDirectory((InstallDirectory)child);
			} else if (child.getClass() == (installFileClass == null ? (installFileClass = classFor("com.zerog.ia.installer.actions.InstallFile")) : installFileClass)) {
				// install file
				exportFile((InstallFile)child);
			}
		}
	}
	
	
	/**
	 * Maps each pattern to a glob, for example "Begins With" with "log" gives "log*". Patterns
	 * with any other search description are dropped without notice.
	 */
	private List convertPatterns(List patterns) {
		List converted = new ArrayList();
		for (Iterator patternIterator = patterns.iterator(); patternIterator.hasNext();) {
			PatternAtom pattern = (PatternAtom)patternIterator.next();
			String searchDescription = pattern.getSearchDescription();
			if (searchDescription.equalsIgnoreCase("Begins With")) {
				converted.add(pattern.getMatchString() + "*");
			} else if (searchDescription.equalsIgnoreCase("Ends With")) {
				converted.add("*" + pattern.getMatchString());
			} else if (searchDescription.equalsIgnoreCase("Contains")) {
				converted.add("*" + pattern.getMatchString() + "*");
			}
		}
		return converted;
	}

	private void exportSpeedFolder(InstallDirCont child) {
		SpeedFolder folder = factory.createSpeedFolder();
		folder.setID(VariableRefs.toVariableRef(child));
		folder.setSourcePath(pathMapper.createSourcePathElement(child));
		folder.setDestinationPath(pathMapper.createDestinationPathElement(child));

		if (child.getPatternMatcher() instanceof SimplePatternMatcher ) {
			SimplePatternMatcher matcher = (SimplePatternMatcher)child.getPatternMatcher();
			folder.getExclude().addAll(convertPatterns(matcher.getExcludePatterns()));
			folder.getInclude().addAll(convertPatterns(matcher.getIncludePatterns()));
		}

		// IDs come from VariableRefs per piece, so a piece seen again under another feature is
		// stored once, while a relationship is still recorded for the current feature.
		if (!actionsTable.containsId(folder.getID())) {
			actionsTable.add(folder);
		}

		addRelationship(folder, "Actions");
	}


	private void exportDirectory(InstallDirectory child) {
		if (isUninstallDirectory(child)) {
			// the uninstall directory is not exported
			return;
		}

		DirectoryType directory = factory.createDirectoryType();
		directory.setDestinationPath(pathMapper.createDestinationPathElement(child));
		directory.setID(VariableRefs.toVariableRef(child));

		if (!directoriesTable.containsId(directory.getID())) {
			directoriesTable.add(directory);
		}
	}


	/**
	 * A name such as "Uninstall $PRODUCT_NAME$" matches; a null destination name would throw.
	 */
	private boolean isUninstallDirectory(InstallDirectory dir) {
		return (dir.getDestinationName().startsWith("Uninstall") && dir.getDestinationName().endsWith("$PRODUCT_NAME$"));
	}


	private void exportFile(InstallFile child) {
		if (child.getSourcePath() == null) {
			System.err.println("Unable to export '" + child.getVisualName() + "' because SourcePath was unavailable.");
		} else {
			FileType file = factory.createFileType();
			file.setDestinationPath(pathMapper.createDestinationPathElement(child));
			file.setSourcePath(pathMapper.createSourcePathElement(child));
			file.setID(VariableRefs.toVariableRef(child));
			
			if (!filesTable.containsId(file.getID())) {
				filesTable.add(file);
			}
			
			addRelationship(file, "Files");
		}
	}


	/**
	 * One relationship per element, keyed by the element's own ID. Exporting it again under
	 * another feature adds a destination instead of a duplicate relationship. currentFeature must
	 * already be set by exportFeature.
	 */
	private void addRelationship(ZGUElementType element, String sectionName) {
		if (relationshipsTable.containsId(element.getID())) {
			RelationshipType r = (RelationshipType)relationshipsTable.getById(element.getID());
			r.getDestination().add(createReference("Features", currentFeature.getID()));
		} else {
			RelationshipType r = factory.createRelationshipType();
			r.setSource(createReference(sectionName, element.getID()));
			r.getDestination().add(createReference("Features", currentFeature.getID()));
			r.setType("contains");
			r.setID(element.getID());

			relationshipsTable.add(r);
		}
	}

	private ReferenceElementType createReference(String section, String id) {
		ReferenceElementType r = factory.createReferenceElementType();
		r.setID(id);
		r.setSection(section);
		return r;
	}

	private ZGUInstaller createInstaller() {
		ZGUInstaller zgi = factory.createZGUInstaller();
		zgi.setID(VariableRefs.toVariableRef(installer));
		zgi.setProductName(installer.getInstallerInfoData().getProductName());
		zgi.setVendorName(installer.getInstallerInfoData().getVendorName());
		zgi.setFeaturesSection(factory.createFeaturesSectionType());
		zgi.setFilesSection(factory.createFilesSectionType());
		zgi.setRelationshipsSection(factory.createRelationshipsSectionType());
		zgi.setDirectoriesSection(factory.createDirectoriesSectionType());
		zgi.setActionsSection(factory.createActionsSectionType());
		return zgi;
	}


	/**
	 * A missing class is rethrown as an Error, so callers need no checked handling.
	 */
	public static Class classFor(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
