/*
 * Forwards each action event to jMenuHelpAbout_actionPerformed on the Frame1 given to the
 * constructor, so the handling stays in that frame.
 */
package garleTo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jMenuHelpAbout_ActionAdapter implements ActionListener {
		private Frame1 frame;

		Frame1_jMenuHelpAbout_ActionAdapter(Frame1 adaptee) {
			frame = adaptee;
		}
		public void actionPerformed(ActionEvent e) {
			frame.jMenuHelpAbout_actionPerformed(e);
		}
	}
