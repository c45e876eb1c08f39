package theme;

import android.os.Bundle;

public abstract class ThemeFixedActivity extends ThemedActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, which reads noActionBar when it applies the theme.
        setNoActionBar(true);
        super.onCreate(savedInstanceState);
    }
}
