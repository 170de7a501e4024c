/*
 * Runs QTest under the security launcher in a child JVM and checks what it prints. The first test
 * runs in the part's own folder with the repository's policy files and expects foo.txt to be
 * deleted. The second builds a copy of the folder layout under target/ whose user.policy is empty,
 * and expects the delete to be reported as denied on standard error.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import org.junit.Test;

public class QTestTest {
  static final String policyDir = "lib/security/";

  /** Runs QTest through the launcher, as the README starts it, in the folder dir. */
  private static String[] launch(File dir) throws Exception {
    // The jar path is relative to dir, so dir must sit one level below a folder that holds
    // stubs/target and lib/security.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        "../stubs/target/SecMA.jar:" + new File("target/classes").getAbsolutePath(),
        "com.ibm.security12.sun.misc.Main", "QTest").directory(dir).start();
    String[] outErr = {new String(p.getInputStream().readAllBytes()),
        new String(p.getErrorStream().readAllBytes())};
    // The launcher exits with QTest's own status, so 0 means QTest ended normally.
    assertEquals(0, p.waitFor());
    return outErr;
  }

  @Test
  public void readIsRefusedAndDeleteAllowed() throws Exception {
    File foo = new File("foo.txt");
    // foo.txt is relative to the working directory, which is also the folder passed to launch.
    foo.createNewFile();
    String[] outErr = launch(new File("."));
    assertEquals("AccessControl exception SUCCESSFULLY raised\n"
        + "foo.txt was SUCCESSFULLY deleted without Security exception\n", outErr[0]);
    assertEquals("", outErr[1]);
    assertFalse(foo.exists());
  }

  @Test
  public void deleteWithoutGrantIsReported() throws Exception {
    // The same layout under target/, with a user policy that grants nothing.
    Path root = Path.of("target/nogrant");
    Files.createDirectories(root.resolve(policyDir));
    Files.createDirectories(root.resolve("stubs/target"));
    Files.createDirectories(root.resolve("002_part"));
    // The launcher reads these files from ../lib/security relative to 002_part, which here is
    // root/lib/security.
    for (String name : new String[] {"java.security", "user.security", "java.policy"}) {
      Files.copy(Path.of("../" + policyDir + name), root.resolve(policyDir + name),
          StandardCopyOption.REPLACE_EXISTING);
    }
    // An empty user policy grants no delete permission.
    Files.writeString(root.resolve(policyDir + "user.policy"), "");
    Files.copy(Path.of("../stubs/target/SecMA.jar"), root.resolve("stubs/target/SecMA.jar"),
        StandardCopyOption.REPLACE_EXISTING);
    String[] outErr = launch(root.resolve("002_part").toFile());
    assertEquals("AccessControl exception SUCCESSFULLY raised\n", outErr[0]);
    assertEquals("foo.txt COULD NOT be deleted\n"
        + "access denied (\"java.io.FilePermission\" \"foo.txt\" \"delete\")\n", outErr[1]);
  }
}
