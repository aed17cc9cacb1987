// Stand-in for Ptolemy II, which no registry serves: only what this project calls.
package ptolemy.data.type;

public class BaseType implements Type {
  public static final BaseType INT = new BaseType("int");
  public static final BaseType DOUBLE = new BaseType("double");
  public static final BaseType LONG = new BaseType("long");
  public static final BaseType STRING = new BaseType("string");
  public static final BaseType GENERAL = new BaseType("general");
  private final String name;

  private BaseType(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
