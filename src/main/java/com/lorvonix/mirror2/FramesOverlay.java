/*
 * Sets up the mirror screen's frame and effect layers. The static loadFramesets scans frame and
 * effect extensions and stores both the lists and the loaded sets in FramesetActivityBase's
 * companion. attach reads those sets to build the pager adapter, so it must run after
 * loadFramesets; it inflates the layers into a container and keeps the frame and effect selection
 * in the activity's prefs. The effect sets reach the animator only once the pager first gets a
 * size.
 */
package com.lorvonix.mirror2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.frameset.EffectScanner;
import app.frameset.Frame;
import app.frameset.FrameSet;
import app.frameset.FrameSetInfo;
import app.frameset.FrameSetReader;
import app.frameset.FrameSetScanner;
import app.frameset.StandardEffectFrameSet;
import app.frameset.StandardFrameSet;

/**
 * The mirror screen's frames and effects: fills FramesetActivityBase's lists and arrays, puts the
 * effects animator and the frames pager over a container, and keeps the selection in the screen's
 * "spInternal" prefs.
 */
public class FramesOverlay {
    private final MirrorActivity activity;
    /**
     * Package-private and assigned only by attach. Until attach has run, effects, pager and
     * adapter are null, so showTaggedView and the getters must wait for it.
     */
    EffectsAnimator effects;
    ViewPager pager;
    MirrorPagerAdapter adapter;

    public FramesOverlay(MirrorActivity activity) {
        this.activity = activity;
    }

    /**
     * The lists hold every known or installed extension (FrameSetInfo); the arrays hold the
     * standard set followed by each installed, supported and new-enough extension.
     */
    @SuppressWarnings("unchecked")
    public static void loadFramesets(Context context) {
        FramesetActivityBase.Companion owner = FramesetActivityBase.Companion;
        List<FrameSetInfo> framesetList = new FrameSetScanner(context).loadFrameSets(context);
        List<FrameSetInfo> effectsetList = new EffectScanner(context).loadFrameSets(context);
        owner.setFramesetList(framesetList);
        owner.setEffectsetList(effectsetList);
        // The standard set is always index 0 of each array, and the lists also keep skipped
        // extensions, so list and array indices can differ. For example, with the first extension
        // unsupported and the second usable, the list holds both while the array holds the
        // standard set and the second.
        owner.setFramesets(readSets(context, new StandardFrameSet(context).createFrameSet(), framesetList));
        owner.setEffectsets(readSets(context, new StandardEffectFrameSet(context).createFrameSet(), effectsetList));
    }

    private static FrameSet[] readSets(Context context, FrameSet standard, List<FrameSetInfo> infos) {
        List<FrameSet> sets = new ArrayList<>();
        sets.add(standard);
        for (FrameSetInfo info : infos) {
            // An extension is read only when it has set info, a supported format and an app
            // version that is new enough for it; the others stay in the list but get no FrameSet.
            if (info.hasFrameSetInfo && !info.formatUnsupported && !info.appTooOld) {
                sets.add(new FrameSetReader(context, info).loadFrameSet());
            }
        }
        // Passing a zero-length array lets toArray allocate one of the right size and element
        // type.
        return sets.toArray(new FrameSet[0]);
    }

    /**
     * Adds the effects animator and, above it, the frames pager to container. Pages and effects
     * get their bitmaps once the pager has a size. Touches on the pager reach the animator too.
     */
    public void attach(ViewGroup container) {
        // attachToRoot is true, so the inflated views join container and the lookups below find
        // them there.
        LayoutInflater.from(activity).inflate(R.layout.mirror_frames, container, true);
        effects = container.findViewById(R.id.effects_animator);
        pager = container.findViewById(R.id.frames_pager);
        final SharedPreferences prefs = activity.getPrefs();
        adapter = new MirrorPagerAdapter(pager, FramesetActivityBase.Companion.getFramesets(), activity,
                prefs.getInt("frameGroup", 0), prefs.getInt("frameItem", 0));
        pager.setAdapter(adapter);
        // Runs after setAdapter but before the page listener is added, so restoring the selection
        // does not write it back to the prefs.
        adapter.restoreSelection();
        pager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The raw pager position is not stored; the adapter's group and item indices are,
                // the same pair the constructor reads back.
                prefs.edit().putInt("frameGroup", adapter.getSelectedGroupIndex())
                        .putInt("frameItem", adapter.getSelectedItemIndex()).apply();
            }
        });
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every touch goes to the animator first. Returning false then leaves the event to
                // the pager, so swiping keeps working.
                effects.onTouchEvent(event);
                // The effect position is saved once per gesture, on ACTION_UP, rather than on
                // every move.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    prefs.edit().putInt("effectPosition", effects.getEffectPosition()).apply();
                }
                return false;
            }
        });
        pager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Acts only on a non-empty size that differs from the old one. For example, a
                // change from 0x0 to 1080x1920 runs the update, while a move at the same size or a
                // collapse to zero width does not.
                if (r - l > 0 && b - t > 0 && (r - l != or - ol || b - t != ob - ot)) {
                    // Posting runs the update after the current layout pass has finished rather
                    // than inside the layout callback.
                    pager.post(new Runnable() {
                        @Override
                        public void run() {
                            // On the first sizing the animator has no sets yet, so the saved
                            // effect position is used, or -1 if none was saved. On a later resize
                            // the current position is kept.
                            int effect = effects.framesets == null ? prefs.getInt("effectPosition", -1) : effects.getEffectPosition();
                            effects.setFramesets(FramesetActivityBase.Companion.getEffectsets(), effect);
                            // Makes the pager ask the adapter about its pages again, now at the
                            // new size.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /** Shows the page container tagged with position (the page just selected). */
    public void showTaggedView(int position) {
        // Tags are boxed Integers and findViewWithTag compares with equals, so the position value
        // matches; when no page has the tag, nothing happens.
        View tagged = pager.findViewWithTag(Integer.valueOf(position));
        if (tagged != null) {
            tagged.setVisibility(View.VISIBLE);
        }
    }

    /** The frame of the selected page, or null on a padding page. */
    public Frame getCurrentFrame() {
        return adapter.getSelectedItem();
    }

    /** The effect shown, or null for no effect. */
    public Frame getCurrentEffect() {
        return effects.getFrame();
    }
}
