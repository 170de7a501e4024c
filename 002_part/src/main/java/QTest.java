/*
 * Checks access control around one file: it opens foo.txt and reports success only when the open
 * raises an AccessControlException, while a missing file or any other exception ends the run with
 * status 0. An open that succeeds is followed by available() and close(). The program then tries
 * to delete the same file and prints whether that call threw.
 */
import com.ibm.security12.java.security.AccessControlException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class QTest {

    static final String copyr = "Licensed Materials - Property of Acme\n" +
            "Acme Developer Kit, Java(TM) Tech Edition\n" +
            "(c) Copyright Acme Corp. 1996, 1999. All rights reserved.\n" +
            "\n" +
            "US Government Users Restricted Rights - Use,\n" +
            "duplication or disclosure restricted by GSA\n" +
            "ADP Schedule Contract with Acme Corp.\n";

    public static void main (String argv[])
    {

        // The path is relative to the working directory and is reused by the delete step below.
        File file = new File("foo.txt");

        try {
            FileInputStream stream = new FileInputStream("foo.txt");
            try {
                // Any exception from available() or close() is only reported, so the run still
                // reaches the delete step.
                stream.available();
                stream.close();
            }
            catch (Exception ee) {
                System.err.println("Unexpected exception when trying to read from opened file");
            }
        }
        catch (FileNotFoundException fnfe) {
            System.err.println("Unexpected FileNotFound exception");
            // Ends the run with status 0 and skips the delete step.
            System.exit(0);
        }
        catch (AccessControlException ace) {
            System.out.println("AccessControl exception SUCCESSFULLY raised");
        }
        catch (Exception ex) {
            System.err.println("Unexpected exception while opening file:"+ex);
            System.exit(0);
        }


        try {
            // Reached on every path that did not exit above, including after the expected
            // AccessControlException.
            file.delete();
            System.out.println("foo.txt was SUCCESSFULLY deleted without Security exception");
        }
        catch (Exception ex) {
            System.err.println("foo.txt COULD NOT be deleted");
            System.err.println(ex.getMessage());
        }
    }
}
