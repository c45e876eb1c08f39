/*
 * Confirmation dialog that offers to download an item. It shows one of two messages built from the
 * item name and opens the target URL through AppLinks when the user accepts. Cancelling the dialog
 * finishes the hosting activity. Its values travel in the fragment arguments, so a recreated
 * dialog rebuilds the same text.
 */
package com.lorvonix.mirror2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Offers to open targetUrl through AppLinks.openPackageDownload.
 */
public class ConfirmActionDialog extends DialogFragment {

    private String itemName;
    private String targetUrl;
    private boolean showUpgradeHint;

    /**
     * For the fragment manager, which restores the values from the arguments.
     */
    public ConfirmActionDialog() {
    }

    /**
     * The values are stored only in the arguments bundle and copied into the fields later in
     * onCreateDialog.
     */
    public ConfirmActionDialog(final String targetApp, final String targetUrl, final boolean showUpgradeHint) {
        Bundle args = new Bundle();
        args.putString("itemName", targetApp);
        args.putString("targetUrl", targetUrl);
        args.putBoolean("showUpgradeHint", showUpgradeHint);
        setArguments(args);
    }

    /**
     * Back or an outside touch cancels the dialog and finishes the host activity. Pressing No only
     * dismisses it, because a button click does not call onCancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        requireActivity().finish();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read from the arguments each time the dialog is created; an instance built with the
        // empty constructor and no arguments fails in requireArguments.
        itemName = requireArguments().getString("itemName");
        targetUrl = requireArguments().getString("targetUrl");
        showUpgradeHint = requireArguments().getBoolean("showUpgradeHint");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(requireActivity().getResources().getString(StringIds.confirmActionTitle));
        builder.setIcon(DrawableIds.infoIcon);
        if (showUpgradeHint) {
            builder.setMessage(String.format(requireActivity().getResources().getString(StringIds.confirmActionUpgradeMessage), itemName));
        }
        else {
            builder.setMessage(String.format(requireActivity().getResources().getString(StringIds.confirmActionMessage), itemName));
        }
        builder.setPositiveButton(StringIds.confirmDownload, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // requireActivity is evaluated at click time, so the download opens from whichever
                // activity hosts the fragment then.
                AppLinks.openPackageDownload(requireActivity(), targetUrl);
            }
        });
        builder.setNegativeButton(StringIds.confirmNo, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog dialog = builder.create();
        return dialog;
    }
}
