// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.actor.gui;

import java.util.ArrayList;
import java.util.List;

import ptolemy.kernel.CompositeEntity;
import ptolemy.kernel.util.IllegalActionException;
import ptolemy.kernel.util.NameDuplicationException;
import ptolemy.kernel.util.NamedObj;

public class Configuration extends CompositeEntity {
  private static final List<Configuration> configurations = new ArrayList<>();

  public Configuration(String name) throws IllegalActionException, NameDuplicationException {
    super(null, name);
    configurations.add(this);
  }

  /** The effigy, in any configuration made, whose model is entity; null if there is none. */
  public static Effigy findEffigy(NamedObj entity) {
    for (Configuration configuration : configurations) {
      Effigy effigy = findEffigy(configuration, entity);
      if (effigy != null) {
        return effigy;
      }
    }
    return null;
  }

  private static Effigy findEffigy(CompositeEntity composite, NamedObj entity) {
    for (Object child : composite.entityList()) {
      if (child instanceof Effigy && ((Effigy) child).model == entity) {
        return (Effigy) child;
      }
      if (child instanceof CompositeEntity) {
        Effigy effigy = findEffigy((CompositeEntity) child, entity);
        if (effigy != null) {
          return effigy;
        }
      }
    }
    return null;
  }
}
