package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds one phase per thousand-wide id range and places each registered uninstall action type
 * into the phase whose range holds its id.
 */
public class UninstallPhaseList {

	// phaseNames[i] names the phase whose range starts at (i+1)*1000
	private static final String[] phaseNames = {	"Preparing",	// 1000
															"Files",		// 2000
															null,		// 3000
															"Links",		// 4000
															null,		// 5000
															"LAX",		// 6000
															null,		// 7000
															"Folders",	// 8000
															"NativePackages",	// 9000
															"SwDb",		// 10000
															"CleaningUp"	// 11000
															};

	private static final String[] phaseErrorKeys = {	"UnablePrepare",		// 1000
																"UnableFile",		// 2000
																null,			// 3000
																"UnableLink",		// 4000
																null,			// 5000
																"UnableJavaVM",	// 6000
																null,			// 7000
																"UnableFolder",	// 8000
																"UnableNativePackages",	// 9000
																"UnableSwDb",	// 10000
																"UnableCleanUp"	// 11000
																};

	private Vector phases;

	private UninstallActionRegistry registry;


	public UninstallPhaseList(UninstallData uninstallData) {
		phases = new Vector();

		registry = null;

		// The registry must exist before buildPhases runs, because every phase pulls its actions
		// from it.
		registry = new UninstallActionRegistry(uninstallData);
		buildPhases();
	}

	private void buildPhases() {
		// A null name or key still yields a phase, and lookupMessage is called with "null" as the
		// key text.
		for ( int i = 0; i < phaseNames.length; ++i ) {
			// 1000 + i*1000 is the starting number, 999 more than that is the ending number
			// make a phase
			UninstallPhase phase = new UninstallPhase(1000 + i * 1000, 1000 + (i + 1) * 1000 - 1, lookupMessage( phaseNames[i] ),
				lookupMessage( phaseErrorKeys[i] ) );

			// add it
			phases.addElement( phase );

			// add its actions
			for ( Enumeration e = registry.getActionTypes(); e.hasMoreElements(); ) {
				phase.addAction( (UninstallActionType)e.nextElement() );
			}
		}
	}

	/**
		Get all phases that have one or more actions in them.
	*/
  public Vector getNonEmptyPhases() {
    Vector result = new Vector();
    for ( Enumeration e = phases.elements(); e.hasMoreElements(); ) {
      UninstallPhase phase = (UninstallPhase)e.nextElement();
      if ( !( phase.isEmpty() ) ) {
        result.addElement( phase );
      }
    }

    return result;
  }

	/**
	 * Looks up the platform-specific message first, for example "UninstallMgr.Files.win", then
	 * falls back to the key without a suffix; returns null if neither exists.
	 */
	private String lookupMessage(String key)
	{
		String platformSuffix = platformSuffix();

		String txt = null;

		//	try the suffix version of the key first
		txt = LocaleMessages.get( "UninstallMgr." + key + platformSuffix );
		if ( txt == null ) {
			// use the text without a suffix
			txt = LocaleMessages.get( "UninstallMgr." + key );
		}

		return txt;
	}

	private String platformSuffix() {
		if (SystemUtil.isMacOSX || SystemUtil.isMacOSX )
			return ".mac";
		else if (SystemUtil.isWindows)
			return ".win";
		else
			return "";
	}
}
