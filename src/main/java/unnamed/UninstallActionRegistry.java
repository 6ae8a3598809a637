/*
 * Builds one UninstallActionType per distinct resource type found in an UninstallData's resource
 * descriptors, and attaches each resource to it. Each type string is mapped to an action class
 * name by classNameFor, then passed through translate. It is skipped if the result is null or
 * names the None action. Otherwise the class is loaded by name and instantiated once per type, if
 * it implements UninstallService. That action is reused for later resources of the same type.
 * Loaded Class objects are cached in static fields shared by all instances.
 */
package unnamed;

import com.zerog.ia.installer.uninstall.UninstallService;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class UninstallActionRegistry {
	// Hold the action types
	public Vector actionTypes = new Vector();

	/**
	 * Optional map from class name to replacement class name; while it is null, translate returns
	 * names unchanged.
	 */
	private Hashtable translations = null;

	public UninstallActionRegistry(UninstallData uninstallData) {
		registerActions( uninstallData.getResourceDescriptors() );
	}

	private void registerActions(Vector resources) {
		for ( Enumeration e = resources.elements(); e.hasMoreElements(); ) {
			ResourceDescriptor resource = (ResourceDescriptor)e.nextElement();
			String type = resource.getResourceType();
			// Unknown type strings give null here, and the check below then skips that resource.
			String className = classNameFor( type );
			className = translate( className );
			if ( className != null ) {
				// not uninstalled
			  final Class none = noneActionClass == null?(noneActionClass = loadClass("com.zerog.ia.installer.actions.None")):noneActionClass;
				// Resources whose class is the None action get no action type and are not
				// recorded.
				if ( !( className.equals( none.getName() ) ) ) {
					// see if we have an uninstall service
					if ( !( containsAction( type ) ) ) {
						// add a new action type
						Object newObject = null;
						// Any failure while loading or instantiating the class is printed and
						// swallowed, so the type stays unregistered.
						try {
							Class clazz = Class.forName(className );
							final Class uninstallService = uninstallServiceClass == null ? (uninstallServiceClass = loadClass("com.zerog.ia.installer.uninstall.UninstallService")):uninstallServiceClass;
							// The loaded class must implement UninstallService. newInstance also
							// needs a public no-argument constructor, or the catch below reports
							// the error.
							if ( uninstallService.isAssignableFrom(clazz) ) {
								newObject = clazz.newInstance();
								UninstallActionType ut = new UninstallActionType( type, (UninstallService)newObject );
								actionTypes.addElement( ut );
							} else {
								System.err.println( "class " + className + " does not implement UninstallService" );
							}
						} catch (Throwable t) {
							// log error
							System.err.println( "error creating UninstallActionType" + " from className " + className );
							t.printStackTrace();
						}
					}

					// now add a resource descriptor
					UninstallActionType ztype = findAction( type );
					// Null when the type's class failed to load or does not implement
					// UninstallService; the resource is then printed and dropped.
					if (ztype == null)
					{
						System.err.println("Uninstall action type is null");
						System.err.println("resourceDecriptor" + resource);
						System.err.println("was looking for resource Type" + type);
						System.err.println("contains this ?" + containsAction(type));
					} else {
						// Every accepted resource of one type is added, in descriptor order, to
						// the same action type.
						ztype.addResource( new ActionResource( ztype, resource ) );
					}
				}
			}
		}
	}

	/**
	 * Linear scan that matches on the type string with equals, the same way findAction does.
	 */
	private boolean containsAction(String type)
	{
		for ( Enumeration e = actionTypes.elements(); e.hasMoreElements(); )
		{
			if ( ((UninstallActionType)e.nextElement()).type.equals( type ) )
			{
				return true;
			}
		}
		return false;
	}

	public String translate(String string) {
		if ( translations == null ) {
			// no translations loaded
			return string;
		}

		String translation = (String)translations.get( string );
		if ( translation != null ) {
			return translation;
		} else {
			return string;
		}
	}

	public Enumeration getActionTypes() {
		return actionTypes.elements();
	}



	/**
	 * Maps a resource type string to an action class name, or null for an unrecognized type; type
	 * must be non-null. The last four cases load their class through loadClass and cache it. A
	 * missing class therefore throws NoClassDefFoundError here instead of returning null.
	 */
	public static String classNameFor(String type) {
		String result = null;

		if ( type.equals( "file" ) ) {
			result = "com.zerog.ia.installer.actions.InstallFile";
		} else if ( type.equals( "directory" ) ) {
			result = "com.zerog.ia.installer.actions.InstallDirectory";
		} else if ( type.equals( "executable" ) ) {
			result = "com.zerog.ia.installer.actions.MakeExecutable";
		} else if ( type.equals( "win_reg_entry" ) ) {
			result = "com.zerog.ia.installer.actions.MakeRegEntry";
		} else if ( type.equals( "win_service" ) ) {
			result = "com.zerog.ia.installer.actions.InstallNTService";
		} else if ( type.equals( "shortcut" ) ) {
			result = "com.zerog.ia.installer.actions.CreateShortcut";
		} else if ( type.equals( "customcode" ) ) {
			result = "com.zerog.ia.installer.actions.CustomAction";
		} else if ( type.equals( "customcode_post" ) ) {
			result = "com.zerog.ia.installer.actions.CustomActionPost";
		} else if ( type.equals( "environment" ) ) {
			result = "com.zerog.ia.installer.actions.EditEnvironment";
		} else if ( type.equals( "rpm_entry" ) ) {
			result = "com.zerog.ia.installer.RPMRegisterer";
		} else if ( type.equals("rpm_package" ) ) {
			result = (rpmPackageClass == null?(rpmPackageClass = loadClass("com.zerog.ia.installer.actions.InstallRPMPackage")):rpmPackageClass).getName();
		} else if ( type.equals("solaris_package" ) ) {
			result = (solarisPackageClass == null?(solarisPackageClass = loadClass("com.zerog.ia.installer.actions.InstallSolarisPackage")):solarisPackageClass).getName();
		} else if ( type.equals("hpux_package" ) ) {
			result = (hpuxPackageClass == null?(hpuxPackageClass = loadClass("com.zerog.ia.installer.actions.InstallHPUXPackage")):hpuxPackageClass).getName();
		} else if ( type.equals("post_processed_dir" ) ) {
			result = (postProcessedDirClass == null?(postProcessedDirClass = loadClass("com.zerog.ia.installer.uninstall.PostProcessedDirectory")):postProcessedDirClass).getName();
		}

		return result;
	}

	private UninstallActionType findAction(String type)
	{
		for ( Enumeration e = actionTypes.elements(); e.hasMoreElements();)
		{
			UninstallActionType ztype = (UninstallActionType)e.nextElement();
			if ( ztype.type.equals( type ) )
			{
				return ztype;
			}
		}
		return null;
	}

	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError. In registerActions, the
	 * None lookup sits outside the try, so a failure there propagates out of the constructor.
	 */
	public static Class loadClass(String name) {
		try {
			return Class.forName( name );
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	/**
	 * Lazily filled caches, set by the expression that first needs each class; they are static, so
	 * every registry shares them.
	 */
	public static Class noneActionClass;
	public static Class uninstallServiceClass;
	public static Class rpmPackageClass;
	public static Class solarisPackageClass;
	public static Class hpuxPackageClass;
  public static Class postProcessedDirClass;
}
