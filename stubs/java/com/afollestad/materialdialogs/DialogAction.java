// Stand-in for material-dialogs (com.afollestad.material-dialogs:core 0.9.6): com.afollestad.materialdialogs.DialogAction.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
