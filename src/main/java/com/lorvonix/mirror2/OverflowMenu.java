/*
 * Shows a popup list of seven entries, anchored to a view; choosing one starts an activity or
 * opens a link. Every entry except more apps goes through runAfterAd first. runAfterAd shows an ad
 * when the remove-ads purchase is not recorded and an AdGate has been supplied, and runs the
 * action once the ad closes or fails; otherwise the action runs at once. The popup closes right
 * after a click, and the menu key closes it while its list has focus.
 */
package com.lorvonix.mirror2;

import app.prompts.DisplayUtils;
import app.prompts.ItemAdapter;
import app.prompts.ListItem;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import androidx.appcompat.widget.ListPopupWindow;

import com.lorvonix.mirror2.settings.MirrorSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ads.AdGate;

import store.PurchaseStore;

public final class OverflowMenu implements OnItemClickListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Supplies both the anchor and the width of the popup when show runs.
     */
    private final View anchorView;
    private final ListItem[] menuItems;
    private final ListPopupWindow popup;
    private final ItemAdapter adapter;
    private final Context appContext;
    private final PurchaseStore removeAdsRepo;

    /**
     * Null until setAdGate is called; while it is null, actions run without an ad.
     */
    private AdGate adGate;

    public OverflowMenu(Context context, View mAnchorView, PurchaseStore removeAdsPurchaseRepository) {
        super();
        this.anchorView = mAnchorView;
        this.removeAdsRepo = removeAdsPurchaseRepository;
        appContext = context.getApplicationContext();
        // The array order fixes each item's list position, which onItemClick's switch matches by
        // index, so a reorder here needs the cases changed as well.
        menuItems = new ListItem[] {
            new ListItem(DrawableIds.ic_launcher, StringIds.menuAbout),
            new ListItem(DrawableIds.upgradeIcon, StringIds.menuUpgrade),
            new ListItem(DrawableIds.likeItIcon, StringIds.menuLikeIt),
            new ListItem(DrawableIds.moreAppsIcon, StringIds.menuMoreApps),
            new ListItem(DrawableIds.infoIcon, StringIds.menuInstructions),
            new ListItem(DrawableIds.translationsIcon, StringIds.menuTranslations),
            new ListItem(DrawableIds.optionIcon, StringIds.menuSettings)
        };
        popup = new ListPopupWindow(context);
        adapter = new ItemAdapter(context, android.R.layout.simple_list_item_1, menuItems);
        popup.setAdapter(adapter);
        // Modal, so the popup receives touch and key input while shown, which lets the key
        // listener set in show see the menu key.
        popup.setModal(true);
        popup.setOnItemClickListener(this);
    }

    /* muestra un anuncio (si no se han quitado) antes de ejecutar la acción */
    private void runAfterAd(final Function0 callback) {
        // getValue is cast straight to Boolean and unboxed, so the purchased state must hold a
        // non-null value by the time an item is chosen.
        if (!(Boolean) removeAdsRepo.getPurchasedState().getValue()) {
            final AdGate gate = adGate;
            if (gate != null) {
                // AdCallback runs the action when the ad is dismissed or fails to show, so the
                // action follows the ad either way.
                gate.showAd(new AdCallback(callback));
            } else {
                callback.invoke();
            }
        } else {
            callback.invoke();
        }
    }

    @Override
    public void onItemClick(final AdapterView parent, View v, int position, long id) {
        // The context is taken from the clicked row, so activities start from the popup's context
        // rather than the stored application context.
        final Context context = v.getContext();
        switch (position) {
            case 0 : // about
                runAfterAd(() -> {
                    openAbout(context);
                    return Unit.INSTANCE;
                });
                break;
            case 1 : // upgrade
                runAfterAd(() -> {
                    openUpgrade(context, this);
                    return Unit.INSTANCE;
                });
                break;
            case 2 : // like it
                runAfterAd(() -> {
                    openLikeIt(context, this);
                    return Unit.INSTANCE;
                });
                break;
            case 3 : // more apps
                // More apps is the one entry that never waits for an ad.
                AppLinks.openMoreApps(v.getContext());
                break;
            case 4 : // instructions
                runAfterAd(() -> {
                    openInstructions(context);
                    return Unit.INSTANCE;
                });
                break;
            case 5 : // translations
                runAfterAd(() -> {
                    openTranslations(context);
                    return Unit.INSTANCE;
                });
                break;
            case 6 : // settings
                runAfterAd(() -> {
                    openSettings(context, this);
                    return Unit.INSTANCE;
                });
                break;
        }
        // The popup closes at once, while an ad-gated action may run later from the ad callback.
        popup.dismiss();
    }

    public final void setAdGate(AdGate adGate) {
        this.adGate = adGate;
    }

    public final void show() {
        DisplayUtils.initialize(appContext);
        float density = DisplayUtils.getDensity(appContext);
        popup.setWidth(anchorView.getWidth());
        // Example: at density 2.0 the offset is -16 pixels, which moves the popup up by 8 dp over
        // the anchor.
        popup.setVerticalOffset((int) (-8 * density));
        popup.setAnchorView(anchorView);
        popup.show();
        // getListView is non-null only after show, which is why the key listener is attached here
        // and not in the constructor.
        View listView = popup.getListView();
        listView.setOnKeyListener((v, keyCode, event) -> OverflowMenu.handleMenuKey(this, v, keyCode, event));
    }

    /**
     * These getters feed openUpgrade, openLikeIt and openSettings, so they decide which activities
     * those three entries start.
     */
    protected final Class getLikeItActivityClass() {
        return LikeItActivity.class;
    }

    protected final Class getSettingsActivityClass() {
        return MirrorSettingsActivity.class;
    }

    protected final Class getUpgradeActivityClass() {
        return UpgradeActivity.class;
    }


    private static final Unit openAbout(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
        return Unit.INSTANCE;
    }


    private static final Unit openUpgrade(Context context, OverflowMenu showLike) {
        Class activityClass = showLike.getUpgradeActivityClass();
        Intent intent = new Intent(context, activityClass);
        context.startActivity(intent);
        return Unit.INSTANCE;
    }


    private static final Unit openLikeIt(Context context, OverflowMenu showLike) {
        Class activityClass = showLike.getLikeItActivityClass();
        Intent intent = new Intent(context, activityClass);
        context.startActivity(intent);
        return Unit.INSTANCE;
    }

    private static final Unit openInstructions(Context context) {
        context.startActivity(new Intent(context, InstructionsActivity.class));
        return Unit.INSTANCE;
    }

    private static final Unit openTranslations(Context context) {
        context.startActivity(new Intent(context, TranslationsActivity.class));
        return Unit.INSTANCE;
    }

    private static final Unit openSettings(Context context, OverflowMenu showLike) {
        Class activityClass = showLike.getSettingsActivityClass();
        Intent intent = new Intent(context, activityClass);
        context.startActivity(intent);
        return Unit.INSTANCE;
    }

    /**
     * Only a released menu key is consumed, and it closes the popup. Other keys return false and
     * reach the list as usual.
     */
    private static final boolean handleMenuKey(OverflowMenu popupMenu,View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                popupMenu.popup.dismiss();
                return true;
            }
        }
        return false;
    }

    /**
     * Companion holds no state; its public constructor ignores the marker and delegates to the
     * private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
