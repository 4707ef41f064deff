/*
 * Runs a touch keyboard of fourteen screen regions, each tied to its own wav resource and overlay
 * image. The static mainLoop loads the images, shows a title and waits until
 * Lib_sensor.pointer_state() returns 1. It then polls Lib_sensor about every 10 ms. A press inside
 * a region prepares and plays that region's sound through SoundPlayer and draws the region's
 * highlight over the keys image, and the loop wipes the highlight 700 ms later. All shared state
 * lives in static fields read by paint, the key callbacks and the loop, and mainLoop draws through
 * graphics and instance, so both must be set before it runs.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas implements Runnable
{
  public static Random random;
  public static Image introImage;
  public static MainCanvas instance;
  public static Graphics graphics;
  public static int lastKeyCode;
  /**
   * Set by keyPressed and cleared by keyReleased; releasing any key resets it to 0, even while
   * another key is still down.
   */
  public static int keyHeld;
  public static int[] indexCache;
  /**
   * Truncated clock value at which the current highlight was drawn, or 0 once the plain keys image
   * has been redrawn.
   */
  public static int time;

  /**
   * Latest value from Lib_sensor.pointer_state(); mainLoop checks the press regions only when it
   * equals 1.
   */
  public static int state;

  /**
   * Full keyboard picture; drawing it at the top-left corner covers any highlight left on screen.
   */
  public static Image keys;
  /**
   * Highlight overlays for the wide regions, each drawn at x = 0 at its own y offset.
   */
  public static Image cGrayImage;
  public static Image aGrayImage;
  public static Image dGrayImage;
  public static Image c2GrayImage;
  public static Image eGrayImage;
  public static Image fGrayImage;
  public static Image gGrayImage;
  public static Image hGrayImage;
  /**
   * Overlay shared by the six narrow regions, drawn at y = -11, 76, 134, 192, 278 or 342 depending
   * on the region pressed.
   */
  public static Image key;

  public MainCanvas() {
    // Passing false keeps key events flowing to keyPressed and keyReleased instead of suppressing
    // them.
    super(false);
    setFullScreenMode(true);
  }

  public void paint(Graphics g) {
    // Anchor 20 is Graphics.TOP | Graphics.LEFT, so the image's top-left corner lands on (0, 0);
    // every draw in this class uses the same anchor.
    g.drawImage(introImage, 0, 0, 20);
  }

  public void run()
  {
    try {
      // Any exception out of mainLoop, such as a resource that fails to load or an interrupted
      // sleep, ends this thread with nothing reported.
      MainCanvas.mainLoop();
    }
    catch (Exception e) {
    }
  }

  public void keyPressed(int keyCode)
  {
    lastKeyCode = keyCode;
    keyHeld = keyCode;
  }

  public void keyReleased(int keyCode)
  {
    keyHeld = 0;
  }

  public void pointerPressed(int x, int y)
  {
    // mainLoop later reads this press back through Lib_sensor.pointer_state, pointer_pressed_x and
    // pointer_pressed_y.
    Lib_sensor.pointerPressed(x, y);
  }

  // Returns -1 when the point lies inside the rectangle (borders included), 0 otherwise.
  public static int inregion(int ptrx, int ptry, int lborder, int tborder, int rborder, int bborder)
  {
    int rel = 0;
    // For example, (113, 22) in (0, 0, 113, 22) gives -1, and (114, 22) gives 0. Returning -1
    // rather than 1 lets callers OR two results with | and test != 0.
    if (ptrx >= lborder && ptrx <= rborder && ptry >= tborder && ptry <= bborder) {
      rel = -1;
    }
    return rel;
  }

  public static void mainLoop()
    throws Exception
  {
    random = new Random();
    indexCache = new int[25];
    lastKeyCode = 0;
    keyHeld = 0;
    time = 0;
    state = 0;
    // Every image field gets a 1 by 1 placeholder before Lib_sensor.init and the real loads, so
    // none of them is null while the title shows.
    keys = Image.createImage(1, 1);
    cGrayImage = Image.createImage(1, 1);
    dGrayImage = Image.createImage(1, 1);
    eGrayImage = Image.createImage(1, 1);
    fGrayImage = Image.createImage(1, 1);
    gGrayImage = Image.createImage(1, 1);
    aGrayImage = Image.createImage(1, 1);
    hGrayImage = Image.createImage(1, 1);
    c2GrayImage = Image.createImage(1, 1);
    key = Image.createImage(1, 1);
    Lib_sensor.init();
    // The title is drawn before the ten images below load, and serviceRepaints waits for the
    // pending paint, so the title is flushed first.
    graphics.drawImage(Image.createImage("/title.png"), 0, 0, 20);
    instance.repaint();
    instance.serviceRepaints();
    keys = Image.createImage("/keys.png");
    cGrayImage = Image.createImage("/c_gray351.png");
    dGrayImage = Image.createImage("/d_gray300.png");
    eGrayImage = Image.createImage("/e_gray250.png");
    fGrayImage = Image.createImage("/f_gray199.png");
    gGrayImage = Image.createImage("/g_gray151.png");
    aGrayImage = Image.createImage("/a_gray100.png");
    hGrayImage = Image.createImage("/h_gray50.png");
    c2GrayImage = Image.createImage("/c2_gray0.png");
    key = Image.createImage("/key_lower.png");
    // Polls every 10 ms; the title stays up until the first reported state of 1.
    do {
      state = Lib_sensor.pointer_state();
      Thread.sleep(10);
    }
    while (state != 1);

    // The cast keeps the low 32 bits of the millisecond clock, and int subtraction in the loop
    // still gives the right elapsed time across a wrap of those bits.
    time = (int)System.currentTimeMillis() - 1000;
    while (true) {
      state = Lib_sensor.pointer_state();
      // Redraws the plain keys image 700 ms after the last highlight and resets time to 0. The
      // first pass also draws here, because time starts 1000 ms before the clock. While time is 0,
      // the difference is the truncated clock itself, so this also fires whenever that value is
      // above 700.
      if ((int)System.currentTimeMillis() - time > 700) {
        graphics.drawImage(keys, 0, 0, 20);
        instance.repaint();
        instance.serviceRepaints();
        time = 0;
      }

      // The region tests below are separate ifs, but the regions do not overlap and together cover
      // x 0 to 239 and y 0 to 399. Any press in that area therefore matches exactly one region,
      // and a press outside it matches none.
      if (state == 1) {
        // Example: a press at (50, 10) lies in 0..113 by 0..22, so this block plays "/c2#.wav" and
        // draws key at y = -11.
        if (inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 0, 113, 22) != 0) {
          // on failure the app is destroyed and this thread blocks forever
          if (~SoundPlayer.prepare("/c2#.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          // play, which starts the note, must also return -1, or the app is destroyed.
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          // A highlight younger than 700 ms may still be on screen; redrawing the plain keys first
          // leaves only the new highlight visible.
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          // Stamped after any clearing, so the 700 ms timeout counts from this highlight.
          time = (int)System.currentTimeMillis();
          // This is the only negative offset; the other narrow regions draw key one pixel above
          // their own top edge.
          graphics.drawImage(key, 0, -11, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // Wide region made of the full-width band y 23 to 48 plus the right part of the top strip,
        // x 114 to 239 at y 0 to 22.
        if ((inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 23, 239, 48) | inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 114, 0, 239, 22)) != 0) {
          if (~SoundPlayer.prepare("/c2.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          // Drawn at y = 0, because this region's right rectangle starts at the top of the screen.
          graphics.drawImage(c2GrayImage, 0, 0, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // Example: (200, 90) misses the band 49 to 76 but hits the right rectangle 114..239 by
        // 77..98, so "/h.wav" plays and hGrayImage goes at y = 50.
        if ((inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 49, 239, 76) | inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 114, 77, 239, 98)) != 0) {
          if (~SoundPlayer.prepare("/h.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          graphics.drawImage(hGrayImage, 0, 50, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // Narrow left rectangle lying between the left edges of the two wide regions around it.
        if (inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 77, 113, 107) != 0) {
          if (~SoundPlayer.prepare("/a#.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          graphics.drawImage(key, 0, 76, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // The right part spans y 99 to 149, while the left part covers only 108 to 134, next to
        // the narrow regions above and below it.
        if ((inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 114, 99, 239, 149) | inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 108, 113, 134)) != 0) {
          if (~SoundPlayer.prepare("/a.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          // aGrayImage is drawn at y = 100, one pixel below the right part's top edge.
          graphics.drawImage(aGrayImage, 0, 100, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // Example: (30, 150) falls in 0..113 by 135..165, so "/g#.wav" plays and key is drawn at y
        // = 134.
        if (inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 135, 113, 165) != 0) {
          if (~SoundPlayer.prepare("/g#.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          graphics.drawImage(key, 0, 134, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // The right part, 150 to 199, stops where the right part of the region after next begins
        // at y = 200.
        if ((inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 114, 150, 239, 199) | inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 166, 113, 192)) != 0) {
          if (~SoundPlayer.prepare("/g.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          // gGrayImage is placed at y = 151, one pixel below this region's right part.
          graphics.drawImage(gGrayImage, 0, 151, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // This region and the next reach x = 114, while the earlier left-side regions stop at 113.
        // Down to y = 199, x = 114 stays with the right part of the previous one, so this region
        // takes it from y = 200.
        if ((inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 193, 113, 223) | inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 200, 114, 223)) != 0) {
          if (~SoundPlayer.prepare("/f#.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          graphics.drawImage(key, 0, 192, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // From here on the right parts start at x = 115, because the left rectangles now end at
        // 114 instead of 113.
        if ((inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 115, 200, 239, 249) | inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 224, 114, 249)) != 0) {
          if (~SoundPlayer.prepare("/f.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          // fGrayImage sits at y = 199, one pixel above the right part's top edge at 200.
          graphics.drawImage(fGrayImage, 0, 199, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // Example: (120, 260) lies in 115..239 by 250..300, so "/e.wav" plays and eGrayImage is
        // drawn at y = 250.
        if ((inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 115, 250, 239, 300) | inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 250, 114, 278)) != 0) {
          if (~SoundPlayer.prepare("/e.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          graphics.drawImage(eGrayImage, 0, 250, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // Single rectangle up to x = 114; the right parts of the regions on either side cover x
        // 115 to 239 at these rows.
        if (inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 279, 114, 309) != 0) {
          if (~SoundPlayer.prepare("/d#.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          graphics.drawImage(key, 0, 278, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // The left part, 310 to 342, sits between the two narrow regions; the right part spans 301
        // to 350.
        if ((inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 115, 301, 239, 350) | inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 310, 114, 342)) != 0) {
          if (~SoundPlayer.prepare("/d.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          graphics.drawImage(dGrayImage, 0, 300, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // Example: (114, 350) is inside 0..114 by 343..372, so "/c#.wav" plays and key is drawn at
        // y = 342.
        if (inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 343, 114, 372) != 0) {
          if (~SoundPlayer.prepare("/c#.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          graphics.drawImage(key, 0, 342, 20);
          instance.repaint();
          instance.serviceRepaints();
        }

        // Last region, reaching y = 399; a press lower than that or right of x = 239 matches
        // nothing, and only the timeout redraw runs.
        if ((inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 115, 351, 239, 399) | inregion(Lib_sensor.pointer_pressed_x(), Lib_sensor.pointer_pressed_y(), 0, 373, 114, 399)) != 0) {
          if (~SoundPlayer.prepare("/c.wav", "audio/x-wav") != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (~SoundPlayer.play() != 0) {
            GameMidlet.midlet.destroyApp(true);
            Thread.currentThread().join();
            Thread.sleep(1000L);
          }
          if (time != 0) {
            graphics.drawImage(keys, 0, 0, 20);
            instance.repaint();
            instance.serviceRepaints();
            time = 0;
          }
          time = (int)System.currentTimeMillis();
          graphics.drawImage(cGrayImage, 0, 351, 20);
          instance.repaint();
          instance.serviceRepaints();
        }
      }

      // This sleep paces both the press checks and the 700 ms timeout test.
      Thread.sleep(10);
    }
  }
}
