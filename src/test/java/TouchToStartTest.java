/*
 * Checks that on the title screen one touch at the centre switches to the keyboard, whose colour
 * fills both corners.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TouchToStartTest
{
  @Test
  public void firstTouchShowsKeys() throws Exception
  {
    Host.start();
    int title = Host.colour("/title.png");
    // Waits for the title at the touch point before touching.
    assertEquals(title, Host.await(120, 200, title));
    Host.touch(120, 200);
    int keys = Host.colour("/keys.png");
    assertEquals(keys, Host.await(0, 0, keys));
    assertEquals(keys, Host.screen(239, 399));
  }
}
