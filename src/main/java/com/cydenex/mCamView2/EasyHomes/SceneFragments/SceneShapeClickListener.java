/*
 * Click listener that carries a shared int array and six buttons into
 * SceneIfDialogFactory.onSceneShapeClick, adding the view that was clicked.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.view.View;
import android.widget.Button;

public final class SceneShapeClickListener implements View.OnClickListener {
    public final int[] state;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final Button fifthButton;
    public final Button sixthButton;

    /**
     * The array reference is kept, not copied, so any change made through it is seen by every
     * holder of that array.
     */
    public SceneShapeClickListener(int[] state, Button button, Button button2, Button button3, Button button4, Button button5, Button button6) {
        this.state = state;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.fourthButton = button4;
        this.fifthButton = button5;
        this.sixthButton = button6;
    }

    @Override
    public final void onClick(View view) {
        SceneIfDialogFactory.onSceneShapeClick(this.state, this.firstButton, this.secondButton, this.thirdButton, this.fourthButton, this.fifthButton, this.sixthButton, view);
    }
}
