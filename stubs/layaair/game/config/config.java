// Stand-in for the game engine library's config: reads the ini file's key=value lines.
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config extends Properties {
    private static final config sInstance = new config();

    /** From the file's CheckNetwork key: anything but 0 checks the network at start. */
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return sInstance;
    }

    public void init(InputStream is) {
        clear();
        try {
            load(is);
            is.close();
        } catch (IOException e) {
            Log.e("config", "config.ini not read", e);
        }
        m_bCheckNetwork = !"0".equals(getProperty("CheckNetwork", "1"));
    }
}
