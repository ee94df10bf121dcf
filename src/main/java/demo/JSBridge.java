package demo;

/**
 * Bridge between the game's scripts and the app; the game reaches MainActivity through it.
 */
public class JSBridge {
    public static MainActivity mMainActivity = null;
}
