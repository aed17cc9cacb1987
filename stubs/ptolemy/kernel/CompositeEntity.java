// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.kernel;

import java.util.ArrayList;
import java.util.List;

import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.NameDuplicationException;

public class CompositeEntity extends ComponentEntity {
  final List<ComponentEntity> entities = new ArrayList<>();

  public CompositeEntity(CompositeEntity container, String name)
      throws IllegalActionException, NameDuplicationException {
    super(container, name);
  }

  public List entityList() {
    return entities;
  }

  public ComponentEntity getEntity(String name) {
    return find(entities, name);
  }
}
