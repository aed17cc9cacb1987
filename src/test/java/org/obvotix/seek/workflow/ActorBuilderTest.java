/*
 * Checks ActorBuilder end to end: each test builds into its own fresh workflow from
 * createWorkflow, so entity lists never carry over between tests, then inspects the generated
 * source file, the actor's public port fields and their types, what happens when a name is reused,
 * how the description is escaped in source and MoML, and the dialog that firing shows. Source
 * files under PACKAGE_DIR are on disk and outlive a test.
 */
package org.obvotix.seek.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.obvotix.seek.workflow.TestSupport.assertPort;
import static org.obvotix.seek.workflow.TypedIOPortObject.parsePorts;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

import ptolemy.actor.TypedAtomicActor;
import ptolemy.data.type.BaseType;
import ptolemy.kernel.CompositeEntity;

class ActorBuilderTest {
  static final TypedIOPortObject[] NONE = {};
  /**
   * With KEPLER unset the parent is null and java.io.File treats the path as relative to the
   * working directory.
   */
  static final File PACKAGE_DIR =
      new File(System.getProperty("KEPLER"), "dynsrc/org/obvotix/seek/workflow");

  @Test
  void buildsActorWithTypedPortsIntoContainer() throws Exception {
    CompositeEntity workflow = ActorBuilderExample.createWorkflow();
    // "My Actor" becomes class MyActor: the space is dropped, as the file name and entity name
    // below show.
    TypedAtomicActor actor = new ActorBuilder("My Actor", "Adds", parsePorts("a:int,b:double", true),
        parsePorts("sum:double", false), workflow).getActor();
    assertTrue(new File(PACKAGE_DIR, "MyActor.java").isFile());
    assertEquals("MyActor", actor.getName());
    assertSame(actor, workflow.getEntity("MyActor"));
    assertPort(actor, "a", BaseType.INT, true);
    assertPort(actor, "b", BaseType.DOUBLE, true);
    assertPort(actor, "sum", BaseType.DOUBLE, false);
  }

  @Test
  void refusesNamesThatAreNotJavaIdentifiersBeforeWriting() throws Exception {
    CompositeEntity workflow = ActorBuilderExample.createWorkflow();
    // A class name that would start with a digit must be refused before any file is written or any
    // entity added, which the three checks after the second throw confirm.
    assertThrows(IllegalArgumentException.class,
        () -> new ActorBuilder("1st Actor", "", NONE, NONE, workflow));
    assertThrows(IllegalArgumentException.class,
        () -> new ActorBuilder("Bad Port", "", NONE, parsePorts("my-port:int", false), workflow));
    assertFalse(new File(PACKAGE_DIR, "1stActor.java").exists());
    assertFalse(new File(PACKAGE_DIR, "BadPort.java").exists());
    assertTrue(workflow.entityList().isEmpty());
  }

  @Test
  void createObjectReplacesOnlyTheEntityOfThatName() throws Exception {
    CompositeEntity workflow = ActorBuilderExample.createWorkflow();
    // Building the same name twice replaces the first actor: it loses its container, and the new
    // one takes its place in the workflow.
    TypedAtomicActor first = new ActorBuilder("Twice", "", NONE, NONE, workflow).getActor();
    TypedAtomicActor second =
        new ActorBuilder("Twice", "", parsePorts("a:int", true), NONE, workflow).getActor();
    assertNotSame(first, second);
    assertPort(second, "a", BaseType.INT, true);
    assertNull(first.getContainer());
    // A different entity name from the same class sits beside the rebuilt actor, in the order
    // added.
    Object other = ActorBuilder.createObject(ActorBuilder.PACKAGE + ".Twice", "Other", workflow);
    assertEquals(List.of(second, other), workflow.entityList());
    assertThrows(RuntimeException.class,
        () -> ActorBuilder.createObject("org.obvotix.Missing", "Missing", workflow));
  }

  @Test
  void describesWhatWasBuilt() throws Exception {
    ActorBuilder builder = new ActorBuilder("Described Actor", "Ends */ a<b & c", NONE, NONE,
        ActorBuilderExample.createWorkflow());
    assertEquals("org.obvotix.seek.workflow.DescribedActor", builder.getActorClass());
    assertTrue(builder.getActorSource().contains("/*<p>Ends *&#47; a<b & c</p>*/"));
    assertTrue(builder.getActorSource().contains("public class DescribedActor extends TypedAtomicActor"));
    assertEquals("<entity name=\"DescribedActor\" class=\"org.obvotix.seek.workflow.DescribedActor\">"
        + "<doc>Ends */ a&lt;b &amp; c</doc></entity>", builder.getActorMoml());
  }

  @Test
  void firingShowsNotImplementedDialog() throws Exception {
    TypedAtomicActor actor =
        new ActorBuilder("Fired", "", NONE, NONE, ActorBuilderExample.createWorkflow()).getActor();
    actor.initialize();
    assertTrue(actor.prefire());
    // fire shows a modal dialog, so closeDialog runs it on another thread and returns the dialog's
    // message.
    assertEquals("The actor Fired is not yet implemented.", TestSupport.closeDialog(() -> {
      actor.fire();
      return null;
    }));
  }
}
