/*
 * Confirmation dialog that offers to open the mirror download page. finalWarning picks between two
 * messages, each formatted with the target name and the app name. Cancelling the dialog finishes
 * the hosting activity. The values are kept in the fragment arguments so the dialog can be rebuilt
 * after recreation.
 */
package com.lorvonix.mirror2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Offers to open the download page through AppLinks.openMirrorDownload.
 */
public class ConfirmRestartDialog extends DialogFragment {
    
    private String targetName;
    private boolean isFinalWarning;
    
    /**
     * For the fragment manager, which restores the values from the arguments.
     */
    public ConfirmRestartDialog() {
    }

    /**
     * finalWarning selects confirmRestartFinalMessage instead of confirmRestartMessage when the
     * dialog is built.
     */
    public ConfirmRestartDialog(final String targetName, final boolean finalWarning) {
        Bundle args = new Bundle();
        args.putString("targetName", targetName);
        args.putBoolean("isFinalWarning", finalWarning);
        setArguments(args);
    }
    
    /**
     * The activity finishes only on cancel, through back or an outside touch. The No button
     * dismisses without calling onCancel, so the activity stays open.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        requireActivity().finish();
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Re-read from the arguments on every dialog creation, so the text matches after the
        // fragment is recreated.
        targetName = requireArguments().getString("targetName");
        isFinalWarning = requireArguments().getBoolean("isFinalWarning");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(requireActivity().getResources().getString(StringIds.confirmRestartTitle));
        builder.setIcon(DrawableIds.infoIcon);
        // Both messages are format strings that take targetName and the app name, in that order.
        if (isFinalWarning) {
            builder.setMessage(String.format(requireActivity().getResources().getString(StringIds.confirmRestartFinalMessage), targetName, requireActivity().getResources().getString(StringIds.appName)));
        }
        else {
            builder.setMessage(String.format(requireActivity().getResources().getString(StringIds.confirmRestartMessage), targetName, requireActivity().getResources().getString(StringIds.appName)));
        }
        builder.setPositiveButton(StringIds.confirmDownload, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The download target does not depend on targetName, which only feeds the message
                // text.
                AppLinks.openMirrorDownload(requireActivity());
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
