/*
 * Modal message box with a read-only, wrapping text area above a strip holding an OK button and a
 * callsite_2 component. okCancel starts as "cancel" and becomes "ok" only through the OK button,
 * while closing the window sets it back to "cancel". Callers read it after show() returns.
 */
package checklicense;

import callsite.callsite_2;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class messDlg extends JDialog {
	private callsite_2 callsiteX = new callsite_2();
  /**
   * Public so the caller can read the outcome after the dialog closes. Its values are "ok" or
   * "cancel".
   */
  public String okCancel = "cancel";
  private JPanel panel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JButton bOK = new JButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTextArea jMessage = new JTextArea();
  public void setMessage(String mess) {
    jMessage.setText(mess);
  }
  void cancel() {
    dispose();
  }
  public messDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
    // Without this mask processWindowEvent would not receive WINDOW_CLOSING, and okCancel would
    // not be reset on close.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }
  public messDlg() {
		this(null, "", false);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    jPanel1.setPreferredSize(new Dimension(10, 36));
    jPanel1.setLayout(flowLayout1);
    bOK.setText("OK");
    bOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        bOK_actionPerformed(e);
      }
    });
    jMessage.setEditable(false);
    jMessage.setLineWrap(true);
    jMessage.setTabSize(4);
    // The callsite_2 component is configured here and placed beside OK further down.
    callsiteX.setParameters(100, 100, "Order",  "http://www.order-site.example");
    panel1.setMinimumSize(new Dimension(250, 100));
    panel1.setPreferredSize(new Dimension(291, 100));
    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(bOK, null);
    jPanel1.add(callsiteX, null);
    panel1.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jMessage, null);
  }
  void bOK_actionPerformed(ActionEvent e) {
    // Set before dispose so the value is in place when the blocked show() returns.
    okCancel = "ok";
    cancel();
  }
  protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      okCancel = "cancel";
      System.out.println("cancel()");
      cancel();
    }
    // Passed on so the default close handling still runs.
    super.processWindowEvent(e);
  }
}
