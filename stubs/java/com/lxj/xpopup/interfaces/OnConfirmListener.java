// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: called when the confirm
// dialog's "确定" is tapped.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
