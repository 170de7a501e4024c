/*
 * One click must stop at the classpath check, reporting that CLASSPATH contains '.', and switch
 * the button to exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Runs with a CLASSPATH that ends with the path separator. */
public class TrailingSeparatorTest {
  @Test
  public void trailingSeparatorFailsOnCurrentDirectoryRule() {
    QuickStart quickStart = new QuickStart();
    try {
      quickStart.actionPerformed(null);
      String text = quickStart.textArea.getText();
      assertTrue(text, text.contains("CLASSPATH contains '.'\n\nNow click on the button to exit"));
      assertEquals("Click to exit", quickStart.button.getLabel());
    } finally {
      // Disposing in finally frees the window even after a failed assertion.
      quickStart.dispose();
    }
  }
}
