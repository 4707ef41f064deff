/*
 * Test helper that boots GameMidlet in microemulator's headless launcher and then drives and
 * inspects it through MainCanvas's static fields: touch feeds presses to the canvas, screen and
 * await sample introImage pixels, colour reads reference colours from the suite's images, and
 * playing counts running Java Sound lines.
 */
import javax.microedition.lcdui.Image;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

import org.microemu.app.Headless;

/**
 * Starts GameMidlet as the host does, headless in the test's JVM, and reads the screen that
 * MainCanvas draws through introImage.
 */
public class Host
{
  public static void start()
  {
    // The system class loader is the one the tests use, so the MainCanvas statics read here are
    // the running MIDlet's; the device is 240 by 400.
    Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "400", "GameMidlet"});
  }

  public static void touch(int x, int y)
  {
    // Calls the canvas directly on the test thread, not through the emulator's event queue.
    MainCanvas.instance.pointerPressed(x, y);
  }

  public static int screen(int x, int y)
  {
    return rgb(MainCanvas.introImage, x, y);
  }

  // The colour of a resource image's top left pixel; each is one plain colour.
  public static int colour(String name) throws Exception
  {
    return rgb(Image.createImage(name), 0, 0);
  }

  // Waits up to 5 s for the screen at (x, y) to show the colour; returns the colour last seen.
  public static int await(int x, int y, int colour) throws Exception
  {
    long end = System.currentTimeMillis() + 5000;
    while (screen(x, y) != colour && System.currentTimeMillis() < end) {
      Thread.sleep(5);
    }
    // Samples once more after the loop, so on timeout the caller's assertEquals reports the colour
    // actually shown.
    return screen(x, y);
  }

  // How many Java Sound lines play now; the emulator plays each wav player through one. A line
  // counts as running once its own thread has begun to write, so this first waits 20 ms of the
  // 100 ms wavs.
  public static int playing() throws Exception
  {
    Thread.sleep(20);
    int lines = 0;
    for (Mixer.Info mixer : AudioSystem.getMixerInfo()) {
      for (Line line : AudioSystem.getMixer(mixer).getSourceLines()) {
        if (((DataLine)line).isRunning()) {
          lines++;
        }
      }
    }
    return lines;
  }

  private static int rgb(Image image, int x, int y)
  {
    int[] pixel = new int[1];
    image.getRGB(pixel, 0, 1, x, y, 1, 1);
    // Masks off the alpha byte so values compare with colour(): for example 0xFF336699 becomes
    // 0x336699.
    return pixel[0] & 0xFFFFFF;
  }
}
