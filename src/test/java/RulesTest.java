/*
 * Unit checks run without starting the host. Lib_sensor reports a press once, and init discards a
 * press that was never polled. MainCanvas.inregion returns -1 inside and 0 outside, with both
 * corner points counting as inside. SoundPlayer returns 0 from both methods for a missing
 * resource.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RulesTest
{
  @Test
  public void pressIsReportedOnce()
  {
    Lib_sensor.pointerPressed(5, 6);
    // init after the press drops it, so the next poll sees nothing.
    Lib_sensor.init();
    assertEquals(0, Lib_sensor.pointer_state());

    Lib_sensor.pointerPressed(7, 8);
    assertEquals(1, Lib_sensor.pointer_state());
    assertEquals(0, Lib_sensor.pointer_state());
    assertEquals(7, Lib_sensor.pointer_pressed_x());
    assertEquals(8, Lib_sensor.pointer_pressed_y());
  }

  @Test
  public void inregionCountsBordersInside()
  {
    // With these arguments both (0, 0) and (113, 22) count as inside, while one pixel beyond on
    // any side does not.
    assertEquals(-1, MainCanvas.inregion(113, 22, 0, 0, 113, 22));
    assertEquals(-1, MainCanvas.inregion(0, 0, 0, 0, 113, 22));
    assertEquals(0, MainCanvas.inregion(114, 22, 0, 0, 113, 22));
    assertEquals(0, MainCanvas.inregion(113, 23, 0, 0, 113, 22));
    assertEquals(0, MainCanvas.inregion(-1, 0, 0, 0, 113, 22));
    assertEquals(0, MainCanvas.inregion(0, -1, 0, 0, 113, 22));
  }

  @Test
  public void missingSoundFailsPrepareAndPlay()
  {
    assertEquals(0, SoundPlayer.prepare("/missing.wav", "audio/x-wav"));
    // play finds no player, because prepare dropped any earlier one before failing.
    assertEquals(0, SoundPlayer.play());
  }
}
