/*
 * Reaches NewActorFrame the way the host does: it builds an actor, takes the attribute named after
 * the actor as an EditorPaneFactory and casts its pane to NewActorFrame. The first test checks the
 * frame's title and that it targets the dynamicActor library inside "actor library" that
 * createWorkflow's configuration holds, not the workflow the actor went into. The second fills the
 * package-visible fields and clicks Create.
 */
package org.obvotix.seek.workflow.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.obvotix.seek.workflow.TestSupport.assertPort;
import static org.obvotix.seek.workflow.TestSupport.closeDialog;

import org.junit.jupiter.api.Test;
import org.obvotix.seek.workflow.ActorBuilder;
import org.obvotix.seek.workflow.ActorBuilderExample;
import org.obvotix.seek.workflow.TypedIOPortObject;

import ptolemy.actor.TypedAtomicActor;
import ptolemy.actor.gui.EditorPaneFactory;
import ptolemy.data.type.BaseType;

class NewActorFrameTest {
  static NewActorFrame configure(String actorName) throws Exception {
    TypedIOPortObject[] none = {};
    TypedAtomicActor actor =
        new ActorBuilder(actorName, "", none, none, ActorBuilderExample.createWorkflow()).getActor();
    // The editor factory is found under the actor's own name, so configure fails with a
    // ClassCastException or NullPointerException if that attribute is absent.
    return (NewActorFrame) ((EditorPaneFactory) actor.getAttribute(actorName)).createEditorPane();
  }

  @Test
  void configuringAnActorOpensNewActorFrameOnTheDynamicActorLibrary() throws Exception {
    NewActorFrame frame = configure("Configured");
    assertEquals("New actor (configuring org.obvotix.seek.workflow.Configured)", frame.getTitle());
    assertEquals("dynamicActor", frame.actorLibrary.getName());
    assertEquals("actor library", frame.actorLibrary.getContainer().getName());
  }

  @Test
  void createsAnActorIntoTheLibraryAndRefusesAnInvalidName() throws Exception {
    NewActorFrame frame = configure("ScalerHost");
    frame.nameField.setText("Scaler");
    frame.inputsField.setText("in:double");
    frame.outputsField.setText("out:double");
    // doClick runs the listener on this thread and the message dialog blocks, so closeDialog must
    // drive the click from another thread.
    assertEquals("Created org.obvotix.seek.workflow.Scaler in dynamicActor", closeDialog(() -> {
      frame.createButton.doClick();
      return null;
    }));
    assertPort(frame.actorLibrary.getEntity("Scaler"), "in", BaseType.DOUBLE, true);
    assertPort(frame.actorLibrary.getEntity("Scaler"), "out", BaseType.DOUBLE, false);
    // A name starting with a digit is refused, and the library still holds only Scaler, so the
    // count stays 1.
    frame.nameField.setText("2x");
    assertEquals("Not a valid Java identifier: 2x", closeDialog(() -> {
      frame.createButton.doClick();
      return null;
    }));
    assertEquals(1, frame.actorLibrary.entityList().size());
  }
}
