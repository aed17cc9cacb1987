// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.actor.gui;

import javax.swing.JFrame;

import ptolemy.kernel.CompositeEntity;
import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.NameDuplicationException;
import ptolemy.kernel.util.NamedObj;

/** Holds a model, and the window that shows it. */
public class Effigy extends CompositeEntity {
  NamedObj model;
  private Tableau tableau;

  public Effigy(CompositeEntity container, String name)
      throws IllegalActionException, NameDuplicationException {
    super(container, name);
  }

  public void setModel(NamedObj model) {
    this.model = model;
  }

  /** The outermost effigy that contains this one. */
  public Effigy topEffigy() {
    return getContainer() instanceof Effigy ? ((Effigy) getContainer()).topEffigy() : this;
  }

  public Tableau showTableaux() {
    if (tableau == null) {
      JFrame frame = new JFrame(getName());
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.setSize(400, 300);
      tableau = new Tableau(frame);
    }
    tableau.getFrame().setVisible(true);
    return tableau;
  }
}
