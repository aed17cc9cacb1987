// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.kernel;

import java.util.ArrayList;
import java.util.List;

import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.NameDuplicationException;
import ptolemy.kernel.util.NamedObj;

public class ComponentEntity extends NamedObj {
  private final List<NamedObj> ports = new ArrayList<>();

  public ComponentEntity(CompositeEntity container, String name)
      throws IllegalActionException, NameDuplicationException {
    super(name);
    setContainer(container);
  }

  /** Moves this entity into container, or out of its container when container is null. */
  public void setContainer(CompositeEntity container)
      throws IllegalActionException, NameDuplicationException {
    if (container != null) {
      container.add(container.entities, this);
    }
    if (this.container != null && this.container != container) {
      ((CompositeEntity) this.container).entities.remove(this);
    }
    this.container = container;
  }

  /** Attaches a port made with this entity as its container. */
  public void addPort(NamedObj port) throws NameDuplicationException {
    add(ports, port);
  }

  public NamedObj getPort(String name) {
    return find(ports, name);
  }
}
