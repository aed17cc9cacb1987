// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.actor;

import ptolemy.kernel.ComponentEntity;
import ptolemy.kernel.CompositeEntity;
import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.NameDuplicationException;

public class TypedAtomicActor extends ComponentEntity {
  public TypedAtomicActor(CompositeEntity container, String name)
      throws IllegalActionException, NameDuplicationException {
    super(container, name);
  }

  public void initialize() throws IllegalActionException {
  }

  public boolean prefire() throws IllegalActionException {
    return true;
  }

  public void fire() throws IllegalActionException {
  }
}
