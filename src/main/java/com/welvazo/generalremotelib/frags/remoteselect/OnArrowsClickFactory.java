/*
 * Builds click listeners that scroll a DiscreteScrollView one item back (left arrow) or forward
 * (right arrow). Both listeners share iniScroll, which reads the current item, steps it by one and
 * smooth-scrolls there.
 */
package com.welvazo.generalremotelib.frags.remoteselect;

import android.view.View;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

class OnArrowsClickFactory {
    private final DiscreteScrollView remotesLV;

    OnArrowsClickFactory(DiscreteScrollView remotesLV) {
        this.remotesLV = remotesLV;
    }

    View.OnClickListener getLeftArrowClicker() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iniScroll(false);
            }
        };
    }

    /**
     * forward picks the direction, so the target is always one step from the current item.
     */
    private void iniScroll(boolean forward) {
        int fromPosition = remotesLV.getCurrentItem();
        int toPosition;
        if (forward) {
            toPosition = fromPosition + 1;
        } else {
            toPosition = fromPosition - 1;
        }
        // Targets outside the adapter's range are ignored. With 5 items and the current item at 4,
        // forward gives 5, which is past the last index 4, so nothing scrolls.
        if (toPosition < 0 || toPosition > remotesLV.getAdapter().getItemCount() - 1) {
            return;
        }
        remotesLV.smoothScrollToPosition(toPosition);
    }

    View.OnClickListener getRightArrowClicker() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iniScroll(true);
            }
        };
    }
}
