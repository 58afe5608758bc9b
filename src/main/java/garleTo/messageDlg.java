/*
 * Message window with a read-only, wrapping text area in a scroll pane and a Close button, laid
 * out in a flow panel. Callers set the text through setMessage, and both Close and cancel()
 * dispose the window.
 */
package garleTo;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * メッセージ表示ダイアログ
 */
public class messageDlg extends JDialog {
  private JPanel panel1 = new JPanel();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JTextArea jMessage = new JTextArea();
  private JButton bClose = new JButton();

  /**
   * 表示メッセージ設定
   * @param mess 表示メッセージ文字列
   */
  public void setMessage(String mess) {
    jMessage.setText(mess);
    // Asks for a redraw so the new text shows even when the dialog is already visible.
    repaint();  // 表示の更新
  }

  /**
   * ダイアログをキャンセルして閉じる
   */
  void cancel() {
    dispose();
  }

  /**
   * messageDlgオブジェクトを生成する
   * @param frame 親フレーム
   * @param title ダイアログタイトル
   * @param modal モーダルするか指定
   */
  public messageDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      // pack sizes the window from the preferred sizes set in jbInit.
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * デフォルトコンストラクタ
   */
  public messageDlg() {
		// Delegates with no owner, an empty title and no modality.
		this(null, "", false);
	}

  /**
   * ダイアログの内容を初期設定する
   */
  private void jbInit() throws Exception {
    panel1.setLayout(flowLayout1);
    // Fixes the visible text area at 300 by 200, so longer messages scroll inside it.
    jScrollPane1.setPreferredSize(new Dimension(300, 200));
    jMessage.setEditable(false);
    // Placeholder text shown until setMessage replaces it.
    jMessage.setText("Message");
    jMessage.setLineWrap(true);
    jMessage.setTabSize(4);
    bClose.setText("Close");
    bClose.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        bClose_actionPerformed(e);
      }
    });
    panel1.setPreferredSize(new Dimension(200, 220));
    getContentPane().add(panel1);
    panel1.add(jScrollPane1, null);
    panel1.add(bClose, null);
    jScrollPane1.getViewport().add(jMessage, null);
  }

  /**
   * Closeボタンによるダイアログ終了処理
   */
  void bClose_actionPerformed(ActionEvent e) {
    cancel();
  }
}
