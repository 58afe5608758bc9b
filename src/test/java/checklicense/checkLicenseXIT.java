/*
 * Checks checkLicenseX against a key file in a temporary folder, with the trial dialog answered in
 * the background by HTMLtoJavaIT.answer, which either presses OK or closes the dialog.
 */
package checklicense;

import static garleTo.HTMLtoJavaIT.answer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

public class checkLicenseXIT {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  @Rule public Timeout timeout = Timeout.seconds(60);

  private boolean check(File program, String keyWord, String rule) {
    checkLicenseX license = new checkLicenseX();
    // The key file is test.key in the temp root, which the first test writes and the other tests
    // leave absent.
    license.setParameters(program.getPath(), new File(tmp.getRoot(), "test.key").getPath(), keyWord, rule, "\n", 30);
    return license.check();
  }

  @Test
  public void keyBuiltByTheRuleFromNonBlankLinesPassesWithoutDialog() throws Exception {
    Files.write(new File(tmp.getRoot(), "test.key").toPath(), "abc\n\nxyz\n".getBytes("UTF-8"));
    // With the blank line skipped, the lines are abc and xyz; reading each rule pair as character
    // then line gives 1,0 as b, 0,1 as x and 2,1 as z, which spells the keyword.
    assertTrue(check(new File(tmp.getRoot(), "gone.jar"), "bxz", "10 01 21"));
  }

  @Test
  public void closingTheTrialDialogRefuses() throws Exception {
    answer(messDlg.class, false);
    assertFalse(check(tmp.newFile("app.jar"), "LICENSE_KEY", "LICENSE_SALT"));
  }

  @Test
  public void expiredTrialRefusesEvenAfterOk() throws Exception {
    List<String> texts = answer(messDlg.class, true);
    assertFalse(check(new File(tmp.getRoot(), "gone.jar"), "LICENSE_KEY", "LICENSE_SALT"));
    assertTrue(texts.get(0), texts.get(0).startsWith("期限が来てしまいました。"));
  }
}
