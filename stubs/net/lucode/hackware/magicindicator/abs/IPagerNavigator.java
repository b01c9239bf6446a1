// Stand-in for the MagicIndicator library (own code, only what the app's tab bars use).
package net.lucode.hackware.magicindicator.abs;

/**
 * Lacks the library's scroll, detach and data-change callbacks.
 */
public interface IPagerNavigator {
    void onPageSelected(int position);

    void onAttachToMagicIndicator();
}
