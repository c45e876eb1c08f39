/*
 * Declares no members, so subclasses inherit ThemeBaseCompat behaviour unchanged.
 */
package theme;

import themebase.ThemeBaseCompat;

public abstract class ThemeBaseActivity extends ThemeBaseCompat {
}
