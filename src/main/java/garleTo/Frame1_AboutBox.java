package garleTo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Frame1_AboutBox extends JDialog implements ActionListener {

		private JPanel mainPanel = new JPanel();
		private JPanel topPanel = new JPanel();
		private JPanel buttonPanel = new JPanel();
		private JPanel iconPanel = new JPanel();
		private JPanel textPanel = new JPanel();
		private JButton okButton = new JButton();
		private JLabel iconLabel = new JLabel();
		private JLabel nameLabel = new JLabel();
		private JLabel versionLabel = new JLabel();
		private JLabel copyrightLabel = new JLabel();
		private JLabel subLabel = new JLabel();

		private BorderLayout mainLayout = new BorderLayout();
		private BorderLayout topLayout = new BorderLayout();
		private FlowLayout flowLayout = new FlowLayout();
		private GridLayout gridLayout = new GridLayout();

		private String productName = "HTMLtoJava";
		private String version = "1.2";
		private String copyright = "Copyright (c) 2003";
		private String subtitle = "開発補助シリーズ";
		public Frame1_AboutBox(Frame parent) {
    // No modal flag is passed, so the owned dialog is modeless.
    super(parent);
    // Dialog#processEventを使用するのでイベントマスクを追加
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    // Layout failures are printed and the dialog is still created, possibly incomplete.
    try {
        initAbout();
			} catch (Exception e) {
        e.printStackTrace();
			}
		}

		private void initAbout() throws Exception {
			setTitle("バージョン情報");
			mainPanel.setLayout(mainLayout);
			topPanel.setLayout(topLayout);
			buttonPanel.setLayout(flowLayout);
			// buttonPanel and iconPanel share one FlowLayout instance.
			iconPanel.setLayout(flowLayout);
			iconPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			gridLayout.setRows(4);
			gridLayout.setColumns(1);
			nameLabel.setText(productName);
			versionLabel.setText(version);
			copyrightLabel.setText(copyright);
			subLabel.setText("助太刀シリーズ");
			textPanel.setLayout(gridLayout);
			// The left inset of 60 sets the text column apart from the icon area.
			textPanel.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
			okButton.setText("OK");
			okButton.addActionListener(this);
			iconPanel.add(iconLabel, null);
			topPanel.add(iconPanel, BorderLayout.WEST);
			getContentPane().add(mainPanel, null);
			textPanel.add(nameLabel, null);
			textPanel.add(versionLabel, null);
			textPanel.add(copyrightLabel, null);
			textPanel.add(subLabel, null);
			topPanel.add(textPanel, BorderLayout.CENTER);
			buttonPanel.add(okButton, null);
			mainPanel.add(buttonPanel, BorderLayout.SOUTH);
			// topPanel takes NORTH and buttonPanel takes SOUTH, leaving CENTER empty.
			mainPanel.add(topPanel, BorderLayout.NORTH);
			setResizable(true);
		}
    /**
     * enableEvents(AWTEvent.WINDOW_EVENT_MASK)
     * が呼ばれている場合にイベントを横取りして処理するメソッド.
     * ウィンドウを閉じる動作をcancel()と対応づける.
     * @param  e 発生したイベント
     * @see cancel()
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) cancel();
        super.processWindowEvent(e);
    }
    /**
     * ダイアログをキャンセルして閉じるメソッド
     */
    void cancel() {
        dispose();
    }		//Close the dialog on a button event
		public void actionPerformed(ActionEvent e) {
			// Only the OK button closes the dialog; other sources are ignored.
			if (e.getSource() == okButton) {
				cancel();
			}
		}
}
