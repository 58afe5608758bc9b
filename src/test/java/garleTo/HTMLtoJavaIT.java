/*
 * Drives Frame1 the way a user would. Components are found by type through find, and the trial
 * dialog from messDlg is answered by a watcher thread started by answer. convert chooses a page in
 * a temporary folder, picks a mode, presses the start button and reads the page_.html written
 * beside the page. Every frame a test builds is recorded in frames so that disposeFrames closes it
 * afterwards.
 */
package garleTo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import checklicense.messDlg;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * The jobs of the program, run in the folder of the GarleTo.jar that the build has just made, with
 * the trial dialog answered by OK as a user does.
 */
public class HTMLtoJavaIT {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  @Rule public Timeout timeout = Timeout.seconds(60);
  /**
   * Frames built by the current test, disposed after it so that later tests looking for showing
   * frames do not find them.
   */
  private List<Frame1> frames = new ArrayList<Frame1>();

  /**
   * Waits in the background for a window of the given type to show, keeps its texts, then presses
   * its OK button or closes it.
   */
  public static List<String> answer(final Class<? extends Window> type, final boolean pressOk) {
    // Copy-on-write because the watcher thread adds texts while the test thread reads them.
    final List<String> texts = new CopyOnWriteArrayList<String>();
    Thread t = new Thread() {
      public void run() {
        // Polls every 50 ms; only the first showing window of the type is handled, after which the
        // thread ends.
        while (true) {
          for (final Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
              for (JLabel l : find(w, JLabel.class)) texts.add(l.getText());
              for (JTextComponent c : find(w, JTextComponent.class)) texts.add(c.getText());
              for (final AbstractButton b : find(w, AbstractButton.class)) {
                // invokeLater makes the click happen on the event thread, as Swing requires.
                if (pressOk && "OK".equals(b.getText())) SwingUtilities.invokeLater(b::doClick);
              }
              // A WINDOW_CLOSING event runs the window's own close handling, as the title-bar
              // close button does.
              if (!pressOk) SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
              return;
            }
          }
          try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
      }
    };
    // A daemon thread, so a watcher whose window never shows cannot keep the JVM alive.
    t.setDaemon(true);
    t.start();
    // Returned at once and possibly still empty; it fills only once the window shows.
    return texts;
  }

  /**
   * Depth-first: each child is added before the matches inside it, and the container passed in is
   * never included.
   */
  public static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      if (child instanceof Container) found.addAll(find((Container) child, type));
    }
    return found;
  }

  /** The frame's own combo and label come after those inside its file chooser. */
  private static <T> T last(Container c, Class<T> type) {
    List<T> found = find(c, type);
    // Throws IndexOutOfBoundsException when no component of the type exists.
    return found.get(found.size() - 1);
  }

  private Frame1 startFrame() {
    // The watcher starts before the frame is built, so a trial dialog shown meanwhile is answered.
    answer(messDlg.class, true);
    Frame1 frame = new Frame1();
    frames.add(frame);
    return frame;
  }

  private JButton startButton(Frame1 frame) {
    for (JButton b : find(frame, JButton.class)) if ("開始".equals(b.getText())) return b;
    throw new AssertionError("no start button");
  }

  private void choose(Frame1 frame, File file) {
    JFileChooser fc = find(frame, JFileChooser.class).get(0);
    fc.setSelectedFile(file);
    // approveSelection does what the chooser's approve button does, so the frame handles the file
    // as if a user had picked it.
    fc.approveSelection();
  }

  /** Chooses a page holding html, picks mode in the combo, presses 開始 and returns NAME_.html. */
  private String convert(Frame1 frame, String html, String mode) throws Exception {
    File page = tmp.newFile("page.html");
    // ISO-8859-1 maps each byte to one character both ways, so the text comes back byte for byte.
    Files.write(page.toPath(), html.getBytes("ISO-8859-1"));
    choose(frame, page);
    last(frame, JComboBox.class).setSelectedItem(mode);
    startButton(frame).doClick();
    return new String(Files.readAllBytes(new File(tmp.getRoot(), "page_.html").toPath()), "ISO-8859-1");
  }

  @After
  public void disposeFrames() {
    for (Frame1 frame : frames) frame.dispose();
  }

  @Test
  public void startShowsTheTrialDaysThenTheMainWindow() throws Exception {
    List<String> dialogTexts = answer(messDlg.class, true);
    HTMLtoJava.main(new String[0]);
    boolean shown = false;
    for (Frame f : Frame.getFrames()) {
      if (f instanceof Frame1 && f.isShowing()) {
        frames.add((Frame1) f);
        shown = true;
      }
    }
    assertTrue(shown);
    // The watcher began before main, so it catches the dialog shown at start.
    assertTrue(dialogTexts.toString(), dialogTexts.contains("残り 27 日です。経過日:3"));
  }

  @Test
  public void convertWritesJavaLinesAndParameterCode() throws Exception {
    Frame1 frame = startFrame();
    String out = convert(frame, "<html>\n<input type=\"text\" name=\"user\" size=\"10\">\n</html>\n", "println(\"");
    assertTrue(out, out.contains("out.println(\"<input type='text' name='user' size='10'>\");\n"));
    assertTrue(out, out.contains("String _user = request.getParameter(\"user\");\nif(_user == null){\n    _user = \"\";\n}\n"));
    String written = new File(tmp.getRoot(), "page_.html").getAbsolutePath();
    assertEquals(written + " へ結果を書出しました。", last(frame, JLabel.class).getText());
    // The file page inside the folder a.b still gives page_.html there, so the dot in the folder
    // name is not taken as the file's extension.
    File bare = new File(tmp.newFolder("a.b"), "page");
    Files.write(bare.toPath(), "<html>\n</html>\n".getBytes("ISO-8859-1"));
    choose(frame, bare);
    startButton(frame).doClick();
    assertTrue(new File(bare.getPath() + "_.html").exists());
  }

  @Test
  public void startStaysDisabledUntilFileAndModeAreChosen() throws Exception {
    Frame1 frame = startFrame();
    JComboBox combo = last(frame, JComboBox.class);
    assertFalse(combo.isEnabled());
    // A mode chosen while the combo is disabled does not enable start, and choosing the file
    // afterwards does not either.
    combo.setSelectedItem("str += \"");
    assertFalse(startButton(frame).isEnabled());
    choose(frame, tmp.newFile("page.html"));
    assertTrue(combo.isEnabled());
    assertFalse(startButton(frame).isEnabled());
    combo.setSelectedItem("println(\"");
    assertTrue(startButton(frame).isEnabled());
  }

  @Test
  public void nextStartOpensTheChooserWhereTheLastFileWas() throws Exception {
    Frame1 frame = startFrame();
    convert(frame, "<html>\n</html>\n", "str += \"");
    // The finally block removes HTMLtoJava.txt from the working folder so that frames in later
    // tests start without it.
    File saved = new File("HTMLtoJava.txt");
    try {
      frame.writeFile();
      Frame1 next = startFrame();
      // Canonical paths, so a temp folder reached through a symbolic link still compares equal.
      assertEquals(tmp.getRoot().getCanonicalFile(), find(next, JFileChooser.class).get(0).getCurrentDirectory().getCanonicalFile());
    }
    finally {
      saved.delete();
    }
  }

  @Test
  public void exitCopiesTheProgramFileOverHTMLtoJavaJar() throws Exception {
    Frame1 frame = startFrame();
    File copy = new File("HTMLtoJava.jar");
    try {
      frame.writeHash("GarleTo.jar", "HTMLtoJava.jar");
      assertArrayEquals(Files.readAllBytes(new File("GarleTo.jar").toPath()), Files.readAllBytes(copy.toPath()));
      // A failed read leaves the earlier copy in place, byte for byte.
      frame.writeHash("classes", "HTMLtoJava.jar"); // a folder: reading it fails
      assertArrayEquals(Files.readAllBytes(new File("GarleTo.jar").toPath()), Files.readAllBytes(copy.toPath()));
    }
    finally {
      copy.delete();
    }
  }

  @Test
  public void aboutShowsNameVersionCopyrightAndSeries() throws Exception {
    Frame1 frame = startFrame();
    List<String> texts = answer(Frame1_AboutBox.class, true);
    frame.getJMenuBar().getMenu(1).getItem(0).doClick();
    assertEquals("[HTMLtoJava, 1.2, Copyright (c) 2003, 助太刀シリーズ]", texts.subList(1, 5).toString());
    // After OK, every about box is no longer displayable, that is, it has been disposed.
    for (Window w : Window.getWindows()) if (w instanceof Frame1_AboutBox) assertFalse(w.isDisplayable());
  }

  @Test
  public void nameScanSkipsMetaIgnoresCaseAndEndsAtSpaceOrBracket() throws Exception {
    String out = convert(startFrame(), "<html>\n<meta name=\"keywords\" content=\"x\">\n"
        + "<input type=\"text\" NAME=\"user\" size=\"10\">\n<select Name=\"order.id\"><option>1</option></select>\n"
        + "<input name=id>\n<input name=\"\">\n</html>\n", "str += \"");
    // The meta line adds nothing, NAME and Name match whatever their case, the dot in order.id
    // becomes an underscore, the unquoted id ends at the bracket, and an empty name gives _ alone.
    assertTrue(out, out.contains("content:3\n\nString _user = \"\";\nString _order_id = \"\";\nString _id = \"\";\nString _ = \"\";\n\ncontent:4"));
  }

  @Test
  public void linesSwapQuotesKeepComparisonsAndStopAfterHtmlEnd() throws Exception {
    String out = convert(startFrame(), "<html>\n<a href=\"#\">x</a>\n<a href=\"/~me/\" onclick=\"f('y')\">\n<i title='t'>\n"
        + "<i title='t' class=\"c\">\nif (a >= b && c <= d)\n</html>\nafter\n", "str += \"");
    // On a line whose first quote is double, doubles become singles and singles become \"; a line
    // whose first quote is single keeps its singles and escapes its doubles; >= and <= pass
    // through, and the after line past </html> is not written.
    assertTrue(out, out.startsWith("content:1\n\nstr += \"<html>\";\nstr += \"<a href='#'>x</a>\";\n"
        + "str += \"<a href='/~me/' onclick='f(\\\"y\\\")'>\";\nstr += \"<i title='t'>\";\n"
        + "str += \"<i title='t' class=\\\"c\\\">\";\nstr += \"if (a >= b && c <= d)\";\n"
        + "str += \"</html>\";\n\ncontent:2"));
  }
}
