/*
 * Runs a set of actions that have no panels in this VM through Main.runLists and checks their
 * effects. The actions set variables from other variables, look up a component in a registry, dump
 * debug output, edit the environment in the user's profile, write a launcher script, and make a
 * shortcut to it. The install folder holds another product's uninstaller registry, which the
 * lookup searches. user.home points at the temporary folder during the run, so the profile edit
 * lands there, and it is restored afterwards.
 */
package com.zerog.ia.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.DumpDebugInfo;
import com.zerog.ia.installer.actions.EditEnvironment;
import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.actions.EditVariableTable;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.RegistryFindAction;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.VariablePropertyData;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SilentActionsTest {
    @TempDir
    Path tmp;

    @Test
    void theActionsWithoutPanelsSetVariablesTheEnvironmentALauncherAndItsShortcut() throws Exception {
        Path app = tmp.resolve("app");
        String uuid = "0f8fad5b-d9cb-469f-a165-70867728950e";
        Files.createDirectories(app.resolve("Uninstall_Other"));
        Files.writeString(app.resolve("Uninstall_Other").resolve(".com.zerog.registry.xml"), "<registry version=\"1.1\"><components>"
                + "<component id=\"" + uuid + "\" version=\"1.0.0.0\" location=\"/opt/old\"/>"
                + "<component id=\"" + uuid + "\" version=\"2.1.0.0\" location=\"/opt/new\"/></components></registry>");
        VariableManager variables = VariableManager.getInstance();
        variables.setVariable("USER_INSTALL_DIR", app.toString());

        EditMultipleVariables several = new EditMultipleVariables();
        several.getPropertyList().add(property("WHO", "World"));
        // TWICE refers to WHO, which is set earlier in the same action, so substitution sees
        // earlier entries and gives World World.
        several.getPropertyList().add(property("TWICE", "$WHO$ $WHO$"));
        EditVariableTable one = new EditVariableTable();
        one.setName("GREETING");
        one.setValue("Hello $WHO$");
        EditEnvironment environment = new EditEnvironment();
        environment.setVariable("APP_HOME");
        environment.setValue("$USER_INSTALL_DIR$");
        environment.setAppendMode(2);
        RegistryFindAction find = new RegistryFindAction();
        find.setComponentUUID(uuid);
        find.setHighestVersionOnly(true);
        find.setCountVariable("FOUND");
        find.setVersionsVariable("FOUND_VERSIONS");
        find.setLocationsVariable("FOUND_AT");
        DumpDebugInfo dump = new DumpDebugInfo();
        dump.setPrintingToConsole(false);
        dump.setPrintingToFile(true);
        dump.setOutputPath("$USER_INSTALL_DIR$/debug.txt");
        Installer installer = new Installer();
        // The order of the list matters: GREETING uses WHO, and the dump comes last so that it
        // sees GREETING already set.
        installer.setPreInstallActions(new Vector(List.of(several, one, environment, find, dump)));
        MakeExecutable launcher = new MakeExecutable();
        launcher.setDestinationName("run");
        launcher.setMainClass("x.Main");
        launcher.getPropertyList().add(new LAXPropertyData("lax.class.path", "$USER_INSTALL_DIR$/lib/x.jar", "classPath"));
        // The launcher and the shortcut go into the same ghost directory, and the checks below
        // expect both in the install folder.
        installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(launcher);
        CreateShortcut shortcut = new CreateShortcut();
        shortcut.setDestinationName("go");
        // The shortcut targets the launcher action rather than a path, and it is checked as a
        // symbolic link to the launcher's file.
        shortcut.setTargetAction(launcher);
        installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(shortcut);

        String home = System.getProperty("user.home");
        try {
            System.setProperty("user.home", tmp.toString());
            // runLists must return 0 for this set of actions.
            assertEquals(0, Main.runLists(installer, false));
        } finally {
            System.setProperty("user.home", home);
        }

        assertEquals("World World", variables.getVariable("TWICE"));
        assertEquals("Hello World", variables.getVariable("GREETING"));
        assertEquals("1", variables.getVariable("FOUND"));
        assertEquals("2.1.0.0", variables.getVariable("FOUND_VERSIONS"));
        assertEquals("/opt/new", variables.getVariable("FOUND_AT"));
        assertTrue(Files.readString(app.resolve("debug.txt")).contains("$GREETING$=Hello World"));
        // a login shell that reads the profile has the install folder before the old value
        ProcessBuilder shell = new ProcessBuilder("sh", "-c", ". \"$0\"; printf %s \"$APP_HOME\"", tmp.resolve(".profile").toString());
        shell.environment().put("APP_HOME", "/old");
        assertEquals(app + ":/old", new String(shell.start().getInputStream().readAllBytes()));
        Path run = app.resolve("run");
        assertTrue(Files.isExecutable(run));
        // The launcher script must carry the class path with USER_INSTALL_DIR substituted and
        // quoted, followed by the main class.
        assertTrue(Files.readString(run).contains("-cp \"" + app + "/lib/x.jar\" x.Main"), Files.readString(run));
        assertTrue(Files.exists(app.resolve("run.lax")));
        assertEquals(run, Files.readSymbolicLink(app.resolve("go")));
    }

    /**
     * Builds one EditMultipleVariables entry from a name and a value that is left for substitution
     * at run time.
     */
    private static VariablePropertyData property(String name, String value) {
        VariablePropertyData property = new VariablePropertyData();
        property.setPropertyName(name);
        property.setPropertyValue(value);
        return property;
    }
}
