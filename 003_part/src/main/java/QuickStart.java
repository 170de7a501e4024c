/*
 * Walks a user through a three-step check of a Java security setup in a small AWT window, one step
 * per click of a single button. The checkState field picks both the step actionPerformed runs and
 * the label the button shows. First the CLASSPATH, read from a spawned shell, is split and checked
 * for current-directory entries and for the order of SecMA.jar and classes.zip; then four policy
 * files are looked for under ../lib/security; finally a test program is spawned and its output is
 * translated. Each step writes its progress into the read-only text area; a passed step advances
 * the state, while a failure drops it to the exit step.
 */
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/* This program is a QuickStart installation guide for JDK Security */

public class QuickStart extends Frame implements ActionListener {

   static final String copyr =  "Licensed Materials - Property of Example Corp\n" +
                                "Example Developer Kit, Java(TM) Tech Edition\n" + 
                                "(c) Copyright Example Corp. 1996, 1999. All rights reserved.\n\n" + 
                                "US Government Users Restricted Rights - Use,\n" +
                                "duplication or disclosure restricted by GSA\n" +
                                "ADP Schedule Contract with Example Corp.\n";

   /**
    * Used to split the CLASSPATH value into elements, while separator below builds file paths.
    */
   static final char pathSeparator = File.pathSeparatorChar;
   static final char separator = File.separatorChar;

   /**
    * Index into buttonLabels and selector of the step the next click runs: 0 exits, 1 checks
    * CLASSPATH, 2 checks policy files, 3 launches the test; it starts at 1.
    */
   int checkState;
   String[] buttonLabels;
   Button button;
   TextArea textArea;

   QuickStart() {
      super("Security QuickStart");
      checkState = 1;
      buttonLabels = new String[4];
      buttonLabels[0] = "Click to exit";
      buttonLabels[1] = "Click to check CLASSPATH environment variable";
      buttonLabels[2] = "Click to check Policy Files";
      buttonLabels[3] = "Click to launch Security test application";
      // The button takes the label of the starting state, so its text and its action agree from
      // the first click.
      button = new Button(buttonLabels[checkState]);
      textArea = new TextArea(80, 10);

      setSize(550, 400);
      setLocation(200, 200);

      GridBagLayout gridbag = new GridBagLayout();
      setLayout(gridbag);
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(5, 5, 5, 5); 
      textArea.setEditable(false);
      textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));

      c.gridx = 0; 
      c.gridy = 0; 
      c.gridwidth = 1; 
      c.gridheight = 1; 
      // The button sits alone in row 0 with zero weight, so it keeps its preferred height when the
      // frame is resized.
      c.weighty = 0.0; 
      c.weightx = 0.0; 
      gridbag.setConstraints(button, c);
      add(button);

      c.gridx = 0; 
      c.gridy = 1; 
      c.gridwidth = 1; 
      // The text area spans rows 1 to 8 and takes all extra space through weights of 1.0 in both
      // directions.
      c.gridheight = 8; 
      c.weighty = 1.0; 
      c.weightx = 1.0; 
      gridbag.setConstraints(textArea, c);
      add(textArea);

      button.addActionListener(this);
      show();
   }

   public void actionPerformed(ActionEvent e) {
      boolean result = false;
      try {
         switch (checkState) {
            case 0 :
               System.exit(0);
               break;

            case 1 :
               result = CheckClassPath();
               break;

            case 2 :
               result = CheckPolicyFiles();
               break;

            case 3 :
               // The launch step reports its own outcome in the text area; its return is
               // overwritten so the state always falls to 0 and the next click exits.
               result = LaunchSecCheck();
               result = false;
               break;
         }

         // Success moves to the next step and label; any failure resets to 0, so one failed check
         // ends the walk-through and the button turns into the exit button.
         if (result) {
            checkState++;
         } else {
            checkState = 0;
            textArea.append("\nNow click on the button to exit");
         }
         button.setLabel(buttonLabels[checkState]);
      } catch (Exception exc) {
         // An exception leaves checkState and the label unchanged, so the next click retries the
         // same step.
         textArea.append(exc.getMessage());
      }
   }

   /**
    * Reports a missing path in the text area and returns false; an existing file or directory
    * returns true with no output.
    */
   private boolean CheckFile(String filename) {
      File theFile = new File(filename);
      if (!theFile.exists()) {
          textArea.append("Could not find " + filename + "\n");
          return false;
      }

      return true;
   }

   /**
    * Returns true only when CLASSPATH is set, does not end with ';', has no '.', empty or './.'
    * element, names an existing SecMA.jar entry and, if a classes.zip entry exists, lists it after
    * SecMA.jar; each failure appends its reason and returns at once.
    */
   private boolean CheckClassPath() throws IOException {
      textArea.append("Determining CLASSPATH\n");
      String allCp = GetClassPath();

      textArea.append("Analyzing CLASSPATH\n");
      if (allCp != null) {
         // The test is for ';' itself, not pathSeparator, so a trailing path separator on other
         // platforms passes this check.
         if (allCp.endsWith(";")) {
            textArea.append("CLASSPATH ends with ';' !!!\n\n");
            return false;
         }

         // Counts elements as separators plus one, e.g. "a;;b" has two ';' and so three elements,
         // which sizes pathElems to match the split loop below.
         int countDirs = 0;
         int pos = 0;
         while ((pos = allCp.indexOf(pathSeparator, pos)) != -1) {
            countDirs++;
            pos++;
         }
         countDirs++;

         // Split into elements; an empty element stands for the current directory
         String[] pathElems = new String[countDirs];
         int startElem = 0, totalElems = 0;
         int allCpLength = allCp.length();
         int endElem;
         // Runs once more at the end, so an empty CLASSPATH or a trailing separator gives a last
         // empty element, stored as ".".
         while (startElem <= allCpLength) {
            endElem = allCp.indexOf(pathSeparator, startElem);
            if (endElem == -1) {
               endElem = allCpLength;
            }

            // With "a;;b" the middle element has startElem equal to endElem and is stored as ".",
            // which the scan below then rejects.
            if (startElem == endElem) {
               pathElems[totalElems++] = ".";
            } else {
               pathElems[totalElems++] = allCp.substring(startElem, endElem);
            }
            // Skips past the separator; for "a;b" the starts go 0, 2, then 4, which exceeds the
            // length 3 and ends the loop after two elements.
            startElem = endElem + 1;
         }

         int secmaIndex = -1;
         int classIndex = -1;
         for (int i = 0; i < countDirs; i++){
            // Only the first matching index is kept, and the match is a case-sensitive substring
            // test, so any path containing SecMA.jar counts.
            if ((pathElems[i].indexOf("SecMA.jar") != -1) && (secmaIndex == -1)) {
               secmaIndex = i;
            }
            if ((pathElems[i].indexOf("classes.zip") != -1) && (classIndex == -1)) {
               classIndex = i;
            }
            if (pathElems[i].equals(".")) {
               textArea.append("CLASSPATH contains '.'\n");
               return false;
            }
            // Matches an element made of '.', the platform separator, then '.'.
            if (pathElems[i].equals("." + separator + ".")) {
               textArea.append("CLASSPATH contains '.\\.'\n");
               return false;
            }
         }

         if (secmaIndex == -1) {
            textArea.append("Secma.jar not found in CLASSPATH\n");
            return false;
         }
         // The whole element is taken as a file path, so a relative entry is resolved against the
         // working directory.
         if (!(new File(pathElems[secmaIndex])).exists()) {
            textArea.append("Cannot find Secma.jar specified in CLASSPATH\n");
            return false;
         }
         // A missing classes.zip entry is allowed; when present it must come after SecMA.jar.
         if (classIndex != -1) {
            if (classIndex < secmaIndex) {
               textArea.append("classes.zip appears before SecMA.jar in CLASSPATH\n");
               return false;
            }
         }
      } else {
         textArea.append("CLASSPATH is not set!!!\n\n");
         return false;
      }

      textArea.append("Completed CLASSPATH analysis\n\n");
      textArea.append("Now click on the button to check the policy files\n\n");
      return true;
   }

   /**
    * Runs a cmd shell to print the CLASSPATH variable and returns the text after the first '=' of
    * its first output line, e.g. "CLASSPATH=x.jar;y" gives "x.jar;y"; it returns null when there
    * is no output line or, outside OS/2, no '='.
    */
   private String GetClassPath() throws IOException {
      String s;
      s = "cmd /C \"set CLASSPATH";
      Process pr = Runtime.getRuntime().exec(s);
      BufferedReader in = new BufferedReader(new InputStreamReader(pr.getInputStream()));
      s = in.readLine();
      // Only the first line is read; the process is then destroyed without waiting for it to exit.
      in.close();
      pr.destroy();
      String allCp = null;
      if (System.getProperty("os.name").indexOf("OS/2") != -1) {
         if (s != null) {
            allCp = s.substring(s.indexOf("=") + 1);
            // On OS/2 the text "(null)" after the '=' is taken as an unset variable.
            if (allCp.equals("(null)")) {
               allCp = null;
            }
         }
      } else {
         if (s != null) {
            if (s.indexOf("=") == -1) {
               allCp = null;
            } else {
               allCp = s.substring(s.indexOf("=") + 1);
            }
         }
      }

      return allCp;
   }

   private boolean CheckPolicyFiles() {
         // Paths are relative to the parent of the working directory, e.g. ../lib/security/ where
         // the separator is '/'.
         String loc = ".." + separator + "lib" + separator + "security" + separator;
         textArea.append("Looking for policy files\n");
         // The OS/2 branch uses short file names and other systems the full ones; files are
         // checked in a fixed order and the first missing one ends the check with false.
         if (System.getProperty("os.name").indexOf("OS/2") != -1) {
            if (!CheckFile(loc + "java.sec")) {
               return false;
            }
            if (!CheckFile(loc + "java.pol")) {
               return false;
            }
            if (!CheckFile(loc + "user.sec")) {
               return false;
            }
            if (!CheckFile(loc + "user.pol")) {
               return false;
            }
         } else {
            if (!CheckFile(loc + "java.security")) {
               return false;
            }
            if (!CheckFile(loc + "java.policy")) {
               return false;
            }
            if (!CheckFile(loc + "user.security")) {
               return false;
            }
            if (!CheckFile(loc + "user.policy")) {
               return false;
            }
         }

         textArea.append("Found policy files\n\n");
         textArea.append("Now click on the button to launch the Security test application\n\n");
         return true;
   }

   /**
    * Spawns the test program through a java command, reads its standard output to the end, turning
    * two known lines into plain messages and ignoring all others, then reads one line of its error
    * stream and waits for exit; any error line makes it return false.
    */
   private boolean LaunchSecCheck() throws IOException, InterruptedException {
      String s = "java com.ibm.security12.sun.misc.Main QTest";
      Process pr = Runtime.getRuntime().exec(s);
      BufferedReader in  = new BufferedReader(new InputStreamReader(pr.getInputStream()));
      BufferedReader err = new BufferedReader(new InputStreamReader(pr.getErrorStream()));

      textArea.append("Spawning Security test application - this may take a second or two...\n");
      while ((s = in.readLine()) != null) {
         if (s.equals("AccessControl exception SUCCESSFULLY raised")) {
            textArea.append("Security manager successfully detected lack of file read permission\n");
         }
         if (s.equals("foo.txt was SUCCESSFULLY deleted without Security exception")) {
            textArea.append("Security manager successfully detected presence of file delete permission\n");
         }
      }
      boolean errorSeen = false;
      // The error stream is read only after standard output reaches its end, and only its first
      // line is shown.
      s = err.readLine();
      in.close();
      err.close();
      pr.waitFor();
      if (s != null) {
         errorSeen = true;
         textArea.append("The spawned application reported the following error:\n");
         textArea.append("\t" + s + "\n");
         return false;
      }
      if (!errorSeen) {
         textArea.append("The Security configuration is correct for the test application\n");
      } else {
         textArea.append("The spawned application produced errors - check your configuration\n");
         return false;
      }

      return true;
   }

   public static void main (String s[]) {
      QuickStart secCheck = new QuickStart();
      // Closing the window exits the program in any state; the frame is already visible when this
      // listener is added.
      secCheck.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {System.exit(0);}
      });
   }

}
