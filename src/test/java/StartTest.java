/*
 * Starts the host and checks that the first screen shows title.png's colour at both opposite
 * corners.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest
{
  @Test
  public void startShowsTitle() throws Exception
  {
    Host.start();
    int title = Host.colour("/title.png");
    assertEquals(title, Host.await(0, 0, title));
    assertEquals(title, Host.screen(239, 399));
  }
}
