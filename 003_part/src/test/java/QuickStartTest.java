/*
 * Clicks QuickStart's button three times by calling actionPerformed directly. It then checks that
 * the text area holds the messages of the classpath, policy-file and permission checks, and that
 * the button now offers to exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Runs in the environment of the README's start: stubs first on PATH, CLASSPATH set. */
public class QuickStartTest {
  @Test
  public void buttonStepsThroughAllThreeChecks() {
    QuickStart quickStart = new QuickStart();
    try {
      for (int step = 1; step <= 3; step++) {
        quickStart.actionPerformed(null);
      }
      String text = quickStart.textArea.getText();
      for (String expected : new String[] {"Completed CLASSPATH analysis", "Found policy files",
          "Security manager successfully detected lack of file read permission",
          "Security manager successfully detected presence of file delete permission",
          "The Security configuration is correct for the test application"}) {
        // Passing the text as the message shows all of it when the assertion fails.
        assertTrue(text, text.contains(expected));
      }
      assertEquals("Click to exit", quickStart.button.getLabel());
    } finally {
      // Disposing in finally frees the window even after a failed assertion.
      quickStart.dispose();
    }
  }
}
