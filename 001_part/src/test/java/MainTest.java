/*
 * Checks two programs by their visible results. Main's standard output is captured and compared
 * with two palindrome verdicts, and fields of ExprTest are read by reflection after
 * testExpressions runs and compared with exact values.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import org.junit.Test;

public class MainTest {
  @Test
  public void mainChecksBothStringsNatively() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      Main.main(new String[0]);
    } finally {
      // System.out is restored in finally, so a failing main does not leave later tests writing
      // into the buffer.
      System.setOut(stdout);
    }
    assertEquals(" The string malayalam is a palindrome\n"
        + " The string abcdefg is not a palindrome\n", out.toString());
  }

  @Test
  public void expressionsFollowWideningAndNarrowing() throws Exception {
    ExprTest e = new ExprTest();
    e.testExpressions();
    // A delta of 0 demands the exact double.
    assertEquals(12051.78350009346, field("i_double").getDouble(e), 0);
    // The null target means s_short is read as a static field.
    assertEquals((short) -23123, field("s_short").getShort(null));
    assertEquals(197856658L, field("i_long").getLong(e));
  }

  private static Field field(String name) throws NoSuchFieldException {
    Field f = ExprTest.class.getDeclaredField(name);
    // setAccessible lets fields of any access level be read.
    f.setAccessible(true);
    return f;
  }
}
