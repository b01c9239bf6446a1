// Stand-in for the skin-support library's SkinCompatManager (own code, only what SettingsFragment
// calls): a skin is a package file under assets/skins/; loading one checks that it is there and
// remembers its name, restoring the default forgets it. No resources are swapped.
package skin.support;

import com.calledex.clock.ClockApplication;

import java.io.IOException;
import java.io.InputStream;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;
    private static SkinCompatManager sInstance;
    private String mSkinName = "";

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    public static synchronized SkinCompatManager getInstance() {
        if (sInstance == null) {
            sInstance = new SkinCompatManager();
        }
        return sInstance;
    }

    /**
     * Runs on the caller's thread and calls back before returning; the library loads skins in the
     * background and then applies them.
     */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        if (strategy != SKIN_LOADER_STRATEGY_ASSETS) {
            if (listener != null) {
                listener.onFailed("unknown skin loader strategy " + strategy);
            }
            return;
        }
        try {
            InputStream in = ClockApplication.getInstance().getAssets().open("skins/" + skinName);
            in.close();
            mSkinName = skinName;
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailed("skin not found: " + skinName);
            }
        }
    }

    public void restoreDefaultTheme() {
        mSkinName = "";
    }
}
