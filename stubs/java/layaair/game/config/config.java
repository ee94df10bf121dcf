/*
 * Stand-in for the LayaAir engine (layaair.*), which no registry serves and which is not rebuilt
 * here: only the members that this app calls.
 */
package layaair.game.config;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The engine's settings: key=value lines; CheckNetwork=1 turns the network check on.
 */
public class config {
    private static final config INSTANCE = new config();

    public boolean m_bCheckNetwork = false;
    private final Map<String, String> properties = new HashMap<>();

    public static config GetInstance() {
        return INSTANCE;
    }

    public void init(InputStream stream) {
        properties.clear();
        if (stream != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        properties.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        m_bCheckNetwork = "1".equals(properties.get("CheckNetwork"));
    }

    public String getProperty(String key, String defaultValue) {
        String value = properties.get(key);
        return value == null ? defaultValue : value;
    }
}
