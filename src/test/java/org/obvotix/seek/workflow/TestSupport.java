package org.obvotix.seek.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import ptolemy.actor.TypedIOPort;
import ptolemy.data.type.Type;
import ptolemy.kernel.ComponentEntity;

public class TestSupport {
  /** Runs action, which shows a modal message dialog; closes the dialog and returns its message. */
  public static Object closeDialog(Callable<?> action) throws Exception {
    FutureTask<?> done = new FutureTask<>(action);
    new Thread(done).start();
    for (int i = 0; i < 100; i++) {
      for (Window window : Window.getWindows()) {
        if (window instanceof JDialog && window.isShowing()) {
          JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
          window.dispose();
          done.get(10, TimeUnit.SECONDS);
          return pane.getMessage();
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("No dialog was shown");
  }

  /** Asserts that the actor holds, as its public field and port, an input or output of type. */
  public static void assertPort(ComponentEntity actor, String name, Type type, boolean input)
      throws Exception {
    TypedIOPort port = (TypedIOPort) actor.getClass().getField(name).get(actor);
    assertSame(port, actor.getPort(name));
    assertEquals(type, port.getType());
    assertEquals(input, port.isInput());
    assertEquals(!input, port.isOutput());
  }
}
