/*
 * Stand-in for the LayaAir engine (layaair.*), which no registry serves and which is not rebuilt
 * here: only the members that this app calls.
 */
package layaair.game.IMarket;

/**
 * The host's side of the engine; the stand-in engine asks nothing of it.
 */
public interface IPluginRuntimeProxy {
}
