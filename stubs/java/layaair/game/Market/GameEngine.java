/*
 * Stand-in for the LayaAir engine (layaair.*), which no registry serves and which is not rebuilt
 * here: only the members that this app calls.
 */
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The game's view is a plain placeholder: a dark view that names the game it would load.
 */
public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Context context;
    private final Map<String, String> options = new HashMap<>();
    private View view;

    public GameEngine(Context context) {
        this.context = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        TextView text = new TextView(context);
        text.setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setText("GAME " + options.get("gameUrl"));
        view = text;
        Log.d(TAG, "game_plugin_init " + options);
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        Log.d(TAG, "game_plugin_onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.d(TAG, "game_plugin_onResume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.d(TAG, "game_plugin_onDestory");
    }
}
