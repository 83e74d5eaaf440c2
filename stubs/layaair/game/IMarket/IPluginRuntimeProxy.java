// Stand-in for the game engine library: not the engine, only what the app calls.
package layaair.game.IMarket;

/** What the engine asks of the app that hosts it, by key ("CacheDir": the game's file folder). */
public interface IPluginRuntimeProxy {
    Object getValue(String key);
}
