// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.actor.gui;

import javax.swing.JFrame;

public class Tableau {
  private final JFrame frame;

  public Tableau(JFrame frame) {
    this.frame = frame;
  }

  public JFrame getFrame() {
    return frame;
  }
}
