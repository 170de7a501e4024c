/*
 * Stand-in for the launcher of an outside security package that can't be had here. It runs the
 * main of the class named by its first argument in a second JVM of the same JDK, with this class
 * as security manager: the JDK's policy support enforces the policy files that the security
 * properties in ../lib/security/ name, and a refusal reaches the application as the package's
 * AccessControlException. The JDK's deprecation notices for the manager are left out of the
 * standard error that is passed on, and the application's exit status is returned.
 */
package com.ibm.security12.sun.misc;

import com.ibm.security12.java.security.AccessControlException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ProcessBuilder.Redirect;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class Main extends SecurityManager {
    static final String securityDir = "../lib/security/";

    @Override
    public void checkPermission(Permission perm) {
        try {
            super.checkPermission(perm);
        } catch (java.security.AccessControlException ace) {
            throw new AccessControlException(ace.getMessage());
        }
    }

    public static void main(String[] args) throws Exception {
        // The user's security properties are read after the system's, so they override them.
        Properties props = new Properties();
        for (String name : new String[] {"java.security", "user.security"}) {
            try (InputStream in = new FileInputStream(securityDir + name)) {
                props.load(in);
            }
        }
        File merged = File.createTempFile("secma", ".security");
        merged.deleteOnExit();
        try (OutputStream out = new FileOutputStream(merged)) {
            props.store(out, null);
        }

        List<String> command = new ArrayList<>(List.of(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"),
                "-Djava.security.manager=" + Main.class.getName(),
                "-Djava.security.properties=" + merged));
        command.addAll(Arrays.asList(args));
        Process app = new ProcessBuilder(command)
                .redirectInput(Redirect.INHERIT).redirectOutput(Redirect.INHERIT).start();

        BufferedReader err = new BufferedReader(new InputStreamReader(app.getErrorStream()));
        String line;
        while ((line = err.readLine()) != null) {
            if (!(line.startsWith("WARNING: ") && line.contains("Security Manager"))) {
                System.err.println(line);
            }
        }
        System.exit(app.waitFor());
    }
}
