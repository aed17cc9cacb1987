// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.kernel.util;

import java.util.ArrayList;
import java.util.List;

public class NamedObj {
  private final String name;
  final List<Attribute> attributes = new ArrayList<>();
  protected NamedObj container;

  public NamedObj(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public NamedObj getContainer() {
    return container;
  }

  public NamedObj toplevel() {
    return container == null ? this : container.toplevel();
  }

  public Attribute getAttribute(String name) {
    return find(attributes, name);
  }

  /** Adds obj to list, refusing a second object of the same name. */
  protected <T extends NamedObj> void add(List<T> list, T obj) throws NameDuplicationException {
    if (find(list, obj.getName()) != null) {
      throw new NameDuplicationException(
          "Name duplication: " + obj.getName() + " in " + getName());
    }
    list.add(obj);
    obj.container = this;
  }

  protected static <T extends NamedObj> T find(List<T> list, String name) {
    for (T obj : list) {
      if (obj.getName().equals(name)) {
        return obj;
      }
    }
    return null;
  }

  public String toString() {
    return getClass().getName() + " {" + name + "}";
  }
}
