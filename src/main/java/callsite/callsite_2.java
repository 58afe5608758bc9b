package callsite;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.JButton;

/**
 * Link button. Shows its label and, when pressed, opens its address in the desktop's default
 * browser.
 */
public class callsite_2 extends JButton {
  private String siteUrl = "";

  public callsite_2() {
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        callsite_actionPerformed(e);
      }
    });
  }
  // The two numbers are taken and not used.
  public void setParameters(int unusedInt1, int unusedInt2, String labelStr, String urlStr) {
    setText(labelStr);
    siteUrl = urlStr;
  }
  void callsite_actionPerformed(ActionEvent e) {
    try {
      Desktop.getDesktop().browse(new URI(siteUrl));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
