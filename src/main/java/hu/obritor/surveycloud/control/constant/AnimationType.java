/*
 * Lists the screen transition styles, with NONE for switching without animation.
 */
package hu.obritor.surveycloud.control.constant;

public enum AnimationType {

    OUT_LEFT_IN_ALPHA,
    OUT_ALPHA_IN_LEFT,
    NONE,
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT;

}
