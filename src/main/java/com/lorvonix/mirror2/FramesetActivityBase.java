/*
 * Base activity for screens that work with framesets and effect sets. The loaded FrameSet arrays
 * and their FrameSetInfo lists live in static fields that are read and written through the single
 * Companion instance, so every subclass shares them and they outlive any one activity. Each
 * instance also opens a private SharedPreferences file in onCreate and carries a dirty flag that
 * subclasses set and read through the protected accessors.
 */
package com.lorvonix.mirror2;

import android.content.SharedPreferences;
import android.os.Bundle;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import app.frameset.FrameSet;
import app.frameset.FrameSetInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public abstract class FramesetActivityBase extends ThemedActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * These fields have no initializers, so each getter returns null until its setter has been
     * called.
     */
    private static List<FrameSetInfo> framesetList;
    private static List<FrameSetInfo> effectsetList;
    private static FrameSet[] framesets;
    private static FrameSet[] effectsets;
    private SharedPreferences prefs;
    private boolean dirty;

    public enum ContentType {
        FRAMESET,
        EFFECTSET;

        /**
         * Lists both ContentType constants, FRAMESET then EFFECTSET, in declaration order.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    public static final class Companion {
        /**
         * Private constructor; the only instance is the static Companion field, created through
         * the marker constructor.
         */
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final FrameSet[] getEffectsets() {
            return FramesetActivityBase.effectsets;
        }

        public final List<FrameSetInfo> getEffectsetList() {
            return FramesetActivityBase.effectsetList;
        }

        public final List<FrameSetInfo> getFramesetList() {
            return FramesetActivityBase.framesetList;
        }

        public final FrameSet[] getFramesets() {
            return FramesetActivityBase.framesets;
        }

        public final void setEffectsets(FrameSet[] frameSetArr) {
            FramesetActivityBase.effectsets = frameSetArr;
        }

        public final void setEffectsetList(List<FrameSetInfo> list) {
            FramesetActivityBase.effectsetList = list;
        }

        public final void setFramesetList(List<FrameSetInfo> list) {
            FramesetActivityBase.framesetList = list;
        }

        public final void setFramesets(FrameSet[] frameSetArr) {
            FramesetActivityBase.framesets = frameSetArr;
        }
    }

    protected final boolean isDirty() {
        return this.dirty;
    }

    protected final SharedPreferences getPrefs() {
        return this.prefs;
    }

    protected final void setDirty(boolean z) {
        this.dirty = z;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs stays null until onCreate.
        this.prefs = getSharedPreferences("spInternal", MODE_PRIVATE);
    }
}
