/*
 * Creates the canvas only once, gives it an off-screen image of the canvas's size and that image's
 * Graphics, shows the canvas, and runs it on a new thread; any later startApp call returns early.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The suite's MIDlet. startApp sets up the fields that MainCanvas.mainLoop draws through and
 * starts the canvas's worker thread.
 */
public class GameMidlet extends MIDlet
{
  public static GameMidlet midlet;

  public void startApp()
  {
    // Called again after pauseApp: the canvas and its thread are already running.
    if (midlet == this) {
      return;
    }
    // midlet is set before the canvas is built, so the guard above skips all of this on every
    // later call.
    midlet = this;
    MainCanvas.instance = new MainCanvas();
    // The image is sized from the canvas when it is created, so it matches the 240 by 400 device
    // the tests launch, and Host reads its pixels as the screen.
    MainCanvas.introImage = Image.createImage(MainCanvas.instance.getWidth(), MainCanvas.instance.getHeight());
    MainCanvas.graphics = MainCanvas.introImage.getGraphics();
    Display.getDisplay(this).setCurrent(MainCanvas.instance);
    new Thread(MainCanvas.instance).start();
  }

  public void pauseApp()
  {
  }

  public void destroyApp(boolean unconditional)
  {
    // Nothing here stops the canvas thread started in startApp.
    notifyDestroyed();
  }
}
