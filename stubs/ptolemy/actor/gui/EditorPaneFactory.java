// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.actor.gui;

import java.awt.Component;

import ptolemy.kernel.util.Attribute;
import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.NameDuplicationException;
import ptolemy.kernel.util.NamedObj;

public abstract class EditorPaneFactory extends Attribute {
  public EditorPaneFactory(NamedObj container, String name)
      throws IllegalActionException, NameDuplicationException {
    super(container, name);
  }

  public abstract Component createEditorPane();
}
