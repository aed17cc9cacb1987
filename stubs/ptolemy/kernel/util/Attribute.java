// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.kernel.util;

public class Attribute extends NamedObj {
  public Attribute(NamedObj container, String name)
      throws IllegalActionException, NameDuplicationException {
    super(name);
    container.add(container.attributes, this);
  }
}
