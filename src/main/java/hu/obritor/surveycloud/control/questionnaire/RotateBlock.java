/*
 * Pairs a rotate flag with a list of indexes. rotate() shuffles that list in place only when the
 * flag is true, and because the constructor keeps the given list rather than copying it, the
 * caller's list is reordered too.
 */
package hu.obritor.surveycloud.control.questionnaire;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RotateBlock {

    private boolean rotate;
    private List<Integer> rotateIndexes;

    public RotateBlock(final boolean rotate) {
        this(rotate, new ArrayList<Integer>());
    }

    public RotateBlock(final boolean rotate, final List<Integer> rotateIndexes) {
        this.rotate = rotate;
        this.rotateIndexes = rotateIndexes;
    }

    public boolean isRotate() {
        return rotate;
    }

    public List<Integer> getRotateIndexes() {
        return rotateIndexes;
    }

    public void rotate() {
        if (rotate) {
            Collections.shuffle(rotateIndexes);
        }
    }

    @Override
    public String toString() {
        return "RB [rotate=" + rotate + ", indexes=" + rotateIndexes + "]";
    }

}
