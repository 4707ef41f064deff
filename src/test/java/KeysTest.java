/*
 * Tests the keyboard screen end to end. Once per class it starts the host, waits for the title,
 * touches the centre and waits for the keys image. Before each test it waits for MainCanvas.time
 * to return to 0. The tests touch keys and check that the matching gray or dark overlay covers
 * exactly that key's box, clears after about 700 ms, and that one sound line plays at a time.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class KeysTest
{
  /**
   * Colour of keys.png's top left pixel, the plain keyboard that every check compares against.
   */
  static int keys;

  @BeforeClass
  public static void startKeyboard() throws Exception
  {
    Host.start();
    Host.await(0, 0, Host.colour("/title.png"));
    // (120, 200) is the centre of the 240 by 400 screen.
    Host.touch(120, 200);
    keys = Host.colour("/keys.png");
    Host.await(0, 0, keys);
  }

  // Each test begins on the plain keyboard (time 0), with no overlay left from the one before.
  @Before
  public void plainKeys() throws Exception
  {
    // Gives up after 2 s and leaves the decision to the assertion below.
    long end = System.currentTimeMillis() + 2000;
    while (MainCanvas.time != 0 && System.currentTimeMillis() < end) {
      Thread.sleep(5);
    }
    assertEquals(keys, Host.screen(0, 0));
  }

  @Test
  public void whiteAndBlackKeysGrayAtTheirPlace() throws Exception
  {
    int gray = Host.colour("/e_gray250.png");
    Host.touch(200, 275);
    assertEquals(gray, Host.await(200, 275, gray));
    // The white key's overlay spans the full width over rows 250 to 299; these points check its
    // top and bottom and the rows just outside.
    assertEquals(gray, Host.screen(0, 250));
    assertEquals(gray, Host.screen(239, 299));
    assertEquals(keys, Host.screen(239, 249));
    assertEquals(keys, Host.screen(239, 300));

    int dark = Host.colour("/key_lower.png");
    Host.touch(20, 295);
    assertEquals(dark, Host.await(20, 295, dark));
    // The dark overlay covers x 0 to 113 and y 278 to 309; each of the next three points lies one
    // pixel outside that box.
    assertEquals(dark, Host.screen(0, 278));
    assertEquals(dark, Host.screen(113, 309));
    assertEquals(keys, Host.screen(20, 277));
    assertEquals(keys, Host.screen(20, 310));
    assertEquals(keys, Host.screen(114, 295));
    // The second touch redrew the keys before its overlay: the white key is plain again.
    assertEquals(keys, Host.screen(200, 275));
  }

  @Test
  public void touchOnBorderOfTwoKeysGraysOne() throws Exception
  {
    // (114, 195) lies in the g key's right part, beside the f# key below the black keys' edge.
    int gray = Host.colour("/g_gray151.png");
    Host.touch(114, 195);
    assertEquals(gray, Host.await(200, 170, gray));
    // No f# overlay follows when the g overlay clears.
    assertEquals(keys, Host.await(200, 170, keys));
    // Waits a little longer in case a second overlay starts late.
    Thread.sleep(100);
    assertEquals(keys, Host.screen(20, 200));
  }

  @Test
  public void overlayGoneAfter700Ms() throws Exception
  {
    int gray = Host.colour("/c_gray351.png");
    Host.touch(200, 390);
    assertEquals(gray, Host.await(200, 390, gray));
    long shown = System.currentTimeMillis();
    Thread.sleep(400);
    assertEquals(gray, Host.screen(200, 390));
    assertEquals(keys, Host.await(200, 390, keys));
    // 690 rather than 700 leaves slack, because shown is taken only after await has seen the
    // overlay.
    assertTrue(System.currentTimeMillis() - shown >= 690);
  }

  @Test
  public void touchedKeyPlaysAndAppGoesOn() throws Exception
  {
    int gray = Host.colour("/c2_gray0.png");
    Host.touch(200, 10);
    assertEquals(gray, Host.await(200, 10, gray));
    // Exactly one line runs: this touch's sound and nothing else.
    assertEquals(1, Host.playing());

    int dark = Host.colour("/key_lower.png");
    Host.touch(20, 90);
    assertEquals(dark, Host.await(20, 90, dark));
    // The second key's player replaced the first one's.
    assertEquals(1, Host.playing());
  }
}
