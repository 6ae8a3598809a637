package com.zerog.lax;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.QuotedTokenizer;

/**
 * The Java launcher: runs the main class a launcher's LAX properties name. They are read from the
 * first argument when it is a .lax file (a sub-installer's script passes one), else from
 * relauncher.properties in the working folder (MacOSXRelauncher's script.sh starts LAX there).
 * The lax.* properties become system properties (lax.resource.dir, lax.application.name, ...);
 * lax.stdout.redirect and lax.stderr.redirect name files the output is appended to. The class
 * lax.main.class is loaded with the entries of lax.class.path added, and its method
 * lax.main.method (main) is called with the words of lax.command.line.args followed by LAX's own
 * remaining arguments, less "lax_no_temp_file".
 */
public class LAX {
    public static void main(String[] args) throws Throwable {
        // Only a first argument ending in .lax names the properties file. It is then left out of
        // the passed arguments.
        boolean named = args.length > 0 && args[0].endsWith(".lax");
        Properties lax = new Properties();
        // A missing file throws FileNotFoundException and nothing is launched. A relative name is
        // resolved against the working folder.
        try (InputStream in = new FileInputStream(named ? args[0] : "relauncher.properties")) {
            lax.load(in);
        }
        for (Enumeration keys = lax.keys(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            if (key.startsWith("lax.")) {
                // Only lax.* keys are copied. They are set before the main class loads, so its
                // static code sees them.
                System.setProperty(key, lax.getProperty(key));
            }
        }
        System.setOut(redirect(lax.getProperty("lax.stdout.redirect"), System.out));
        System.setErr(redirect(lax.getProperty("lax.stderr.redirect"), System.err));

        Vector arguments = new Vector();
        // A quoted word stays one argument. These come before the command line's own arguments.
        QuotedTokenizer words = new QuotedTokenizer(new StringReader(lax.getProperty("lax.command.line.args", "")));
        for (String word; (word = words.nextToken()) != null;) {
            arguments.addElement(word);
        }
        for (int i = named ? 1 : 0; i < args.length; i++) {
            // Dropped wherever it appears.
            if (!args[i].equals("lax_no_temp_file")) {
                arguments.addElement(args[i]);
            }
        }
        Vector urls = new Vector();
        // Entries are split on this system's path separator (; on Windows, : elsewhere). Relative
        // entries are resolved against the working folder.
        for (StringTokenizer entries = new StringTokenizer(lax.getProperty("lax.class.path", ""), File.pathSeparator); entries.hasMoreTokens();) {
            urls.addElement(new File(entries.nextToken()).toURI().toURL());
        }
        // With LAX's own loader as parent, classes it can reach are found there first.
        ClassLoader loader = new URLClassLoader((URL[]) urls.toArray(new URL[0]), LAX.class.getClassLoader());
        Class main = Class.forName(lax.getProperty("lax.main.class"), true, loader);
        try {
            // The method must be public and static and take String[]. The cast passes the array as
            // the one argument rather than spreading it.
            main.getMethod(lax.getProperty("lax.main.method", "main"), String[].class)
                    .invoke(null, (Object) arguments.toArray(new String[0]));
        } catch (InvocationTargetException e) {
            // Rethrows what the launched method threw, so the launcher fails as the program did
            // rather than with a reflection wrapper.
            throw e.getCause();
        }
    }

    private static PrintStream redirect(String file, PrintStream stream) throws IOException {
        // Appended, with autoflush. With no property the stream stays as it was.
        return file == null ? stream : new PrintStream(new FileOutputStream(file, true), true);
    }
}
