/*
 * Keeps one static Player shared by both methods: prepare always closes and drops the previous one
 * before opening the next, so after a failed prepare play finds null and returns 0, as RulesTest
 * checks.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays one sound resource at a time. Both methods return -1 on success and 0 on failure.
 */
public class SoundPlayer
{
  private static Player player;

  // Opens resource name of the suite as a player of the given content type, closing the previous one.
  public static int prepare(String name, String type)
  {
    if (player != null) {
      player.close();
      // Cleared before the try, so a failure below never leaves a closed player for play to start.
      player = null;
    }
    try {
      InputStream in = SoundPlayer.class.getResourceAsStream(name);
      // The emulator's Manager hands back a player even for a missing stream.
      if (in == null) {
        return 0;
      }
      player = Manager.createPlayer(in, type);
      return -1;
    }
    catch (Exception e) {
      return 0;
    }
  }

  // Starts the player that prepare(name, type) opened.
  public static int play()
  {
    if (player == null) {
      return 0;
    }
    try {
      // Any exception from start maps to 0, and the player stays set.
      player.start();
      return -1;
    }
    catch (Exception e) {
      return 0;
    }
  }
}
