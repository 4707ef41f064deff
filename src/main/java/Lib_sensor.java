/**
 * Touch screen state for MainCanvas.mainLoop. The canvas hands each pointer press to
 * pointerPressed; the loop polls pointer_state.
 */
public class Lib_sensor
{
  /**
   * Set by pointerPressed and cleared by init or pointer_state; every method is synchronized, so
   * the thread that delivers presses and the polling loop see one state.
   */
  private static boolean pressed;
  /**
   * The coordinates are never reset, so the pointer_pressed_x and pointer_pressed_y getters keep
   * returning the latest press after the flag is consumed.
   */
  private static int pressedX;
  private static int pressedY;

  public static synchronized void init()
  {
    pressed = false;
  }

  public static synchronized void pointerPressed(int x, int y)
  {
    pressedX = x;
    pressedY = y;
    pressed = true;
  }

  // Returns 1 on the first call after a press, 0 otherwise, so each press is handled once.
  public static synchronized int pointer_state()
  {
    int state = pressed ? 1 : 0;
    pressed = false;
    return state;
  }

  public static synchronized int pointer_pressed_x()
  {
    return pressedX;
  }

  public static synchronized int pointer_pressed_y()
  {
    return pressedY;
  }
}
